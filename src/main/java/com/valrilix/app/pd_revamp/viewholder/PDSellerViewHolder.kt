/*
 * Renders the seller card on a property detail screen together with an inline request-callback
 * form. On construction the holder starts a country-code list request whose result feeds the
 * country-code picker. On each bind, bindViewData picks one of three layout variants:
 * non-residential, residential, or featured dealer, which is applied on top of the other two. It
 * then labels the submit button and calls showEoiUserForm to wire listeners and prefill saved
 * details. The name, email, mobile and identity-chip validators run when a field loses focus and
 * again on submit. A valid submit builds an EOIPropertyData payload, saves the user's details,
 * sends a click impression and posts a PDRequestCallbackEOIEvent.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputEditText
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.customviews.materialComponents.MobileInputView
import com.valrilix.app.extensions.equalsIgnoreCase
import com.valrilix.app.extensions.setGone
import com.valrilix.app.extensions.setInvisible
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.CountryCode
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOIUserData
import com.valrilix.app.model.FieldError
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.DealerLayerPdBottomSheetEvent
import com.valrilix.app.pd_revamp.event.EOIChangeNumber
import com.valrilix.app.pd_revamp.event.PDDealerEvent
import com.valrilix.app.pd_revamp.event.PDRequestCallbackEOIEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDDataUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.ui.CountryCodePickerDialog
import com.valrilix.app.ui.NNRadioButtonAsChip
import com.valrilix.app.ui.ValriLixAppCompatCheckBox
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.FormValidator
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.UserProfileFiller
import com.valrilix.app.volley.ApiJsonRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest

/**
 * Acts as its own click listener for the submit button, as the picker's selection callback and as
 * the response listener for the country-code request queued in init.
 */
class PDSellerViewHolder(val view: View,private val mContext: Context) :
    PDBaseViewHolder(view), View.OnClickListener,
    CountryCodePickerDialog.CountryCodeSelectListener,
    ResponseListener<CountryCodeModel> {


    /**
     * Copied from basicDetails on every bind; decides whether the residential layout is used and
     * whether the page-type suffix is appended to the EOI source.
     */
    private var resCom: String? = null
    private var propertyId: String? = null
    private var profileId: String? = null
    /**
     * The three stat tiles share one inner layout and are filled only through
     * setVerifiedPropCardData.
     */
    private val verifiedProperties = view.findViewById<View>(
        R.id.layout_verfied_properties
    )
    private val propertiesListingCount = view.findViewById<View>(
        R.id.layout_properties_listed
    )
    private val dealerSince = view.findViewById<View>(
        R.id.layout_dealer_since
    )
    private val feedback = view.findViewById<TextView>(
        R.id.tv_dealer_feedback
    )
    private val tv_dealer_name = view.findViewById<TextView>(R.id.tv_dealer_name)
    private val tvFdDealerName = view.findViewById<TextView>(R.id.tv_fd_dealer_name)
    private val tv_dealer_company_name = view.findViewById<TextView>(R.id.tv_dealer_company_name)
    private val tvFdDealerCompanyName = view.findViewById<TextView>(R.id.tv_fd_dealer_company_name)
    private val tv_dealer_mail = view.findViewById<TextView>(R.id.tv_dealer_mail)
    private val tv_dealer_number = view.findViewById<TextView>(R.id.tv_dealer_number)
    private val iv_top_dealer = view.findViewById<ImageView>(R.id.iv_top_dealer)
    private val ivFdDealer= view.findViewById<ImageView>(R.id.iv_fd_dealer)
    private val mRequestCallbackButton: Button
    private val mRequestCallbackNameEtView: MaterialInputView
    private val mRequestCallbackEmailEtView: MaterialInputView
    private val mRequestCallbackNumberEtView: MobileInputView
    private val mRequestCallbackUserTypeRG: RadioGroup
    private val mRequestCallbackShareInfoCbView: ValriLixAppCompatCheckBox
    private val yesRadioButton: NNRadioButtonAsChip
    private val noRadioButton: NNRadioButtonAsChip
    private val eoiMsgTextView : TextView
    private val rlUserDetails: RelativeLayout
    private val llInlineEoiLayout: LinearLayout
    private val linearTopDealerProperties = view.findViewById<LinearLayout>(R.id.linear_top_dealer_properties)
    /**
     * Last bound model. The identity chips write identityRadio into it, and validateIsDealer and
     * the submit path read it back, so the form's state lives on the model, not on the holder.
     */
    private var sectionData: PDSellerUiModel? = null
    private val layout_verfied_properties_divider = view.findViewById<View>(
        R.id.layout_verfied_properties_divider
    )
    private val initialsLayout: ConstraintLayout = view.findViewById(R.id.cl_initials)
    private val initialsTextView: TextView = view.findViewById(R.id.tv_name_initials)
    /**
     * Resolved once from the item's context when the holder is built and reused whenever the phone
     * field is locked.
     */
    private val Ng200 = ContextCompat.getColor(itemView.context, R.color.Ng200)
    /**
     * Country code digits without "+". It is set after the prefill and again by the picker, used
     * by validateMobile, and joined to the number on submit.
     */
    private var mCountryCode: String? = null
    /**
     * Three states. Null means the model gave no value, and then enablePhoneInput() does not grab
     * focus. True lets the country-code tap open the picker. False is set when the field is
     * locked.
     */
    private var enablePhoneInput: Boolean? = null
    private val tv_fd_member_since  = view.findViewById<TextView>(R.id.tv_fd_member_since)
    private val iv_fd_image_border = view.findViewById<ImageView>(R.id.iv_fd_image_border)
    private val nnllPDSellerLayoutView : NNLinearLayout = view.findViewById(R.id.nnll_pd_seller_layout)
    private val llCardView : LinearLayout = view.findViewById(R.id.card_view)
    private val hsv_top_dealer_properties_container : HorizontalScrollView = view.findViewById(R.id.hsv_top_dealer_properties_container)
    private val iv_card_view : LinearLayout = view.findViewById(R.id.iv_card_view)
    private val tv_changeNumber : TextView = view.findViewById(R.id.tv_changeNumber)
    /**
     * Created lazily by getmSendMessageUtils and then reused across binds.
     */
    private var mSendMessageUtils: UserProfileFiller? = null
    /**
     * Filled either by onResponse or, when the request fails, from local codes. It is handed to
     * the picker as it is at that moment, so it may still be null if the dialog opens before the
     * response arrives.
     */
    protected var mCountryCodeList: ArrayList<CountryCode>? = null
    /**
     * Stays "v2" unless the bound model carries a non-empty tracking page type. It is appended to
     * the EOI source only for residential listings.
     */
    private var pageType : String?="v2"

    init {
        mRequestCallbackButton = view.findViewById(R.id.eoi_button_request_callback)
        mRequestCallbackNameEtView = view.findViewById(R.id.eoi_UserName)
        mRequestCallbackEmailEtView = view.findViewById(R.id.eoi_UserEmail)
        mRequestCallbackNumberEtView = view.findViewById(R.id.eoi_countryCode)
        mRequestCallbackUserTypeRG = view.findViewById(R.id.rg_usertype)
        mRequestCallbackShareInfoCbView = view.findViewById(R.id.cb_contact_permission)
        yesRadioButton = view.findViewById(R.id.rb_dealer)
        noRadioButton = view.findViewById(R.id.rb_individual)
        eoiMsgTextView  = view.findViewById(R.id.tv_eoi_complete_msg)
        rlUserDetails = view.findViewById(R.id.rl_user_details)
        llInlineEoiLayout = view.findViewById(R.id.ll_inline_eoi_layout)
        // Queued once per holder creation rather than per bind, and answered asynchronously
        // through onResponse or onErrorResponse.
        RequestQueueHelper.addRequest(ApiJsonRequest(view.context, ApiUrls.getSearchDataIsdUrl(), null, this, CountryCodeModel::class.java))

    }

    /**
     * Locks the number field and greys its background. Because the flag becomes false, taps on the
     * country code no longer open the picker.
     */
    private fun disablePhoneInput() {
        enablePhoneInput = false
        mRequestCallbackNumberEtView.lockInput()
        mRequestCallbackNumberEtView.setBackgroundColorRes(Ng200)
    }

    /**
     * Focus is requested only when the flag was non-null before this call. bindViewData sets the
     * flag from the model just before calling this, so a model with no enablePhoneInput value
     * unlocks the field without focusing it.
     */
    private fun enablePhoneInput() {
        mRequestCallbackNumberEtView.unlockInput()
        if (enablePhoneInput!=null) {
            mRequestCallbackNumberEtView.findViewById<TextInputEditText>(R.id.editText)
                .apply {
                    isFocusableInTouchMode = true
                    requestFocus()
                }
        }
        enablePhoneInput = true
    }


    /**
     * Binds only PDSellerUiModel and ignores other models. Visibility is set explicitly in both
     * branches of most checks, so a recycled holder shows the state of the latest model.
     */
    override fun bindViewData(model: PDUiModel) {

        if (model is PDSellerUiModel) {

            sectionData = model
            //*****USED TO SET TITLE & SUBTITLE CENTRALISED FUNCTION *****//
            setSectionHeader(model)
            // Only the first data entry is read, so the model must carry at least one.
            val data: PDDataUiModel = model.data[0]
            this.propertyId = model.basicDetails?.id
            this.resCom = model.basicDetails?.resCom
            //setting pageType to eoi event model so that we can track whether it belongs to v1 or v2
            if(!AppUtils2.isNullOrEmpty(model.basicDetails?.tracking?.pageType)){
                pageType = model.basicDetails?.tracking?.pageType
            }
            this.profileId = data.profileId.toString()
            // Sends a section-view impression with listing type, preference and login state on
            // every bind.
            val customDataModel = PageIdentifierModel().apply {
                sectionName = "EOI_FORM.INLINE"
                pageName ="PD"
            }
            customDataModel.customData["res_com"] = model.basicDetails?.resCom
            customDataModel.customData["preference"] = sectionData?.basicDetails?.preference
            customDataModel.customData["isUserLoggedIn"] = ValriLix.isUserLoggedIn()
            AppUtils.helper.sendLayerImpression(customDataModel, "SECTION_VIEW", "EOI")
            // The listener is replaced on each bind, so the click impression and the
            // EOIChangeNumber event always refer to the latest model.
            tv_changeNumber.setOnClickListener {
                val changeNumber = PageIdentifierModel().apply {
                    sectionName = "EOI_FORM.CHANGE_NUMBER"
                    pageName ="PD"
                }
                // The impression is sent after the custom data is filled in, so this click event
                // carries res_com, preference and login state.
                changeNumber.customData["res_com"] = model.basicDetails?.resCom
                changeNumber.customData["preference"] = sectionData?.basicDetails?.preference
                changeNumber.customData["isUserLoggedIn"] = ValriLix.isUserLoggedIn()
                AppUtils.helper.sendLayerImpression(changeNumber, "CLICK", "EOI")
                (EOIChangeNumber(null)).post()
            }
            // Sellers of user class "O" get no stats row. For everyone else, a builder's pseudo
            // listing with project info shows the project count, while other listings show
            // verified and total listing counts.
            if (data.user.userClass != "O") {
                linearTopDealerProperties.setVisible()
                if (isPseudoListing(model.sectionName) && isPostedByBuilder(data.user.userClass)
                    && data.projectInfo != null
                ) {
                    // A tile is hidden only when its count is exactly 0; a null count still shows
                    // the tile with its label. For example, verifiedListingCount 0 hides the tile,
                    // while null keeps it visible.
                    if (data.projectInfo?.totalProjectsCount == null || data.projectInfo?.totalProjectsCount != 0) {
                        setVerifiedPropCardData(
                            verifiedProperties,
                            data.projectInfo?.totalProjectsCountLabel,
                            data.projectInfo?.totalProjectsCountDesc,
                            R.drawable.ic_verified
                        )
                    } else {
                        verifiedProperties.setGone()
                    }
                } else {

                    if (data.listingDto.verifiedListingCount == null || data.listingDto.verifiedListingCount != 0) {
                        setVerifiedPropCardData(
                            verifiedProperties,
                            data.listingDto.verifiedListingCountLabel,
                            data.listingDto.verifiedListingCountDesc,
                            R.drawable.ic_verified
                        );
                    } else {
                        verifiedProperties.setGone()
                    }

                    if (data.listingDto.totalListingCount == null || data.listingDto.totalListingCount != 0) {
                        setVerifiedPropCardData(
                            propertiesListingCount,
                            data.listingDto.totalListingCountLabel,
                            data.listingDto.totalListingCountDesc,
                            R.drawable.ic_property_listing
                        );
                    } else {
                        propertiesListingCount.setGone()
                    }
                }


                // The member-since tile is filled for every non-"O" seller, whichever count branch
                // ran.
                setVerifiedPropCardData(
                    dealerSince,
                    data.user.registrationDateLabel,
                    data.user.registrationDateDes,
                    R.drawable.ic_member_since
                );
            } else {
                linearTopDealerProperties.setGone()
            }

            if (!AppUtils2.isNullOrEmpty(data.dealerFeedBackDto.feedback_msg)) {
                feedback.text = data.dealerFeedBackDto.feedback_msg
                feedback.visibility = View.VISIBLE
            } else {
                feedback.visibility = View.GONE
            }

            // The avatar follows a fixed priority: logo image first, then the initials badge, then
            // a drawable chosen by user class through getOwnerId.
            if (mContext != null) {

                if (!AppUtils2.isNullOrEmpty(model.logo)) {
                    iv_top_dealer.setVisible()
                    initialsLayout.setGone()
                    PDUtils.loadImage(mContext, model.logo, iv_top_dealer)
                } else if (!AppUtils2.isNullOrEmpty(model.initials)) {
                    iv_top_dealer.setGone()
                    initialsLayout.setVisible()
                    initialsTextView.text = model.initials
                } else {
                    iv_top_dealer.setVisible()
                    initialsLayout.setGone()
                    iv_top_dealer.setImageResource(getOwnerId(data.user.userClass))
                }
            }

            // Once an EOI is done, the user-details block and the inline form are hidden and the
            // HTML completion message is shown in their place.
            if (model.isEoiDone) {
                eoiMsgTextView.visibility = View.VISIBLE
                rlUserDetails.visibility = View.GONE
                llInlineEoiLayout.visibility = View.GONE
                val completeMsg = mContext.resources.getString(
                    R.string.msg_eoi_callback_action_complete
                )
                eoiMsgTextView.text = Html.fromHtml(completeMsg)
            } else {
                eoiMsgTextView.visibility = View.GONE
                rlUserDetails.visibility = View.VISIBLE
                llInlineEoiLayout.visibility = View.VISIBLE
            }


            // A builder pseudo layout means the section is CSL_RES_SELLER and the user class is
            // "B". In that case the company name replaces the person's name, and the residential
            // line below omits the company.
            val isBuilderPseudoLayout: Boolean =
                isPseudoListing(model.sectionName) &&
                        isPostedByBuilder(data.user.userClass)

            tv_dealer_name.text = if (isBuilderPseudoLayout) data.company.companyName else data.user.name
            // Non-residential listings show company name, email and mobile on separate views. When
            // there is no company name, the divider under the stats is hidden as well.
            if (!AppUtils2.isResidential(resCom)) {
                // Handling of other than residential layout
                if (!AppUtils2.isNullOrEmpty(data.company.companyName)) {
                    tv_dealer_company_name.text = data.company.companyName
                    tv_dealer_company_name.visibility = View.VISIBLE
                } else {
                    tv_dealer_company_name.visibility = View.GONE
                    layout_verfied_properties_divider.visibility = View.GONE
                }
                tv_dealer_mail.text = data.contact.email
                tv_dealer_number.text = data.contact.mobile1
                // The complete-profile row appears only for non-owners, and tapping it posts
                // PDDealerEvent with the whole model.
                itemView.findViewById<NNRelativeLayout>(ViewIds.rl_complete_profile).setVisibleIf(data.user.userClass != "O")
                itemView.findViewById<NNRelativeLayout>(ViewIds.rl_complete_profile)
                    .setOnClickListener {
                        PDDealerEvent(model).post()
                    }
            } else {//set layout of residential layout
                // The residential layout reuses the mail view as a single "company | mobile" line
                // and always hides the separate number view.
                layout_verfied_properties_divider.visibility = View.GONE
                tv_dealer_company_name.visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.tv_top_dealer_tag).setVisibleIf(!data.listingDto.topDealerListing.isNullOrEmpty())
                var companyName=data.company.companyName
                var tempMobile=data.contact.mobile1
                var name=""
                // Worked example: company "Acme" with mobile "12345" gives "Acme | 12345", or just
                // "12345" for a builder pseudo layout. Company only gives "Acme", or "" for a
                // builder pseudo layout. With no company name the line is hidden, whatever the
                // mobile is.
                if(!AppUtils2.isNullOrEmpty(companyName) && !AppUtils2.isNullOrEmpty(tempMobile)) {
                    name = if (isBuilderPseudoLayout)
                        "${tempMobile}"
                    else
                        "$companyName | ${tempMobile}"
                }
                else if(!AppUtils2.isNullOrEmpty(companyName) && AppUtils2.isNullOrEmpty(tempMobile)){
                    if(isBuilderPseudoLayout)
                        name = ""
                    else name = "${companyName}"
                }
                else tv_dealer_mail.setGone()
                tv_dealer_mail.text = name
                // Owners always get the line made visible again. It reads "Owner | 12345" with a
                // mobile, or just "Owner" without one.
                if (equalsIgnoreCase("O", data.user.userClass)) {
                    tv_dealer_mail.setVisible()
                    AppUtils.helper.setTextById(
                        view, R.id.tv_dealer_mail,
                        "Owner" + (if (AppUtils2
                                .isNullOrEmpty(data.contact.mobile1)
                        ) "" else " | " + data.contact.mobile1)
                    )
                }
                tv_dealer_mail.setTextColor(ContextCompat.getColor(mContext,R.color.Ng900));
                tv_dealer_number.visibility = View.GONE
                // The score row is shown first and then hidden again when there is no feedback
                // message; the plain feedback view is always hidden in this layout.
                itemView.findViewById<LinearLayout>(ViewIds.ll_seller_score).visibility = View.VISIBLE
                if (!AppUtils2
                        .isNullOrEmpty(data.dealerFeedBackDto.feedback_msg)
                ) {
                    itemView.findViewById<TextView>(ViewIds.tv_dealer_score).text =
                        data.dealerFeedBackDto.feedback_msg
                    itemView.findViewById<LinearLayout>(ViewIds.ll_seller_score).visibility =
                        View.VISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(ViewIds.ll_seller_score).visibility =
                        View.GONE
                }
                itemView.findViewById<NNRelativeLayout>(ViewIds.rl_complete_profile).setVisibleIf(data.user.userClass != "O")
                itemView.findViewById<NNRelativeLayout>(ViewIds.rl_complete_profile)
                    .setOnClickListener(View.OnClickListener {
                        PDDealerEvent(model).post()
                    })
                itemView.findViewById<TextView>(ViewIds.tv_dealer_feedback).visibility = View.GONE
            }

            // Featured-dealer variant, layered over whichever branch ran above. It restyles
            // margins, backgrounds and padding, swaps the dealer block for the fd_details header,
            // and hides stats, contact views and the card. featureDealer is asserted non-null
            // whenever basicDetails exists.
            if (model.basicDetails != null && model.basicDetails?.featureDealer!!) {
                try {
                    nnllPDSellerLayoutView.setBackgroundResource(R.drawable.ic_pd_seller_background)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val sellerLayoutParams = nnllPDSellerLayoutView.layoutParams as ViewGroup.MarginLayoutParams
                sellerLayoutParams.marginStart = view.context.resources.getDimensionPixelSize(R.dimen.zeroDp)
                sellerLayoutParams.marginEnd = view.context.resources.getDimensionPixelSize(R.dimen.zeroDp)
                nnllPDSellerLayoutView.layoutParams = sellerLayoutParams

                val pd_seller_header_container  : LinearLayout = this.view.findViewById(R.id.pd_seller_header_container);
                val layParams =  pd_seller_header_container.layoutParams as ViewGroup.MarginLayoutParams
                layParams.marginStart = view.context.resources.getDimensionPixelSize(R.dimen.large)
                layParams.marginEnd = view.context.resources.getDimensionPixelSize(R.dimen.large)
                layParams.topMargin = view.context.resources.getDimensionPixelSize(R.dimen.extra_large_even)
                pd_seller_header_container.layoutParams = layParams
                val fdDeatilsNode : View = view.findViewById(R.id.fd_details);
                fdDeatilsNode.setVisible();
                // Tapping the featured header posts a bottom-sheet event carrying the basic
                // details and the profile id.
                fdDeatilsNode.setOnClickListener{
                    DealerLayerPdBottomSheetEvent(model.basicDetails, data.profileId).post()
                }
                if (mContext != null && !AppUtils2.isNullOrEmpty(model.logo)) {
                    PDUtils.loadImage(mContext, model.logo, ivFdDealer)
                }
                tvFdDealerName.text = if (isBuilderPseudoLayout) data.company.companyName else data.user.name
                view.findViewById<View>(R.id.dealer_details).setGone()
                iv_top_dealer.setGone()
                llCardView.setBackgroundResource(0);
                val cardParams =  llCardView.layoutParams as ViewGroup.MarginLayoutParams
                cardParams.marginStart = view.context.resources.getDimensionPixelSize(R.dimen.large)
                cardParams.marginEnd = view.context.resources.getDimensionPixelSize(R.dimen.large)
                llCardView.layoutParams = cardParams

                // The member-since text is prefixed with "| " so it reads as a continuation of the
                // name line, and is empty when the first entry has no value.
                tv_fd_member_since.text = if(model.data.firstOrNull()?.user?.memberSince !=null) "| "+model.data.firstOrNull()?.user?.memberSince else ""
                iv_fd_image_border.setVisible()
                iv_card_view.setGone()
                itemView.findViewById<RelativeLayout>(ViewIds.rl_card_view).setGone()
                itemView.findViewById<NNRelativeLayout>(ViewIds.rl_complete_profile).setGone()

                // Invisible rather than gone, so the header keeps its height when there is no
                // company name.
                if (!AppUtils2.isNullOrEmpty(data.company.companyName)) {
                    tvFdDealerCompanyName.text = data.company.companyName
                    tvFdDealerCompanyName.setVisible()
                } else {
                    tvFdDealerCompanyName.setInvisible()
                }
                tv_dealer_mail.setGone();
                tv_dealer_number.setGone();
                hsv_top_dealer_properties_container.setGone();
                var params = eoiMsgTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = view.context.resources.getDimensionPixelSize(R.dimen.large)
                params.marginEnd = view.context.resources.getDimensionPixelSize(R.dimen.large)
                eoiMsgTextView.layoutParams =params;
                view.findViewById<ViewGroup>(R.id.pd_seller_header).findViewById<TextView>(R.id.tv_sub_title).setGone()
                rlUserDetails.setBackgroundResource(R.drawable.dealer_card_bkg);
                params = rlUserDetails.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = view.context.resources.getDimensionPixelSize(R.dimen.large)
                params.marginStart = view.context.resources.getDimensionPixelSize(R.dimen.large)
                rlUserDetails.layoutParams =params;
                rlUserDetails.setPadding(view.context.resources.getDimensionPixelSize(R.dimen.large_even),view.context.resources.getDimensionPixelSize(R.dimen.extra_large),view.context.resources.getDimensionPixelSize(R.dimen.large_even),view.context.resources.getDimensionPixelSize(R.dimen.dp_22))
                ViewCompat.setElevation(rlUserDetails, 4F);
                view.findViewById<Button>(R.id.eoi_button_request_callback).height =
                    view.context.resources.getDimensionPixelSize(R.dimen.extra_extra_extra_large_even)
            }
            // Only sale listings ("S") that are residential ("R") get the fixed "View Phone
            // Number" label; every other combination uses the EOI title from the model.
            if(sectionData?.basicDetails?.preference == "S"){
                if(sectionData?.basicDetails?.resCom == "R"){
                    mRequestCallbackButton.text = "View Phone Number"
                }
                else mRequestCallbackButton.text = model.eoi?.eoiTitle
            }
            else mRequestCallbackButton.text = model.eoi?.eoiTitle
            //*****USED TO SHOW USER DETAILS VIEW ****//
            showEoiUserForm()
            enablePhoneInput = model.enablePhoneInput
            val number = mRequestCallbackNumberEtView.findViewById<TextInputEditText>(R.id.editText)
            // The field is editable when the model allows it or when nothing is filled in. For
            // example, enablePhoneInput false with a saved number keeps the field locked and the
            // change-number link visible, while an empty field is unlocked anyway and the link is
            // hidden.
            if (enablePhoneInput==true || number.text.isNullOrEmpty()) {
                tv_changeNumber.setGone()
                enablePhoneInput()
            }
            else {
                disablePhoneInput()
            }
        }
    }

    /**
     * SetData with labels
     *
     * @param view
     */
    private fun setVerifiedPropCardData(view: View?, count: String?, title: String?, imgRes: Int) {
        // Finds the tile's views within the passed container; a null container makes every step a
        // no-op. Both result views are hidden first, so the count shows only if setTextOrHide
        // brings it back.
        val imageView = view?.findViewById<AppCompatImageView>(R.id.recent_search_filter_image)
        val tvCount = view?.findViewById<TextView>(R.id.recent_search_filter_result_pd)
        val label = view?.findViewById<TextView>(R.id.recent_search_filter_label)
        view?.findViewById<TextView>(ViewIds.recent_search_filter_result)?.let {
            it.visibility = View.GONE
        }
        tvCount?.visibility = View.GONE
        label?.text = title
        label?.setTextColor(Color.parseColor("#8993A4"))
        imageView?.setImageResource(imgRes)
        // A null count is passed as empty text, so it is hidden.
        AppUtils.helper.setTextOrHide(count ?: "", tvCount)
    }


    override fun onClick(v: View?) {
        // Only the request-callback button is routed here; it submits with the "REQ_CALL_BACK"
        // section name.
        when (v?.id) {
            R.id.eoi_button_request_callback -> handleRequestCallbackEoi(
                "REQ_CALL_BACK"
            )
        }
    }


    private fun showCountryCodeDialog(mobileInputView: MobileInputView) {
        // The picker needs the view's context to be an Activity, and it receives whatever country
        // list has arrived so far.
        CountryCodePickerDialog(
            view.context as Activity,
            view,
            this,
            this.mCountryCodeList
        ).show()
    }

    /**
     * Re-run on every bind: it attaches field and chip listeners, prefills saved details, reads
     * the country code, and sets the consent checkbox and terms text according to GDPR acceptance.
     */
    private fun showEoiUserForm() {
        if (mContext != null) {
            mRequestCallbackButton.setOnClickListener(this)
            // The picker opens only while the phone field is enabled, so a locked number cannot
            // have its country changed.
            mRequestCallbackNumberEtView.setOnCountryCodeClick {
                if(enablePhoneInput==true)
                    showCountryCodeDialog(mRequestCallbackNumberEtView)
            }
            val countryCodeText = mRequestCallbackNumberEtView.findViewById<TextView>(R.id.countryCode)
            val utils = AppUtils.helper
            val gdprString = utils.hasAcceptedGdpr()
            utils.setGdprLinks(
                gdprString,
                view,
                mContext.resources.getString(R.string.gdpr_eoi_done_label) +
                        " " + mContext.resources.getString(R.string.request_callback)
            )
            val emailEditText = mRequestCallbackEmailEtView.findViewById<TextInputEditText>(R.id.editText)
            val nameEditText = mRequestCallbackNameEtView.findViewById<TextInputEditText>(R.id.editText)
            val mobileEditText = mRequestCallbackNumberEtView.findViewById<TextInputEditText>(R.id.editText)

            //set the listeners
            //***** validate each field when it loses focus *****//
            mRequestCallbackEmailEtView.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    validateEmailAddress()
                }
            }
            mRequestCallbackNameEtView.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    validateName()
                }
            }
            mRequestCallbackNumberEtView.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    validateMobile()
                }
            }
            // The identity chips write "D" or "I" into the model and clear the identity error at
            // once. Unchecking does nothing, because the newly checked chip's own listener handles
            // the change.
            mRequestCallbackUserTypeRG.findViewById<NNRadioButtonAsChip>(ViewIds.rb_dealer)
                .setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                    when (b) {
                        true -> {
                            sectionData?.identityRadio = "D"
                            validateIsDealer()
                        }
                        else -> {}
                    }

                }

            mRequestCallbackUserTypeRG.findViewById<NNRadioButtonAsChip>(ViewIds.rb_individual)
                .setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                    when (b) {
                        true -> {
                            sectionData?.identityRadio = "I"
                            validateIsDealer()
                        }
                        else -> {}
                    }

                }

            // Because the chip listeners are attached before this prefill, any chip that the
            // prefill checks also sets identityRadio.
            val mSendMessageUtils = getmSendMessageUtils()
            if (null != mSendMessageUtils) {
                mSendMessageUtils.prefillFromSavedDetails(
                    nameEditText,
                    emailEditText,
                    mobileEditText,
                    countryCodeText,
                    mRequestCallbackUserTypeRG.findViewById(ViewIds.rb_dealer),
                    mRequestCallbackUserTypeRG.findViewById(
                        ViewIds.rb_individual
                    )
                )
            }
            // The code is read after the prefill so it picks up the saved country; the "+" and
            // surrounding spaces are stripped, so "+ 91" becomes "91".
            mCountryCode = countryCodeText?.getText().toString()
            if (!TextUtils.isEmpty(mCountryCode) && mCountryCode?.contains("+") == true
            ) {
                mCountryCode = mCountryCode?.replace("+", "")?.trim()
            }
            // Both branches below use the same checked and unchecked colours.
            mRequestCallbackShareInfoCbView.setColors(
                R.color.P500,
                R.color.app_rb_deselect_color
            )
            // After GDPR acceptance the checkbox shows plain consent text and starts unchecked.
            // Otherwise it shows the call-permission text with an icon and starts checked unless
            // the "shareMobileInfo" preference, which defaults to "Y", says otherwise.
            if (utils.hasAcceptedGdpr()) {
                mRequestCallbackShareInfoCbView.text = mContext.resources.getString(R.string.gdpr_communication_info)
                mRequestCallbackShareInfoCbView.isChecked = false
            } else {
                try {
                    val smString = SpannableString(
                        mContext.resources.getString(
                            R.string.call_permission_text
                        )
                    )
                    val d = ContextCompat.getDrawable(mContext, R.drawable.whatsapp_icon)!!
                    val size = mContext.resources.getDimensionPixelSize(R.dimen.whatsapp_icon_height)
                    // The icon is a square whose side is the whatsapp_icon_height dimension.
                    d.setBounds(
                        0, 0, mContext.resources
                            .getDimensionPixelSize(
                                R.dimen.whatsapp_icon_height
                            ), size
                    )
                    val imageSpan = ImageSpan(d, ImageSpan.ALIGN_BOTTOM)
                    // The icon replaces exactly one character at the placeholder's position. If
                    // the placeholder is missing, startIdx is -1, setSpan throws, and the catch
                    // leaves the checkbox with its earlier text and checked state.
                    val startIdx = smString.toString().indexOf(
                        mContext.resources.getString(
                            R.string.icon_placeholder
                        ), 0
                    )
                    smString.setSpan(
                        imageSpan,
                        startIdx,
                        startIdx + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    mRequestCallbackShareInfoCbView.text = smString
                    val sharePrefValue = AppUtils.helper.getPreference(
                        mContext,
                        "shareMobileInfo", "Y"
                    )
                    mRequestCallbackShareInfoCbView.isChecked = "Y".equals(sharePrefValue, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            val tncTextView = view.findViewById<TextView>(R.id.tv_tnc)
            // After GDPR acceptance the terms line is made invisible, so it still keeps its space.
            // Otherwise the terms phrase becomes a link whose tap posts a "MAND_TnC_TAP" event
            // with no payload.
            if (utils.hasAcceptedGdpr()) {
                tncTextView.visibility = View.INVISIBLE
            } else {
                val clickableSpan = utils.createClickableSpan(
                    mContext, mContext.resources.getString(
                        R.string.by_submitting_accept,
                        mContext.resources
                            .getString(
                                R.string.terms_and_condition
                            )
                    ),
                    mContext.resources
                        .getString(
                            R.string.terms_and_condition
                        ),
                    R.font.open_sans_semibold,
                    R.color.P500,
                    true
                ) {
                    PDRequestCallbackEOIEvent("MAND_TnC_TAP", null).post()
                }
                tncTextView.movementMethod = LinkMovementMethod.getInstance()
                tncTextView.text = clickableSpan
            }
        }
    }

    /**
     * Builds the profile filler from the holder's context on first use and returns the same
     * instance afterwards.
     */
    private fun getmSendMessageUtils(): UserProfileFiller? {
        if (mSendMessageUtils == null) {
            mSendMessageUtils = UserProfileFiller(mContext)
        }
        return mSendMessageUtils
    }

    private fun handleRequestCallbackEoi(eventName: String?) {
        mRequestCallbackUserTypeRG.checkedRadioButtonId
        // Nothing is sent or saved unless every check passes; failing fields have already been
        // marked by the validators.
        if (validateEOIForm()) {
            val sendMessageEmail = mRequestCallbackEmailEtView.findViewById<EditText>(
                R.id.editText
            )
            val sendMessageName = mRequestCallbackNameEtView.findViewById<EditText>(
                R.id.editText
            )
            val sendMessageMobile = mRequestCallbackNumberEtView.findViewById<EditText>(
                R.id.editText
            )
            val eoiPropertyData = setEoiPropertyDataForInlineEOI(eventName)
            val userType = sectionData?.identityRadio
            // The mobile is sent as code and number joined by "-", for example "91-12345". The
            // first consent flag mirrors the checkbox. The second is "Y" only when the box is
            // checked and its current text contains "_".
            val eoiUserData = EOIUserData(
                userType,
                sendMessageName.text.toString(),
                sendMessageEmail.text.toString(),
                mCountryCode + "-" + sendMessageMobile.text,
                (if (mRequestCallbackShareInfoCbView.isChecked)
                    "Y" else "N"),
                null,
                if (mRequestCallbackShareInfoCbView.isChecked && mRequestCallbackShareInfoCbView.text.toString().contains("_"))
                  "Y" else "N", sectionData?.investorDetailPref
            )
            // The page, section, inline flag, user data and preference are set on the payload
            // after setEoiPropertyDataForInlineEOI has built it.
            eoiPropertyData.csPage = "PD"
            eoiPropertyData.csSection = eventName
            eoiPropertyData.isInlineEoi = true
            eoiPropertyData.eoiUserData = eoiUserData
            eoiPropertyData.preference = sectionData?.basicDetails?.preference
            eoiPropertyData.setPageView("PD")
            eoiPropertyData.preference = sectionData?.basicDetails?.preference
            // Details are saved through a filler built on the application instance, so they can be
            // prefilled the next time showEoiUserForm runs.
            val utils = UserProfileFiller(ValriLix.getInstance())
            utils.saveUserDetails(
                sendMessageName.text.toString(),
                sendMessageEmail.text.toString(),
                sendMessageMobile.text.toString(),
                mCountryCode
            )
            // The chosen identity is stored as a string preference, separate from the name, email
            // and mobile saved above.
            AppUtils.helper.putStringPref("identityRadioID", userType)
            val inlineEOIModel = PageIdentifierModel().apply {
                sectionName = "EOI_FORM.INLINE.SUBMIT"
                pageName ="PD"
            }
            // The click impression carries the submitted form values as JSON.
            // investorOptionVisible is true only for preference "S".
            inlineEOIModel.customData["formValues"] = eoiUserData.toJsonString()
            inlineEOIModel.customData["res_com"] = sectionData?.basicDetails?.resCom
            inlineEOIModel.customData["preference"] = sectionData?.basicDetails?.preference
            inlineEOIModel.customData["investorOptionVisible"] = sectionData?.basicDetails?.preference == "S"
            inlineEOIModel.customData["isUserLoggedIn"] = ValriLix.isUserLoggedIn()
            AppUtils.helper.sendLayerImpression(inlineEOIModel, "CLICK", "EOI")
            (PDRequestCallbackEOIEvent("", eoiPropertyData)).post()
        }
    }

    private fun setEoiPropertyDataForInlineEOI(eventName: String?): EOIPropertyData {
        // The source is "MAND_PD_" plus the EOI source from the model, with the page type appended
        // for residential listings. For example, source "X" with resCom "R" and page type "v2"
        // gives "MAND_PD_X_v2", while a commercial listing gives "MAND_PD_X".
        val eoiPropertyData = EOIPropertyData(
            5,
            "MAND_PD_" + sectionData?.eoi?.source +
                    (if(!AppUtils2.isNullOrEmpty(resCom)&&resCom=="R") "_$pageType" else ""),
            "",
            resCom,
            null, null
        )
        eoiPropertyData.csSection = eventName
        eoiPropertyData.eoiFormVersion = "EOI_FORM_VERSION_V2"
        return eoiPropertyData
    }

    /**
     * Each validator runs into its own local before the results are combined. The && chain
     * therefore cannot skip any of them, and every invalid field shows its error in one pass.
     */
    private fun validateEOIForm(): Boolean {
        val isValidName: Boolean = validateName()
        val isValidEmail: Boolean = validateEmailAddress()
        val isValidMobile: Boolean = validateMobile()
        val isValidDealer: Boolean = validateIsDealer()
        val isValidReason = validateReason()
        return (isValidName && isValidEmail && isValidMobile
                && isValidDealer
                && isValidReason)
    }

    /**
     * Always returns true, so it never blocks submission.
     */
    private fun validateReason(): Boolean {
        return true
    }

    private fun validateEmailAddress(): Boolean {
        // Checks the email text with the form validator. The error condition it installs returns
        // the result captured at this call, so the error stays until the next validation replaces
        // it.
        val result: FieldError = FormValidator.checkEmailField(
            mRequestCallbackEmailEtView.findViewById<EditText>(R.id.editText).text.toString()
        )
        if (!result.isValid()) {
            mRequestCallbackEmailEtView.setErrorState(true)
            mRequestCallbackEmailEtView
                .setErrorCondition { s, focusChanged -> !result.isValid }
            return false
        } else {
            mRequestCallbackEmailEtView.setErrorState(false)
            mRequestCallbackEmailEtView.setErrorCondition(null)
            return true
        }
    }

    private fun validateIsDealer(): Boolean {
        // The check reads identityRadio on the model. It is null until a chip is checked through
        // its listener, and then the shared error icon and owner/dealer message are shown.
        if (sectionData?.identityRadio == null) {
            view.findViewById<TextView>(ViewIds.tv_error).setText(
                view.context.getString(R.string.owner_dealer_msg)
            )
            view.findViewById<ImageView>(ViewIds.iv_error).visibility = View.VISIBLE
            view.findViewById<TextView>(ViewIds.tv_error).visibility = View.VISIBLE
            return false
        } else {
            view.findViewById<ImageView>(ViewIds.iv_error).setGone()
            view.findViewById<TextView>(ViewIds.tv_error).setGone()
            return true
        }
    }

    private fun validateMobile(): Boolean {
        // The number is checked together with the current country code, so changing the code in
        // the picker can change whether the same digits pass.
        val result: FieldError = FormValidator.checkPhoneField(
            mRequestCallbackNumberEtView.findViewById<EditText>(
                R.id.editText
            ).text.toString(), mCountryCode
        )
        if (!result.isValid()) {
            mRequestCallbackNumberEtView.setErrorState(true)
            mRequestCallbackNumberEtView
                .setErrorCondition { s, focusChanged -> !result.isValid }
            return false
        } else {
            mRequestCallbackNumberEtView.setErrorState(false)
            mRequestCallbackNumberEtView.setErrorCondition(null)
            return true
        }
    }

    private fun validateName(): Boolean {
        // Marks the name field in error or clears it, in the same way as the email and mobile
        // validators.
        val isValidName: Boolean = FormValidator.validateName(
            mRequestCallbackNameEtView.findViewById(R.id.editText), true
        )
        if (!isValidName) {
            mRequestCallbackNameEtView.setErrorState(true)
            mRequestCallbackNameEtView
                .setErrorCondition { s, focusChanged -> !isValidName }
            return false
        } else {
            mRequestCallbackNameEtView.setErrorState(false)
            mRequestCallbackNameEtView.setErrorCondition(null)
            return true
        }
    }

    /**
     * The label keeps the "+ " prefix while the stored code is bare, for example "+ 91" on screen
     * and "91" in mCountryCode.
     */
    override fun onCountryCodeSelected(view: View?, countryCode: CountryCode) {
        val cc = mRequestCallbackNumberEtView.findViewById<TextView>(R.id.countryCode)
        cc?.text = "+ " + countryCode.code
        mCountryCode = countryCode.code
    }

    override fun onErrorResponse(request: VolleyRequest<CountryCodeModel?>?, error: VolleyError?) {
        // On failure the list is rebuilt from the locally bundled codes, so the picker still has
        // entries.
        mCountryCodeList = ArrayList()
        mCountryCodeList?.addAll(IsdCodeUtils.loadCountryCodes(view.context))
    }

    override fun onResponse(request: VolleyRequest<CountryCodeModel?>?, model: CountryCodeModel?) {
        // A null model is asserted non-null. A response whose data is null leaves the existing
        // list as it is; otherwise its contents are replaced.
        val list = model!!.data
        if (list != null) {
            if (mCountryCodeList == null) {
                mCountryCodeList = ArrayList()
            } else {
                mCountryCodeList?.clear()
            }
            mCountryCodeList?.addAll(list!!)
        }
    }

    private fun getOwnerId(hiLighterType: String?): Int {
        // Maps user class case-insensitively: "A" gives the dealer icon, "O" the owner icon, and
        // anything else, including null, the builder icon.
        AppLog.logDebug("SELLERTYPE::::::::::", hiLighterType)
        if (equalsIgnoreCase("A", hiLighterType)) {
            //dealer type
            return R.drawable.ic_dealer
        } else if (equalsIgnoreCase("O", hiLighterType)) {
            //owner type
            return R.drawable.ic_owner
        } else {
            //BUILDER TYPE & OTHER
            return R.drawable.ic_builder
        }
    }

    /**
     * Check if it's posted by a builder
     */
    private fun isPostedByBuilder(preference: String?): Boolean {
        // True only for a non-empty user class equal to "B", ignoring case.
        return !AppUtils2.isNullOrEmpty(preference) && equalsIgnoreCase(preference, "B")
    }

    /**
     * Check If the Data Type is Main listing/Pseudo Listing
     */
    private fun isPseudoListing(sectionName: PdSectionName?): Boolean {
        // Only the CSL_RES_SELLER section counts as a pseudo listing.
        return sectionName == PdSectionName.CSL_RES_SELLER
    }

    companion object {
        /**
         * Inflates the seller layout without attaching it to the parent, which the list does
         * itself. The separate context is what the holder uses for resources, images and the
         * profile filler.
         */
        fun from(parent: ViewGroup,context: Context): PDSellerViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(
                R.layout.pd_seller_layout, parent, false
            )
            return PDSellerViewHolder(view,context)
        }
    }

}
