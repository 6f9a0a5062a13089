/*
 * Turns property-detail API responses into the list of section UI models that an adapter renders,
 * then patches that list as follow-up responses arrive. getUiData is the entry point. A page
 * response sizes a placeholder list from the section ordering. prepareSectionOrderList fills each
 * slot and records key-to-index pairs in sectionOrderingMap. Recommendation, project and teal
 * banner responses look up their tag in that map to find the slot to fill and report its position.
 * Because the mapper keeps this state between calls, a page response has to be mapped before the
 * follow-ups that depend on its map, and callers pass back the list it returned.
 */
package com.valrilix.app.pd_revamp.mapper

import com.valrilix.app.R
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.homepage_v2.models.TealBannerUiModel
import com.valrilix.app.homepage_v2.models.TealCampaignResponse
import com.valrilix.app.homepage_v2.models.TealItem
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PDResponseModel
import com.valrilix.app.pd_revamp.model.SectionOrderTuple
import com.valrilix.app.pd_revamp.model.Seller
import com.valrilix.app.pd_revamp.model.toAvailabilityAndTerms
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDAdaptorDataModel
import com.valrilix.app.pd_revamp.model.UiModel.PDBuildingUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDDisclaimerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDDummyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDLocationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMarketingModel
import com.valrilix.app.pd_revamp.model.UiModel.PDMediaUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDPreLeaseUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDPropHolderUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSummaryLayerUIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAmenitiesModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAvailabilityTerms
import com.valrilix.app.pd_revamp.model.UiModel.PDUiFacilities
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUspUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdFomo2UiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdPremiumUspUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDAboutSocietyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDBankUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDEmiCalculatorUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDFloorPlanUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDFurnishingUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHelpfulInfoUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDKeyHighlightsUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLandmarkLayerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLocationDetailsUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLocationHighlightUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOffersUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOtherDealerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDProjectRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropertyDetailsUIModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPriceInsightsUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDReactUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResFacilitiesUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSpecBandUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDTealBannerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDUserActivityUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDViewBrochureUiModel
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The referrer values are handed to the basic-details builder and to several section factories,
 * such as more-about-property, USP, banks, brochure, floor plan and offers. The mapper never reads
 * them itself.
 */
class PDMapper(val mReferrer: String?, val mReferrerSection: String?) {

    /**
     * Section tuples of the result being mapped. getUiData sets this before each
     * prepareSectionOrderList call, which also uses its identity to pick that result. Tuple orders
     * are treated as one-based slot numbers.
     */
    var orderedList: List<SectionOrderTuple> = emptyList()
    /**
     * Maps a section key to its zero-based slot in the UI list. It starts empty and is replaced by
     * the page's basic-details map during mapping. The add methods read it, and a follow-up whose
     * tag is not a key finds no slot.
     */
    var sectionOrderingMap: HashMap<String, Int>? = HashMap()
    /**
     * Area unit of the last result mapped. Section models take their unit from
     * basicDetails.areaUnit instead of this field.
     */
    var areaUnitId: Int = -1
    /**
     * Scans for the largest order, which getUiData uses as the list size so that a tuple with
     * order n lands at index n - 1. Example: orders 2, 5 and 1 give 5 slots. An empty list yields
     * Int.MIN_VALUE.
     */
    private fun getMaximumSectionOrder(tuples: List<SectionOrderTuple>): Int {
        var maxOrder = Int.MIN_VALUE
        tuples.forEach {
            if (maxOrder < it.order) {
                maxOrder = it.order
            }
        }
        return maxOrder
    }

    /**
     * Builds one UI model per tuple of orderedList and writes it into uiDataList at order - 1,
     * overwriting the placeholder there. It also fills sectionOrderingMap so later responses can
     * locate their slot. uiDataList must hold at least as many slots as the largest order.
     */
    private fun prepareSectionOrderList(rawApiData: ApiBaseResponse, uiDataList: MutableList<PDUiModel>?) {

        // The cast throws ClassCastException for any other response type. getUiData calls this
        // only from its PDResponseModel branch.
        val apiData = rawApiData as PDResponseModel
        var basicDetails : PdUiBasicDetails
        // getUiData calls this once per result after setting orderedList, so the result whose
        // ordering is the current orderedList is mapped.
        val currentResult = apiData.data.results.firstOrNull { it.ordering.tuples === orderedList } ?: apiData.data.results[0]
        // Commercial listings build basic details without a landmark layer. Other listings pass in
        // the landmark model built from components?.landMarkLayer.
        if(AppUtils2.utils.isCommercial(currentResult.basicDetails.resCom)){
            basicDetails = PdUiBasicDetails.from(currentResult.basicDetails,currentResult.tupleData,currentResult.stickyEoi,mReferrer,mReferrerSection)
        }
        else{
            PDLandmarkLayerUiModel.from(currentResult.components?.landMarkLayer).let {
                basicDetails  = PdUiBasicDetails.from(currentResult.basicDetails,currentResult.tupleData,currentResult.stickyEoi,mReferrer,mReferrerSection,it)
            }
        }

        // From here the field refers to the map returned by basicDetails.sectionOrder, replacing
        // whatever map an earlier result left. The puts below add to it. If it is null, they are
        // skipped and follow-up lookups will miss.
        this.sectionOrderingMap = basicDetails.sectionOrder

        val pdUiModel = currentResult
        // Tuples are handled in list order. Two tuples with the same order write the same slot,
        // and the later one wins.
        for (sectionOrder in orderedList) {

            // With a null list no general section is mapped, yet the pre-lease step below still
            // runs through its safe calls and can still add a map entry.
            if (uiDataList != null) {

                // The first branch whose id equals componentId decides the factory. Ids sharing a
                // branch produce the same model type from the same component. Several branches
                // also pass a commercial or residential flag derived from basicDetails.resCom.
                var uiModel = when (sectionOrder.componentId) {
                    (PdSectionName.SUMMARY_LAYER.sectionName) -> {
                        // The commercial summary reads the seller node alongside the summary
                        // layer. The residential summary variants below pass null or govtCharges
                        // as their second argument.
                        PDSummaryLayerUIModel.from(
                            layer = pdUiModel.components.summaryLayer,
                            seller = pdUiModel.components.seller
                        )
                    }

                    (PdSectionName.USP.sectionName) -> PDUspUiModel.from(pdUiModel.components.usp)
                    (PdSectionName.AVAILABILITY_AND_TERMS.sectionName) -> PDUiAvailabilityTerms.from(
                        pdUiModel.components.availabilityAndTerms
                    )
                    (PdSectionName.BASIC_DETAILS.sectionName) ->  PDUiAvailabilityTerms.from(pdUiModel.components.propertyDetails.toAvailabilityAndTerms())
                    (PdSectionName.FACILITIES.sectionName) -> PDUiFacilities.from(pdUiModel.components.facilities)
                    (PdSectionName.SUITABLE_FOR_INDUSTRIES.sectionName) -> PDPropHolderUiModel.from(
                        pdUiModel.components.approvedIndustry
                    )
                    (PdSectionName.APP_RATING_WIDGET.sectionName) -> PDReactUiModel.from(pdUiModel.components.appRatingWidget)
                    (PdSectionName.BUILDING_AMENITIES.sectionName) -> PDUiAmenitiesModel.from(pdUiModel.components.buildingAmenities)
                    (PdSectionName.PROPERTY_HOLDERS.sectionName) -> PDPropHolderUiModel.from(
                        pdUiModel.components.propertyHolders
                    )
                    (PdSectionName.CSL_RES_COLLABORATIVE_PROJECTS.sectionName) -> PDProjectRecommendationUiModel.from(
                        pdUiModel.components.similarProjectRecommendation
                    )
                    (PdSectionName.RES_OWNER_RECOMMENDATION.sectionName),
                        (PdSectionName.OWNER_RECOMMENDATION.sectionName) -> PDRecommendationUiModel.from(
                            pdUiModel.components.ownerPropertyRecommendation
                        )
                    (PdSectionName.CSL_RES_PROPERTIES_IN_PL_PROJECT_RECOMMENDATION.sectionName) -> PDRecommendationUiModel.from(
                        pdUiModel.components.propertiesInProjectRecommendations
                    )
                    (PdSectionName.RES_VERIFIED_RECOMMENDATION.sectionName),
                        (PdSectionName.VERIFIED_RECOMMENDATION.sectionName) -> PDRecommendationUiModel.from(
                        pdUiModel.components.verifiedPropertyRecommendation
                    )

                    (PdSectionName.CSL_RES_COLLABORATIVE_RECOMMENDATION.sectionName),
                        (PdSectionName.RES_COLLABORATIVE_RECOMMENDATION.sectionName),
                        (PdSectionName.COLLABORATIVE_RECOMMENDATION.sectionName) -> PDRecommendationUiModel.from(
                        pdUiModel.components.collaborativePropertyRecommendation
                    )

                    (PdSectionName.PRE_LEASE_RECOMMENDATION.sectionName) -> PDRecommendationUiModel.from(
                        pdUiModel.components.preLeaseRecommendation
                    )

                    (PdSectionName.BUILDING.sectionName) -> PDBuildingUiModel.from(
                        pdUiModel.components.building
                    )
                    (PdSectionName.CSL_RES_CONTENT_DISCLAIMER.sectionName),
                        (PdSectionName.RES_CONTENT_DISCLAIMER.sectionName),
                        (PdSectionName.CONTENT_DISCLAIMER.sectionName) -> PDDisclaimerUiModel.from(
                            pdUiModel.components.contentDisclaimer,
                            AppUtils2.utils.isCommercial(basicDetails.resCom)
                        )

                    (PdSectionName.MEDIA.sectionName) -> PDMediaUiModel.from(
                        pdUiModel.components.media,
                        AppUtils2.utils.isCommercial(basicDetails.resCom)
                    )
                    (PdSectionName.CSL_RES_SELLER.sectionName),
                        (PdSectionName.RES_SELLER.sectionName),
                        (PdSectionName.SELLER.sectionName) -> PDSellerUiModel.from(
                        pdUiModel.components.seller,
                        AppUtils2.utils.isCommercial(basicDetails.resCom)
                    )
                    (PdSectionName.DESCRIPTION.sectionName) -> PDAboutPropertyUiModel.from(
                        pdUiModel.components.description, AppUtils2.utils.isCommercial(basicDetails.resCom)
                    )
                    (PdSectionName.CSL_RES_MORE_ABOUT_PROPERTY.sectionName) -> PDAboutPropertyUiModel.from(
                        pdUiModel.components.moreAboutProperty,
                        mReferrer,
                        mReferrerSection,
                        AppUtils2.utils.isCommercial(basicDetails.resCom)
                    )
                    (PdSectionName.RES_ABOUT_PROPERTY.sectionName) -> PDAboutPropertyUiModel.from(
                        pdUiModel.components.aboutProperty,
                        AppUtils2.utils.isCommercial(basicDetails.resCom)
                    )
                    (PdSectionName.RES_OTHER_DEALER.sectionName) -> PDOtherDealerUiModel.from(
                        pdUiModel.components.otherDealers,
                        basicDetails.location.cityId
                    )
                    (PdSectionName.RES_SPEC_BAND.sectionName) -> PDSpecBandUiModel.from(
                        pdUiModel.components.specBands
                    )
                    (PdSectionName.RES_HIGHLIGHTS.sectionName) -> PDKeyHighlightsUiModel.from(
                        pdUiModel.components.keyHighlights
                    )
                    (PdSectionName.RES_USER_ACTION.sectionName) -> PDUserActivityUiModel.from(
                        pdUiModel.components.userActions
                    )
                    (PdSectionName.RES_USER_VIEW.sectionName) -> PDUserActivityUiModel.from(
                        pdUiModel.components.userViews
                    )
                    (PdSectionName.CSL_RES_LOCATION.sectionName) , (PdSectionName.RES_LOCATION.sectionName)-> PDLocationDetailsUiModel.from(
                        pdUiModel.components.location,
                        PDUtils.scrollToComponentId(orderedList)
                    )
                    (PdSectionName.RES_FACILITIES.sectionName) -> PDResFacilitiesUiModel.from(
                        pdUiModel.components.facilities
                    )
                    (PdSectionName.RES_FURNISHING.sectionName) -> PDFurnishingUiModel.from(
                        pdUiModel.components.furnishingDetails
                    )
                    (PdSectionName.RES_SUMMARY_LAYER.sectionName) -> PDResSummaryUiModel.from(
                        pdUiModel.components.summaryLayer,
                        null,
                        pdUiModel.components.seller
                    )
                    (PdSectionName.RES_PROPERTY_DETAILS.sectionName) -> PDPropertyDetailsUIModel.from(
                        pdUiModel.components.propertyDetails
                    )
                    (PdSectionName.CSL_RES_HELPFUL_INFO_BAR.sectionName),
                        (PdSectionName.RES_HELPFUL_INFO_BAR.sectionName) -> PDHelpfulInfoUiModel.from(
                            pdUiModel.components.helpfulInfoBar, AppUtils2.utils.isCommercial(basicDetails.resCom)
                        )
                    (PdSectionName.RES_BUILDING.sectionName) -> PDAboutSocietyUiModel.from(
                        pdUiModel.components.building
                    )
                    (PdSectionName.RES_MEDIA.sectionName) -> PDMediaUiModel.from(
                        pdUiModel.components.media,
                        AppUtils2.utils.isCommercial(basicDetails.resCom)
                    )
                    (PdSectionName.RES_PROP_ALERT.sectionName) -> PDPropAlertUiModel.from(
                        pdUiModel.components.alerts
                    )
                    // The section's holder, trends sheet, range and feedback read the native model.
                    (PdSectionName.CSL_RES_PRICE_INSIGHT.sectionName),
                        (PdSectionName.RES_PRICE_INSIGHT.sectionName) ->
                        pdUiModel.components.priceEstimatorDetails?.let {
                            // The elvis fallback runs whenever the let yields null, as it does
                            // when priceEstimatorDetails is null. It then produces a react model
                            // from the rlp urls and basic details instead.
                            PDPriceInsightsUiModel.from(it, pdUiModel.components?.rlpUrls?.zoneId)
                        } ?: PDReactUiModel.from(
                        pdUiModel.components.priceEstimatorDetails,
                        rlpUrl = pdUiModel.components?.rlpUrls,
                        pdUiModel.basicDetails
                    )
                    (PdSectionName.RES_LOCATION_MAP.sectionName) -> PDLocationUiModel.from(
                        pdUiModel.components.locationMap,
                        pdUiModel.basicDetails
                    )
                    (PdSectionName.CSL_RES_EMI_CALCULATOR.sectionName),
                        (PdSectionName.RES_EMI_CALCULATOR.sectionName) -> PDEmiCalculatorUiModel.from(
                        pdUiModel.components.emiCalculator
                    )
                    (PdSectionName.CSL_RES_LOCALITY_REVIEW.sectionName),
                        (PdSectionName.RES_LOCALITY_REVIEW.sectionName) -> PDReactUiModel.from(
                        pdUiModel.components?.rlpUrls?.zoneId,
                        pdUiModel.components.localityReviewDetails,
                        pdUiModel.basicDetails,
                        pdUiModel.components.seller,
                        isSocietyReviewExist = orderedList.any {
                            // The locality review is told a society review exists when either the
                            // CSL_RES_SOCIETY_REVIEW id or the RES_BUILDING_REVIEW id appears
                            // anywhere in orderedList, regardless of its position.
                            it.componentId == PdSectionName.CSL_RES_SOCIETY_REVIEW.sectionName
                        } || orderedList.any {
                            it.componentId == PdSectionName.RES_BUILDING_REVIEW.sectionName
                        })

                    (PdSectionName.RES_BUYING_GUIDES.sectionName),
                        (PdSectionName.BUYING_GUIDES.sectionName),
                        -> PDReactUiModel.from(
                        pdUiModel.components.guideline
                    )
                    (PdSectionName.CSL_RES_SOCIETY_REVIEW.sectionName),
                        (PdSectionName.RES_BUILDING_REVIEW.sectionName) -> PDReactUiModel.from(
                        pdUiModel.components?.rlpUrls?.zoneId,
                        pdUiModel.components.societyReviewDetails,
                        pdUiModel.basicDetails,
                        pdUiModel.components.seller,
                        null,
                        showInlineFeedback = PDUtils.showInlineFeedback(orderedList)
                    )
                    (PdSectionName.RES_REI_OVERVIEW.sectionName) -> PDReactUiModel.from(
                        pdUiModel.components.reiOverview
                    )
                    (PdSectionName.CSL_RES_LOCALITY_REVIEW_CARD.sectionName),
                        (PdSectionName.RES_LOCALITY_REVIEW_CARD.sectionName) -> PDReactUiModel.from(
                        pdUiModel.components.localityReview,
                        pdUiModel.basicDetails,
                        pdUiModel.components.seller
                    )
                    (PdSectionName.RES_TEAL_BANNER.sectionName) -> PDTealBannerUiModel.from(
                        pdUiModel.components.tealBanner,
                        AppUtils2.utils.isResidential(basicDetails.resCom)
                    )
                    // Residential and non-residential teal banner ids build the same model. The
                    // residential flag comes from basicDetails.
                    PdSectionName.TEAL_BANNER.sectionName -> PDTealBannerUiModel.from(
                        pdUiModel.components.tealBanner,
                        AppUtils2.utils.isResidential(basicDetails.resCom))
                    PdSectionName.RES_LANDMARK.sectionName -> PDLandmarkLayerUiModel.from(pdUiModel.components.landMarkLayer)
                    // Premium USP needs both the commercial flag and the infinity-listing flag
                    // taken from the shared basic details.
                    PdSectionName.RES_PREMIUM_USP.sectionName -> PdPremiumUspUiModel.from(pdUiModel.components.premiumUsp,
                        AppUtils2.utils.isCommercial(basicDetails.resCom),
                        basicDetails.isInfinityListing)
                    PdSectionName.RES_FOMO2.sectionName -> PdFomo2UiModel.from(pdUiModel.components.fomo2)
                    // The sticky card text is the tuple's own menuTabsTitle, so it follows the
                    // ordering data rather than the components node. RES_FD_WIDGET below builds
                    // the identical model.
                    PdSectionName.FD_WIDGET.sectionName -> PDReactUiModel.from(pdUiModel.basicDetails,
                        mReferrer,
                        stickyCard = sectionOrder.menuTabsTitle, pdUiModel.tupleData)
                    PdSectionName.RES_FD_WIDGET.sectionName -> PDReactUiModel.from(pdUiModel.basicDetails,
                        mReferrer,
                        stickyCard = sectionOrder.menuTabsTitle, pdUiModel.tupleData)

                    (PdSectionName.RES_REGISTRY_TRANSACTION.sectionName) -> PDReactUiModel.from(
                        pdUiModel.components?.rlpUrls?.zoneId,
                        pdUiModel.components.registryTransactionComponent,
                        pdUiModel.basicDetails
                    )
                    (PdSectionName.ARTICLES.sectionName),
                        (PdSectionName.RES_ARTICLE.sectionName) -> PDReactUiModel.from(pdUiModel.components?.articles)
                    (PdSectionName.CSL_RES_SUMMARY_LAYER.sectionName) -> PDResSummaryUiModel.from(pdUiModel.components.summaryLayer,
                        pdUiModel.govtCharges,
                        pdUiModel.components.seller)
                    (PdSectionName.CSL_RES_FOMO.sectionName) -> PDUserActivityUiModel.from(pdUiModel.components.fomo)
                    (PdSectionName.CSL_RES_SPEC_BAND.sectionName) -> PDSpecBandUiModel.from(pdUiModel.components.specBands)
                    (PdSectionName.CSL_RES_USP.sectionName) -> PDUspUiModel.from(pdUiModel.components.usp, mReferrer, mReferrerSection)
                    (PdSectionName.CSL_RES_MEDIA_TOUR.sectionName) -> PDMediaUiModel.from(pdUiModel.components.media,
                        AppUtils2.utils.isCommercial(basicDetails.resCom))
                    (PdSectionName.CSL_RES_FACILITIES.sectionName) -> PDUiAmenitiesModel.from(pdUiModel.components.facilities)
                    (PdSectionName.CSL_RES_BANKS.sectionName) -> PDBankUiModel.from(pdUiModel.components.banks, mReferrer, mReferrerSection)
                    (PdSectionName.CSL_RES_DOCUMENT.sectionName) -> PDViewBrochureUiModel.from(pdUiModel.components.document, mReferrer, mReferrerSection)
                    (PdSectionName.CSL_RES_FLOOR_PLAN.sectionName) -> PDFloorPlanUiModel.from(pdUiModel.components.floorPlans, mReferrer, mReferrerSection, pdUiModel.govtCharges)
                    (PdSectionName.CSL_RES_LOCATION_HIGHLIGHTS.sectionName) -> PDLocationHighlightUiModel.from(pdUiModel.components.locationAdvantage)
                    (PdSectionName.CSL_RES_OFFERS.sectionName) -> PDOffersUiModel.from(pdUiModel.components.offers, mReferrer, mReferrerSection)
                    (PdSectionName.CSL_RES_REI_OVERVIEW.sectionName) , (PdSectionName.RES_REI_OVERVIEW.sectionName) -> PDReactUiModel.from(pdUiModel.components.reiOverview)
                    (PdSectionName.PREMIUM_USP.sectionName) -> PdPremiumUspUiModel.from(pdUiModel.components.premiumUsp,
                        AppUtils2.utils.isCommercial(basicDetails.resCom),
                        basicDetails.isInfinityListing)
                    (PdSectionName.FOMO2.sectionName) -> PdFomo2UiModel.from(pdUiModel.components.fomo2)
                    (PdSectionName.CSL_RES_LANDMARK.sectionName) -> PDLandmarkLayerUiModel.from(pdUiModel.components.landMarkLayer)
                    // Built the same way as RES_REGISTRY_TRANSACTION: zone id, registry component
                    // and basic details.
                    PdSectionName.CSL_RES_REGISTRY_TRANSACTION.sectionName -> PDReactUiModel.from(pdUiModel.components?.rlpUrls?.zoneId,
                        pdUiModel.components.registryTransactionComponent,
                        pdUiModel.basicDetails)
                    else -> {
                        // Any id with no branch gets a dummy here, including the pre-lease widget
                        // id. The pre-lease step below may replace that dummy.
                        PDDummyUiModel.from()
                    }
                }
                // Every section model, dummies included, receives the shared basic details and the
                // listing's area unit as both its current and its source unit.
                uiModel.basicDetails = basicDetails
                uiModel.areaUnitId = basicDetails.areaUnit
                uiModel.sourceAreaUnitId = basicDetails.areaUnit
                uiModel.sectionName = PDUtils.getSectionType(sectionOrder.componentId)
                uiModel.xidModel?.basicDetails =
                    UIBasicDetail.fromPropertyBasicDetails(basicDetails)
                // Converts the one-based tuple order to the list index. Order 3 becomes index 2,
                // which is also what sectionOrderingMap records for this id.
                uiModel.sectionOrder = sectionOrder.order - 1
                sectionOrderingMap?.put(sectionOrder.componentId, uiModel.sectionOrder)
                // Throws IndexOutOfBoundsException for an order of 0 or below. Larger orders
                // always fit, because the list size is the maximum order.
                uiDataList[sectionOrder.order - 1] = uiModel
            }

            // The pre-lease widget is filled from the pre-lease node when it has tuples, otherwise its slot becomes a dummy
            pdUiModel.components.preLease?.also { preLeaseNode ->
                if ((!preLeaseNode.tuples.isNullOrEmpty() && sectionOrder.componentId == PdSectionName.PRELEASE_WIDGET.sectionName)) {
                    // A pre-lease widget with tuples replaces whatever the when placed in its slot
                    // with a PDPreLeaseUiModel. That model carries the same shared fields and its
                    // own map entry.
                    PDPreLeaseUiModel.from(preLeaseNode).let { preLeaseUiModel ->
                        preLeaseUiModel.basicDetails = basicDetails
                        preLeaseUiModel.areaUnitId = basicDetails.areaUnit
                        preLeaseUiModel.sourceAreaUnitId = basicDetails.areaUnit
                        preLeaseUiModel.sectionName =
                            PDUtils.getSectionType(sectionOrder.componentId)
                        preLeaseUiModel.xidModel?.basicDetails =
                            UIBasicDetail.fromPropertyBasicDetails(basicDetails)
                        uiDataList?.set(sectionOrder.order - 1, preLeaseUiModel)
                        preLeaseUiModel.sectionOrder = sectionOrder.order - 1
                        sectionOrderingMap?.put(
                            sectionOrder.componentId,
                            preLeaseUiModel.sectionOrder
                        )
                    }
                }else if (preLeaseNode.tuples.isNullOrEmpty() && sectionOrder.componentId == PdSectionName.PRELEASE_WIDGET.sectionName){
                    // With no tuples, the slot is set to a new dummy. When components.preLease
                    // itself is null, this whole block is skipped and the dummy from the when
                    // stays.
                    uiDataList?.set(sectionOrder.order - 1, PDDummyUiModel.from())
                }
            }
        }
    }

    /**
     * Handles only project responses tagged with the CSL_RES_COLLABORATIVE_PROJECTS enum name. It
     * fills the slot found under that tag and returns its index. It returns an empty list when the
     * tag differs or has no map entry.
     */
    private fun addProjectRecommendationData(
        recomModel: ProjectRecomModel,
        uiDataList: List<PDUiModel>?
    ): List<Int> {
        val updateListItemPosition = ArrayList<Int>()
        // The comparison uses the enum's name, not its sectionName, and that same string is the
        // key for the map lookup.
        if (recomModel.apiRequestTag == PdSectionName.CSL_RES_COLLABORATIVE_PROJECTS.name) {
            val sectionOrder = sectionOrderingMap?.get(recomModel.apiRequestTag)
            sectionOrder?.let {
                // If uiDataList is null or the slot is of another type, the slot is left
                // unchanged, yet the position is still reported.
                updateProjectRecommUIData(recomModel, uiDataList?.get(sectionOrder))
                updateListItemPosition.add(it)
            }
        }
        return updateListItemPosition
    }

    /**
     * Fills the recommendation slot for nine accepted tags and returns its index. If the tag is
     * missing from sectionOrderingMap, the map is null or the index lies outside the list, the
     * code throws inside the try. The exception is printed and the returned list stays empty.
     */
    private fun addRecommendationData(
        recomModel: PropertyRecomGroupingModel,
        uiDataList: List<PDUiModel>?
    ): List<Int> {
        val updateListItemPosition = ArrayList<Int>()
        try {

            // Each tag is compared with PdSectionName.name. Any other tag skips the update and
            // returns an empty list.
            if ((recomModel.apiRequestTag == PdSectionName.CSL_RES_COLLABORATIVE_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.CSL_RES_PROPERTIES_IN_PL_PROJECT_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.RES_COLLABORATIVE_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.RES_VERIFIED_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.RES_OWNER_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.COLLABORATIVE_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.VERIFIED_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.OWNER_RECOMMENDATION.name)
                || (recomModel.apiRequestTag == PdSectionName.PRE_LEASE_RECOMMENDATION.name)
            ) {
                // The slot is updated before its index is added, so a failure inside the update
                // also keeps the index out of the result.
                updateRecommUIData(
                    recomModel,
                    uiDataList?.get(sectionOrderingMap?.get(recomModel.apiRequestTag)!!)
                )
                updateListItemPosition.add(sectionOrderingMap?.get(recomModel.apiRequestTag)!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return updateListItemPosition
    }


    /**
     * Unlike the recommendation handlers, this accepts any tag and has no catch. The tag must be a
     * key in sectionOrderingMap, or the !! throws out of getUiData to its caller.
     */
    private fun addTealBannerData(
        r: TealCampaignResponse,
        uiDataList: List<PDUiModel>?
    ): List<Int> {
        val updateListItemPosition = ArrayList<Int>()

        val sectionOrder = sectionOrderingMap?.get(r.apiRequestTag)
        // With a null uiDataList the get is skipped and nothing is filled, but the position is
        // still returned.
        updateTealBannerUiData(r, uiDataList?.get(sectionOrder!!))
        updateListItemPosition.add(sectionOrderingMap?.get(r.apiRequestTag)!!)


        return updateListItemPosition
    }

    /**
     * Only a PDProjectRecommendationUiModel slot takes the project list. isResponseDataContain
     * marks that the section's data has arrived.
     */
    private fun updateProjectRecommUIData(
        recomModel: ProjectRecomModel,
        pdDataModel: PDUiModel?
    ) {
        if (pdDataModel is PDProjectRecommendationUiModel) {
            pdDataModel.recommendationModel = recomModel.projectList
            pdDataModel.isResponseDataContain = true
        }
    }

    /**
     * Stores the whole grouping model on a PDRecommendationUiModel slot. Other slot types are
     * ignored.
     */
    private fun updateRecommUIData(
        recomModel: PropertyRecomGroupingModel,
        pdDataModel: PDUiModel?
    ) {
        if (pdDataModel is PDRecommendationUiModel) {
            pdDataModel.recomModel = recomModel
            pdDataModel.isResponseDataContain = true

            // Only the pre-lease recommendation gets a subheading, built from the first city in
            // the search params. An empty cityMap throws here, after recomModel and the flag have
            // already been stored.
            if (pdDataModel.sectionName == PdSectionName.PRE_LEASE_RECOMMENDATION) {
                pdDataModel.subHeading = "Similar   Retail properties in " + recomModel.searchParams.cityMap[0].name
                pdDataModel.subHeadingIcon = R.drawable.ic_prelease_tag_small
                pdDataModel.subHeadingIconIndex = 8
            }
        }
    }

    /**
     * Builds a fresh TealBannerUiModel keyed by the slot's componentId from the campaign response.
     * Every data field is read with safe calls, so a null data node gives a banner with null
     * texts.
     */
    private fun updateTealBannerUiData(
        recomModel: TealCampaignResponse,
        pdDataModel: PDUiModel?
    ) {
        if (pdDataModel is PDTealBannerUiModel) {
            val bannerItem = TealBannerUiModel(
                pdDataModel.componentId.orEmpty()
                , "", ""
            )
            bannerItem.heading = recomModel.data?.bannerHeading
            // toMutableList copies the response's items, so appending the Learn More entry below
            // leaves the response's own list untouched. A missing list starts empty.
            val list = recomModel.data?.tealItems?.toMutableList() ?: ArrayList()
            bannerItem.contentList = list

            // A Learn More item is always appended last, so a response without items still shows
            // this one entry.
            bannerItem.contentList.add(TealItem("Learn More", recomModel.data?.arrowIcon, ""))
            bannerItem.imageUrl = recomModel.data?.tealImage
            bannerItem.redirectionUrl = recomModel.data?.redirectionUrl

            bannerItem.bottomSheetSubTitle = recomModel.data?.tealBottomSheetSubTitle
            bannerItem.bottomSheetTitle = recomModel.data?.tealBottomSheetTitle

            bannerItem.footerText = recomModel.data?.buttonText
            // A missing bottom-sheet list becomes an empty list rather than null.
            bannerItem.bottomSheetContentList =
                recomModel.data?.tealBottomSheetItems ?: kotlin.collections.emptyList()
            bannerItem.bottomCardDescription = recomModel.data?.bannerDescription
            bannerItem.bottomCardImage = recomModel.data?.tealCountLogo
            bannerItem.bannerCaption = recomModel.data?.caption

            pdDataModel.responseData = bannerItem
            pdDataModel.isResponseDataContain = true
        }
    }

    /**
     * Marks each slot whose section type name and the failed response's tag contain one another as
     * done without success. It returns those positions with the error type resolved from the
     * response's volleyError. A null tag matches nothing.
     */
    fun getErrorSectionPosition(
        tempUiModel: List<PDUiModel>?,
        rawApiData: ApiBaseResponse
    ): PDAdaptorDataModel {
        val listOfUpdateItemPositions = ArrayList<Int>()
        tempUiModel?.let { adaptorModelList ->
            for ((position, adaptorData) in adaptorModelList.withIndex()) {
                // Matching is by substring in either direction. Example: a slot whose section type
                // is named SELLER matches a tag RES_SELLER, because the tag contains that name.
                if (((rawApiData.apiRequestTag != null && adaptorData.sectionType.name.contains(
                        rawApiData.apiRequestTag
                    ))) || ((rawApiData.apiRequestTag != null && rawApiData.apiRequestTag.contains(
                        adaptorData.sectionType.name
                    )))
                ) {
                    listOfUpdateItemPositions.add(position)
                    // The flags are written on the models inside tempUiModel, so the returned list
                    // carries the change as well as the positions.
                    adaptorData.sectionApiRequestSuccessful = false
                    adaptorData.isResponseDataContain = true
                }
            }
        }
        return PDAdaptorDataModel(
            pdUiList = tempUiModel,
            updateSectionPosition = listOfUpdateItemPositions,
            errorType = ErrorFragment.resolveErrorType(rawApiData.volleyError)
        )
    }

    /**
     * Runs the mapping on Dispatchers.Default and branches on the response type. A page response
     * replaces the list. Recommendation, project and teal responses change tempUiModel in place
     * and report the changed positions. A seller response yields an other-dealer model.
     * Unrecognised types return the input list with every optional field null.
     */
    suspend fun getUiData(tempUiModel: List<PDUiModel>?, rawApiData: ApiBaseResponse): PDAdaptorDataModel {
        var tempuiData = tempUiModel
        var listOfUpdateItemPositions: List<Int>? = null
        var marketingUiData: PDMarketingModel? = null
        var otherDealerData: PDSellerUiModel? = null
        var chatBotData: ChatBotUiDataModel? = null
        return withContext(Dispatchers.Default) {
            when (rawApiData) {

                is PDResponseModel -> {
                    // Each result is mapped in turn and tempuiData is replaced on every pass, so
                    // with several results the returned list is the one built for the last result.
                    rawApiData.data.results.forEach { propertyDataModel ->
                        try {
                            // orderedList must be set before prepareSectionOrderList, which finds
                            // this result by the identity of its tuples list.
                            orderedList = propertyDataModel.ordering.tuples
                            areaUnitId = propertyDataModel.basicDetails.areaUnit
                            // An empty ordering gives Int.MIN_VALUE here. The list constructor
                            // then throws on the negative size, and the catch below takes it.
                            val rangeCount = getMaximumSectionOrder(orderedList)
                            // One placeholder per section slot; prepareSectionOrderList replaces them in place
                            val dummyUiList = MutableList<PDUiModel>(rangeCount) { object : PDUiModel(null, null) {
                                override val sectionType: PdSectionName
                                    get() = PdSectionName.DUMMY
                            }
                            }
                            // The list is swapped in before it is filled. If mapping throws, the
                            // returned list is this partly filled one, with placeholders in the
                            // slots not yet reached.
                            tempuiData = dummyUiList
                            chatBotData = AppUtils2.utils.getChatBotUiData(propertyDataModel.chatBot)
                            prepareSectionOrderList(rawApiData, dummyUiList)

                            // Marketing is read from the first result on every pass, while the
                            // listing id comes from the result now being mapped.
                            marketingUiData =
                                PDMarketingModel.from(
                                    rawApiData.data.results[0].marketing
                                )
                            marketingUiData?.let {
                                it.listingId =
                                    propertyDataModel.basicDetails.id
                            }
                        } catch (e: Exception) {
                            // A failing result is printed and skipped. Later results still run,
                            // and the assignments this pass already made remain.
                            e.printStackTrace()
                        }
                    }
                }

                is PropertyRecomGroupingModel -> {
                    // tempuiData here is the list passed in, so its models are changed in place
                    // and only their positions are reported.
                    listOfUpdateItemPositions = addRecommendationData(rawApiData, tempuiData)
                }


                is ProjectRecomModel -> {

                    listOfUpdateItemPositions = addProjectRecommendationData(rawApiData, tempuiData)
                }

                is Seller -> {
                    // The seller is converted with the flag set to true and returned as
                    // otherDealerModel. The UI list is returned unchanged.
                    otherDealerData =  PDSellerUiModel.from(rawApiData, true)
                }

                is TealCampaignResponse -> {
                    listOfUpdateItemPositions = addTealBannerData(rawApiData,tempuiData)

                }
            }

            // updateSectionPosition stays null for page, seller and unrecognised responses, and
            // marketing and chatbot data are set only by a page response.
            return@withContext PDAdaptorDataModel(pdUiList = tempuiData,
                updateSectionPosition = listOfUpdateItemPositions,
                pdMarketingModel = marketingUiData, otherDealerModel = otherDealerData, chatBotUiDataModel = chatBotData)
        }
    }
}
