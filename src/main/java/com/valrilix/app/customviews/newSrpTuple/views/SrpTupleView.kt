/*
 * Builds a search-result listing card by inflating srp_cw_owner_tuple into this FrameLayout and
 * exposing setters that fill its child views and set their visibility. User taps are forwarded to
 * an SrpTupleListener once setClickListeners has run. Some state lives in view tags rather than
 * fields: setShortlistedState stores a Boolean on the shortlist icon, and setEoiState stores the
 * contact button's eoi type as an Int that the contact click reads back. For that reason
 * setEoiState must run before the contact button can be tapped. Children are looked up by id on
 * every call and are not cached.
 */
package com.valrilix.app.customviews.newSrpTuple.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.VerifiedTag
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.showView
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.srp.listing.PropertyItem
import com.valrilix.app.srp.listing.SrpTupleTag
import com.valrilix.app.utils.AppUtils

class SrpTupleView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Used both for the card layout in init and for inflating tag chips in setTags, and exposed
     * through layoutInflater.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // attachToRoot is true, so the layout's views become children of this view, and every
        // ViewIds lookup below depends on that.
        inflater.inflate(R.layout.srp_cw_owner_tuple, this, true)
    }

    interface SrpTupleListener {
        fun onCardClick()
        fun onShortlistClick()
        fun onInfoIconClick()
        /**
         * Contact and WhatsApp callbacks carry an eoi type chosen by this view: the contact
         * button's tag, 1 for the call icon and 16 for WhatsApp.
         */
        fun onContactClick(eoiType: Int)
        fun onWhatsAppClick(eoiType: Int)
        fun onHideClick()
    }

    val layoutInflater: LayoutInflater
        get() = inflater

    /**
     * Joins the distances with an icon between neighbours. For ["2 km", "5 km"] the text becomes
     * "2 km temp  5 km", and the span covers characters 5 to 9, which is the word "temp".
     */
    private fun showLandmarkDistances(
        landmarkDistances: List<String>,
        @DrawableRes icon: Int
    ) {
        val line = SpannableStringBuilder()

        for ((i, distance) in landmarkDistances.withIndex()) {
            line.append(distance)
            // No separator follows the last entry, and a single entry produces plain text with no
            // icon.
            if (i < landmarkDistances.size - 1) {
                // "temp" is a placeholder that gets covered by the separator icon
                val start = line.length + 1
                line.append(" temp ")
                // The span covers the placeholder just appended, so each separator gets its own
                // icon.
                line.setSpan(
                    ImageSpan(context, icon),
                    start,
                    start + 4,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                line.append(" ")
            }
        }
        val srpLocationDistances: AppCompatEditText =
            findViewById<AppCompatEditText>(
                ViewIds.editTextLandmarkDistances)

        srpLocationDistances.text = line
    }

    /**
     * The tag read here is written by setShortlistedState, so that setter must run before the icon
     * is tapped.
     */
    private fun handleShortlist(clickListener: SrpTupleListener) {
        // The tag holds the shortlisted state; the click is reported either way
        findViewById<NNImageView>(ViewIds.ivShortlist).tag as Boolean
        clickListener.onShortlistClick()
    }

    fun bindResultCount(k: PropertyItem, position: Int) {
        // Only the first position shows the header, and it is hidden when both the title and the
        // count are null.
        if ((k.resultTitle == null && k.resultCount == null) || position != 0
        ) {
            findViewById<TextView>(ViewIds.srpResultCount).hideView()
        } else {
            findViewById<TextView>(ViewIds.srpResultCount).showView()
            // Resets the style to normal, so the bold comes only from the <b> markup.
            findViewById<TextView>(ViewIds.srpResultCount).setTypeface(null, Typeface.NORMAL)
            val resultCount = k.resultCount
            if (resultCount != null) {
                val resultTitle = k.resultTitle
                // The title is split just after the word "in": with "Flats in Pune", "Flats in"
                // stays plain and " Pune" is bold.
                val srp = HtmlCompat.fromHtml(
                    "<b>" + AppUtils.formatCount(
                        resultCount.toLong()
                    ) + "</b> results " + resultTitle.toResultCountSuffix(), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                )
                // Text is built from the count when there is one; with a title but no count the
                // view shows the title alone.
                findViewById<TextView>(ViewIds.srpResultCount).text = srp

            } else {
                // The title is non-null here, because the both-null case was hidden above.
                findViewById<TextView>(ViewIds.srpResultCount).text = k.resultTitle
            }
        }
    }

    fun setLandmarkDistances(
        landmarkDistances: List<String>?,
        @DrawableRes icon: Int
    ) {
        // Because of this check, showLandmarkDistances never receives an empty list.
        if (landmarkDistances == null || landmarkDistances.isEmpty()) {
            findViewById<AppCompatEditText>(ViewIds.editTextLandmarkDistances).hideView()


        } else {
            findViewById<AppCompatEditText>(ViewIds.editTextLandmarkDistances).showView()
            showLandmarkDistances(landmarkDistances, icon)
        }
    }

    fun setSrpTupleViewIdentifier(identifier: SectionType) {
    }

    /**
     * Each call replaces the listeners set by any earlier call, so rebinding with a new listener
     * leaves no stale callback.
     */
    fun setClickListeners(clickListener: SrpTupleListener) {
        findViewById<NNCardView>(ViewIds.srpCWTupleCardView).setOnClickListener {
            handleCardClick(
                clickListener,
                it
            )
        }

        findViewById<AppCompatImageView>(ViewIds.ivHide).setOnClickListener {
            handleHideClick(
                clickListener,
                it
            )
        }

        // Forwards whatever eoi type setEoiState last stored in this view's tag.
        findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).setOnClickListener {
            handleContactClick(
                clickListener,
                it
            )
        }

        // The call icon always reports eoi type 1, whichever state setEoiState chose.
        findViewById<NNImageView>(ViewIds.ivCall).setOnClickListener {
            handleCallClick(
                clickListener,
                it
            )
        }

        findViewById<NNImageView>(ViewIds.ivShortlist).setOnClickListener {
            handleShortlistClick(this, clickListener, it)
        }

        // WhatsApp always reports eoi type 16.
        findViewById<AppCompatImageView>(ViewIds.iv_whats_app).setOnClickListener {
           handleWhatsAppClick(clickListener,it)
        }

        findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).setInfoIconClick {
            clickListener.onInfoIconClick()
        }

    }

    private fun handleCardClick(
        clickListener: SrpTupleListener,
        it: View?
    ) {
        clickListener.onCardClick()
    }

    private fun handleHideClick(
        clickListener: SrpTupleListener,
        it: View?
    ) {
        clickListener.onHideClick()
    }

    private fun handleContactClick(
        clickListener: SrpTupleListener,
        it: View
    ) {
        // The cast requires an Int tag, which only setEoiState writes.
        clickListener.onContactClick(it.tag as Int)
    }

    private fun handleCallClick(
        clickListener: SrpTupleListener,
        it: View?
    ) {
        clickListener.onContactClick(1)
    }

    private fun handleShortlistClick(
        view: SrpTupleView,
        clickListener: SrpTupleListener,
        it: View?
    ) {
        view.handleShortlist(clickListener)
    }

    private fun handleWhatsAppClick(clickListener: SrpTupleListener, it: View?) {
        clickListener.onWhatsAppClick(16)
    }


    /**
     * Glide is started only for a non-empty URL. An empty or null URL just hides the logo view.
     */
    fun setCompanyLogo(logoUrl: CharSequence?) {
        findViewById<AppCompatImageView>(ViewIds.imgViewCompanyLogo).setVisible(
            !logoUrl.isNullOrEmpty()
        )
        if (!logoUrl.isNullOrEmpty()) {
            Glide.with(this.context).load(logoUrl).apply(RequestOptions.centerCropTransform())
                .into(findViewById<AppCompatImageView>(ViewIds.imgViewCompanyLogo))
        }
    }

    /**
     * Hands the section name and the CLICK event type to the call icon, an NNImageView.
     */
    fun setEoiIdentifier(sectionType: SectionType) {
        findViewById<NNImageView>(ViewIds.ivCall).setIdentifier(sectionType.sectionName)
        findViewById<NNImageView>(ViewIds.ivCall).setEventType(EventType.CLICK)
    }

    /**
     * When true, the button reads send_message, aligns to the parent's end and carries tag 3, and
     * the call icon is gone. When false, the alignment rule is removed, the button reads
     * view_contact and carries tag 2, and the call icon is shown. The as? cast skips the alignment
     * step if the parent is not a RelativeLayout.
     */
    fun setEoiState(showSendMessage: Boolean) {
        if (showSendMessage) {
            (findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                RelativeLayout.ALIGN_PARENT_END
            )
            findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).text = context.getString(R.string.send_message)
            findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).tag = 3
            findViewById<NNImageView>(ViewIds.ivCall).setVisibility(View.GONE)
        } else {

            (findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).layoutParams as? RelativeLayout.LayoutParams)?.removeRule(
                RelativeLayout.ALIGN_PARENT_END
            )
            findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).text = context.getString(R.string.view_contact)
            findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).tag = 2
            findViewById<NNImageView>(ViewIds.ivCall).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Makes exactly one of the call icon and the contact button visible. This also sets the call
     * icon's visibility, as setEoiState does, so whichever of the two runs last decides it.
     */
    fun setIsContactMasking(isContactMasking: Boolean) {
        if (isContactMasking) {
            findViewById<NNImageView>(ViewIds.ivCall).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).visibility = View.VISIBLE
        } else {
            findViewById<NNImageView>(ViewIds.ivCall).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvViewContactOrSendMessage).visibility = View.GONE
        }
    }

    fun setLocation(location: CharSequence?) {
        if (location != null && location.isNotEmpty()) {
            findViewById<AppCompatTextView>(ViewIds.tvLocation).text = location
            findViewById<AppCompatTextView>(ViewIds.tvLocation).showView()
        } else {
            findViewById<AppCompatTextView>(ViewIds.tvLocation).hideView()
        }
    }

    fun setShortlistedState(isShortlisted: Boolean) {
        if (isShortlisted) {
            findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_xid_shortlist_active)
        } else {
            findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_heart)
        }
        // Keeps the tag in step with the drawable, because handleShortlist reads the tag.
        findViewById<NNImageView>(ViewIds.ivShortlist).tag = isShortlisted
    }

    fun setTags(tags: List<SrpTupleTag>?) {
        // Clearing first stops a rebound card from piling up chips from earlier bindings. A null
        // list leaves the container empty.
        if (findViewById<LinearLayout>(ViewIds.tagsContainer).childCount > 0) {
            findViewById<LinearLayout>(ViewIds.tagsContainer).removeAllViews()
        }

        tags?.forEach { tag ->
            val view = inflater.inflate(
                R.layout.srp_tuple_tag,
                findViewById<LinearLayout>(ViewIds.tagsContainer),
                false
            ) as TextView
            view.text = tag.text
            view.isAllCaps = false
            view.setTextColor(ContextCompat.getColor(context, tag.textColorRes))
            view.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_rectangle_og200_with_border_ng300_corner_2
            )
            findViewById<LinearLayout>(ViewIds.tagsContainer).addView(view)
        }
    }


    /**
     * The image view is made visible even for a null URL, and the loader is given ic_zeroimage as
     * its fallback drawable.
     */
    fun setThumbnail(url: String?) {

        findViewById<AppCompatImageView>(ViewIds.propImage).visibility = View.VISIBLE

        ValriLix.getImageLoader().loadThumbnail(
                this,
                url,
                findViewById<AppCompatImageView>(ViewIds.propImage),
                R.drawable.ic_zeroimage
        )

    }

    fun setVisibilityWhatsApp(sendAppOnly: Boolean)
    {
        // True hides the WhatsApp icon and false shows it.
        if (sendAppOnly)
            findViewById<AppCompatImageView>(ViewIds.iv_whats_app).visibility = View.GONE
        else
            findViewById<AppCompatImageView>(ViewIds.iv_whats_app).visibility = View.VISIBLE
    }

    /**
     * Counterpart to setThumbnail, for clearing the card's picture when it is reused.
     */
    fun clearThumbnail() {
        ValriLix.getImageLoader().clearImage(findViewById<AppCompatImageView>(ViewIds.propImage))
    }

    /**
     * True hides the hide button. setHideButtonVisibility uses the opposite meaning on the same
     * view, so the last call wins.
     */
    fun setHide(hide: Boolean) {
        findViewById<AppCompatImageView>(ViewIds.ivHide).setVisible(!hide)
    }

    fun setHideButtonVisibility(isVisible: Boolean) {
        findViewById<AppCompatImageView>(ViewIds.ivHide).setVisible(isVisible)
    }

    fun setPostedBy(postedBy: String?) {
        (findViewById<AppCompatTextView>(ViewIds.tvPostedByValue)).text = postedBy
    }

    fun setPrice(price: String?) {
        (findViewById<AppCompatTextView>(ViewIds.tvPrice)).text = price
    }

    fun setProjectName(name: String?) {
        findViewById<AppCompatTextView>(ViewIds.tvBrandName).text = name
    }

    /**
     * Takes a raw View visibility constant such as View.GONE, unlike the Boolean setters.
     */
    fun setShortlistVisibility(visibility: Int) {
        findViewById<NNImageView>(ViewIds.ivShortlist).visibility = visibility
    }

    /**
     * The verified tag's info-icon tap is wired separately, in setClickListeners.
     */
    fun setVerified(isVerified: Boolean) {
        findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).setVisible(isVerified)
    }
}
