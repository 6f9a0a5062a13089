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

class SrpQuickFilterBuilder {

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
}
