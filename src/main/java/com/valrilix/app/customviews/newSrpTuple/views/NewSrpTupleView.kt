/*
 * Binds one search-result listing card: it inflates the card layout and fills it through setters
 * that callers invoke per listing, such as price, heading, tags, thumbnail, shortlist state and
 * contact mode. Each setter looks its views up by id with findViewById on every call, so no view
 * references are cached and the card can be rebound for a new listing. User taps flow to a single
 * TupleActionListener registered by setClickLisnteners, and taps on carousel items from the
 * adapter reach the same listener through onItemClick. Some setters touch the same views, for
 * example the call icon and the contact text, so the last setter called decides what shows.
 */
package com.valrilix.app.customviews.newSrpTuple.views

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.airbnb.lottie.LottieAnimationView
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
import com.valrilix.app.customviews.newSrpTuple.adapter.SrpTupleAdapter
import com.valrilix.app.extensions.showIf
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModel.FormattedLandmarkDetails
import com.valrilix.app.srp.listing.LiveTourBookingStatus
import com.valrilix.app.srp.listing.SrpTupleTag
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.FirstItemOffsetDecoration

/**
 * The card is its own FrameLayout root, and it also receives item clicks from the image carousel
 * adapter it creates.
 */
class NewSrpTupleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    SrpTupleAdapter.OnItemClickListener {
    /**
     * Stays null until setClickLisnteners runs, so carousel clicks before that are dropped by the
     * safe call in onItemClick.
     */
    private var listener: TupleActionListener? = null
    private val inflater=LayoutInflater.from(context)
    /**
     * attachToRoot is true, so the layout's views become children of this FrameLayout and
     * findViewById on this view reaches them.
     */
    init {
        inflater.inflate(R.layout.new_srp_tuple, this, true)
        // PagerSnapHelper settles the horizontal carousel on one image per fling instead of
        // leaving it between two items.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(ViewIds.rvPropImages))
        // Adds an offset for the first carousel item only, sized from the small dimension
        // resource.
        findViewById<RecyclerView>(ViewIds.rvPropImages).addItemDecoration(
            FirstItemOffsetDecoration(
                context,
                R.dimen.small
            )
        )
        findViewById<RecyclerView>(ViewIds.rvPropImages).layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        // Passes this card as the adapter's click listener, so taps on any image end up in
        // onItemClick.
        findViewById<RecyclerView>(ViewIds.rvPropImages).adapter=SrpTupleAdapter(context,this)
    }

    /**
     * Exposes the single inflater created at construction, so callers inflate with the same
     * context this card uses.
     */
    fun getLayoutInflater(): LayoutInflater {
        return inflater
    }

    /**
     * Receiver for every user action on the card; the Int passed to onContactClick comes from the
     * tapped view, as set in setClickLisnteners.
     */
    interface TupleActionListener {
        fun onContactClick(i: Int)
        fun onWhatsAppClick(i: Int)
        fun onCardClick()
        fun onDetailsClick()
        fun onShortlistToggle()
        fun onHideClick()
        fun onMoreClick()
        fun onInfoIconClick()
    }

    /**
     * Picks the icon from the Boolean tag that setShortlistedState stores, so setShortlistedState
     * must run before the first tap or the cast fails on a null tag. A tag of true switches to the
     * heart icon and false to the active icon, then the listener is told. The tag itself is not
     * changed here, so a later setShortlistedState call is what records the new state.
     */
    private fun setShortlistClickListener(listener: TupleActionListener) {
        if(findViewById<NNImageView>(ViewIds.ivShortlist).tag as Boolean){
            findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_heart)

        }else{
            findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_xid_shortlist_active)
        }
        listener.onShortlistToggle()
    }

    /**
     * Clears old tag chips before adding new ones so a recycled card never shows the previous
     * listing's tags; a null list leaves the row empty.
     */
    fun setTags(tags: List<SrpTupleTag>?) {
        if (findViewById<LinearLayout>(ViewIds.llContainer).childCount > 0)
            findViewById<LinearLayout>(ViewIds.llContainer).removeAllViews()
        if(tags!=null) {
            for (it in tags) {
                // attachToRoot is false so the container's layout params apply but the view is
                // added once, below, in list order.
                val textView =
                    inflater.inflate(R.layout.srp_tuple_tag, findViewById<LinearLayout>(ViewIds.llContainer), false) as TextView
                textView.text = it.text

                // textColorRes and backgroundRes are resource ids resolved through the context,
                // not colour values.
                textView.setTextColor(ContextCompat.getColor(context, it.textColorRes))
                textView.background = ContextCompat.getDrawable(context, it.backgroundRes)

                findViewById<LinearLayout>(ViewIds.llContainer)!!.addView(textView)
            }
        }
    }

    /**
     * Fills the horizontal landmark strip; the header text is only replaced when nearbyCount has
     * content, so null or empty keeps whatever text was there before.
     */
    fun showLandmarks(formattedLandmarkDetailsList: List<PropertiesModel.FormattedLandmarkDetails>, nearbyCount: String?) {
        val hscrollView = findViewById<View>(R.id.landmark_scroll) as HorizontalScrollView
        val containerLayout = hscrollView.findViewById<View>(R.id.landmark_container) as LinearLayout
        val textView = hscrollView.findViewById<View>(R.id.places_nearby) as TextView
        if (nearbyCount != null && nearbyCount.length != 0) {
            // The count is styled bold across its full length before the fixed label is appended.
            // For a count of "3", the result is "3 Places nearby" with only "3" styled.
            val spannableString = SpannableString(nearbyCount)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD), 0, spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            AppUtils.setFontAndColorSpan(
                context, spannableString, spannableString.toString(), spannableString.toString(),
                R.font.open_sans_bold, R.color.black
            )
            // Text appended after the exclusive-exclusive spans falls outside them, so the label
            // keeps the TextView's default style.
            val spanBuilder = SpannableStringBuilder(spannableString)
            spanBuilder.append(" ")
            spanBuilder.append("Places nearby")
            textView.text = spanBuilder
        }
        val formattedLandmarkDetailsArrayList = ArrayList<FormattedLandmarkDetails>()
        val detailsModel = FormattedLandmarkDetails()
        detailsModel.category = "metro"
        detailsModel.text = "2 metro nearby"
        detailsModel.icon = "https://static.listings.example/universalapp/img/htl.png"
        formattedLandmarkDetailsArrayList.add(detailsModel)
        val secondDetailsModel = FormattedLandmarkDetails()
        secondDetailsModel.category = "metro"
        secondDetailsModel.text = "2 metro nearby"
        secondDetailsModel.icon = "https://static.listings.example/universalapp/img/htl.png"
        formattedLandmarkDetailsArrayList.add(secondDetailsModel)
        // Old landmark views are removed first so repeated binds do not stack entries.
        containerLayout.removeAllViews()
        for (landmarkDetails in formattedLandmarkDetailsArrayList) {
            val inflater = LayoutInflater.from(context)
            val landmarkTagView =
                inflater.inflate(R.layout.landmark_scroll_tag, containerLayout, false)
            val linearLayout = landmarkTagView.findViewById<View>(R.id.landmark_details_tag_view) as LinearLayout
            val imageView = linearLayout.findViewById<View>(R.id.image) as ImageView
            // The image load is skipped for a null or empty icon, leaving the ImageView with
            // whatever the inflated layout gives it.
            if (landmarkDetails.icon != null && !landmarkDetails.icon.isEmpty()) {
                N9GlideImageLoader(context).loadWithAppContext(landmarkDetails.icon, imageView)
            }
            val descriptionView = linearLayout.findViewById<View>(R.id.description) as TextView
            descriptionView.text = landmarkDetails.text
            containerLayout.addView(linearLayout)
        }
    }

    /**
     * Stores the listener for onItemClick and wires every tappable view; call it once per bind,
     * since each call replaces the previous click handlers.
     */
    fun setClickLisnteners(listener: TupleActionListener) {
        this.listener = listener
        findViewById<NNCardView>(ViewIds.srpTupleDetailLayer).setOnClickListener {
            listener.onDetailsClick()
        }
        findViewById<ViewGroup>(ViewIds.rlContainer).setOnClickListener {
            listener.onCardClick()
        }
        findViewById<AppCompatImageView>(ViewIds.ivHide).setOnClickListener {
            listener.onHideClick()
        }
        // The contact text passes its view tag, which setEoiState sets to 2 or 3, so setEoiState
        // must run first or the Int cast fails on a null tag.
        findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).setOnClickListener { view ->
            listener.onContactClick(view.tag as Int)
        }
        // The call icon always reports 1, unlike the contact text, whose value depends on its tag.
        findViewById<NNImageView>(ViewIds.ivCall).setOnClickListener {
            listener.onContactClick(1)
        }
        // Shortlist taps go through setShortlistClickListener so the icon swaps at once, before
        // the listener reacts.
        findViewById<NNImageView>(ViewIds.ivShortlist)!!.setOnClickListener { view ->
            setShortlistClickListener(
                listener
            )
        }
        findViewById<ImageView>(ViewIds.iv_whats_app).setOnClickListener {
            listener.onWhatsAppClick(16)
        }
        findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).setInfoIconClick { listener.onInfoIconClick() }
    }

    /**
     * Switches the elapsed-days line between a highlighted style with a playing animation and a
     * muted style with the animation hidden. Any exception is printed and swallowed, so a failure
     * partway can leave the colour changed but not the font or animation.
     */
    fun setColorOnElapsedDays(showCurrentCity: Boolean) {
        try {
            if (showCurrentCity) {
                findViewById<TextView>(ViewIds.tvElapsedDays).setTextColor(resources.getColor(R.color.srp_group_tuple_primary_tag_text_color))
                // Resources.getFont exists only from API 26, so older devices keep the default
                // typeface.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    findViewById<TextView>(ViewIds.tvElapsedDays).typeface =
                        resources.getFont(R.font.open_sans_semibold)
                }
                findViewById<LottieAnimationView>(ViewIds.lottie_animation).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(ViewIds.lottie_animation).playAnimation()
            } else {
                findViewById<TextView>(ViewIds.tvElapsedDays).setTextColor(resources.getColor(R.color.Ng500))
                findViewById<LottieAnimationView>(ViewIds.lottie_animation).visibility = View.GONE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    findViewById<TextView>(ViewIds.tvElapsedDays).typeface =
                        resources.getFont(R.font.open_sans_regular)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Hides the deposit line for null or empty text, so stale text from a recycled card is never
     * visible.
     */
    fun setDeposit(depositeText: String?) {
        if (depositeText == null || depositeText.isEmpty()) {
            findViewById<TextView>(ViewIds.tvDeposit)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.tvDeposit)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvDeposit)!!.text = depositeText
        }
    }

    /**
     * Tags the call icon with the section name and a click event type for event tracking.
     */
    fun setEoiIdentifier(sectionType: SectionType) {
        findViewById<NNImageView>(ViewIds.ivCall)!!.setIdentifier(sectionType.sectionName)
        findViewById<NNImageView>(ViewIds.ivCall)!!.setEventType(EventType.CLICK)
    }

    /**
     * Toggles between send-message mode (tag 3, call icon hidden) and view-contact mode (tag 2,
     * call icon shown). The ALIGN_PARENT_END rule is changed only when the text sits in a
     * RelativeLayout; other parent layouts skip it. setVisibilityViewNumberForR2mXid also sets the
     * call icon's visibility, so whichever runs last wins.
     */
    fun setEoiState(showCurrentCity: Boolean) {
        if (showCurrentCity) {
            val layoutParams: ViewGroup.LayoutParams? =
                findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).layoutParams
            // The type check avoids a ClassCastException when the parent is not a RelativeLayout.
            val relLayoutParams =
                if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null
            relLayoutParams?.addRule(RelativeLayout.ALIGN_PARENT_END)
            findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).text = context.getString(R.string.send_message)
            findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).tag = 3
            findViewById<NNImageView>(ViewIds.ivCall).visibility = View.GONE
        } else {
            val layoutParams: ViewGroup.LayoutParams? =
                findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).layoutParams
            val relLayoutParams =
                if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null
            relLayoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_END)
            findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).text = context.getString(R.string.view_contact)
            findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).tag = 2
            findViewById<NNImageView>(ViewIds.ivCall).visibility = VISIBLE
        }
    }

    /**
     * Hides the project name for null or empty input; extra letter spacing is applied only when it
     * is shown.
     */
    fun setProjectName(projectName: String?) {
        if (projectName == null || projectName.isEmpty()) {
            findViewById<TextView>(ViewIds.projectName)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.projectName)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.projectName)!!.text = projectName
            findViewById<TextView>(ViewIds.projectName)!!.letterSpacing = 0.1f
        }
    }

    /**
     * Null clears the heading rather than hiding it.
     */
    fun setPropertyHeading(property_heading: String?) {
        findViewById<TextView>(ViewIds.tvHeading)!!.text = property_heading
        findViewById<TextView>(ViewIds.tvHeading)!!.letterSpacing = 0.02f
    }

    fun setShortlistTrackingIdentifier(sectionType: SectionType) {
        findViewById<NNImageView>(ViewIds.ivShortlist)!!.setIdentifier(sectionType.sectionName)
        findViewById<NNImageView>(ViewIds.ivShortlist)!!.setEventType(EventType.CLICK)
    }

    /**
     * Stores the state in the view tag, which setShortlistClickListener later reads to decide
     * which icon to switch to.
     */
    fun setShortlistedState(shortlisted: Boolean) {
        if (shortlisted) {
            findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_xid_shortlist_active)
        } else {
            findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_heart)
        }
        findViewById<NNImageView>(ViewIds.ivShortlist).tag = shortlisted
    }

    /**
     * Sets tracking data on the card's event handler, so clicks on the detail layer are logged
     * under this section.
     */
    fun setSrpTupleViewIdentifier(sectionType: SectionType) {
        findViewById<NNCardView>(ViewIds.srpTupleDetailLayer)!!.getCustomViewEventHandler().section = sectionType.sectionName
        findViewById<NNCardView>(ViewIds.srpTupleDetailLayer)!!.getCustomViewEventHandler().trackingMode = EventType.CLICK
    }

    /**
     * Shows a single static image and hides the carousel, so the two are never visible together
     * after this call. A null or failed url falls back to the zero-image placeholder.
     */
    fun setThumbnail(url: String?) {
        findViewById<AppCompatImageView>(ViewIds.propImage).visibility=View.VISIBLE
        findViewById<RecyclerView>(ViewIds.rvPropImages).visibility=View.GONE
        ValriLix.getImageLoader()
            .loadWithPlaceholder(
                this,
                url,
                findViewById<AppCompatImageView>(ViewIds.propImage),
                R.drawable.ic_zeroimage
            )
    }

    /**
     * Seller type and top-dealer label are mutually exclusive; true shows only the top-dealer
     * label.
     */
    fun setTopDealer(boolean: Boolean) {
        findViewById<TextView>(ViewIds.tvSellerType).showIf(boolean.not())
        findViewById<TextView>(ViewIds.tvTopDealer).showIf(boolean)
    }

    /**
     * Null hides the tag and leaves its old styling untouched; otherwise text, colour, start
     * drawable and background all come from the status.
     */
    fun setVideoTourBookingStatus(liveTourBookingStatus: LiveTourBookingStatus?) {
        findViewById<TextView>(ViewIds.tvVideoTourBookingStatusTag).showIf(liveTourBookingStatus != null)
        liveTourBookingStatus?.let {
            findViewById<TextView>(ViewIds.tvVideoTourBookingStatusTag).text = liveTourBookingStatus.tagDisplayString
            findViewById<TextView>(ViewIds.tvVideoTourBookingStatusTag).setTextColor(
                ContextCompat.getColor(
                    context,
                    liveTourBookingStatus.tagDisplayStringColor
                )
            )
            val left = ContextCompat.getDrawable(context, liveTourBookingStatus.leftDrawable)
            // The relative variant places the drawable at the start edge, which flips in
            // right-to-left layouts.
            findViewById<TextView>(ViewIds.tvVideoTourBookingStatusTag).setCompoundDrawablesRelativeWithIntrinsicBounds(left,null,null,null)
            findViewById<TextView>(ViewIds.tvVideoTourBookingStatusTag).background = ContextCompat.getDrawable(context, liveTourBookingStatus.bgColor)

        }
    }
    /*
      * viewNumberOnly Strategy
      */
    fun setVisibilityViewNumberForR2mXid(viewNumberOnly: Boolean) {
        // The call icon and contact text are mutually exclusive here; setEoiState also toggles the
        // call icon, so call order decides the result.
        if (viewNumberOnly) {
            findViewById<NNImageView>(ViewIds.ivCall).visibility = View.GONE
            findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).visibility = View.VISIBLE
        } else {
            findViewById<NNImageView>(ViewIds.ivCall).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvViewContactOrSendMessage).visibility = View.GONE
        }
    }

    fun setVisibilityWhatsApp(hideIcon: Boolean) {
        if (hideIcon)
            findViewById<ImageView>(ViewIds.iv_whats_app).visibility = View.GONE
        else
            findViewById<ImageView>(ViewIds.iv_whats_app).visibility = View.VISIBLE
    }

    /**
     * Only the current-city case rebuilds the landmark views; otherwise the strip is just hidden
     * and keeps its old children.
     */
    fun showLandmarkScroll(showCurrentCity: Boolean, formattedLandmarkDetailsList: List<PropertiesModel.FormattedLandmarkDetails>, nearbyCount: String?) {
        if (showCurrentCity) {
            showLandmarks(formattedLandmarkDetailsList, nearbyCount)
            findViewById<View>(ViewIds.landmark_scroll).visibility = View.VISIBLE
        } else findViewById<View>(ViewIds.landmark_scroll).visibility = View.GONE
    }

    /**
     * When hidden, the old name text is left in place and only its visibility changes.
     */
    fun setName(mTupleName: String?, hideBuilderName: Boolean) {
        if (!hideBuilderName) {
            findViewById<TextView>(ViewIds.tvName).text = mTupleName
            findViewById<TextView>(ViewIds.tvName).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tvName).visibility = View.GONE
        }
    }

    /**
     * Checks run in order: isCurrentCity true wins over any status, and a null isCurrentCity
     * counts as false. Status characters are compared against PropTag constants; any other
     * character, or null, hides the tag.
     */
    fun setOtherTag(mOtherTag: Char?, isCurrentCity: Boolean?) {
        if (isCurrentCity == true) {
            findViewById<TextView>(ViewIds.tvOtherTag).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvOtherTag).text = context.getString(R.string.fresh)
            // This branch sets a drawable background, while the status branches set a solid
            // colour, which replaces that drawable on reuse.
            findViewById<TextView>(ViewIds.tvOtherTag).background = ContextCompat.getDrawable(context, R.drawable.rounded_corner_green_background)
        } else if (mOtherTag == PropTag.CONTACTED_STATUS) {
            findViewById<TextView>(ViewIds.tvOtherTag).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvOtherTag).text = "Contacted"
            findViewById<TextView>(ViewIds.tvOtherTag).setBackgroundColor(ContextCompat.getColor(context, R.color.Og100))
        } else if (mOtherTag == PropTag.SEEN_STATUS) {
            findViewById<TextView>(ViewIds.tvOtherTag).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvOtherTag).text = "Seen"
            findViewById<TextView>(ViewIds.tvOtherTag).setBackgroundColor(ContextCompat.getColor(context, R.color.Og100))
        } else if (mOtherTag == PropTag.REPORTED_STATUS) {
            findViewById<TextView>(ViewIds.tvOtherTag).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvOtherTag).text = "Reported by you"
            findViewById<TextView>(ViewIds.tvOtherTag).setBackgroundColor(ContextCompat.getColor(context, R.color.Og100))
        } else {
            findViewById<TextView>(ViewIds.tvOtherTag).visibility = View.GONE
        }
    }

    /**
     * The logo shows only when a url exists and isShow is true; otherwise the view is hidden
     * without clearing any pending Glide load.
     */
    fun setTopDealerImage(top_dealer_logo: String?, isShow:Boolean) {
        if (top_dealer_logo != null&&isShow) {
            findViewById<ImageView>(ViewIds.ivTopDealerImage).visibility = View.VISIBLE
            Glide.with(context)
                .load(top_dealer_logo)
                .apply(RequestOptions.centerCropTransform())
                .into(findViewById<ImageView>(ViewIds.ivTopDealerImage))
        } else {
            findViewById<ImageView>(ViewIds.ivTopDealerImage).visibility = View.GONE
        }
    }

    /**
     * Any carousel image tap, whatever its position, opens details just like tapping the detail
     * layer.
     */
    override fun onItemClick(position: Int) {
        listener?.onDetailsClick()
    }

    /**
     * Clears the image loaded by setThumbnail, useful before the card is reused so an earlier
     * request cannot fill it.
     */
    fun clearThumbnail() {
        ValriLix.getImageLoader().clearView(findViewById<AppCompatImageView>(ViewIds.propImage));
    }

    /**
     * Null clears the text; styling for this line is handled by setColorOnElapsedDays.
     */
    fun setElapsedDays(elapsedTxt: String?) {
        findViewById<TextView>(ViewIds.tvElapsedDays).text = elapsedTxt
    }

    fun setHideButtonVisibility(show: Boolean) {
        findViewById<AppCompatImageView>(ViewIds.ivHide).showIf(show)
    }

    fun setInsights(insights: CharSequence?) {
        findViewById<TextView>(ViewIds.tvSubHeading).text = insights
    }

    fun setPostedBy(postedByDesignation: String?) {
        findViewById<TextView>(ViewIds.tvSellerType).text = postedByDesignation
    }

    fun setPrice(price: String?) {
        findViewById<TextView>(ViewIds.tvPrice).text = price
    }

    /**
     * Takes a raw View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a Boolean.
     */
    fun setShortlistVisibility(visibility: Int) {
        findViewById<NNImageView>(ViewIds.ivShortlist).visibility = visibility
    }

    /**
     * Shows the verified badge only for true; the badge's info icon tap is wired in
     * setClickLisnteners.
     */
    fun setVerified(postedByCity: Boolean) {
        findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).showIf(postedByCity)
    }
}
