/*
 * Binds the top summary block of a property details page onto one inflated layout, for two model
 * types: the residential price summary and the summary layer. bindViewData is the entry point. It
 * sets the verified tag margins by model type, fills the cover image area, tags, and titles or
 * price details, then applies shortlist, self-verification and featured-dealer state after the
 * type-specific branch. Clicks go either to a host listener, taken from the context when it
 * implements PdPremiumSummaryViewHolderListener, or out as posted events. A React Native price
 * card is mounted into reactRootView at most once per holder, and the bookmark icon reflects a
 * shared local shortlist map.
 */
package com.valrilix.app.pd_revamp.viewholder

import com.valrilix.app.NNRNManager.ReactNativeLauncher
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.TagMapper
import com.valrilix.app.customviews.TagsView
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.extensions.bindText
import com.valrilix.app.extensions.bindTextLimited
import com.valrilix.app.extensions.bindTextOrHide
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isHidden
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.pd_revamp.PdXidConstant
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.OpenVerifiedBottomSheet
import com.valrilix.app.pd_revamp.event.PDPriceDetailsEvent
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDSummaryLayerUIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUnderReview
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiCoverImage
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTag
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTitle
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceDetails
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDLandmarkLayerViewHolder
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.PhotoTipsData
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.ReraClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIRera

/**
 * All child views are looked up once in init and reused on every bind, so each bind must set or
 * reset any state it depends on.
 */
class PDPremiumSummaryViewHolder(view: View, val context: Context?,val isVerified : String) : PDBaseViewHolder(view) {

    companion object {
        /**
         * Inflates with attachToRoot false, leaving the attach to the caller; a null isVerified
         * becomes "N".
         */
        fun from(parent: ViewGroup,context: Context?,isVerified : String?): PDPremiumSummaryViewHolder {
            return PDPremiumSummaryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pd_premium_summary_layout, parent, false),context,isVerified?:"N"
            )
        }
    }

    /**
     * Assigned in init only when the context implements the listener interface; every call goes
     * through ?. so with any other context the clicks and queries do nothing.
     */
    private var listener : PdPremiumSummaryViewHolderListener? = null
    /**
     * Set to true after the first mount; from then on bindReactView returns at its first line, so
     * later binds do not resend card data.
     */
    private var isReactMounted = false
    private val coverImagePlaceHolder : NNImageView
    private val requestImagePlaceholder : NNImageView
    private val underScreeningPlaceHolder : NNImageView
    private val coverImageCard : NNConstraintLayout
    private val coverImageHeadline : TextView
    private val coverImageSubHeadline : TextView
    private val actionBackButton : ImageView
    private val actionSearchButton : NNImageView
    private val actionBookMarkButton : ImageView
    private val actionShareButton : NNImageView
    private val verifiedTag : ImageView
    private val reraTag : TextView
    private val notVerifiedTag : ImageView
    private val notVerifiedView : ConstraintLayout
    private val repeatSelfVerification : ConstraintLayout
    private val selfVerifyNowCta : TextView
    private val comTitle0 : TextView
    private val comTitle1 : TextView
    private val comTitle2 : TextView
    private val resTitle1 : TextView
    private val resTitle2 : TextView
    private val seePriceDetail : TextView
    private val imageCount : TextView
    private val postDetails : TextView
    private val tagsParent : TagsView
    private val reactRootView : ReactRootView
    private val bottomShadow : ImageView
    private val fdWidget : ConstraintLayout
    private val fdName : TextView
    private val fdImgCard : CardView
    private val fdDealerImage : ImageView
    private val fdImageBorder : ImageView
    /**
     * Taken from ReactNativeManager when the holder is built and used only to mount the price
     * card.
     */
    private val reactInstanceManager : ReactInstanceManager
    /**
     * Only its bottom margin is changed, for landmark layers that have three or more tuples.
     */
    private val pdLandmarkScroll: View

    init {
        listener = if(context is PdPremiumSummaryViewHolderListener) context else null
        coverImagePlaceHolder = view.findViewById(R.id.imagePlaceHolder)
        requestImagePlaceholder = view.findViewById(R.id.requestPhotosPlaceHolder)
        underScreeningPlaceHolder = view.findViewById(R.id.underReviewPlaceHolder)
        coverImageCard = view.findViewById(R.id.imageViewParent)
        coverImageHeadline = view.findViewById(R.id.coverImageHeadline)
        coverImageSubHeadline = view.findViewById(R.id.coverImageSubHeadline)
        actionBackButton = view.findViewById(R.id.actionBackButton)
        actionSearchButton = view.findViewById(R.id.actionSearchButton)
        actionBookMarkButton = view.findViewById(R.id.actionBookMarkButton)
        actionShareButton = view.findViewById(R.id.actionShareButton)
        verifiedTag = view.findViewById(R.id.verifiedTag)
        reraTag = view.findViewById(R.id.reraTag)
        notVerifiedTag = view.findViewById(R.id.notVerifiedTag)
        notVerifiedView = view.findViewById(R.id.notVerifiedView)
        repeatSelfVerification = view.findViewById(R.id.repeat_sv_tuple)
        selfVerifyNowCta = view.findViewById(R.id.self_verify_now_cta)
        comTitle0 = view.findViewById(R.id.comTitle0)
        comTitle1 = view.findViewById(R.id.comTitle1)
        comTitle2 = view.findViewById(R.id.comTitle2)
        resTitle1 = view.findViewById(R.id.resTitle1)
        resTitle2 = view.findViewById(R.id.resTitle2)
        seePriceDetail = view.findViewById(R.id.seePriceDetail)
        imageCount = view.findViewById(R.id.imageCount)
        postDetails = view.findViewById(R.id.postDetails)
        tagsParent = view.findViewById(R.id.tagsParent)
        reactRootView = view.findViewById(R.id.reactView)
        bottomShadow = view.findViewById(R.id.bottomShadow)
        fdWidget = view.findViewById(R.id.fdWidget)
        fdName = view.findViewById(R.id.fdName)
        fdImgCard = view.findViewById(R.id.fdImgCard)
        fdDealerImage = view.findViewById(R.id.fdDealerImage)
        fdImageBorder = view.findViewById(R.id.fdImageBorder)
        reactInstanceManager = ReactNativeManager.getInstanceManager()
        pdLandmarkScroll= view.findViewById(R.id.pd_landmark_scroll)
        // Posted once per holder at construction, before any data is bound, carrying the React
        // root view.
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    override fun bindViewData(uiModel: PDUiModel) {
        // The verified tag margins are read here, changed in the branch for the model type, and
        // written back after the when; a model of any other type keeps its current margins.
        val layoutParams = verifiedTag.layoutParams as ViewGroup.MarginLayoutParams

        // The host is notified at the start of every bind, before any view changes.
        listener?.onViewBind()

        when(uiModel){
            is PDResSummaryUiModel -> {
                // With a null context the margins stay as they are; the residential bottom margin
                // uses medium_even where the layer branch uses small_even.
                context?.resources?.let { resources ->
                    val topMargin = resources.getDimensionPixelSize(R.dimen.large)
                    val leftMargin = 0
                    val rightMargin = 0
                    val bottomMargin = resources.getDimensionPixelSize(R.dimen.medium_even)

                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }
                // This must run before addReraTag, because addReraTag acts only while verifiedTag
                // is visible and bindCoverImage sets that visibility from text1.
                bindCoverImage(
                    uiModel.basicDetails?.preference,
                    uiModel.coverImage,
                    uiModel.mediaCount,
                    uiModel.underReview,
                    uiModel.sectionType,uiModel
                )
                // Only the residential branch passes the config-slot flag; the layer branch relies
                // on the default false.
                bindTags(uiModel.tags, uiModel.basicDetails?.isConfigSlotListing)
                addReraTag(uiModel.reraData, uiModel.basicDetails?.location?.projectId)
                // Price details are bound only when the title, priceDetails and
                // tupleData.MAX_PRICE are all non-null; the MAX_PRICE value is what
                // bindPriceDetails receives as propertyCategory.
                uiModel.title?.let { title ->
                    uiModel.priceDetails?.let { priceDetails ->
                        uiModel.basicDetails?.tupleData?.MAX_PRICE?.let {
                            bindPriceDetails(title, priceDetails,it)
                        }
                    }
                }
                // Cards present shows the root view and mounts it; absent cards hide it.
                uiModel.cards?.let { cards ->
                    reactRootView.show()
                    bindReactView(cards)
                } ?: reactRootView.hide()
            }

            is PDSummaryLayerUIModel -> {
                context?.resources?.let { resources ->
                    val topMargin = resources.getDimensionPixelSize(R.dimen.large)
                    val leftMargin = 0
                    val rightMargin = 0
                    val bottomMargin = resources.getDimensionPixelSize(R.dimen.small_even)

                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }
                // The landmark layer is bound only when it exists and checkResCom returns false
                // for resCom.
                if(uiModel.basicDetails?.landmarkLayer!=null && !AppUtils.utils.checkResCom(uiModel.basicDetails?.resCom))
                {
                    val landmarkReactBridge = uiModel.basicDetails?.landmarkLayer
                    if(landmarkReactBridge!=null && landmarkReactBridge.tuple!=null)
                    {
                        // A landmark holder is built over this same itemView on each bind, so it
                        // fills views inside this layout; a null context falls back to the item
                        // view's context.
                        val viewHolder = PDLandmarkLayerViewHolder(
                            itemView,
                            context ?: itemView.context
                        )
                        viewHolder.bindViewData(
                            landmarkReactBridge
                        )
                        // Example: three tuples give a count of 3, so the bottom margin becomes 8
                        // pixels; with two tuples the margin is left unchanged.
                        val count = landmarkReactBridge.tuple?.size?:0
                        if(count>=3) {
                            // The cast assumes the scroll view sits inside a LinearLayout; any
                            // other parent would throw a ClassCastException here.
                            val landmarkMarginParams = pdLandmarkScroll.layoutParams as LinearLayout.LayoutParams
                            landmarkMarginParams.setMargins(landmarkMarginParams.leftMargin, landmarkMarginParams.topMargin, landmarkMarginParams.rightMargin, 8)
                            pdLandmarkScroll.layoutParams = landmarkMarginParams
                        }
                        // The divider inside the landmark container is hidden whenever a landmark
                        // tuple list was bound.
                        val container = itemView.findViewById<View>(R.id.landmarkContainerView)
                        val divider = container.findViewById<View>(R.id.divider)
                        divider.visibility = View.GONE
                    }
                }
                bindCoverImage(
                    uiModel.basicDetails?.preference,
                    uiModel.coverImage,
                    uiModel.mediaCount,
                    uiModel.underReview,
                    uiModel.sectionType,uiModel
                )
                // The layer model fills the three com titles, while the residential model fills
                // the res titles through bindPriceDetails.
                bindTitle(uiModel.title)
                bindTags(uiModel.tags)
            }
            else -> {}
        }

        verifiedTag.setLayoutParams(layoutParams)
        val propId = uiModel.basicDetails?.id ?: ""
        // The bookmark icon is recomputed from the local shortlist map on every bind, not taken
        // from the model.
        setShortlistColor(isPropertyShortlisted(propId))
        verifiedTag.setOnClickListener {
            OpenVerifiedBottomSheet().post()
        }

        // The failed state is drawn only when the listener reports a failure; otherwise the
        // failure tag and retry block are hidden, so state from an earlier bind does not remain.
        if (listener?.ifSelfVerificationFailed().isTrue()) {
            setSelfVerificationFailed()
        } else {
            notVerifiedTag.hide()
            repeatSelfVerification.hide()
        }

        // Click handlers are reset on every bind and forward to the listener; with no listener
        // they do nothing.
        actionBackButton.setOnClickListener {
            listener?.onActionBackClick()
        }
        actionBookMarkButton.setOnClickListener {
            listener?.onActionBookMarkClick()
        }
        actionSearchButton.setOnClickListener {
            listener?.onActionSearchClick()
        }
        actionShareButton.setOnClickListener {
            listener?.onActionShareClick()
        }
        // The featured-dealer widget is bound only when featureDealer is exactly true. The two
        // branches are identical but are kept apart because each model type is smart-cast
        // separately.
        if(uiModel.basicDetails?.featureDealer == true) {
            when (uiModel) {
                is PDResSummaryUiModel -> {
                    val fdName = uiModel.sellerData?.user?.name
                    val dealerUrl = uiModel.sellerData?.media?.image
                    bindFeatureDealerPremium(fdName, dealerUrl, uiModel.coverImage,uiModel.basicDetails?.preference)
                }
                is PDSummaryLayerUIModel -> {
                    val fdName = uiModel.sellerData?.user?.name
                    val dealerUrl = uiModel.sellerData?.media?.image
                    bindFeatureDealerPremium(fdName, dealerUrl, uiModel.coverImage,uiModel.basicDetails?.preference)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Acts only while verifiedTag is visible; otherwise reraTag keeps whatever visibility and text
     * it had. The tag shows when the label is non-empty, and a click posts a ReraClickEvent only
     * when reraData exists.
     */
    private fun addReraTag(reraData: UIRera?, projectId: String?) {
        if (!verifiedTag.isHidden) {
            val isVisible = (reraData != null) && !AppUtils.utils.isNullOrEmpty(reraData.label)
            reraTag.setVisible(isVisible)
            reraTag.text = reraData?.label
            reraTag.setOnClickListener { view -> if(reraData!=null)ReraClickEvent(reraData,projectId).post() }
        }
    }

    /**
     * Tags are mapped through TagMapper only when a context exists; with a null context, setTags
     * receives null.
     */
    private fun bindTags(
        tags: List<SummaryUiTag>?,
        isConfigSlot :Boolean?=false
    ) {
        tagsParent.setTags(
            context?.let {
                TagMapper.instance.mapSummaryTags(it, tags as MutableList<SummaryUiTag>?)
            }
        )

        // For config-slot listings the tag container margins are zeroed, but only when its params
        // are FrameLayout params.
        if (isConfigSlot == true) {
            val layoutParams = tagsParent.tagsContainer?.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.setMargins(0, 0, 0, 0)
                tagsParent.tagsContainer?.layoutParams = layoutParams
            }
        }
    }

    /**
     * Replaces the verified and RERA tags with the not-verified tag and shows the retry block,
     * then styles the block by rejection reason.
     */
    private fun setSelfVerificationFailed() {
        verifiedTag.hide()
        reraTag.hide()
        notVerifiedTag.show()
        val selfVerificationFailedTupleData = listener?.selfVerificationFailedTupleData
        repeatSelfVerification.show()
        repeatSelfVerification.setBackgroundResource(R.drawable.ic_repeat)
        val screeningRejectionTitleHeading =
            repeatSelfVerification.findViewById<TextView>(R.id.repeat_sv_text)
        val spannableString = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.append(
            selfVerificationFailedTupleData?.screeningRejectionTitle ?: "Repeat Self-verification."
        )
        // The bold span covers only the title text. Because it is INCLUSIVE_EXCLUSIVE, it does not
        // grow over text appended at its end, so the subtitle appended next stays regular weight.
        spannableString.setSpan(
            boldSpan,
            0,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.append(
            selfVerificationFailedTupleData?.screeningRejectionSubtitle
                ?: "Read the instructions carefully while verifying"
        )

        // The builder is copied into an immutable SpannedString before it is set on the view.
        val boldSpannableString = SpannedString(spannableString)

        screeningRejectionTitleHeading.text = boldSpannableString
        selfVerifyNowCta.text =
            selfVerificationFailedTupleData?.screeningRejectionCta ?: "Retry Self-verification"
        // The launch is gated on propId through isNullOrEmpty and isNullOrFalse, and passes propId
        // under the bundle key "Prop_Id".
        selfVerifyNowCta.setOnClickListener {
            if (selfVerificationFailedTupleData?.propId.isNullOrEmpty().isNullOrFalse()) {
                DeliveryLauncher.launch(
                    repeatSelfVerification.context,
                    DeliveryType.SELF_VERIFICATION,
                    bundleOf("Prop_Id" to selfVerificationFailedTupleData?.propId)
                )
            }
        }

        // Only the reason "EXISTING_PROPERTY" gets the red background, red icons and a hidden info
        // icon; any other reason, including null, gets the default style with a visible info icon.
        if (selfVerificationFailedTupleData?.screeningRejectionReason == "EXISTING_PROPERTY") {
            repeatSelfVerification.setBackgroundResource(R.drawable.shape_rectangle_ffdede_with_corner_4)
            repeatSelfVerification.findViewById<ImageView>(R.id.iv_repeat_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        ValriLix.getInstance(),
                        R.drawable.ic_repeat_red
                    )
                )
            repeatSelfVerification.findViewById<ImageView>(R.id.iv_sv_info_icon).hide()
            notVerifiedTag.setImageDrawable(
                ContextCompat.getDrawable(
                    ValriLix.getInstance(),
                    R.drawable.ic_self_verification_failed_red_tag
                )
            )
        } else {
            repeatSelfVerification.setBackgroundResource(R.drawable.shape_rectangle_a100_with_corner_4)
            repeatSelfVerification.findViewById<ImageView>(R.id.iv_repeat_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        ValriLix.getInstance(),
                        R.drawable.ic_repeat
                    )
                )
            val infoIcon = repeatSelfVerification.findViewById<ImageView>(R.id.iv_sv_info_icon)
            infoIcon.show()
            infoIcon.setOnClickListener {
                // Posts the photo tips data under the key "KEY_DATA" rather than calling the
                // listener.
                SectionItemClickAlternateEvent(mapOf("KEY_DATA" to PhotoTipsData())).post()
            }
            notVerifiedTag.setImageDrawable(
                ContextCompat.getDrawable(
                    ValriLix.getInstance(),
                    R.drawable.ic_self_verification_failed_tag
                )
            )
        }
    }

    /**
     * A null title leaves all three com titles as they were.
     */
    private fun bindTitle(title: SummaryUiTitle?){
        title?.let {
            comTitle0.bindText(it.heading1)
            comTitle1.bindText(it.heading2)
            comTitle2.bindText(it.heading3)
        }
    }

    /**
     * The whole cover area is skipped when coverImage is null, leaving the previous state.
     * sectionName is used only as the EOI event's section name.
     */
    private fun bindCoverImage(
        postedByPref: String?,
        coverImage: SummaryUiCoverImage?,
        mediaCount: Int?,
        underReview: PDUnderReview?,
        sectionName: PdSectionName,
        uiModel: PDUiModel
    ) {
        coverImage?.let {
            // The verified tag shows only when text1 is non-empty; addReraTag depends on this
            // visibility.
            verifiedTag.setVisible(!coverImage.text1.isNullOrEmpty())
            // For preference "R" or "P", text5 is preferred over text2; for any other or a null
            // preference, text2 is used. Example: "P" with an empty text5 shows text2, or "" when
            // text2 is null.
            if(postedByPref.equals("R") || postedByPref.equals("P")) {
                if (coverImage.text5.isNullOrEmpty()) postDetails.text = coverImage.text2 ?: ""
                else postDetails.text = coverImage.text5
            } else
                postDetails.text = coverImage.text2?:""

            // The normal image state is set first; the request-photos and under-review steps below
            // may override it.
            coverImagePlaceHolder.show()
            underScreeningPlaceHolder.hide()
            requestImagePlaceholder.hide()
            // When the ORIGINAL variant exists it is loaded with centre crop and the full bottom
            // shadow; otherwise the no-photos drawable is shown.
            coverImage.variants?.ORIGINAL?.also { originalVar ->
                ValriLix.getImageLoader().loadImage(
                    originalVar,
                    coverImagePlaceHolder
                )
                coverImagePlaceHolder.scaleType = ImageView.ScaleType.CENTER_CROP
                bottomShadow.setImageResource(R.drawable.ic_premium_pd_image_bottom_shadow)
            } ?: run {
                coverImagePlaceHolder.setImageResource(R.drawable.ic_pd_no_photos)
            }

            // A count of 0 or null falls to the request-photos branch. Example: 0 hides the count,
            // hides the cover image shown above, and shows the request placeholder.
            mediaCount?.takeIf { it > 0 }?.let { mediaCount ->
                imageCount.text = mediaCount.toString()
                imageCount.show()
                coverImageCard.setOnClickListener {
                    MediaEvent(coverImage.category,"TOP_GALLERY", null, null, null).post()
                }
                // The smaller shadow is used only when the model is not under review and both
                // heading2 and text1 are non-empty; with no context its height falls back to 110
                // pixels.
                if(uiModel is PDResSummaryUiModel){
                    if(uiModel.underReview == null && !uiModel.title?.heading2.isNullOrEmpty() && !uiModel.coverImage?.text1.isNullOrEmpty())
                    {
                        val params = bottomShadow.layoutParams
                        params.height = context?.resources?.getDimensionPixelSize(R.dimen.pd_premium_summary_bottom_shadow_height_small) ?: 110
                        bottomShadow.layoutParams = params
                        bottomShadow.setImageResource(R.drawable.ic_premium_pd_image_bottom_shadow_small)
                    }
                }
                else if(uiModel is PDSummaryLayerUIModel){
                    if(uiModel.underReview == null && !uiModel.title?.heading2.isNullOrEmpty() && !uiModel.coverImage?.text1.isNullOrEmpty())
                    {
                        val params = bottomShadow.layoutParams
                        params.height = context?.resources?.getDimensionPixelSize(R.dimen.pd_premium_summary_bottom_shadow_height_small) ?: 110
                        bottomShadow.layoutParams = params
                        bottomShadow.setImageResource(R.drawable.ic_premium_pd_image_bottom_shadow_small)
                    }
                }
            } ?: run {
                imageCount.hide()
                coverImagePlaceHolder.hide()
                requestImagePlaceholder.show()
                bottomShadow.setImageResource(R.drawable.ic_premium_pd_request_photos_shadow)
                val generic = coverImage.generic
                coverImageHeadline.bindTextOrHide(generic?.text)
                // With no EOI data, the subheadline is left as an earlier bind set it.
                if(generic?.eoi != null) {
                    coverImageSubHeadline.bindTextOrHide(generic?.eoi?.eoiTitle)
                    coverImageSubHeadline.setOnClickListener {
                        EoiEvent(coverImage.generic?.eoi,sectionName.sectionName,"").post()
                    }
                }
            }

            // Runs last, so a model under review overrides both the photo branch and the
            // request-photos branch and hides the subheadline; the image count keeps whatever the
            // earlier branch set.
            if (underReview != null) {
                underScreeningPlaceHolder.show()
                coverImagePlaceHolder.hide()
                requestImagePlaceholder.hide()
                coverImageHeadline.bindTextOrHide(underReview.text)
                coverImageSubHeadline.hide()
                bottomShadow.setImageResource(R.drawable.ic_premium_pd_under_screening)
            }
        }
    }

    /**
     * takeIf drops false values. Example: true means shortlisted, while false or a missing id
     * gives null and so not shortlisted.
     */
    private fun isPropertyShortlisted(propertyId: String): Boolean {
        val flagMap = ValriLix.getDataFactory().getLocalStore().getShortlistMap()
        return flagMap.get(propertyId)?.takeIf { it != false } != null
    }

    private fun setShortlistColor(isShortlisted: Boolean) {
        if (isShortlisted) {
            actionBookMarkButton.setImageResource(R.drawable.ic_pd_shortlist_active)
        } else {
            actionBookMarkButton.setImageResource(R.drawable.ic_favorite_border_24px)
        }
    }

    /**
     * Re-reads the shortlist map for the foreground property id in PdXidConstant, using an empty
     * id when it is null.
     */
    fun notifyShortlistChange(){
        val isShortlisted = isPropertyShortlisted(PdXidConstant.foreGroundId?:"")
        setShortlistColor(isShortlisted)
    }
    /**
     * subHeading1 is appended after a space when present. Example: "2 BHK" and "Flat" give "2 BHK
     * Flat". heading2 goes through bindTextLimited with a limit of 30.
     */
    private fun bindPriceDetails(title: SummaryUiTitle, priceDetails: PDSummaryPriceDetails,propertyCategory:String) {
        var heading1 = title.heading1
        if(title.subHeading1!=null) heading1 = "$heading1 ${title.subHeading1}"
        resTitle1.bindText(heading1)
        resTitle2.bindTextLimited(title.heading2, 30)
        seePriceDetail.bindText(title.actionText)
        seePriceDetail.setOnClickListener {
            // Each click posts the price details with their sheet title and the value passed in as
            // propertyCategory.
            PDPriceDetailsEvent(priceDetails,priceDetails.bottomSheetTitle,propertyCategory).post()
        }
    }

    /**
     * Launch options carry the price-card screen identifier, page name "PD", and the cards
     * serialized as a JSON string.
     */
    private fun bindReactView(cards: JsonObject) {
        if (isReactMounted) return
        val launchOptions = Bundle()
        launchOptions.putString(
            "key_id",
            ReactNativeScreen.PRICE_CARD.identifier
        )
        launchOptions.putString("pageName", "PD")
        launchOptions.putString("stringData", cards.toString())

        if (!isReactMounted) {
            ReactNativeLauncher().mountView(
                reactInstanceManager,
                reactRootView,
                launchOptions
            )
            isReactMounted = true
        } else
            reactRootView.appProperties = launchOptions

    }

    private fun bindFeatureDealerPremium(
        fdName: String?,
        dealerUrl: String?,
        coverImage: SummaryUiCoverImage?,
        postedByPref: String?
    ) {
        // The widget's bottom and end margins are both set to the large dimension.
        val layoutParams = fdWidget.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = context!!.resources.getDimensionPixelSize(R.dimen.large)
        layoutParams.marginEnd = context!!.resources.getDimensionPixelSize(R.dimen.large)
        fdWidget.layoutParams = layoutParams
        // The dealer name is shown as "by " followed by the name; a null name is treated as empty
        // text.
        this.fdName?.text = "by ${fdName.orEmpty()}"
        context?.let {
            fdImgCard.show()
            fdImageBorder.show()
            // The card and border are shown whenever a context exists, but the dealer image is
            // loaded only when the URL is non-empty.
            if (!AppUtils.utils.isNullOrEmpty(dealerUrl)) PDUtils.loadImage(
                context,
                dealerUrl,
                fdDealerImage
            )
        } ?: run {
            fdImgCard.hide()
        }
        this.fdName.show()
        // 200dp is converted with the system display metrics. Example: at density 3.0 this gives
        // 600 pixels, used as the max width for both second title lines.
        val resMaxWidth = Resources.getSystem().displayMetrics
        val paramRes = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, resMaxWidth).toInt()
        resTitle2.setMaxWidth(paramRes)
        val paramCom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt()
        comTitle2.setMaxWidth(paramCom)
        // Same text5 and text2 rule as bindCoverImage, without the "" fallback; the text is then
        // dimmed to 70% opacity.
        if(postedByPref.equals("R") || postedByPref.equals("P")) {
            if (coverImage?.text5.isNullOrEmpty()) postDetails.text = coverImage?.text2
            else postDetails.text = coverImage?.text5
        } else
            postDetails.text = coverImage?.text2
        postDetails.alpha = 0.7f
    }

    // Turns the second word, a number followed by a unit letter, into text such as "3 days ago"
    fun cropPostedOnText(input : String?): String? {
        // Null or empty input returns null; otherwise only the word after the first space is used.
        if(input!= null && input!="") {
            val parts = input.split(" ")
            // Example: "Posted 3d" gives "3d" here.
            var input = parts[1]
            var result = ""
            var index = 0

            // Collects the leading digits; for "3d" the result is "3" and index stops at 1, on the
            // unit letter.
            while (input[index].isDigit() && index < input.length) {
                result += input[index]
                index++
            }

            // A second word with no leading digits keeps index 0 and is returned unchanged,
            // without a unit or "ago". An unknown unit letter leaves the number followed by a
            // space.
            if (index != 0) {
                input = result + " " + when (input[index]) {
                    'd' -> "day"
                    'w' -> "week"
                    'm' -> "month"
                    'y' -> "year"
                    else -> ""
                }
            }
            // Counts above 1 get a plural. Example: "3 day" becomes "3 days" and then "3 days
            // ago", while "1w" gives "1 week ago".
            if (result!= ""&&  result.toInt() > 1)
                input += "s"
            if (index != 0) {
                input += " ago"
            }
            return input
        }
        return null
    }
}
