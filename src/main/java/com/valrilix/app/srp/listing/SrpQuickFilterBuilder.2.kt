package com.valrilix.app.srp.listing

import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.model.SRPFlags
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.util.Locale

class SrpQuickFilterBuilder {

    private var disabled: Boolean = false

    private var currentPage: Int? = null

    private var cachedIds: List<String>? = null



    private fun buildProjectCard(model: ProjectModel?, localityPage: Boolean): ProjectCardModel? {
        model ?: return null

        val projLc = model.projLC
        val propType = model.propTypeStr

        // On locality pages the subheading is always "in <locality>", even when the locality is
        // null or empty; elsewhere an empty string is used when no locality is known.
        val subHeading = when {
            localityPage -> "in $projLc"
            !propType.isNullOrEmpty() && !projLc.isNullOrEmpty() -> "$propType in $projLc"
            !projLc.isNullOrEmpty() -> projLc
            else -> ""
        }

        val sections = mutableListOf<ProjectTag>()

        // Primary tags are type 1 and go first; the possession status tag is type 2 and is
        // appended after them.
        model.primaryTags?.forEach {
            sections.add(
                ProjectTag(
                    label = it.uppercase(Locale.getDefault()),
                    type = 1,
                    icon = if (it.uppercase(Locale.getDefault()).contains("YOY"))
                        R.drawable.ic_up_arrow_vector
                    else null
                )
            )
        }

        model.possessionstatus?.let {
            sections.add(ProjectTag(it.uppercase(Locale.getDefault()), 2))
        }

        return ProjectCardModel(
            heading = model.projName,
            subheading = subHeading,
            ctaText = model.projImage,
            configurations = model.configurationdetails,
            footnote = model.projLogo,
            tagline = model.buildingId,
            badgeText = model.projId,
            sections = sections,
            project = model
        )
    }

    private fun addRnRWidget(model: PropertiesSearchResultModel,uiState: SrpUiState,recommendedMap: Map<String, SrpWidgetConfig.WidgetEntry>?) {
        // shouldShowRnr returning true, or the builder being disabled, suppresses the widget
        // entirely.
        if (SrpHelper.shouldShowRnr(model) || disabled) return
        // If no "rei_rating_review" entry is configured, the widget is placed after the 6th item.
        val defaultPosition = recommendedMap?.get("rei_rating_review")?.positionValue ?:6
        val index = indexAfterNthItem(uiState.items, defaultPosition)
        model.rnRDetails?.tuples
        val data = Gson().toJsonTree(model.rnRDetails) as? JsonObject
        val exploreCity = model.exploreCity.toString()

        // At most one type-40 rating widget is allowed; this check runs after the position and
        // payload are computed.
        if (uiState.items.any { it.type == 40 }) return
        // an index past the end puts the widget last
        uiState.items.add(
            minOf(index, uiState.items.size),
            VspWidgetItem(
                type = 40,
                data = bundleOf(
                    "key_id" to ReactNativeScreen.REI_PAGE.identifier,
                    "componentId" to "SRP_RNR_WIDGET",
                    "cityName" to model.cityName,
                    "CityID" to model.searchResultParams?.cityIds?.get(0),
                    "LocalityID" to model.searchResultParams?.localityIds?.get(0),
                    "preference" to model.searchResultParams?.preference,
                    "stringData" to data.toString(),
                    "propType" to model.searchResultParams.propType,
                    "exploreCity" to exploreCity
                )
            )
        )
    }

    private fun addSabRecomWidgets(state: PropertiesSearchResultModel,uiState: SrpUiState, localityPage: Boolean) {
        if (state.isSABSimilarPresent()){
            uiState.items.add(SrpHeaderItem(heading = state.SabRecomMetaInfo.sectionHeading))
            var inventoryIds = ""
            // Every id is followed by a comma, so three tuples give "a,b,c," with a trailing
            // comma, and the full list is passed to each item.
            state.SABRecomTuples?.forEach { t -> inventoryIds += t.projectUnitId + "," }
            state.SABRecomTuples?.forEachIndexed { i, tuples ->
                val items = createPropertyItem(
                    tuples,
                    state.vtBookedProperties,
                    state.srpFlags,
                    uiState?.filters,
                    uiState?.searchParams?.preference,
                    true,
                    localityPage,
                    state.searchResultTotalCount,
                    hasLocalityCriteria = state.reiDetails?.localityPageCriteria != null,
                    searchParams = state.searchResultParams,
                    tupleReference = state.searchResultVSP,
                    bossBanner = uiState.bossBanner,
                    position = i,
                    ysfLocality = state.ysf_string,
                   inventoryIds=inventoryIds
                )
                // Tuples that produce no list item are skipped, so positions in the list can
                // differ from the index i.
                if(items!=null)
                uiState.items.add(items)
            }
        }

    }

    private fun addVspWidgets(
        state: PropertiesSearchResultModel,
        uiState: SrpUiState,
        localityPage: Boolean
    ) {
        if (state.isVSPPresent()) {
            uiState.items.add(SrpHeaderItem(heading = state.vspMetaInfo.sectionHeading))
            state.searchResultVSP.forEachIndexed { i, tuples ->
                val items =createPropertyItem(
                    tuples,
                    state.vtBookedProperties,
                    state.srpFlags,
                    uiState?.filters,
                    uiState?.searchParams?.preference,
                    true,
                    localityPage,
                    state.searchResultTotalCount,
                    hasLocalityCriteria = state.reiDetails?.localityPageCriteria != null,
                    searchParams = state.searchResultParams,
                    tupleReference = state.searchResultVSP,
                    bossBanner = uiState.bossBanner,
                    position = i,
                    ysfLocality = state.ysf_string,
                )
                if(items!=null)
                    uiState.items.add(items)
            }
        }
    }

    /**
     * Adds the rental expert widget once, at its configured position, for residential searches
     */
    private fun addRentalExpertWidget(
        state: PropertiesSearchResultModel,
        uiState: SrpUiState,
        recommendedMap: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // Only residential ("R") searches get this widget, and only one type-53 entry is allowed.
        if (state.searchResultParams.resCom != "R") return
        if(uiState.items.any { it.type == 53 })return
        state.rentalExperts?.run {
            // An empty expert list adds nothing; returning here also exits the whole function.
            if(size == 0) return
            // The configured position, or 2 by default, is used as a raw list index rather than
            // through indexAfterNthItem, so it must not exceed the current item count or add
            // throws.
            uiState.items.add(
                (recommendedMap?.get("rental_expert")?.positionValue ?:2),
                VspWidgetItem(
                    type = 53, data = bundleOf(
                        "key_id" to ReactNativeScreen.RENTAL_EXPERT_WIDGET.identifier,
                        "rescom" to state.searchResultParams.resCom,
                        "preference" to state.searchResultParams.preference,
                        "societyName" to state.searchResultParams.buildingNameMaps?.get(0)?.name,
                        "societyId" to state.searchResultParams.buildingNameMaps?.get(0)?.id,
                        "rentalExperts" to this.toString(),
                        "cityID" to state.searchResultParams.cityIds?.get(0),
                        "rentalHeading" to state.heading,
                        "rentalInfoDetailsHeading" to state.infoSheetDetails?.infoHeading,
                        "rentalInfoDetailsSubHeading" to state.infoSheetDetails?.infoSubHeading,
                        "locality" to state.searchResultParams.localityIds,
                        "localityName" to state.searchResultParams.localityNameMaps?.get(0)?.name
                    ), uiState.query, uiState.resultCount.toString()
                )
            )
        }
 }




    private fun createPropertyItem(
        item: PropertiesModel,
        prop: List<String>?,
        srpFlags: SRPFlags?,
        filters: Map<String, List<String>?>?,
        preference: String?,
        localityPage: Boolean = false,
        sabPage: Boolean,
        peerBuilderLinks: String? = null,
        sourceCluster: String? = null,
        builderInventoryMap: HashMap<String, PropertiesSearchResultModel.TagDetails>? = null,
        projectCompletionCertificateList: ArrayList<String>? = null,
        projectLCDetails: ArrayList<String>? = null,
        sourceLocaliyId: String? = null,
        ysfLocality: String? = null,
        position: Int = -1,
        hasLocalityCriteria: Boolean? = false,
        searchParams: SearchParamsModel? = null,
        bossBanner: BossBanner? = null,
        tupleReference: ArrayList<PropertiesModel>? = null,
        inventoryIds:String?=""
    ) : SrpListItem? {
        // The remote flag JSON is parsed on every call; a missing minValue falls back to 100, and
        // a missing id list means this client is treated as not listed.
        val resonseJson = RemoteConfigManager.isFeatureAlwaysOn()
        val rnaBValueModel = Gson().fromJson(resonseJson, RnABValueModel::class.java)
        val minVersionCode = rnaBValueModel?.minValue?.toInt() ?: 100
        val clientId = ValriLix.clientId
        val isIdAvailable = rnaBValueModel?.idsList?.contains(clientId) ?: false
        val nextVersionCode = HomePageUtils.nextVersionCode.toInt()

        return when {
            // A grouped property is rendered as a project card; sabPage is passed as the
            // localityPage flag, so SAB results get the "in <locality>" subheading.
            item.isGroupedProperty() -> buildProjectCard(item.propertyGroup, sabPage)
            item.entityType == "PROJECT" -> createProjectTuple(
                item,
                builderInventoryMap,
                projectCompletionCertificateList,
                projectLCDetails,
                position,
                sourceLocaliyId,
                ysfLocality,
                searchParams,
                minVersionCode,
                nextVersionCode,
                tupleReference,
                localityPage,
                inventoryIds
            )

            // newer app versions get the card layout unless this client is listed in the remote config
            nextVersionCode > minVersionCode && !isIdAvailable -> {
                buildCardModel(
                    item,
                    prop,
                    filters,
                    preference,
                    srpFlags,
                    localityPage,
                    sabPage,
                    peerBuilderLinks,
                    sourceCluster,
                    sourceLocaliyId,
                    ysfLocality,
                    position,
                    hasLocalityCriteria,
                    bossBanner
                )
            }


            else -> {
                createPropertyTuple(
                    item,
                    prop,
                    filters,
                    preference,
                    srpFlags,
                    localityPage,
                    sabPage,
                    peerBuilderLinks,
                    sourceCluster,
                    sourceLocaliyId,
                    ysfLocality,
                    position,
                    hasLocalityCriteria,
                    searchParams,
                    bossBanner,
                    tupleReference
                )
            }
        }
    }


    private fun createSrpPageState(
        model: PropertiesSearchResultModel,
        bypassCache: Boolean,
        localityPage: Boolean,
        sabPage: Boolean
    ): SrpUiState {
        val decidedListingItem = SrpUiState().apply {
            // Any filters left on a fresh SrpUiState are cleared and then replaced with an empty
            // insertion-ordered map, so no filters carry over from before.
            if (filters != null && filters?.isNotEmpty() == true) {
                filters?.clear()
            }
            filters = LinkedHashMap<String, List<String>?>()
            chatbotState = AppUtils2.utils.buildChatBotConfig(model.chatBot)
            // resultCount is set only when the total count string is non-empty; toInt still throws
            // on a non-numeric value.
            if (!AppUtils2.utils.isNullOrEmpty(model.searchResultTotalCount)) {
                this.resultCount = model.searchResultTotalCount.toInt()
            }
            searchParams = model.searchResultParams
            if (bypassCache) {
                // Locality pages never get configuration quick filters; their state card still
                // uses the "in <locality>" subheading because bypassCache is passed as
                // localityPage, and it is always true in this branch.
                if (!localityPage) quickFilters = buildConfigurationFilters(model)
                state = buildProjectCard(
                    model.projectDetails?.getOrNull(0),
                    localityPage = bypassCache
                )

            } else {
                // The MSE quick-filter variant is used only when the search-form config reads
                // "MSE_VERSION" and this is a SAB page; every other case gets the standard quick
                // filters.
                if (AppUtils.helper.showFragmentScreen(ValriLix.instance, "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION"
                    && sabPage
                ) {
                    quickFilters = buildQuickFilters2(
                        searchParams,
                        model.facets
                    )

                } else {
                    quickFilters = buildQuickFilters(
                        searchParams,
                        model.facets
                    )
                }
            }
            query = model.ysf_string
            bossBanner = model.bossSrpBannerDetails
        }

        return decidedListingItem
    }

    /**
     * Adds the fraud alert (v1) widget once, for residential searches with preference R or P
     */
    private fun addFraudAlertV1(state: PropertiesSearchResultModel, uiState: SrpUiState,recommendedMap: Map<String, SrpWidgetConfig.WidgetEntry>?) {
        // Runs only for residential searches whose preference is "R" or "P"; all other searches
        // return before any position lookup.
        if (!(state.searchResultParams.resCom == "R" && (state.searchResultParams.preference == "R" || state.searchResultParams.preference == "P")))
            return
        if(uiState.items.any { it.type == 51 })return
       // A missing "fraud_alert_v1" config entry throws here because of the non-null assertion.
       val index=  indexAfterNthItem(uiState.items,recommendedMap?.get("fraud_alert_v1")?.positionValue!!)
        uiState.items.add(
            index,
            VspWidgetItem(
                51, data = bundleOf(
                    "key_id" to ReactNativeScreen.FRAUD_ALERT.identifier
                )
            )
        )
    }

    /**
     * Adds the fraud alert (v2) widget once, for residential searches with preference R or P
     */
    private fun addFraudAlertV2(state: PropertiesSearchResultModel, uiState: SrpUiState,recommendedMap: Map<String, SrpWidgetConfig.WidgetEntry>?) {
        if (!(state.searchResultParams.resCom == "R" && (state.searchResultParams.preference == "R" || state.searchResultParams.preference == "P")))
            return
        if(uiState.items.any { it.type == 52 })return
        // A missing "fraud_alert_v2" config entry throws here because of the non-null assertion;
        // the v2 widget is deduplicated separately from v1 by its type, 52.
        val index=  indexAfterNthItem(uiState.items,recommendedMap?.get("fraud_alert_v2")?.positionValue!!)
        uiState.items.add(
            index,
            VspWidgetItem(
                52, data = bundleOf(
                    "key_id" to ReactNativeScreen.FRAUD_ALERT.identifier
                )
            )
        )
    }

}
