/*
 * Fills one seller carousel card from a SellerHpCarouselItem. bind tints the card background by
 * severity, sets the texts and icons, and wires the main call-to-action button to the item's
 * ctaAction. The extra details button appears and is wired to ctaDetails only for the
 * "SELF_VERIFICATION_FAILED" severity. Every bind sets each view explicitly, including the hidden
 * states, so a recycled holder keeps nothing from its previous item.
 */
package com.valrilix.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.utils.HomePageUtils

class SellerHpCarouselViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    private val headerView = itemView.findViewById<TextView>(R.id.tv_header)
    private val subHeaderView = itemView.findViewById<TextView>(R.id.tv_sub_header)
    private val ctaActionView = itemView.findViewById<NNTextView>(R.id.bt_cta_action)
    private val ctaDetailsView = itemView.findViewById<NNTextView>(R.id.bt_cta_details)
    private val cardParentLayout = itemView.findViewById<ConstraintLayout>(R.id.cardParent)
    private val warningIcon = itemView.findViewById<ImageView>(R.id.iv_warning)
    private val tagIcon = itemView.findViewById<ImageView>(R.id.tag)

    /**
     * Tints its own (mutated) copy of the rounded white background by severity. WARNING and
     * ALARMING use fixed colours, and any other status takes its colour from
     * HomePageUtils.getStatusColor. Returns null when the drawable cannot be loaded, which leaves
     * the card with no background.
     */
    private fun createTintedBackground(
        context: Context,
        status: String
    ): Drawable? {
        // Without mutate(), setTint would change the constant state shared by every drawable
        // loaded from this resource, so other cards would change colour too.
        val drawable = ContextCompat.getDrawable(context, R.drawable.white_background_top_rounded)?.mutate()
        drawable?.let {
            when (status) {
                "WARNING" -> {
                    val color = ContextCompat.getColor(context, R.color.A050)
                    it.setTint(color)
                }
                "ALARMING" -> {
                    val colorResId =ContextCompat.getColor(context,R.color.severity_alarming)
                    it.setTint(colorResId)
                }
                else -> {
                    // getStatusColor yields a colour resource id, which getColor turns into the
                    // actual colour integer.
                    val colorResId = ContextCompat.getColor(context,HomePageUtils.getStatusColor(status))
                    it.setTint(colorResId)
                }
            }
        }
        return drawable
    }

    fun bind(k: SellerHpCarouselItem) {
        // A null drawable clears any background left over from a previous item.
        val background = createTintedBackground(itemView.context,k.severity)
        cardParentLayout.background = background
        warningIcon.setImageResource(k.icon)
        headerView.text = k.header
        subHeaderView.text = k.subHeader
        ctaActionView.text = k.ctaText
        // Tags the button with the item id and EventType.ALL for NNTextView's click-stream
        // handling.
        ctaActionView.identifier = k.id
        ctaActionView.eventType = EventType.ALL
        ctaActionView.setOnClickListener { view -> onCtaClick(k, view) }
        // A tagDrawable of 0 means no tag, because 0 is never a valid resource id.
        if (k.tagDrawable != 0) {
            tagIcon.show()
            tagIcon.setImageResource(k.tagDrawable)
        } else {
            // Hiding is needed so a recycled holder does not keep the tag from an earlier item.
            tagIcon.hide()
        }
        // The listener is set only in this branch, and hiding the button in the other branch keeps
        // a stale listener from being reachable.
        if (k.severity == "SELF_VERIFICATION_FAILED") {
            ctaDetailsView.show()
            ctaDetailsView.setOnClickListener { view -> onDetailsClick(k, view) }
        } else {
            ctaDetailsView.hide()
        }
    }

    private fun onCtaClick(k: SellerHpCarouselItem, view: View) {
        k.ctaAction.invoke()
    }

    private fun onDetailsClick(k: SellerHpCarouselItem, view: View) {
        k.ctaDetails.invoke()
    }
}
