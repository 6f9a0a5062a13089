package com.valrilix.app.xid_revamp.mapper

import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.BasicDetail
import com.valrilix.app.xid_revamp.model.RawModel.ConstructionStatus
import com.valrilix.app.xid_revamp.model.RawModel.Disclaimer
import com.valrilix.app.xid_revamp.model.RawModel.FAQ
import com.valrilix.app.xid_revamp.model.RawModel.OffersRawModel
import com.valrilix.app.xid_revamp.model.RawModel.ProjectLocation
import com.valrilix.app.xid_revamp.model.RawModel.Sellers
import com.valrilix.app.xid_revamp.model.RawModel.USP
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIConstructionStatus
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UIDisclaimerLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIFaqLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.UILocationDetailPageData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectLocationData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByLandMark
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByProject
import com.valrilix.app.xid_revamp.model.UiModel.UITrackingObject
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidAdapterDataModel
import com.valrilix.app.xid_revamp.model.UiModel.XidGroupFloorPlanSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidOffersUIData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class XidUiMapper {

    /* ======================= BASIC DETAIL ======================= */

    private fun mapBasicDetail(
        basic: BasicDetail?,
        prevSelectedConfigId: String?,
        converterAreaType:String?,
        configurationVisibility:HashMap<String,Int>?
    ): UIBasicDetail {
        val location = basic?.location
        val galleryList = basic?.galleryDetailInfo?.categories

        // 1. Map the categories into label mapping object
        val galleryCategories = mutableMapOf<String, String?>()
        // A null basic or gallery leaves the map empty but still returns a UIBasicDetail, with
        // every field null.
        galleryList?.forEach { category ->
            val type = category.type
            // If two categories share a type value, the later label overwrites the earlier one.
            galleryCategories[type.value] = type.label
        }

        // 2. Map into a UI object
        val uiTrackingObject = UITrackingObject(
            unpaidR2m = basic?.csTracking?.isUnpaidR2M,
            viewType = basic?.csTracking?.viewType
        )

        return UIBasicDetail(
            projectId = basic?.projectId,
            rescom = basic?.rescom,
            projectName = basic?.projectName,
            primaryAreaUnit =basic?.primaryAreaUnit ,
            secondaryAreaUnit = basic?.secondaryAreaUnit,
            selectedConfigId = basic?.selectedConfigId,
            lat = location?.lat,
            lng = location?.lng,
            localityName = location?.localityName,
            localityId = location?.localityId,
            cityId = location?.cityId,
            cityName = location?.cityName,
            stateId = location?.stateId,
            stateName = location?.stateName,
            priceDisplay = basic?.price?.label,
            prevSelectedConfigId = prevSelectedConfigId,
            converterAreaType = converterAreaType,
            configurationVisibility = configurationVisibility,
            projectType = basic?.projectType,
            isR2MProject = basic?.isR2MProject,
            selectedTransactionType = basic?.selectedTransactType,
            galleryCategories = galleryCategories,
            trackingObject = uiTrackingObject,
            sectionType = basic?.viewType,
            pricePerUnit = basic?.price,
            locationId = basic?.location?.locationId
        )
    }

    /* ======================= CONSTRUCTION STATUS ======================= */

    private fun mapConstructionStatus(
        raw: ConstructionStatus
    ): XidUiModel {
        // phaseList is passed into the model before it is filled, so the items added below are
        // visible through phaseDataList. PhaseItem is built from the model instance, which makes
        // it an inner class.
        val phaseList = ArrayList<UIConstructionStatus.PhaseItem>()
        val uiModel = UIConstructionStatus(
            heading = raw.heading,
            phaseDataList = phaseList,
            viewMore = raw.viewMore,
            selectedId = raw.selectedId,
            menuTabTitle = raw.menuTabTitle,
        )

        raw.phases.forEach { phase ->
            val subHeading = phase.subHeading?.primaryHeading
            // The registration number is appended only when present, for example "RERA | P123". A
            // null label with a number gives "null | P123" through string templating.
            val reraLabel =
                if (phase.rera?.registrationNumber != null)
                    "${phase.rera?.label} | ${phase.rera?.registrationNumber}"
                else phase.rera?.label

            phaseList.add(
                uiModel.PhaseItem(
                    id = phase.id,
                    label = phase.label,
                    status = phase.completionDate?.label?.uppercase(Locale.getDefault()),
                    subHeading = subHeading,
                    subSubHeading =phase.subHeading?.secondaryHeading ,
                    constructionStatus = phase.constructionStatus?.label,
                    reraLabel = reraLabel
                )
            )
        }
        // phaseDataList is assigned again with the same list, so the model ends up holding the
        // filled list either way.
        uiModel.phaseDataList = phaseList
        uiModel.responseDataContain=true;
        return uiModel
    }
    private fun mapSellers2(raw: Sellers?): UIDealerModel? {
        val configList = arrayListOf<XidPropertyConfigurationModel>()
        val prefList = arrayListOf<XidPropertyConfigurationModel>()
        if(raw!=null) {
            val eoi_map = hashMapOf<String, EoiData>()
            raw.eoi?.let {
                // Entries are keyed by preferenceEoi, so a later entry with the same preference
                // replaces an earlier one.
                it.forEach { data ->
                    eoi_map[data.preferenceEoi] = EoiData(
                        eoiType = data.type,
                        formLabel = null,
                        source = data.source,
                        confProfIdForViewAllParam = null,
                        formHeading = null,
                        formSubHeading = null,
                        formCtaText = null
                    )
                }
            }

            val uiModel = UIDealerModel(
                raw.heading,
                "Showing for",
                raw.selected,
                raw.selectedType,
                raw.footer,
                raw.params,
                eoi_map,
                "Select unit options",
                configList,
                prefList,
                null,
                null,
                raw.menuTabTitle,
                raw.viewThreshold
            )

            raw.configTuples?.forEach { configTuple ->
                configList.add(
                    XidPropertyConfigurationSubTypeModel(
                        label = configTuple.label,
                        groupId = configTuple.id
                    )
                )
                // A config tuple always adds its own row, even when its group list is null.
                configTuple.group?.let {

                    it.forEach { group ->

                        if (prefList.size < 2)
                            prefList.add(
                                XidPropertyConfigurationTypeModel(
                                    label = group.groupType?.label,
                                    groupId = group.groupType?.value
                                )
                            )
                    }
                }

            }
            uiModel.configList = configList
            uiModel.prefList = prefList
            uiModel.showTabView=raw.isTabView
            // Unlike the other mappers, sellers sets responseDataContain to false even when data
            // is present.
            uiModel.responseDataContain=false
            return uiModel
        }
        else{
           return null
        }
    }
    /* ======================= DISCLAIMER ======================= */

    private fun mapDisclaimer(
        raw: Disclaimer
    ): XidUiModel {
        val stringBuilder = StringBuilder()
        // Each link is followed by a newline, so a non-empty result ends with a trailing "\n". No
        // links gives an empty string.
        raw.links?.forEach {
            stringBuilder.append(it)
            stringBuilder.append("\n")
        }
        val model = UIDisclaimerLayerData(
            heading = raw.heading,
            disclaimerString = raw.disclaimerString,
            disclaimerLinks = stringBuilder.toString(),
            menuTabTitle = raw.menuTabTitle,
        )
        model.responseDataContain=true
        return model
    }

    /* ======================= Faq ======================= */

    private fun mapFaq(
        faq: FAQ?
    ): XidUiModel? {
        // A null FAQ gives null. A null faqData gives a model with an empty list that is still
        // marked as containing data.
        faq?.let {
            val faqList = ArrayList<UIFaqLayerData.FaqItem>()
            val uiModel = UIFaqLayerData(heading = faq.heading, faqDataList = faqList, menuTabTitle = faq.menuTabTitle)
            // The lambda parameter faq shadows the outer faq, so inside the loop faq refers to one
            // FAQ item.
            faq.faqData?.forEach { faq ->
                faqList.add(
                    uiModel.FaqItem(
                        question = faq.question,
                        answer = faq.answer
                    )
                )
            }
            uiModel.faqDataList = faqList
            uiModel.responseDataContain = true
            return uiModel
        }
        return null
    }

    /* ======================= Project Location ======================= */
    private fun mapProjectLocation(
        projectLocation: ProjectLocation?
    ): XidUiModel? {
        projectLocation?.let {
            val uiModel = UIProjectLocationData(
                heading = projectLocation.heading,
                subHeading = projectLocation.subHeading,
                lat = projectLocation.lat,
                lng = projectLocation.lng,
                nearByPlacesHeader = projectLocation.landmarks?.heading,
                nearByPlacesAction = projectLocation.landmarks?.subHeading,
                menuTabTitle = projectLocation.menuTabTitle
            )
            // The landmark and nearby-project layers are always created, even when landmarks or
            // nearbyProjects are null. Their fields are then null, and EoiData is still built.
            uiModel.locationDetailPageData = UILocationDetailPageData(
                landmarkLayerData = UIProjectNearByLandMark(
                    layerTitle = projectLocation.landmarks?.layerHeading,
                    data = projectLocation.landmarks?.tuples,
                    isDistanceEnabled = projectLocation.landmarks?.showDistanceAndTime
                ),
                nearByProjectLayerData = UIProjectNearByProject(
                    layerTitle = projectLocation.nearbyProjects?.heading,
                    data = EoiData(
                        eoiType = projectLocation.nearbyProjects?.eoi?.type,
                        formLabel = projectLocation.nearbyProjects?.eoi?.title,
                        source = XidConstants.getMandXidPrefix() + projectLocation.nearbyProjects?.eoi?.source,
                        confProfIdForViewAllParam = null,
                        formHeading = projectLocation.nearbyProjects?.eoi?.formDetail?.heading,
                        formSubHeading = projectLocation.nearbyProjects?.eoi?.formDetail?.subHeading,
                        formCtaText = projectLocation.nearbyProjects?.eoi?.formDetail?.ctaText
                    ),
                    params = projectLocation.nearbyProjects?.params
                )
            )
            uiModel.responseDataContain = true
            return uiModel
        }
        return null
    }

    fun mapOffers(
        raw: OffersRawModel?
    ): XidUiModel? {
        raw?.let {
            val uiModel = XidOffersUIData(
                title = raw.title,
                offersList = raw.offersData?.data?.offersList,
            )
            // The section counts as having data only for a non-null, non-empty offers list. An
            // empty list marks it as having no data.
            uiModel.responseDataContain =
                uiModel.offersList != null && (uiModel.offersList?.isNotEmpty() ?: false)
            return uiModel
        }
        return null
    }

    fun mapUsp(
        usp: USP?
    ): XidUiModel? {

        // A null USP gives no section. Otherwise the eoi is always created, with null fields when
        // usp.eoi is absent.
        if(usp!=null) {
            val uiModel = UIUspLayerData(
                heading = usp.heading,
                headingIconUrl = usp.headingIconUrl,
                uspDataList = usp.uspData,
                menuTabTitle = usp.menuTabTitle,
                maxUspVisibleCount = usp.threshold,
                actionText = usp.actionText,
                detailLayer = usp.detailLayer,
                eoi = EoiData(
                    eoiType = usp.eoi?.type,
                    formLabel = usp.eoi?.title,
                    source = usp.eoi?.source,
                    confProfIdForViewAllParam = usp.eoi?.params?.confIdProfileId,
                    formHeading = usp.eoi?.formDetail?.heading,
                    formSubHeading = usp.eoi?.formDetail?.subHeading,
                    formCtaText = usp.eoi?.formDetail?.ctaText
                )

            )
            uiModel.responseDataContain = true
            return uiModel
        }
        return null
    }

    fun buildPropertyConfigurations(
        configList: ArrayList<UIFloorPlanData.PropertyConfiguration>?,
        converter: Double,
        decimal_points: Int,
    ): ArrayList<XidPropertyConfigurationModel> {

        val uiModelList = ArrayList<XidPropertyConfigurationModel>()
        val addedConstructionStatus = mutableSetOf<String>()

        // A null configList gives an empty list.
        configList?.forEach { config ->

            val constructionStatusLabel = config.constructionStatusLabel
            val configId = config.configId

            // ---------- Construction Status Header ----------
            if (addedConstructionStatus.add(constructionStatusLabel)) {
                // The header takes the configId of the first config in its group, so header and
                // first row share a groupId.
                uiModelList.add(
                    XidPropertyConfigurationTypeModel(
                        label = constructionStatusLabel,
                        groupId = configId,
                    )
                )
            }

            // ---------- Area Display Logic ----------
            val areaDisplay = formatAreaLabel(
                minArea = config?.areaMin,
                maxArea = config?.areaSecondDisplay,
                converter = converter,
                decimalPoints = decimal_points
            )

            uiModelList.add(
                XidGroupFloorPlanSubTypeModel(
                    label = areaDisplay,
                    groupId = configId,
                    priceDisplay = config.priceLabel,
                    areaType = config.areaType
                )
            )
        }

        return uiModelList
    }

    fun buildAdapterData(uiItems: List<XidUiModel>?, errorResponse:ApiBaseResponse): XidAdapterDataModel {
        var errorSectionTypeIndex =  mutableListOf<Int>()
        uiItems?.forEachIndexed { index, uiModel ->
            val model = uiModel
            // A section is flagged as failed when its section type name and the failed request tag
            // contain one another in either direction, so a tag like "FAQ" also matches any
            // section name that includes "FAQ". Matching is case-sensitive, and a null tag flags
            // nothing.
            if(errorResponse.apiRequestTag!=null && (model.sectionType.name.contains(errorResponse.apiRequestTag)
                || errorResponse.apiRequestTag.contains(model.sectionType.name))){
                errorSectionTypeIndex.add(index)
                // Failed sections still get responseDataContain set to true, so the adapter keeps
                // the row visible and can show an error state instead of dropping the section.
                model.sectionApiRequestSuccessful=false
                model.responseDataContain=true
            }
        }
        // errorSectionTypeIndex holds positions in uiItems, not section types, so it stays valid
        // only while the list order is unchanged. An empty or null uiItems gives an empty index
        // list.
        return XidAdapterDataModel(baseSectionOrderedItems = uiItems, sectionErrorIndexList = errorSectionTypeIndex,
        vre = mapErrorType(errorResponse.volleyError))
    }
}
