/*
 * Binds the home page card that invites users to post a property: a fixed title with the word FREE
 * colored, an optional subtitle and a contact line under it. On each bind, bind sets tracking
 * identifiers once per model, fills the header and sends card clicks to ExploreCardSellingEvent.
 * It then picks the contact line: a WhatsApp prompt when a message is stored in preferences,
 * otherwise a phone line from the model's subFooter, otherwise the line is hidden. Both contact
 * paths share the highlightColor field and the tvContactUs view, and each click handler tags that
 * view for tracking before acting.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.DrawableSpan
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.showView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.CustomerSupportEvent
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent
import com.valrilix.app.homepage_v2.models.CardSectionModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class ContactUsViewHolder(view: View) : HpBaseViewHolder(view) {
    /**
     * Resolved once per holder from the P500 color resource and shared by the phone and WhatsApp
     * spans.
     */
    private val highlightColor = ContextCompat.getColor(itemView.context, R.color.P500)
    /**
     * Shows the contact line with the phone text and its highlighted part. The click handler
     * captures the extracted number, which is null when no range was found.
     */
    private fun bindPhoneContact(phone: String) {
        val (number, spannable) = buildPhoneSpan(phone)
        itemView.findViewById<NNTextView>(ViewIds.tvContactUs).showView()
        itemView.findViewById<NNTextView>(ViewIds.tvContactUs).text = spannable
        itemView.findViewById<NNTextView>(ViewIds.tvContactUs).setOnClickListener { onPhoneClick(this, number, it) }
    }

    private fun onPhoneClick(holder: ContactUsViewHolder, phone: String?, view: View) {
        // Tags the contact view with the phone-number section name before posting, so tracking for
        // this view carries that name. The event carries the number exactly as buildPhoneSpan
        // extracted it.
        if (holder.itemView.findViewById<NNTextView>(ViewIds.tvContactUs) is TrackableCustomView) holder.itemView.findViewById<NNTextView>(ViewIds.tvContactUs).setIdentifier(SectionType.PHONE_NUMBER.sectionName)

        CustomerSupportEvent(phone).post()
    }

    private fun bindWhatsAppContact() {
        itemView.findViewById<NNTextView>(ViewIds.tvContactUs).showView()
        itemView.findViewById<NNTextView>(ViewIds.tvContactUs).text = buildWhatsAppText()
        itemView.findViewById<NNTextView>(ViewIds.tvContactUs).setOnClickListener { onWhatsAppClick(this, it) }
    }

    private fun onWhatsAppClick(holder: ContactUsViewHolder, view: View) {
        if (holder.itemView.findViewById<NNTextView>(ViewIds.tvContactUs) is TrackableCustomView) holder.itemView.findViewById<NNTextView>(ViewIds.tvContactUs).setIdentifier(SectionType.WHATSAPP_LINK_HOMEPAGE.sectionName)

        // The message comes from the same WHATS_APP_MSG_HP preference that hasWhatsAppMessage
        // checks, so this handler is only wired when that string is non-empty.
        AppUtils.helper.shareOnWhatsApp(
            holder.itemView.context,
            AppUtils.helper.getPreferenceString(holder.itemView.context, "WHATS_APP_MSG_HP"),
            "WHATSAPP_NUMBER_ACL"
        )
    }

    /**
     * Gets the range from two findHighlightIndex calls, with the end index inclusive, so substring
     * and setSpan both use end + 1. For example, start 6 and end 15 give a 10-character number. If
     * either index is -1, the text comes back with no span and a null number.
     */
    private fun buildPhoneSpan(s: String): Pair<String?, Spannable> {
        val spannable = SpannableString(s)
        val start = AppUtils2.utils.findHighlightIndex(s, true)
        val end = AppUtils2.utils.findHighlightIndex(s, false)
        val phoneNumber = if (start != -1 && end != -1) {
            val number = s.substring(start, end + 1)
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                end + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            number
        } else null

        return phoneNumber to spannable
    }

    /**
     * Builds "or click here to post via [icon] WhatsApp", where the icon stands in for a single
     * space. If the drawable cannot be loaded, a plain space keeps the same spacing.
     */
    private fun buildWhatsAppText(): SpannedString {
        val icon = ResourcesCompat.getDrawable(
            itemView.context.resources,
            R.drawable.whatsapp_icon,
            null
        )?.apply {
            // Gives the icon a square size, with both sides taken from one dimension resource.
            setBounds(
                0,
                0,
                itemView.context.resources.getDimensionPixelSize(R.dimen.whatsapp_icon_dimen_hp),
                itemView.context.resources.getDimensionPixelSize(R.dimen.whatsapp_icon_dimen_hp)
            )
        }

        // The builder is copied into an immutable SpannedString before it is returned.
        return SpannableStringBuilder().apply {
            append("or ")
            // clickStart is 3 after "or ", and the length is 14 after "click here ", so the color
            // covers 3..14, trailing space included.
            val clickStart = length
            append("click here ")
            setSpan(
                ForegroundColorSpan(highlightColor),
                clickStart,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append("to post via ")
            if (icon != null) {
                val iconStart = length
                append(" ")
                setSpan(
                    DrawableSpan(icon),
                    iconStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                append(" ")
            }
            append(" WhatsApp")
        }.let { SpannedString(it) }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Other model types leave the views as they were.
        if (model !is CardSectionModel) return
        // Identifiers are set once per model; clearing the flag makes later rebinds of the same
        // model skip this.
        if (model.shouldSendTracking) {
            (itemView as? TrackableCustomView)?.setIdentifier(model.trackingIdentifier)
            val postPropertyCard = itemView.findViewById<View>(ViewIds.postPropertyCard)
            if (postPropertyCard is TrackableCustomView) postPropertyCard.setIdentifier(model.trackingIdentifier)
            model.shouldSendTracking = false
        }
        bindHeader(model)
        itemView.findViewById<NNCardView>(ViewIds.postPropertyCard).setOnClickListener(this::onPostPropertyClick)
        // The WhatsApp prompt takes priority over the phone number. Both branches call showView
        // because a recycled holder may have hidden the line in the last branch.
        if (hasWhatsAppMessage()) {
            bindWhatsAppContact()
        } else if (!model.subFooter.isNullOrEmpty()) {
            bindPhoneContact(model.subFooter!!)
        } else {
                itemView.findViewById<NNTextView>(ViewIds.tvContactUs).hideView()
        }
    }

    override fun bindHeader(model: HpBaseUiModel) {
        itemView.findViewById<TextView>(ViewIds.tvTitle).text =
            SpannableStringBuilder().apply {
                append("Register to post \nyour property for")
                append(" \n")
                // freeStart is 37, the combined length of the two earlier appends, so the
                // rating_good color covers FREE at 37..41.
                val freeStart = this.length
                append("FREE")
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@ContactUsViewHolder.itemView.context,R.color.rating_good)),
                    freeStart,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }.let { SpannedString(it) }

        // Visibility is set in both branches so a recycled holder does not keep the previous
        // model's subtitle state.
        if(!AppUtils2.isEmpty(model.subtitle))
        {
            itemView. findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = model.subtitle
        }
        else
        {
            itemView. findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.GONE

        }

    }

    private fun onPostPropertyClick(view: View) {
        ExploreCardSellingEvent().post()
    }

    /**
     * True when the WHATS_APP_MSG_HP preference holds a non-empty string. It is read on every
     * bind, so a change takes effect on the next bind.
     */
    private fun hasWhatsAppMessage() =
        !AppUtils.helper.getPreferenceString(itemView.context, "WHATS_APP_MSG_HP").isNullOrEmpty()

    companion object {
        // Inflates post_property_card without attaching it, since RecyclerView adds the item view
        // itself.
        fun create(group: ViewGroup): ContactUsViewHolder {
            return ContactUsViewHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.post_property_card, group, false)
            )
        }
    }
}
