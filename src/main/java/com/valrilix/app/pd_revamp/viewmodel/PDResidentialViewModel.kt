/*
 * Backs the residential property detail screen. initViewModel maps the stored raw response into
 * the adapter model on mUiScope, caches the basic details, section order and marketing model, then
 * publishes the result. The cached basicDetail is later read by section lookups, the top dealer
 * mapping and area unit conversion. Property alert calls report through pdResidentialLiveData or
 * pdErrorLiveData. React Native root views are collected so they can be unmounted together, and
 * area unit changes are sent to React Native as an "onChange" event.
 */
package com.valrilix.app.pd_revamp.viewmodel

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.facebook.react.ReactRootView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.event.TopDealerClickEvent
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.preferenceLiveData
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.gallery.model.GalleryState
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PdPropAlertResponse
import com.valrilix.app.pd_revamp.UserFormData
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PriceCards
import com.valrilix.app.pd_revamp.model.Seller
import com.valrilix.app.pd_revamp.model.UiModel.PDAdaptorDataModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMarketingModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMediaUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDFloorPlanUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.topdealer.topdealercv.model.CompanyInfo
import com.valrilix.app.topdealer.topdealercv.model.DealerUser
import com.valrilix.app.topdealer.topdealercv.model.RiScore
import com.valrilix.app.topdealer.topdealercv.model.ReraDetail
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse
import com.valrilix.app.topdealer.topdealercv.model.TopDealerDetail
import com.valrilix.app.topdealer.topdealercv.model.TopDealerLocalities
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.getPrefs
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import kotlinx.coroutines.launch

class PDResidentialViewModel(application: Application, pdId: String, type: String) : PDBaseViewModel(application, pdId, type) {
    /**
     * Replaced as a whole by initViewModel, which also passes its current pdUiList back into the
     * mapper.
     */
    override var _pdUIData: MediatorLiveData<PDAdaptorDataModel> = MediatorLiveData()
    var selectedPriceTrendsConfig: Int? = 1
    /**
     * Filled with postValue from PDPropAlertListener, so the callback may arrive on a background
     * thread.
     */
    val pdResidentialLiveData: MutableLiveData<PdPropAlertResponse> = MutableLiveData()
    val pdErrorLiveData: MutableLiveData<ErrorFragment.ErrorType> = MutableLiveData()
    var isTealWidgetClicked = false
    /**
     * A set, so adding the same root view twice keeps one entry; unmountReactView empties it.
     */
    private val reactViewSet = mutableSetOf<ReactRootView>()
    /**
     * Follows the "isuserloggedin" preference, reading false when the key is absent.
     */
    val loginLiveData = application.getPrefs().preferenceLiveData( "isuserloggedin",false)
    override val mediaData: PDMediaUiModel? get() {
        // Config listings read the tour media section instead of the regular media section; the
        // safe cast yields null if that section holds another model type.
        return getSectionData(if (isConfigListing) PdSectionName.CSL_RES_MEDIA_TOUR else PdSectionName.RES_MEDIA) as? PDMediaUiModel?
    }

    fun initViewModel() {
        mUiScope.launch {
            // rawResponse must be set before this runs, or the `!!` throws NullPointerException
            // inside the coroutine.
            val responseData = pdMapper.getUiData(_pdUIData.value?.pdUiList, rawResponse!!)

            // Taken from the first list item only, so it is null when the mapped list is empty or
            // absent.
            basicDetail = responseData?.pdUiList?.getOrNull(0)?.basicDetails
            orderMap = basicDetail?.sectionOrder
            marketingModel = responseData?.pdMarketingModel
            // Tracking is sent before the UI data is published, using the model cached just above.
            sendMarketingTracking(marketingModel)
            // Published last, so observers reacting to it already see basicDetail, orderMap and
            // marketingModel filled in.
            _pdUIData.value = responseData
        }
    }

    override fun addGalleryModelSource() {
        GalleryState.mSource = if (isConfigListing) GallerySource.XID_GALLERY else GallerySource.PD_GALLERY
    }

    /**
     * Removes both the final and the temporary brochure copies; a file that does not exist is
     * skipped.
     */
    fun deletePdfBrochureFile() {
        val tempFile = AppUtils.getFileInFilesDir("temp_brochure.pdf")
        val file = AppUtils.getFileInFilesDir("brochure.pdf")
        if (file.exists()) {
            file.delete()
        }
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    override var basicDetail: PdUiBasicDetails? = null
    var marketingModel: PDMarketingModel? = null
    var orderMap: HashMap<String, Int>? = null

    /**
     * Looks the section up by its enum name and returns null before initViewModel has set
     * basicDetail or when the section has no order entry.
     */
    fun getSectionPosition(sectionName: PdSectionName): Int? {
        return basicDetail?.sectionOrder?.get(sectionName.name)
    }

    fun getDealerData(sectionName: PdSectionName, pdId: String?) {
        val url = ApiUrls.getSellerDetailsWithParamsUrl(pdId)
        // The parsed Seller result is delivered through pdRepo, not returned, and is tagged with
        // the section name.
        pdRepo.getResponseData(url, Seller::class.java, sectionName.name)
    }

    // Maps the first seller entry of the section into the top dealer card model.
    fun getTopDealerResponse(data: PDUiModel): TopDealerCVResponse {
        val topDealerCVResponse = TopDealerCVResponse()
        val topDealerDetail = TopDealerDetail()
        val companyInfo = CompanyInfo()
        val riScore = RiScore()
        val dealerUser = DealerUser()
        val localities = TopDealerLocalities()
        val reraDetail = ReraDetail()

        // Throws ClassCastException unless data is a PDSellerUiModel; after this line data is
        // smart-cast.
        data as PDSellerUiModel
        // Only the first seller is used; the `!!` on company and uiData below means an empty
        // seller list or a missing company throws.
        val uiData = data.data.getOrNull(0)
        riScore.feedback = uiData?.dealerFeedBackDto?.feedback_msg
        companyInfo.companyName = uiData?.company?.companyName
        companyInfo.address1 = uiData?.company?.address1
        companyInfo.companyName = uiData?.company?.companyName
        // A missing profile text limit becomes 0.
        companyInfo.unusedCount = uiData?.company?.profileTextLimit ?: 0
        companyInfo.companyProfile = uiData?.company!!.companyProfile
        dealerUser.name = uiData?.user?.name
        dealerUser.extraInfo =
            if (!Utils.isNullOrBlankOrNull(uiData!!.user.cityLabel)) uiData!!.user.cityLabel else data.basicDetails?.location?.cityName
        dealerUser.memberSinceLabel = uiData?.user?.registrationDateLabel
        dealerUser.extraNote = uiData?.user?.registrationDateDes
        dealerUser.userClass = uiData?.user?.userClass

        // A missing profile id becomes 0.
        localities.profileId = uiData?.profileId?.toInt() ?: 0
        localities.extraLabel1 = uiData?.listingDto?.totalListingCountLabel
        localities.extraLabel2 = uiData?.listingDto?.verifiedListingCountLabel
        reraDetail.registrationNumber = uiData?.listingDto?.reraRegistrationNumber
        localities.localities = uiData?.listingDto?.localities
        localities.extraLabel3 = uiData?.listingDto?.topDealerListing
        topDealerDetail.company = companyInfo
        topDealerDetail.user = dealerUser
        topDealerDetail.riScore = riScore
        topDealerDetail.localities = localities
        topDealerDetail.rera = reraDetail
        // Uses the seller image, or the logo when the image is null or blank.
        topDealerDetail.media.image = if (!Utils.isNullOrBlankOrNull(data.data[0].media.image)) data.data[0].media.image else data.data[0].media.logo
        topDealerCVResponse.topDealerDetail = topDealerDetail

        // Builder-class ("B") config listings also carry the project info and are marked as pseudo
        // PD by builder.
        if (isConfigListing && (basicDetail?.tupleData?.CLASS.isEqualTo("B"))) {
            topDealerDetail.projectInfo = data.data[0].projectInfo
            topDealerDetail.pseudoPdByBuilder = true
        }
        return topDealerCVResponse
    }

    fun getUIFloorPlanData(): UIFloorPlanData? {
        val pdUiModel = getSectionData(PdSectionName.CSL_RES_FLOOR_PLAN)
        val floorPlanData = if (pdUiModel is PDFloorPlanUiModel) pdUiModel else null
        // Null unless the floor plan section holds a PDFloorPlanUiModel whose xidModel is a
        // UIFloorPlanData.
        return if (floorPlanData?.xidModel is UIFloorPlanData) floorPlanData.xidModel else null
    }

    fun setPropAlerts(propAlertModel: PDPropAlertUiModel?, userFormData: UserFormData?) {
        // Logged-out users send the form's contact fields, while logged-in users send only the
        // profile id. Both cases mutate propAlertModel.params in place, and nothing is added when
        // the model or its params are null.
        if (ValriLix.isUserLoggedIn().not()) {
            propAlertModel?.params?.put("name", userFormData?.userName)
            propAlertModel?.params?.put("email", userFormData?.userEmail)
            propAlertModel?.params?.put("mobile", userFormData?.userMobile)
            propAlertModel?.params?.put("countryCode", userFormData?.countryCode)
        } else {
            propAlertModel?.params?.put("encryptedProfileId", ValriLix.getEmptyUserProfile())
        }
        // The result arrives through PDPropAlertListener rather than a return value.
        pdRepo.hitApi(
            ApiUrls.getPropAlertUrl(), PdPropAlertResponse::class.java, PDPropAlertListener(),
            "TAG_PD_REQUESTS", 181, getParams(propAlertModel), true, 3
        )
    }

    /**
     * Declared inner so it can post to this ViewModel's LiveData fields.
     */
    inner class PDPropAlertListener : DataFetchListener {
        override fun onDataFetched(dataRequest: DataRequest, responseObject: ApiBaseResponse) {
            pdResidentialLiveData.postValue(responseObject as PdPropAlertResponse?)
        }

        override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
            // The Volley error is reduced to an ErrorFragment.ErrorType before observers see it.
            val errorType: ErrorFragment.ErrorType =
                ErrorFragment.resolveErrorType(error)
            pdErrorLiveData.postValue(errorType)
        }
    }

    fun getParams(propAlertModel: PDPropAlertUiModel?): HashMap<String, String> {
        val params = HashMap<String, String>()
        // The whole params map goes out as one JSON string under RAW_POST_JSON; a null model
        // serializes as "null".
        params.put("RAW_POST_JSON", Gson().toJson(propAlertModel?.params))
        return params
    }

    fun unmountReactView() {
        // Each view is unmounted before the set is cleared, so no root view stays referenced after
        // this call.
        reactViewSet.forEach { it.unmountReactApplication() }
        reactViewSet.clear()
    }

    fun addReactView(rootView: ReactRootView) {
        reactViewSet.add(rootView)
    }

    fun onBottomSheetFooterClick(id: Int, baseData: BottomSheetUiData.BaseData?, source: String?) {
        // Only the done button posts the dealer click event.
        if (id == R.id.buttonDone) {
            TopDealerClickEvent("PD", "PAGE_PD_DEALER_DETAIL").post()
        }
    }

    // Recomputes the area texts of the summary price cards for the chosen unit and pushes them to React Native.
    fun updateReactNativeAreaUnit(selectedUnit: String?) {
        // A null or non-numeric unit exits before any work.
        val selectedAreaUnit = selectedUnit?.toIntOrNull() ?: return

        val sectionData = getSectionData(PdSectionName.CSL_RES_SUMMARY_LAYER)
        // Runs only when the summary section is a PDResSummaryUiModel with non-null cards.
        if ((sectionData as? PDResSummaryUiModel)?.cards != null) {
            val resSummaryUiDetails : PDResSummaryUiModel = sectionData
            // cards is stored as JSON; it is parsed, its AREA texts are rewritten in place, then
            // it is serialized again for the payload.
            val cards = Gson().fromJson(resSummaryUiDetails.cards, PriceCards::class.java)
            cards.tuples.forEach {
                it.configInfo.forEachIndexed { index, info ->
                    if (info.type.isEqualTo("AREA"))
                        // Converts from the page's area unit (1 when basicDetail has none) to the
                        // selected unit. With selectedUnit "3" the formatted text is used alone;
                        // any other unit appends the secondary display, as in "text (secondary)".
                        info.text = XidHelper.formatPriceRange(
                            XidHelper.convertAreaValue(
                                basicDetail?.areaUnit ?: 1,
                                selectedAreaUnit
                            ), info.area.min.toString(), info.area.max.toString(),
                            selectedAreaUnit
                        ).let { text: String ->
                            if (selectedAreaUnit == 3) text else "$text (${info.area.secondaryDisplay})"
                        }
                }
            }
            val reactPayload = bundleOf(
                "selectedAreaUnit" to selectedUnit?.toInt(),
                "cardData" to (Gson().toJsonTree(cards) as? JsonObject).toString()
            )
            // React Native listeners receive the unit and the updated card JSON under the
            // "onChange" event name.
            ReactBridgeUtils.sendEvent("onChange", reactPayload)
        }
    }

}
