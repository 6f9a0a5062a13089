package com.valrilix.app.xid_revamp.mapper

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.Builder
import com.valrilix.app.xid_revamp.model.RawModel.ProjectByBuilder
import com.valrilix.app.xid_revamp.model.RawModel.XidBuilder
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.FrontLayerEoiData
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutBuilderData
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectByBuilderModel
import com.valrilix.app.xid_revamp.model.UiModel.UIRecommendationData
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIXidBuilder
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.ResponseType
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection

class XidUiMapper {
    // Section name -> position of that section in the UI model list
    private var orderIndexMap: HashMap<String, Int>? = null

    private fun mapSearchResults(
        searchResultModel: PropertiesSearchResultModel?,
        xidUiDataList: MutableList<XidUiModel>?
    ): List<Int> {
        val list = mutableListOf<Int>()
        val requestTag: String? = searchResultModel?.apiRequestTag
        val matchingKey = XidConstants.ZERO_ZERO_KEY

        // Null when the request URL has no config; the branch below then takes the "another
        // config" path instead of updating the config matching configId.
        val configKey = extractConfigurations(searchResultModel?.apiRequestUrl)
        val configurations = searchResultModel?.searchResultParams?.configurations
        val orderIndexInXidUIModel = orderIndexMap
        // A missing summary entry falls back to index 0, so the cast below yields a null
        // projectType when that slot is not a UISummaryLayerData, and isNotAdvertiser is then
        // true.
        val summaryIndex: Int = orderIndexInXidUIModel?.get(
            XidSection.SUMMARY_LAYER.name
        ) ?: 0
        val projectType =
            (xidUiDataList?.get(index = summaryIndex) as? UISummaryLayerData)?.basicDetails?.projectType

        // Any project type other than "ADVERTISER", including null, lets both resale and rental
        // sections expand below.
        val isNotAdvertiser: Boolean = projectType != "ADVERTISER"
        // Stays -1 when the request tag matches none of the three property sections or the section
        // has no entry in orderIndexMap; callers receive -1 in the returned list in that case.
        var selectedExpandableModelOrderIndex: Int = -1
        when {
            requestTag.equals(XidConstants.RENTAL_PROPERTIES_REQUEST_TAG) -> {
                selectedExpandableModelOrderIndex =
                    if (isNullOrFalse(orderIndexInXidUIModel?.containsKey(XidSection.RENTAL_PROPERTIES.name))) -1 else
                        orderIndexInXidUIModel?.get(XidSection.RENTAL_PROPERTIES.name)!!
            }
            requestTag.equals(XidConstants.PROPERTIES_ON_PROJECT_REQUEST_TAG) -> {
                selectedExpandableModelOrderIndex =
                    if (isNullOrFalse(orderIndexInXidUIModel?.containsKey(XidSection.PROPERTIES_ON_PROJECT.name))) -1 else
                        orderIndexInXidUIModel?.get(XidSection.PROPERTIES_ON_PROJECT.name)!!
            }
            requestTag.equals(XidConstants.RESALE_PROPERTIES_REQUEST_TAG) -> {
                selectedExpandableModelOrderIndex =
                    if (isNullOrFalse(orderIndexInXidUIModel?.containsKey(XidSection.RESALE_PROPERTIES.name))) -1 else
                        orderIndexInXidUIModel?.get(XidSection.RESALE_PROPERTIES.name)!!
            }
        }
        //Expand first expandable view
        val resalePropertiesModel =
            xidUiDataList?.get(
                orderIndexInXidUIModel?.get(XidSection.RESALE_PROPERTIES.name) ?: 0
            ) as? UIPropInProjData

        if (resalePropertiesModel != null) {
            // Resale is set to expand before any tag check, so the RENTAL_PROPERTIES_REQUEST_TAG
            // condition below never sees shouldExpand false and only the isNotAdvertiser step can
            // expand rental here.
            resalePropertiesModel.shouldExpand = true
            val rentalPropertiesModel = xidUiDataList?.get(
                orderIndexInXidUIModel?.get(XidSection.RENTAL_PROPERTIES.name) ?: 0
            ) as? UIPropInProjData
            if (rentalPropertiesModel != null) {
                if (requestTag.equals(XidConstants.RESALE_PROPERTIES_REQUEST_TAG))
                    resalePropertiesModel.shouldExpand = true
                if (requestTag.equals(XidConstants.RENTAL_PROPERTIES_REQUEST_TAG) && !resalePropertiesModel.shouldExpand) {
                    rentalPropertiesModel.shouldExpand = true
                }
                if (isNotAdvertiser) {
                    resalePropertiesModel.shouldExpand = true
                    rentalPropertiesModel.shouldExpand = true
                }
            }
        } else {
            val rentalPropertiesModel = xidUiDataList?.get(
                orderIndexInXidUIModel?.get(XidSection.RENTAL_PROPERTIES.name) ?: 0
            ) as? UIPropInProjData
            if (rentalPropertiesModel != null) {
                if (requestTag.equals(XidConstants.RENTAL_PROPERTIES_REQUEST_TAG) || isNotAdvertiser) {
                    rentalPropertiesModel.shouldExpand = true
                }
            }
        }

        // Indexing is skipped for -1, because get(-1) would throw.
        val model =
            if (selectedExpandableModelOrderIndex == -1)
                null else xidUiDataList?.get(index = selectedExpandableModelOrderIndex)

        // Nothing to fill in, but the index (possibly -1) is still returned so the caller gets a
        // one-element list on every path.
        if (model == null) {
            list.add(selectedExpandableModelOrderIndex)
            return list
        }

        model?.let {
            when (model) {
                is UIPropInProjData -> {
                    val firstConfigItemModel = model as? UIPropInProjData? ?: return@let
                    // An HTTP 303 on the error response marks the section request as unsuccessful;
                    // any other outcome, including no error, counts as successful.
                    if (searchResultModel?.volleyError?.networkResponse?.statusCode == 303) {
                        firstConfigItemModel.sectionApiRequestSuccessful = false
                    } else {
                        firstConfigItemModel.sectionApiRequestSuccessful = true
                    }
                    // Tab views hold resale/rental data per preference type, so results go to
                    // applyResaleRentalResults and the threshold and config mapping below are
                    // skipped.
                    if (firstConfigItemModel.isTabView == true) {
                        //selected configuration data for resale & rental
                        val preferenceType: String = configurations?.get(0) ?: matchingKey
                        applyResaleRentalResults(
                            searchResultModel = searchResultModel,
                            recyclerViewData = firstConfigItemModel,
                            preferenceType = preferenceType
                        )
                        list.add(selectedExpandableModelOrderIndex)
                        return list
                    }

                    val paginatedList = mutableListOf<PropertiesModel>()
                    // Only the first threshhold results are kept; with threshhold 3 and 10
                    // results, indexes 0 to 2 go into paginatedList.
                    searchResultModel?.searchResultProperties?.forEachIndexed { index, any ->
                        val propIndex = any as PropertiesModel
                        if (index < firstConfigItemModel.threshhold) {
                            paginatedList.add(element = propIndex)
                        }
                    }

                    // configurations[0] throws on an empty, non-null list; only a null list falls
                    // back to ZERO_ZERO_KEY.
                    val configId: String = if (configurations != null) configurations[0] else matchingKey
                    val configList = searchResultModel?.facets?.get("CONFIGURATION")
                    // The config map is rebuilt from the CONFIGURATION facet only when that facet
                    // has entries; otherwise configs from earlier responses remain.
                    if (configList != null && configList.isNotEmpty()) {
                        // Extract the itemId values from the Facet objects
                        firstConfigItemModel.propInProjConfigurationMap.clear()
                        for (facetModel in configList) {
                            // Facets whose id normalizes to null are dropped; a repeated key keeps
                            // the last facet's label.
                            val key = AppUtils2.normalizeId(facetModel.id)
                            key?.let {
                                firstConfigItemModel.propInProjConfigurationMap.put(
                                    it,
                                    PropInProjConfigModel(
                                        configId = it,
                                        label = facetModel.label
                                    )
                                )
                            }
                        }
                        // Convert the modified map values to a list
                        firstConfigItemModel.configList.clear()
                        // configList becomes a new ArrayList, so it no longer shares storage with
                        // the map's values view.
                        firstConfigItemModel.configList =
                            ArrayList(firstConfigItemModel.propInProjConfigurationMap.values)
                    }

                    // logic for diff configs
                    val configModel: PropInProjConfigModel? =
                        (firstConfigItemModel.propInProjConfigurationMap.get(configId) as PropInProjConfigModel?)
                    // A configId with no entry gets a new "All" config holding this page; later
                    // responses for it then use the branches below.
                    if (configModel == null) {
                        val propInProjConfigModel = PropInProjConfigModel(
                            configId = configId,
                            label = "All", //set by default
                            successful = ResponseType.SUCCESS,
                            propertyList = paginatedList,
                            propertyCount = searchResultModel?.searchResultTotalCount
                        )
                        firstConfigItemModel.propInProjConfigurationMap.put(
                            configId,
                            propInProjConfigModel
                        )
                    } else if (configKey == null || configKey != configId) {
                        // Another config data: set data to the all-properties config
                        val zeroConfigModel =
                            firstConfigItemModel.propInProjConfigurationMap.get(matchingKey) as PropInProjConfigModel?
                        zeroConfigModel?.propertyList = paginatedList
                        (firstConfigItemModel.propInProjConfigurationMap.get(matchingKey) as PropInProjConfigModel?)
                            ?.propertyCount = searchResultModel?.searchResultTotalCount
                        (firstConfigItemModel.propInProjConfigurationMap.get(matchingKey) as PropInProjConfigModel?)
                            ?.reponseType = ResponseType.SUCCESS
                    } else {
                        configModel?.apply {
                            this.propertyList = paginatedList
                            this.reponseType =
                                ResponseType.SUCCESS
                            this.propertyCount = searchResultModel?.searchResultTotalCount
                        }
                    }
                    // Set for every UIPropInProjData that reaches this point; tab views return
                    // before it.
                    firstConfigItemModel.responseDataContain = true
                }
            }
        }
        list.add(selectedExpandableModelOrderIndex)
        return list
    }

    private fun applyResaleRentalResults(
        searchResultModel: PropertiesSearchResultModel?, recyclerViewData: UIPropInProjData,
        preferenceType: String?,
    ) {
        // Entries are keyed as "<selectedConfigId>_<selectedPreferenceType>", e.g. "2_RESALE" for
        // config "2" and preference "RESALE".
        val propInProjConfigModel: PropInProjConfigModel? =
            recyclerViewData.propInProjConfigurationMap.get(recyclerViewData.selectedConfigId + "_" + recyclerViewData.selectedPreferenceType) as PropInProjConfigModel?
        propInProjConfigModel?.let {
            it.prefenceTypeList?.let { sourceList ->
                sourceList.forEach { sourceConfigModel ->
                    if (recyclerViewData.selectedPreferenceType == sourceConfigModel.configId) {
                        sourceConfigModel.propertyCountResaleRental =
                            searchResultModel?.searchResultTotalCount
                        // Results are appended rather than replaced, so each response adds another
                        // page to the existing list.
                        searchResultModel?.searchResultProperties?.let { list ->
                            sourceConfigModel.propertyListResaleRental?.addAll(list)
                        }
                        sourceConfigModel.reponseTypeResaleRental = ResponseType.SUCCESS
                    }
                }
            }
        }
    }

    private fun mapRecommendations(
        recomModel: ProjectRecomModel,
        xidUiDataList: MutableList<XidUiModel>?
    ): List<Int> {
        val list = mutableListOf<Int>()
        // Tags that match none of the three recommendation sections return an empty list.
        when (recomModel.apiRequestTag) {
            XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name -> {
                val recommendationData =
                    xidUiDataList?.get(index = orderIndexMap?.get(XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name)!!)
                applyRecommendationData(
                    recomModel = recomModel,
                    recyclerViewData = recommendationData
                )
                list.add(
                    orderIndexMap?.get(
                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name
                    )!!
                )
            }
            XidSection.SIMILAR_PROJECT_RECOMMENDATION.name -> {
                val recommendationData =
                    xidUiDataList?.get(index = orderIndexMap?.get(XidSection.SIMILAR_PROJECT_RECOMMENDATION.name)!!)
                applyRecommendationData(
                    recomModel = recomModel,
                    recyclerViewData = recommendationData
                )
                list.add(
                    orderIndexMap?.get(
                        XidSection.SIMILAR_PROJECT_RECOMMENDATION.name
                    )!!
                )
            }
            XidSection.TRENDING_PROJECT_RECOMMENDATION.name -> {
                val recommendationData =
                    xidUiDataList?.get(
                        index = orderIndexMap?.get(
                            XidSection.TRENDING_PROJECT_RECOMMENDATION.name
                        )!!
                    )
                applyRecommendationData(
                    recomModel = recomModel,
                    recyclerViewData = recommendationData
                )
                list.add(
                    orderIndexMap?.get(
                        XidSection.TRENDING_PROJECT_RECOMMENDATION.name
                    )!!
                )
            }
        }
        return list
    }

    private fun applyRecommendationData(
        recomModel: ProjectRecomModel, // Data from the recommendation API response
        recyclerViewData: XidUiModel?,
    ) {
        (recyclerViewData as? UIRecommendationData)?.let {
            // A blank heading from the response keeps the heading the section already has.
            if (!AppUtils2.isBlankText(recomModel.heading)) {
                it.heading = recomModel.heading
            }
            it.recommProjectList = recomModel.projectList
            it.responseDataContain = true
        }
    }

    private fun applyDataForBuilderProjects(
        builderProjectByData: ProjectByBuilder,
        xidUiDataList: MutableList<XidUiModel>?
    ): List<Int> {
        val modifiedList = mutableListOf<Int>()

        val selectedExpandableModelOrderIndex =
            orderIndexMap?.get(XidSection.BUILDER_PROJECTS.name) ?: return modifiedList

        val builderProjectList =
            xidUiDataList?.get(selectedExpandableModelOrderIndex) as? UIProjectByBuilderModel
        // The index is reported only when the slot really holds a UIProjectByBuilderModel.
        builderProjectList?.let { dataPos ->
            val modifiedlist: MutableList<UIXidBuilder> = mutableListOf<UIXidBuilder>()
            builderProjectByData.xidBuilder?.forEach { sourceBuilder: XidBuilder ->
                val modifiedXidBuilders = UIXidBuilder()
                modifiedXidBuilders.label = sourceBuilder.label
                modifiedXidBuilders.value = mapProjects(sourceBuilder.value)

                // Builder tabs whose mapped project list is empty are left out, so no tab is shown
                // without projects.
                if (modifiedXidBuilders.value.isNotEmpty()) {
                    modifiedlist.add(modifiedXidBuilders)
                }
            }

            // Update builderProjectList's xidBuilder list
            dataPos.xidBuilder = modifiedlist
            modifiedList.add(selectedExpandableModelOrderIndex)
            builderProjectList.responseDataContain = true
        }

        return modifiedList
    }

    private fun toAboutBuilderData(
        builderData: Builder?,
    ): XidUiModel? {
        builderData?.let {
            val eoiData = EoiData(
                type = builderData.eoi?.type,
                title = builderData.eoi?.title,
                source = builderData.eoi?.source,
                confIdProfileId = builderData.eoi?.params?.confIdProfileId,
                heading =builderData.eoi?.formDetail?.heading,
                subHeading = builderData.eoi?.formDetail?.subHeading,
                ctaText = builderData.eoi?.formDetail?.ctaText
            )

            val frontLayerEoiData = FrontLayerEoiData(
                type = builderData.frontLayerEoi?.type,
                title = builderData.frontLayerEoi?.title,
                source = builderData.frontLayerEoi?.source,
                confIdProfileId = builderData.frontLayerEoi?.params?.confIdProfileId
            )

            // The title is set only when a description exists; a null description gives a null
            // title.
            val descTitle = it.description?.let { "More about builder" }
            return UIAboutBuilderData(
                heading = builderData.heading,
                name = builderData.name,
                logo = builderData.logo?.variants?.original,
                yearsOfExperience = builderData.yearsOfExperience,
                numOfProjects = builderData.numOfProjects,
                registrationNumber = builderData.rera?.registrationStatus?.label,
                webContent = builderData.webViewContent?.html,
                eoi = eoiData,
                frontLayerEoi = frontLayerEoiData,
                description = it.description,
                descTitle = descTitle,
                menuTabTitle = builderData.menuTabTitle,
            ).apply {
                responseDataContain = true
            }
        }
        // Reached only when builderData is null, because the let block returns.
        return null
    }
}
