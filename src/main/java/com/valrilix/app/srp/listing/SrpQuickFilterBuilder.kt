package com.valrilix.app.srp.listing

import android.util.Pair
import androidx.core.os.bundleOf
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.models.CampaignResponse
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.model.SRPFlags
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner
import com.valrilix.app.utils.AppUtils2
import java.util.Locale
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.valrilix.app.application.AppState
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.orDefault
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.webinar.model.SrpWebinarUIModel
import com.valrilix.app.webinar.model.UIWebinarModel
import com.valrilix.app.webinar.model.WebinarModel


class SrpQuickFilterBuilder {

// This file holds part of the class SrpQuickFilterBuilder: the code that builds tuple bundles,
// card models, webinar models and the filter and widget entries for search result pages.
// Members this part calls but other parts declare:
// private fun indexAfterNthCard(list: List<ListItem>, index: Int): Int
// private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>)
// private fun addPropertyAlertWidget(state: SrpResultsState, index: Int)
// private fun addResultItems(list: ArrayList<PropertiesModel>, items: List<ListItem>?, bookedIds: List<String>, model: PropertiesSearchResultModel, state: SrpResultsState, isSab: Boolean, map: Map<String, SrpWidgetConfig.WidgetEntry>?, isVsp: Boolean)
// private fun buildLiveTourBadge(model: PropertiesModel, keys: List<String>): LiveTourBookingStatus

    private var currentPage: Int? = null
    private var cachedKey: String? = null
    private var disabled = false

    private fun addFeaturedDealerWidget(
        accumulated: SrpResultsState?,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?,
        model: PropertiesSearchResultModel
    ) {
        if (disabled) return
        // Step 1: skip if a featured dealer item is already in the list.
        if (accumulated?.items?.any { it.type == 46 || it.type == 13 } == true) return

        // Step 2: resolve position from config; default 4.
        val position = widgetConfig?.get("FD_WIDGET")?.positionValue ?: 4

        // Step 3: locality ids from the current search params; none means no widget.
        val localityIds = accumulated?.searchParams?.localityIds ?: return
        // A present but empty locality list is treated the same as no localities.
        if (localityIds.isEmpty()) return
        // Ids are sent as one comma-joined string, e.g. [12, 34] becomes "12,34".
        val localityIdStr = localityIds.joinToString(",")

        // Step 4: build the widget bundle.
        val minPrice = accumulated?.searchParams?.minPrice
        val maxPrice = accumulated?.searchParams?.maxPrice
        @Suppress("UNUSED_VARIABLE")
        val isFixed = minPrice == maxPrice

        val widgetBundle = bundleOf(
            "key_id" to ReactNativeScreen.FEATURED_DEALER_WIDGET.identifier,
            "CityID" to accumulated?.searchParams?.cityIds?.joinToString(","),
            "cityName" to accumulated?.searchParams?.cityMap?.get(0)?.name,
            "preference" to accumulated?.searchParams?.preference,
            "LocalityID" to localityIdStr,
            "resComFlag" to accumulated?.searchParams?.resCom,
            "pageName" to "SRP",
            "referrer" to cachedKey,
            "EOI_Locality" to false,
            "horizontal" to true,
            "showMoreDealers" to false,
            "marginBottom" to 2,
            "marginTop" to 1,
            "bhk" to accumulated?.searchParams?.bhk?.joinToString(","),
            "propertyType" to accumulated?.searchParams?.propType?.joinToString(","),
            "FD_WIDGET_THRESHOLD" to AppUtils.getFdWidgetThreshold(),
            "minPrice" to minPrice,
            "maxPrice" to maxPrice
        )
        val widget = SrpKeyedItem(46, widgetBundle)
        // The insert is skipped silently when accumulated or its items are null.
        accumulated?.items?.add(position, widget)
    }

    private fun buildConfigurationFilter(
        facet: PropertiesSearchResultModel.Facet,
        selectedId: String?
    ): NewSrpQuickFilter {
        val queryParam = arrayListOf(Pair("configurations", facet.id))
        val filter = NewSrpQuickFilter(facet.label, 1, true, queryParam)
        filter.trackingData = ViewTrackingData(SectionType.CONFIGURATION_NUDGE.sectionName)
        // Selected only when a non-null selectedId equals this facet's id, the single query param
        // built above.
        filter.setSelected(selectedId != null && selectedId == filter.queryParams[0].second)
        return filter
    }

    private fun addMiniTuplesWidget(
        model: PropertiesSearchResultModel,
        accumulated: SrpResultsState,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // Both sale and an AVAILABILITY facet option "3" are required; the facet here only has to
        // exist, with no count check, unlike the new-launch widget.
        if (model.searchResultParams.preference != "S" || model.searchResultParams.resCom == "C") return
        // Skip if already added
        if (accumulated.items.any { it.type == 57 }) return
        // Skip if the search already filters on AVAILABILITY=3
        if (model.searchResultParams.availability?.contains("3") == true) return
        val hasFacetAvailability3 = model.facets?.get("AVAILABILITY")?.any { it.id == "3" } == true
        if (!hasFacetAvailability3) return

        val widgetBundle = bundleOf(
            "key_id" to ReactNativeScreen.MINI_TUPLES_WIDGET.identifier,
            "cityID" to model.searchResultParams.cityIds?.get(0),
            "user" to ValriLix.getStoredClass(),
            "sabConstants" to model.SABConstants.toString()
        )
        val item = SrpKeyedItem(
            57, widgetBundle,
            accumulated.query, accumulated.resultCount.toString()
        )
        val position = widgetConfig?.get("mini_tuples")?.positionValue ?: 3
        accumulated.items.add(position, item)
    }

    private fun buildProjectRecomWidget(
        projectsResp: ProjectRecomModel,
        position: Int,
        widgetEntry: SrpWidgetConfig.WidgetEntry?
    ): ProjectListSection {
        val projectListSection = ProjectListSection(position)
        projectListSection.projects.addAll(projectsResp.projectList)
        // The second argument is passed as 0 for every project widget built here.
        projectListSection.pageSize = AppUtils.resolvePageSize(projectsResp.count, 0)
        // A null heading keeps whatever localityLabel the section already had.
        if (projectsResp.heading != null) projectListSection.localityLabel = projectsResp.heading
        projectListSection.searchKey = projectsResp.subHeading
        projectListSection.sortOrder = widgetEntry?.position
        // Xids and custom count are copied only when the response carries search params, since
        // they are set on that object.
        if (projectsResp.searchParamsModel != null) {
            projectListSection.searchParams = projectsResp.searchParamsModel
            projectListSection.searchParams?.manualXids = projectsResp.manualXids
            projectListSection.searchParams?.customResultsCount = projectsResp.customResultsCount
        }
        projectListSection.sectionName = PageSection(widgetEntry?.trackingSection)
        projectListSection.queryText = projectsResp.algoType
        return projectListSection
    }

    private fun addNewLaunchWidget(
        model: PropertiesSearchResultModel,
        accumulated: SrpResultsState,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // Not shown for commercial searches
        if (model.searchResultParams.resCom == "C") return
        // Skip if already added
        if (accumulated.items.any { it.type == 55 }) return
        // Reached only for non-commercial searches, so this passes when resCom is "R" or the
        // preference is "S"; either one is enough.
        if (model.searchResultParams.resCom != "R" && model.searchResultParams.preference != "S") return
        // Skip if user already has AVAILABILITY=3 in searchParams
        if (model.searchResultParams.availability?.contains("3") == true) return
        // Only add if facets has AVAILABILITY=3 with count > 0
        val hasOption = model.facets?.get("AVAILABILITY")?.any { it.id == "3" && (it.count?.toInt() ?: 0) > 0 } == true
        if (!hasOption) return

        val widgetBundle = bundleOf(
            "key_id" to ReactNativeScreen.NEW_LAUNCH_FILTER.identifier,
            "cityID" to model.searchResultParams.cityIds?.get(0)
        )
        val item = SrpKeyedItem(
            55, widgetBundle,
            accumulated.query, accumulated.resultCount.toString()
        )
        val position = widgetConfig?.get("NEW_LAUNCH")?.positionValue ?: 4
        accumulated.items.add(position, item)
    }

    private fun addNewLaunchProjectsWidget(
        model: PropertiesSearchResultModel,
        accumulated: SrpResultsState,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // Unlike the new-launch filter, both residential and sale are required here.
        if (model.searchResultParams.resCom != "R" || model.searchResultParams.preference != "S") return
        // Skip if already added
        if (accumulated.items.any { it.type == 56 }) return

        val widgetBundle = bundleOf(
            "key_id" to ReactNativeScreen.NEW_LAUNCH_PROJECTS_WIDGET.identifier,
            "resCom" to model.searchResultParams.resCom,
            "preference" to model.searchResultParams.preference,
            "cityId" to model.searchResultParams.cityIds[0],
            "LocalityID" to model.searchResultParams.localityIds?.get(0),
            "visitorId" to ValriLix.getClientId()
        )
        val item = SrpKeyedItem(
            56, widgetBundle,
            accumulated.query, accumulated.resultCount.toString()
        )
        val position = widgetConfig?.get("new_launch_projects")?.positionValue ?: 4
        // The widget goes in only when the total result count reaches its position, e.g. 3 results
        // with position 4 adds nothing; parseInt throws if the count string is not a number.
        if (Integer.parseInt(model.searchResultTotalCount) >= position) {
            accumulated.items.add(position, item)
        }
    }

    private fun addPropertyAlertWidget(accumulated: SrpResultsState?, position: Int) {
        val isPropertyAlertEnabled = AppUtils.isUserAllowed(
            ValriLix.getInstance(), "KEY_NRV_CONFIG_PROPERTY_ALERT_SRP", false
        )
        // Shown only to logged-out users, only when the config flag is on, and only when the
        // divider sits at or after the target slot, so the widget never lands past it.
        if (!ValriLix.isUserLoggedIn() && accumulated != null && position != -1 &&
            indexOfDivider(accumulated.items) >= position && isPropertyAlertEnabled
        ) {
            val existing = findItemByType(accumulated, 45)
            // Type 45 already holding a PropertyAlertWidget means it was inserted on an earlier
            // pass; adding again would duplicate it.
            if (existing.second is PropertyAlertWidget) return
            val initialProps = bundleOf()
            initialProps.putString("key_id", ReactNativeScreen.NRV.identifier)
            initialProps.putString("componentId", "zrpAlertWidget")
            val data = HashMap<String, Any>()
            data.put("source", "PROPERTY_ALERT_WIDGET")
            val propertyAlertWidget = PropertyAlertWidget(initialProps)
            propertyAlertWidget.data = data
            accumulated.items.add(position, propertyAlertWidget)
            // Records a one-item insertion at position so the list can animate just that row
            // instead of reloading.
            accumulated.pageRange = Triple(position, 1, ChangeType.INSERTED)
        }
    }

    // ---- View-all campaign builder helpers ----

    private fun buildCampaignViewAllWidget(
        response: CampaignResponse.CampaignProjectsResponse,
        searchParams: SearchParamsModel?
    ): CampaignItem {
        val item = CampaignItem(response.title, response.subtitle)
        item.campaigns = response.list ?: emptyList()
        // This writes into the caller's searchParams object, so the src and offers values stay on
        // it after return.
        searchParams?.src = response.viewAllParams?.src
        searchParams?.isWithOffers = response.viewAllParams?.isWithOffers
        item.searchParams = searchParams
        return item
    }

    private fun buildCampaignWidget(
        response: CampaignResponse.CampaignProjectsResponse,
        searchParams: SearchParamsModel?
    ): CampaignWidgetModel {
        val widget = CampaignWidgetModel(response.title, response.subtitle)
        widget.campaigns = response.list ?: emptyList()
        widget.searchParams = searchParams
        return widget
    }

    private fun addRnrWidget(model: PropertiesSearchResultModel, accumulated: SrpResultsState) {
        // Returns when shouldShowRnr is true, and also when the builder is disabled or type 41 is
        // already present.
        if (SrpHelper.shouldShowRnr(model) || disabled) return
        if (accumulated.items.any { it.type == 41 }) return
        val result = model.rnRDetails?.localityPageCriteria
        // With no locality criteria, a redirection URL alone is enough to show the header; with
        // neither, nothing is added.
        if (result.isNullOrEmpty()) {
            val redirectUrl = model.rnRDetails?.redirectionUrl
            if (redirectUrl.isNullOrEmpty()) return
        }

        // Compute display name: city name for city-level entities, else the RnR label
        val entityType = model.rnRDetails?.entityType
        // City and subcity entities show the first city's name; every other entity shows the RnR
        // label.
        val displayName: String? = if (entityType == "CITY" ||
            entityType == "SUBCITY"
        ) {
            model.searchResultParams?.cityMap?.get(0)?.name
        } else {
            model.rnRDetails?.label
        }

        val header = CityHeaderItem(
            cityName = displayName,
            rnRResults = result,
            cityId = model.searchResultParams?.cityIds?.get(0),
            localityId = model.searchResultParams?.localityIds?.get(0),
            preference = model.searchResultParams?.preference,
            query = accumulated.query,
            resultCount = accumulated.resultCount.toString(),
            redirectionUrl = model.rnRDetails?.redirectionUrl,
            entityType = entityType
        )
        // The header always goes to the top of the list, ahead of any results.
        accumulated.items.add(0, header)
    }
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

    private var idsPerPage: List<String>? = null
    private var tupleIndex: Int = 0
    private var searchId: String? = null
    private var enabled: Boolean = false
    private val adInterval: Int = 6
    private var feedItems: List<ListItem>? = null

    companion object {
        const val SRP_PAGE = "SRP"

        private const val ITEMS_PER_PAGE = 10
    }

    fun setTupleIndex(index: Int) {
        tupleIndex = index
    }

    fun setSearchId(id: String?) {
        searchId = id
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun buildPropertyTuple(
        data: PropertiesModel,
        selectedCities: List<String>?,
        interestedBuilderIds: Map<String, List<String>>?,
        cityId: String?,
        intent: SRPFlags?,
        isSAB: Boolean,
        shouldHideTag: Boolean,
        sourceScreen: String?,
        logicString: String,
        typeString: String,
        filterCriteria: String?,
        index: Int,
        intentId: Boolean?,
        searchParams: SearchParamsModel?,
        selectedCity: BossBanner?,
        services: ArrayList<PropertiesModel>,
    ): PropertyDetailScreen {
        val json = Gson().toJson(data)
        val tag = SeenTagManager.getPropertyTag(data.property_id)
        val isSeenTag = tag?.status == PropTag.SEEN_STATUS
        val isContactedTag = tag?.status == PropTag.CONTACTED_STATUS

        val shortlisted = isTrue(AppState.configMap[data.property_id])
        var visitId = ""
        // Window of up to two neighbours on each side of this tuple, clamped to the list bounds.
        // For example, index 1 in a list of 3 gives the range 0..2, which includes the tuple
        // itself.
        var lf = index - 2
        if (lf <= 0) lf = 0
        var rs = index + 2
        // If services is empty, rs becomes -1 and the loop below does not run, so visitId stays
        // empty.
        if (rs >= services.size) rs = services.size - 1
        for (i in lf..rs) {
            // Non-project ids are joined into a comma-separated list, each with its first
            // character dropped, and the list keeps a trailing comma.
            if (services[i].entityType != "PROJECT") visitId += services[i].property_id.drop(1) + ","
        }
        var viewNumberDisable = ((data.property_owner_class_value == "Owner") &&
                (selectedCity != null && selectedCity.dealerAccount == true) &&
                (selectedCity.packAvailable == false))
        val params =
            bundleOf(
                "key_id" to ReactNativeScreen.SRP_RN_TUPLE.identifier,
                "CLIENT_ID" to ValriLix.clientId,
                "page" to SRP_PAGE,
                "propertiesModel" to json,
                "searchParams" to Gson().toJson(searchParams),
                "isSeen" to isSeenTag,
                "isContacted" to isContactedTag,
                "isShortlisted" to shortlisted,
                "rank" to (index + 1),
                "index" to index + (currentPage!! - 1) * 10,
                "viewNumberDisabled" to viewNumberDisable,
                "excludeFromVsp" to visitId,
                "isVspTuple" to isSAB
            )

        return PropertyDetailScreen(params).apply { applyBundle(params) }.apply {
            this.item = data
            this.verifiedCountLabel = filterCriteria
            this.bedroomCount = typeString
            this.banner = selectedCity
        }
    }

    fun onFetchSuccess(
        vm: SrpResultsState,
        searchResult: PropertiesSearchResultModel,
        isSAB: Boolean,
        bannerAssociations: Map<String, SrpWidgetConfig.WidgetEntry>?,
        pageNumber: Int,
        intentId: Boolean
    ) {
        try {
            // Size before the insert, so pageRange can report only the newly added rows as the
            // start and count of the inserted range.
            val prevSize = vm.items.size
            // Set before addResultItems so that tuples built during this fetch use the page being
            // loaded.
            currentPage = pageNumber

            // Runs before addResultItems, which builds the tuples from these results.
            collectProjectUnitIds(searchResult.searchResultProperties)
            addResultItems(
                searchResult.searchResultProperties,
                feedItems,
                searchResult.vtBookedProperties,
                searchResult, vm, isSAB, bannerAssociations, intentId
            )
            // Runs after the result items are added, so the widget position is resolved against
            // the list that now includes the new page.
            addPropertyAlertFromConfig(vm, bannerAssociations)

            vm.pageRange = Triple(prevSize, vm.items.size - prevSize, ChangeType.INSERTED)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun shouldShowDealsSection(
        vm: SrpResultsState,
    ): Boolean = vm.resultCount >= 30

    private fun addPropertyAlertFromConfig(
        vm: SrpResultsState,
        bannerAssociations: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // A missing config or a missing "property_alert" entry passes -1 as the position.
        addPropertyAlertWidget(vm, bannerAssociations?.get("property_alert")?.zeroBasedPosition ?: -1)
    }

    fun onFetchSuggestionsSuccess(
        query: String?,
        data: ZoneSuggestionItem?,
        viewModel: SrpResultsState?,
        position: Int
    ): Boolean {
        // With no state there is nothing to insert into, and false tells the caller nothing was
        // added.
        if (viewModel == null) return false
        val idx = indexAfterNthCard(viewModel.items, position)
        val zone = LocalityZoneItem(query, data)
        // the result of this scan is not used
        viewModel.items.any { it.type == 13 }
        // When the computed index is at or past the end of the list, the zone item is appended
        // instead.
        if (idx < viewModel.items.size) {
            viewModel.items.add(idx, zone)
        } else {
            viewModel.items.add(zone)
        }
        // Reports a single inserted row at the position where the zone item went.
        viewModel.pageRange = Triple(idx, 1, ChangeType.INSERTED)
        return true
    }

    fun onWebinarListLoaded(webinarModel: WebinarModel): SrpWebinarUIModel {
        val uiWebinar = UIWebinarModel.convertWebinarDataToUIData(webinarModel)
        return SrpWebinarUIModel(heading = uiWebinar?.heading, subHeading = uiWebinar?.subHeading)
            .apply { uiWebinarModel = uiWebinar }
    }

    fun buildCardModel(
        item: PropertiesModel,
        selectedCities: List<String>,
        interestedBuilderIds: MutableMap<String, List<String?>>?,
        resCom: String?,
        intent: SRPFlags?,
        isSAB: Boolean,
        selectedId: Boolean,
        sourceScreen: String?,
        logicString: String?,
        typeString: String?,
        cityId: String?,
        position: Int,
        showTop: Boolean?,
        selectedCity: BossBanner?,
    ): PropertyCardItem =
        PropertyCardItem().apply {
            this.item = item
            this.title = item.propHeading
            this.url = sourceScreen
            this.typeString = logicString
            this.subtitle = item.property_price.formatPrice(resCom, item.sharingCount?.toInt())
            this.summaryText = item.buildPriceSubtitle()
            // Reads this.subtitle, so it must stay after the subtitle assignment above.
            this.priceDetails = buildPriceDetails(this.subtitle, item)
            this.depositText = formatDeposit(item.depositType, item.deposit)
            this.priceText = item.propDealerClassValue?.let { classValue ->
                if (resCom == "R") {
                    "by $classValue : ${item.propDealerCompanyName}"
                } else {
                    "by $classValue"
                }
            }
            this.locationText = item.propDealerCompanyName
            this.visible = !selectedId
            this.hasDiscount = item.propVerified == "Y"
            this.hasOffer = item.isTopDealer
            this.expanded = item.isPostedOnColored
            this.featured = item.propDealerClassCode == "O"
            this.registeredDays = item.registeredDays
            this.shortlisted = cityId
            this.showFilter = typeString
            this.showTop = showTop
            this.bossBanner = selectedCity
            // The posted or updated label is built only for resCom values "R" and "P". A type of
            // "P" gives "Posted", and any other type gives "Updated".
            this.userPostedDateStatus = if (resCom == "R" || resCom == "P") {
                if (item.registerDateFormat.value.isNullOrEmpty()) null else {
                    if (item.registerDateFormat.type == "P") "Posted ${item.registerDateFormat.value}" else "Updated ${item.registerDateFormat.value}"
                }
            } else null
            this.dealers = item.buildTags()
            this.isSAB = isSAB
            this.loading = item.isFeaturedDealer().equals("Y", true)
            this.localityLabel = "in ${item.propLocality}"
            this.tagRating = item.dealXidData?.projectRating
            if (!selectedId) {
                this.societyName = item.property_society_name
            }
            if (item.isTopDealer) {
                this.dealerType = FilterItemCard().apply {
                    this.infoIcon = orDefault(intent?.infoIcon)
                    this.companyName = item.propDealerCompanyName
                    this.reraStatus = item.reraInfo?.status
                }
            }
            if (item.propertyPhotosCount > 1) {
                // only the first photo is known up front, the rest are filled in later
                if (isNullOrFalse(interestedBuilderIds?.containsKey(item.spid)) && interestedBuilderIds != null) {
                    interestedBuilderIds[item.propId] =
                        List(item.propertyPhotosCount) { if (it == 0) item.propPhoto else null }
                }
            } else {
                this.singleImage = true
            }
            this.selected = isEqualTo(item.isDealerReraRegistered, "yes")
            this.liveTourBookingStatus = buildLiveTourBadge(item, selectedCities)
        }

    fun buildTuple(
        data: PropertiesModel,
        tagTypes: HashMap<String, PropertiesSearchResultModel.TagDetails>?,
        bedrooms: ArrayList<String>?,
        propertyTypes: ArrayList<String>?,
        index: Int,
        typeString: String?,
        sourceScreen: String?,
        searchParams: SearchParamsModel?,
        abThreshold: Int,
        abValueSrp: Int,
        dataList: ArrayList<PropertiesModel>,
        isSAB: Boolean,
        projectIds: String?,
    ): SrpBundleState {
        val json = Gson().toJson(data)
        val tag = SeenTagManager.getProjectTag(data.projectUnitId, data.rescom)
        val isBrochureDownloaded = tag?.status == PropTag.BR_DOWNLOADED
        val isSeenTag = tag?.status == PropTag.SEEN_STATUS
        val isContactedTag = tag?.status == PropTag.CONTACTED_STATUS

        val shortlisted = isTrue(AppState.configMap[data.projectUnitId])
        var visitId = ""
        // Same two-neighbour window as buildPropertyTuple, but this one collects only PROJECT
        // entries, by projectUnitId.
        var lf = index - 2
        if (lf <= 0) lf = 0
        var rs = index + 2
        if (rs >= dataList.size) rs = dataList.size - 1
        for (i in lf..rs) {
            if (dataList[i].entityType == "PROJECT") visitId += dataList[i].projectUnitId + ","
        }
        val params =
            bundleOf(
                "key_id" to ReactNativeScreen.SRP_RN_TUPLE.identifier,
                "CLIENT_ID" to ValriLix.clientId,
                "page" to SRP_PAGE,
                "propertiesModel" to json,
                "projectBrochureDownloaded" to isBrochureDownloaded,
                "isSeen" to isSeenTag,
                "isContacted" to isContactedTag,
                "isShortlisted" to shortlisted,
                "tagTypes" to Gson().toJson(tagTypes),
                "projectId" to data.projectUnitId,
                "resComFlag" to data.rescom,
                "pageNumber" to currentPage,
                "idsArray" to idsPerPage,
                "bedrooms" to bedrooms?.joinToString(),
                "propertyType" to propertyTypes?.joinToString(),
                "groupByConfigurations" to true,
                "rank" to (index + 1),
                "searchParams" to Gson().toJson(searchParams),
                "index" to index + ((currentPage!! - 1) * ITEMS_PER_PAGE),
                "abThreshold" to abThreshold,
                "abValueSrp" to abValueSrp,
                "excludeFromVsp" to visitId,
                "isSAB" to isSAB,
                "projectIds" to projectIds
            )
        return SrpBundleState(params)
            .apply { applyBundle(params) }
            .apply {
                this.item = data
                this.source_id = sourceScreen
                this.source_name = typeString
            }
    }

    fun buildPostedByText(
        data: PropertiesModel,
        isTopDealer: Boolean?
    ): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append("Posted by " + data.propDealerClassValue)

        // Throws when isTopDealer is null. Only top dealers get the green span on the days text.
        if (isTopDealer!!) {
            val greenColor = Color.parseColor("#28AD35")
            val daysSpan = ForegroundColorSpan(greenColor)
            val start = builder.length
            builder.append(" " + data.registeredDays)
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour,
            // but text inserted at its end does not.
            builder.setSpan(daysSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(" " + data.registeredDays)
        }
        return SpannedString(builder)
    }

    private fun findFilterByName(data: FilterFormUIData?, name: String): BaseFilterUI? {
        // Find BaseFilterUI in filterData by filterName
        return data?.filters
            ?.filterIsInstance<BaseFilterUI>()
            ?.firstOrNull { it.filterName == name }
    }

    fun buildLocalityText(
        item: PropertiesModel,
        isTopDealer: Boolean?
    ): SpannedString {
        // If either the locality or the dealer class is missing, an empty text is returned, even
        // though the dealer class is not used in the text.
        return if (item.propLocality == null || item.propDealerClassValue == null) {
            SpannedString(SpannableStringBuilder().apply { append("") })
        } else {
            val builder = SpannableStringBuilder()
            // For example, society "Green Park" gives "In Green Park, <locality>", and an empty
            // society gives "In <locality>".
            builder.append("${if (item.property_society_name.isNullOrEmpty()) "In" else "In ${item.property_society_name},"} ${item.localityWithoutCity}")
            SpannedString(builder)
        }
    }


    fun buildBhkLabel(item: PropertiesModel): String {
        // Builds the bed/bath label
        return if (item.propResCom == "R" && item.property_mode == "P") {
            val n = item.sharingCount?.toIntOrNull()
            // Sharing is shown only when there is a non-empty room type and a count other than 1.
            // For example, "2" gives "Shared by 2".
            if (n != null && isNullOrFalse(item.roomType?.isEmpty()) && n != 1) return "Shared by $n"
            if (isNullOrFalse(item.roomType?.isEmpty())) {
                item.roomType
            } else {
                val beds = item.propNumBeds?.toIntOrNull()
                if (beds != null) {
                    // Studio apartments are counted as RK, and all other types as BHK.
                    val label = if (item.propType == "Studio Apartment") "$beds RK" else "$beds BHK"
                    label
                } else ""
            }
        } else {
            val beds = item.propNumBeds?.toIntOrNull()
            val base = if (beds != null) {
                if (item.propType == "Studio Apartment") "$beds RK " else "$beds BHK "
            } else ""
            // The "Residential" or "Commercial" prefix is removed from the type. For example, 2
            // beds with "Residential Apartment" gives "2 BHK Apartment".
            val withType = when {
                item.propType.contains("Residential") -> base + item.propType.replace(
                    "Residential",
                    ""
                ).trim()

                item.propType.contains("Commercial") -> base + item.propType.replace("Commercial", "")
                    .trim()

                else -> base + item.propType
            }
            val baths = item.bathroomNumber.toIntOrNull()
            // Zero baths, or a bath count that does not parse as a number, leaves out the baths
            // suffix.
            if (baths != null && baths != 0) "$withType, $baths Baths" else withType
        }
    }

    private fun isFeaturedSearch(
        intent: java.util.ArrayList<String>?,
        type: String?,
        isSAB: Boolean
    ): Boolean {
        // True for a single intent of "3", for any type containing "PL", or for SAB searches.
        return (isTrue(intent?.contains("3")) && intent?.size == 1)  || isTrue(type?.contains("PL")) ||
                isSAB
    }

    private fun getVerifiedCount(facets: List<PropertiesSearchResultModel.Facet>?): Int =
        facets?.find { it.id == SearchFacetsServerKeyValue.VERIFIED.ids["yes"] }?.roundCount?.toIntOrNull() ?: 0

    /**
     * Position 0 with slot 0 is never an ad slot. Otherwise a slot falls on every multiple of
     * adInterval; for example, with an interval of 5, n 3 and slot 2 is a slot.
     */
    private fun isAdSlot(n: Int, slot: Int): Boolean = (n != 0 || slot != 0) && (n + slot) % adInterval == 0
}
