/*
 * Binds the summary block at the top of a property detail screen: the cover image and photo count,
 * the posted-on date, the dealer line, tag chips, the RERA tag and card, and the self-verification
 * and verified-campaign banners. Every view is looked up once into a field, and each public bind
 * method fills one area, so subclasses call them from bindViewData. Some bindings read state left
 * by others: addReraTag acts only while the verified tag is not visible, and bindCoverImage sets
 * that from text1. Clicks are not handled in place but posted as events, and self-verification
 * data comes from the hosting context when it implements PDSummaryViewHolderListener.
 */
package com.valrilix.app.pd_revamp.viewholder.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.VerifiedTag
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.isVerifiedFlag
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.OpenVerifiedBottomSheet
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUnderReview
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiCoverImage
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTag
import com.valrilix.app.reactnative.activities.PhotoTipsData
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.ReraClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIRera

/**
 * Subclasses supply bindViewData; isPropertyVerified is read only when deciding whether the
 * verified campaign card appears.
 */
abstract class PDBaseSummaryViewHolder(val view: View, val context: Context?, private val isPropertyVerified: String?) :PDBaseViewHolder(view){
    var mContext: Context? = context
    /**
     * These three flags live as long as this holder instance, so rebinding the same holder keeps
     * the campaign card visible until its cross has been tapped.
     */
    private var onSamePage: Boolean = false
    private var cardDeleted: Boolean = false
    private var isCardVisible: Boolean = false

    /**
     * Null when the context does not implement the listener; the self-verification texts then fall
     * back to the built-in defaults below.
     */
    private val pdSummaryViewHolderListener = context as? PDSummaryViewHolderListener

    private val llPhotoUnavailable = view.findViewById<LinearLayout>(R.id.ll_photo_unavailable)
    private val llRequestPhoto = view.findViewById<LinearLayout>(R.id.ll_request_photo)
    private val tvRequestPhoto = view.findViewById<TextView>(R.id.tv_request_photos)
    private val llUnderReview = view.findViewById<LinearLayout>(R.id.ll_under_review)
    private val notVerifiedView: ConstraintLayout? = view.findViewById(R.id.not_verified_view)
    private val repeatSelfVerification: ConstraintLayout = view.findViewById(R.id.repeat_sv_tuple)
    private val selfVerifyNowCta: TextView = view.findViewById(R.id.self_verify_now_cta)
    private val tvVerified = view.findViewById<VerifiedTag>(R.id.tv_verified_tag)
    private val coverImageView = view.findViewById<NNImageView>(R.id.iv_gallery)
    private val noPhotoImageView = view.findViewById<ImageView>(R.id.iv_no_photos)
    private val notVerifiedTag: ImageView = view.findViewById(R.id.notVerifiedTag)

    private val coverimageCard = view.findViewById<CardView>(R.id.card_view)
    private val imageCountTextView = view.findViewById<TextView>(R.id.tv_image_count)
    private val postedOnTextView = view.findViewById<TextView>(R.id.posted_on_date)
    private val dealerNameTextView = view.findViewById<TextView>(R.id.tv_fd_name)
    private val imageGradient = view.findViewById<ImageView>(R.id.iv_gradient)
    private val fdImgCard: CardView = view.findViewById(R.id.fd_img_card)
    private val fdImage: ImageView = view.findViewById(R.id.iv_fd_image)

    private val fdImageBorder: ImageView = view.findViewById(R.id.fd_image_border)
    private val tvPhotoNotAvailable = view.findViewById<TextView>(R.id.tv_photo_unavailable)
    private val tvUnderReview = view.findViewById<TextView>(R.id.tv_under_review)
    private val llTagContainer = view.findViewById<LinearLayout>(R.id.ll_tag_container)
    private val headerLayout = view.findViewById<LinearLayout>(R.id.ll_header_layout)
    private val reraImage = view.findViewById<TextView>(R.id.tv_rera_tag)

    private val verifiedCardView = view.findViewById<View>(R.id.verified_card)

    private val reraWrapper = view.findViewById<LinearLayout>(R.id.tv_rera_wrapper)
    private val reraNumber = view.findViewById<TextView>(R.id.tv_rera_number)
    private val reraLink = view.findViewById<TextView>(R.id.tv_rera_link)

    /**
     * Passes the preference key of the already-shown flag and the key of the last-shown time on to
     * AppUtils.shouldShowCampaign.
     */
    private fun shouldShowVerifiedCampaign(isAlreadyShown: String, lastShownDate: String? = null): Boolean {
        return AppUtils.shouldShowCampaign(isAlreadyShown, lastShownDate)
    }

    /**
     * Switches the summary into the failed self-verification state. Verified, under-review and
     * RERA indicators are hidden, and the not-verified tag and repeat tuple are shown. The tuple's
     * texts, CTA and colours come from the listener's data or from fixed defaults.
     */
    private fun setSelfVerificationFailed() {
        hide(verifiedCardView)
        hide(llUnderReview)
        hide(reraImage)
        hide(tvVerified)
        show(notVerifiedTag)
        hide(notVerifiedView)
        val data = pdSummaryViewHolderListener?.getSelfVerificationFailedTupleData()
        repeatSelfVerification.let {
            show(it)
            it.setBackgroundResource(R.drawable.ic_repeat)
            val repeatSvText = it.findViewById<TextView>(R.id.repeat_sv_text)
            val spannableStringBuilder = SpannableStringBuilder()


            // Title and subtitle go into one builder so that a single span can bold only the
            // title.
            val boldStyle = StyleSpan(Typeface.BOLD)
            spannableStringBuilder.append(data?.screeningRejectionTitle
                ?: "Repeat Self-verification. ")
            // Right after the append, the builder length minus the title length is exactly where
            // the title starts; with the 26-character default title on an empty builder, the span
            // covers 0 to 26. Inclusive-exclusive keeps the subtitle appended next outside the
            // bold span.
            spannableStringBuilder.setSpan(
                boldStyle,
                spannableStringBuilder.length - (data?.screeningRejectionTitle?.length
                    ?: ("Repeat Self-verification. ".length)),
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            spannableStringBuilder.append(data?.screeningRejectionSubtitle
                ?: "Read the instructions carefully while verifying")

            repeatSvText.text = SpannedString(spannableStringBuilder);

            selfVerifyNowCta.text = data?.screeningRejectionCta ?: "Retry Self-verification"

            // The listener captures the data read above and passes propId to the self-verification
            // flow under the "Prop_Id" key. It launches only when isNullOrFalse holds for the
            // emptiness check on propId.
            selfVerifyNowCta.setOnClickListener { _ ->
                if (data?.propId.isNullOrEmpty().isNullOrFalse()) {
                    DeliveryLauncher.launch(
                        it.context,
                        DeliveryType.SELF_VERIFICATION,
                        bundleOf("Prop_Id" to data?.propId)
                    )
                }
            }

            // EXISTING_PROPERTY gets the red background, red repeat icon and red failed tag, with
            // the info icon hidden. Any other reason, including missing data, gets the neutral
            // style and an info icon that posts PhotoTipsData.
            if (data?.screeningRejectionReason == "EXISTING_PROPERTY") {
                it.setBackgroundResource(R.drawable.shape_rectangle_ffdede_with_corner_4)
                it.findViewById<ImageView>(R.id.iv_repeat_icon).setImageDrawable(
                    ContextCompat.getDrawable(
                        ValriLix.getInstance(),
                        R.drawable.ic_repeat_red
                    )
                )
                hide(it.findViewById(R.id.iv_sv_info_icon))
                notVerifiedTag.setImageDrawable(
                    ContextCompat.getDrawable(
                        ValriLix.getInstance(),
                        R.drawable.ic_self_verification_failed_red_tag
                    )
                )
            } else {
                it.setBackgroundResource(R.drawable.shape_rectangle_a100_with_corner_4)
                it.findViewById<ImageView>(R.id.iv_repeat_icon).setImageDrawable(
                    ContextCompat.getDrawable(
                        ValriLix.getInstance(),
                        R.drawable.ic_repeat
                    )
                )
                show(it.findViewById<ImageView>(R.id.iv_sv_info_icon).apply {
                    setOnClickListener {
                        SectionItemClickAlternateEvent(mapOf("KEY_DATA" to PhotoTipsData())).post()
                    }
                })
                notVerifiedTag.setImageDrawable(
                    ContextCompat.getDrawable(
                        ValriLix.getInstance(),
                        R.drawable.ic_self_verification_failed_tag
                    )
                )
            }
        }
    }

    /**
     * Colours one tag chip: the background tint is taken from colorCode when it is non-empty,
     * otherwise from colorRes, otherwise from Ng300. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private fun setTagColor(
        view: TextView,
        layout: LinearLayout,
        colorCode: String? = null,
        colorRes: Int? = null,
        textColor: String? = null
    ) {
        layout.backgroundTintList =
            ColorStateList.valueOf(
                if (!AppUtils2.isNullOrEmpty(colorCode)) {
                    Color.parseColor(colorCode)
                } else {
                    ContextCompat.getColor(
                        ValriLix.getInstance(),
                        colorRes ?: R.color.Ng300
                    )
                }
            )

        // Text turns white only for a coloured background: a colorCode other than "#F4F5F7", or a
        // colorRes other than Ng300. The default grey chip keeps the layout's own text colour.
        if ((!AppUtils2.isNullOrEmpty(colorCode) && colorCode != "#F4F5F7") ||
            (colorRes != null && colorRes != R.color.Ng300)
        ) {
            val colorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    ValriLix.getInstance(),
                    R.color.white
                )
            )
            view.setTextColor(colorStateList)
        }

        // Applied last, so an explicit textColor overrides the white. For example, "Pre Leased"
        // gets an A200 background, white first, then "#C67A19" text.
        if (!AppUtils2.isNullOrEmpty(textColor)) {
            view.setTextColor(ColorStateList.valueOf(Color.parseColor(textColor)))
        }
    }
    /**
     * Shows the registration number and URL only when showOnCoverMedia is true and both values are
     * non-empty. Otherwise the wrapper is set to GONE, so a rebind without this data hides a card
     * left from before.
     */
    fun addReraRegulationCard(rera: UIRera?) {
        if (rera?.showOnCoverMedia == true && !rera.registrationNumber.isNullOrEmpty() && !rera.url.isNullOrEmpty())  {
            reraWrapper.visibility = View.VISIBLE
            reraNumber.text = rera.registrationNumber
            reraLink.text = rera.url
        } else {
            reraWrapper.visibility = View.GONE
        }
    }

    fun addReraTag(rera: UIRera?, name: String?) {
        // The verified tag takes precedence, so the result depends on tvVerified's visibility at
        // call time, for example whether bindCoverImage has already hidden it.
        if (tvVerified.visibility != View.VISIBLE) {
            setVisible(reraImage, rera != null && !AppUtils2.isNullOrEmpty(rera.label))
            reraImage.text = rera?.label
            // The click posts a ReraClickEvent only when rera is non-null.
            reraImage.setOnClickListener {
                rera?.let { reraInfo -> ReraClickEvent(reraInfo, name).post() }
            }
        }
    }

    /**
     * Binds the cover area. Everything that reads image is skipped when image is null, while the
     * learn-more link, the campaign card and its cross below are wired in every case.
     */
    fun bindCoverImage(
        image: SummaryUiCoverImage?,
        imageCount: Int?,
        review: PDUnderReview?,
        name: PdSectionName?
    ) {
        image?.let { data ->
            if (data.variants != null) {
                // The MEDIUM variant is loaded into the cover; without variants the whole cover
                // card is hidden.
                ValriLix.getImageLoader().loadWithAppContext(data.variants?.MEDIUM, coverImageView)
            } else {
                hide(coverimageCard)
            }
            // With at least one photo the cover opens the top gallery. With zero or unknown count,
            // the photo-unavailable block shows the generic text, and the request-photo row
            // appears only when an EOI payload exists.
            if (imageCount != null && imageCount > 0) {
                coverimageCard.run {
                    setOnClickListener {
                        MediaEvent(data.category, "TOP_GALLERY", null, null, null).post()
                    }
                }
            } else {
                llPhotoUnavailable.visibility = View.VISIBLE
                tvPhotoNotAvailable.text = data.generic?.text
                if (data.generic?.eoi != null) {
                    llRequestPhoto.visibility = View.VISIBLE
                    tvRequestPhoto.text = data.generic?.eoi?.eoiTitle
                    llRequestPhoto.run {
                        setOnClickListener {
                            EoiEvent(data.generic?.eoi, name!!.sectionName, "").post()
                        }
                    }
                }
            }
            // Runs after the photo-count branch, so an under-review state shows its block and
            // image even when photos exist. The text reads as the bold heading, then ": ", then
            // the review text.
            if (review != null) {
                llPhotoUnavailable.visibility = View.VISIBLE
                tvPhotoNotAvailable.text = data.generic?.text
                noPhotoImageView.setImageResource(R.drawable.ic_pd_photo_under_review)
                llUnderReview.visibility = View.VISIBLE
                val spannable = SpannableString(review.heading)
                spannable.setSpan(
                    android.text.style.StyleSpan(Typeface.BOLD),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val finalString = SpannableStringBuilder(spannable)
                finalString.append(": ")
                finalString.append(review.text)
                tvUnderReview.text = finalString
            }
            // The verified tag text comes from text1; a null text1 hides the tag, and addReraTag
            // may then show the RERA tag.
            if (data.text1 != null) {
                tvVerified.setText(data.text1!!)
            } else {
                tvVerified.visibility = View.GONE
            }
            if (data.text2 != null) {
                postedOnTextView.text = data.text2
            } else {
                postedOnTextView.visibility = View.GONE
            }
            // The count badge appears only for two or more photos. For example, 1 hides it and 5
            // shows "5".
            if (imageCount == null || imageCount <= 1)
                imageCountTextView.visibility = View.GONE
            else imageCountTextView.text = imageCount.toString()
            // The failed state replaces the verified indicators. Otherwise its tag and tuple are
            // hidden so a recycled holder does not keep them.
            if (pdSummaryViewHolderListener?.propertySelfVerificationFailed.isTrue()) {
                setSelfVerificationFailed()
            } else {
                hide(notVerifiedTag)
                hide(repeatSelfVerification)
            }
            tvVerified.setInfoIconClick { OpenVerifiedBottomSheet().post() }
        }
        verifiedCardView.findViewById<TextView>(R.id.learn_More).setOnClickListener {
            OpenVerifiedBottomSheet().post()
        }

        // The card shows when the campaign is due and the property is verified. It also shows when
        // this holder already showed it and it was not dismissed, which keeps it through rebinds.
        // A dismissal wins over both.
        if((shouldShowVerifiedCampaign(
                "VERIFICATION_CAMP_PD_COACH_MARK",
                "VERIFICATION_PD_COACH_MARK_LAST_SHOWN"
            ) && isPropertyVerified.isVerifiedFlag()) || (isCardVisible && onSamePage && !cardDeleted) ) {
            // Each time the card shows, the current time is stored under the last-shown key read
            // by shouldShowCampaign.
            AppUtils.storeLong(
                ValriLix.getInstance(),
                "VERIFICATION_PD_COACH_MARK_LAST_SHOWN",
                System.currentTimeMillis()
            )
            verifiedCardView.visibility = View.VISIBLE
            isCardVisible = true
            onSamePage = true
        } else {
            verifiedCardView.visibility = View.GONE
        }

        // Dismissing sets cardDeleted, so later binds of this holder hide the card unless the
        // campaign check passes again.
        verifiedCardView.findViewById<AppCompatImageView>(R.id.cross).setOnClickListener {
            cardDeleted = true
            verifiedCardView.visibility = View.GONE
        }
    }

    /**
     * Fills the dealer line and reuses the posted-on view with a shortened date. The dealer image
     * card is shown only when a context exists, and the image loads only for a non-empty URL.
     */
    fun bindFeatureDealer(dealerName: String?, imageUrl: String?, image: SummaryUiCoverImage?, typeCode: String) {
        // A null dealerName is treated as empty text.
        dealerNameTextView.text = "by " + dealerName.orEmpty()
        if (context != null) {
            show(fdImgCard)
            show(fdImageBorder)
            if (!AppUtils2.isNullOrEmpty(imageUrl))
                PDUtils.loadImage(context, imageUrl, fdImage)
        } else {
            hide(fdImgCard)
        }
        show(dealerNameTextView)
        val layoutParams = imageGradient!!.layoutParams
        // Without a context, the gradient height falls back to 96 pixels.
        val maxHeight = context?.resources?.getDimensionPixelSize(R.dimen.pd_platinum_summary_bottom_shadow_fd) ?: 96
        layoutParams.height = maxHeight
        imageGradient.layoutParams = layoutParams

        // Type codes containing "R" or "P" prefer text5 and fall back to text2 when it is empty.
        // For example, text5 "Posted 2w" becomes "2 weeks ago".
        if (typeCode.contains("R") || typeCode.contains("P")) {
            if(image?.text5.isNullOrEmpty()) {
                postedOnTextView.text = cropPostedOnText(image?.text2)
            }
            else{
                postedOnTextView.text = cropPostedOnText(image?.text5)
            }
        } else {
            postedOnTextView.text = cropPostedOnText(image?.text2)
        }
        postedOnTextView.alpha = 0.7f

    }

    /**
     * Rebuilds the tag chips. Clearing the container first keeps a rebind from duplicating chips.
     */
    fun bindTags(list: List<SummaryUiTag>?, hideHeader:Boolean? = false) {
        llTagContainer.removeAllViews()

        // Margins are zeroed only when the container sits in a FrameLayout; the header is hidden
        // in either case.
        if(hideHeader == true){
            val params = llTagContainer.layoutParams
            if(params is FrameLayout.LayoutParams){
                params.setMargins(0,0,0,0)
                llTagContainer.layoutParams = params
            }
            hide(headerLayout)
        }

        // Each chip is inflated without attaching and then added, so the container's layout params
        // apply. The icon shows only when its URL is non-empty.
        list?.forEach { tag ->
            val view =
                LayoutInflater.from(mContext!!)
                    .inflate(R.layout.pd_summary_tag_item, llTagContainer, false)
            val tagText = view.findViewById<TextView>(R.id.tv_tag)
            val tagIcon = view.findViewById<ImageView>(R.id.iv_tag)
            val tagLayout = view.findViewById<LinearLayout>(R.id.ll_tag_view)
            if (!AppUtils2.isNullOrEmpty(tag.icon)) {
                mContext?.let {
                    PDUtils.loadImage(it,tag.icon,tagIcon)
                    show(tagIcon)
                }
            }

            // A server colour wins. Otherwise the chip text picks a fixed style, and unknown texts
            // get the default grey.
            if (tag.colorCode != null) {
                setTagColor(tagText, tagLayout, tag.colorCode, null,tag.textColor)
            } else {
                when (tag.text) {
                    "Pre Leased" -> setTagColor(
                        tagText,
                        tagLayout,
                        null,
                        R.color.A200, "#C67A19"
                    )
                    "Platinum" -> setTagColor(tagText, tagLayout, null, R.color.platinum_tag_color,null)
                    "Featured" ->
                        setTagColor(tagText, tagLayout, null, R.color.srp_primary_tag_text_color,null)
                    else ->
                        setTagColor(tagText, tagLayout, null, R.color.Ng300,null)

                }
            }
            tagText.text = tag.text
            llTagContainer.addView(view)
        }
    }

    // Turns the second word of the text, e.g. "3d", into "3 days ago"; a word without leading digits is returned as it is.
    fun cropPostedOnText(text: String?): String? {
        // Null and empty text both return null.
        return if (text != null && text != "") {
            val parts = text.split(" ")
            // With fewer than two words there is nothing to shorten, so the text is returned
            // unchanged.
            val numDaysAgo = parts.getOrNull(1) ?: return text
            var daysAgoInt = ""
            var i = 0
            // Collects the leading digits of the second word; i ends at the first non-digit, which
            // is the unit letter.
            while (i < numDaysAgo.length && numDaysAgo[i].isDigit()) {
                daysAgoInt += numDaysAgo[i]
                i++
            }

            var result = numDaysAgo
            if (i != 0) {
                // For example, "Posted 3d" collects "3", reads 'd' and gives "3 day".
                result = daysAgoInt + " " + when (numDaysAgo.getOrNull(i)) {
                    'd' -> "day"
                    'w' -> "week"
                    'm' -> "month"
                    'y' -> "year"
                    else -> ""
                }
            }

            // Plural only above one: "3 day" becomes "3 days", and "1 week" stays singular.
            if (daysAgoInt != "") {
                if (daysAgoInt.toInt() > 1) result = "${result}s"
            }
            // " ago" is added only when digits were found, so "3 days" becomes "3 days ago".
            if (i == 0) result else "$result ago"
        } else
            null
    }

    /**
     * Each subclass maps its PDUiModel onto the bind methods above.
     */
    abstract override fun bindViewData(uiModel: PDUiModel)

}
