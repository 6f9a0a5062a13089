/*
 * Commercial-property detail model: initViewModel maps the stored raw response into adapter data.
 * It caches the first item's basic details, section order and marketing model, fires marketing
 * tracking, and then publishes the result on _pdUIData. Section lookups and the builder check in
 * getTopDealerResponse read the cached basicDetail, so they find nothing until that coroutine has
 * finished. getTopDealerResponse rebuilds a dealer profile response from a seller section's first
 * entry, and the gallery source is set in shared global state.
 */
package com.valrilix.app.pd_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.event.TopDealerClickEvent
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.matchesValue
import com.valrilix.app.extensions.preferenceLiveData
import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.gallery.model.GalleryState
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDAdaptorDataModel
import com.valrilix.app.pd_revamp.model.UiModel.PDDataUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMarketingModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMediaUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.topdealer.topdealercv.model.CompanyInfo
import com.valrilix.app.topdealer.topdealercv.model.DealerUser
import com.valrilix.app.topdealer.topdealercv.model.ReraDetail
import com.valrilix.app.topdealer.topdealercv.model.RiScore
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse
import com.valrilix.app.topdealer.topdealercv.model.TopDealerDetail
import com.valrilix.app.topdealer.topdealercv.model.TopDealerLocalities
import com.valrilix.app.utils.getPrefs
import kotlinx.coroutines.launch

class PDCommercialViewModel(application: Application, referrer: String, referrerSection: String) : PDBaseViewModel(application, referrer, referrerSection) {
    override var _pdUIData: MediatorLiveData<PDAdaptorDataModel> = MediatorLiveData()
    override var basicDetail: PdUiBasicDetails? = null
    var orderMap: HashMap<String, Int>? = null
    var marketingModel: PDMarketingModel? = null
    var isTealWidgetClicked: Boolean = false
    /**
     * Observes the "isuserloggedin" preference and reads false while it is unset.
     */
    val loginLiveData = application.getPrefs().preferenceLiveData("isuserloggedin", false)

    override val mediaData: PDMediaUiModel?
        get() = getSectionData(PdSectionName.MEDIA) as? PDMediaUiModel

    fun getSectionPosition(name: PdSectionName): Int? {
        // Keyed by the enum constant's name; returns null before initViewModel has set
        // basicDetail, or when the section has no entry.
        return this.basicDetail?.sectionOrder?.get(name.name)
    }


    fun initViewModel() {
        mUiScope.launch {
            // Passes the current list back to the mapper along with the raw response, which must
            // already be set or the !! throws inside the coroutine.
            val tempResult = pdMapper.getUiData(_pdUIData.value?.pdUiList, rawResponse!!)
            // Only the first item's basic details are kept; an empty list leaves basicDetail and
            // orderMap null.
            basicDetail = tempResult.pdUiList?.getOrNull(0)?.basicDetails
            orderMap = basicDetail?.sectionOrder
            marketingModel = tempResult.pdMarketingModel
            sendMarketingTracking(marketingModel)
            // Published last, so observers reacting to it already find basicDetail, orderMap and
            // marketingModel in place.
            _pdUIData.value = tempResult
        }

    }

    fun onBottomSheetFooterClick(id: Int, data: BottomSheetUiData.BaseData, postId: String) {
        // Only the done button posts the dealer click event; other ids do nothing.
        if (id == R.id.buttonDone) {
            TopDealerClickEvent("PD", "PAGE_PD_DEALER_DETAIL").post()
        }
    }

    fun getTopDealerResponse(model: PDUiModel): TopDealerCVResponse {

        val response = TopDealerCVResponse()

        val topDealer = TopDealerDetail()
        val ri = RiScore()
        val company = CompanyInfo()
        val user = DealerUser()
        val localities = TopDealerLocalities()
        val rera = ReraDetail()

        (model as PDSellerUiModel).apply {

            // Fields come from the first seller entry only, and inside it the !! on company, user
            // and listingDto throw when those are absent.
            this.data.getOrNull(0)?.apply {

                ri.feedback = dealerFeedBackDto?.feedback_msg
                company.companyName = this.company?.companyName
                company.address1 = this.company?.address1
                company.companyName = this.company?.companyName
                company.unusedCount = this.company?.profileTextLimit ?: 0
                company.companyProfile = this.company!!.companyProfile
                user.name = this.user!!.name
                // Falls back to the page location's city when the user's city label is null or
                // blank.
                user.extraInfo = if (!Utils.isNullOrBlankOrNull(this.user!!.cityLabel)) {
                    this.user!!.cityLabel
                } else model.basicDetails?.location?.cityName
                user.memberSinceLabel = this.user!!.registrationDateLabel
                user.extraNote = this.user!!.registrationDateDes
                user.userClass = this.user!!.userClass
                localities.profileId = this.profileId?.toInt() ?: 0
                localities.extraLabel1 = this.listingDto!!.totalListingCountLabel
                localities.extraLabel2 = this.listingDto!!.verifiedListingCountLabel
                rera.registrationNumber = this.listingDto!!.reraRegistrationNumber
                localities.localities = this.listingDto!!.localities
                localities.extraLabel3 = this.listingDto!!.topDealerListing
            }

            topDealer.company = company
            topDealer.user = user
            topDealer.riScore = ri
            topDealer.localities = localities
            topDealer.rera = rera
            // Uses the image when one is present, otherwise the logo.
            topDealer.media.image = if (!Utils.isNullOrBlankOrNull(data[0].media.image)) data[0].media.image else data[0].media.logo

            this.let {
                response.topDealerDetail = topDealer
            }

            // A config listing whose tuple CLASS matches "B" is flagged as a builder pseudo-PD and
            // carries that entry's project info.
            if (isConfigListing && basicDetail?.tupleData?.CLASS.matchesValue("B")) {

                topDealer.projectInfo = model.data[0].projectInfo
                topDealer.pseudoPdByBuilder = true
            }

        }

        return response
    }

    override fun addGalleryModelSource() {
        // Writes a global, so it affects any gallery opened afterward, not only this view model's.
        GalleryState.mSource = GallerySource.XID_GALLERY
    }
}
