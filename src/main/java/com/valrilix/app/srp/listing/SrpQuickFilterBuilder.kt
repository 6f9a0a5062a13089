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
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.model.PropertyRecomGroupingModel
import android.text.TextUtils
import com.valrilix.app.extensions.isNumeric
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.models.InputBoxFilterUI
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.OneShotValue
import java.text.DecimalFormat
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.model.PropertiesSearchResultModel.Facet
import com.valrilix.app.extensions.orFalse
import com.valrilix.app.srp.listing.SrpWidgetConfig.WidgetEntry
import android.os.Bundle
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.isSameValue
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.BasicArrayListModel
import com.valrilix.app.model.SearchRequest


/**
 * Page state lives on the instance: current page, the queue of pills, the slot counters and the
 * cached project ids. So the instance has to see the first-page build before the onFetchSuccess
 * calls for later pages of the same search. Feeding it pages of two different searches in turn
 * would mix their counters and ids.
 */
class SrpQuickFilterBuilder {

// This file holds part of the class SrpQuickFilterBuilder: the code that builds tuple bundles,
// card models, webinar models and the filter and widget entries for search result pages.
// Members this part calls but other parts declare:
// private fun indexAfterNthCard(list: List<ListItem>, index: Int): Int
// private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>)
// private fun addPropertyAlertWidget(state: SrpResultsState, index: Int)
// private fun addResultItems(list: ArrayList<PropertiesModel>, items: List<ListItem>?, bookedIds: List<String>, model: PropertiesSearchResultModel, state: SrpResultsState, isSab: Boolean, map: Map<String, SrpWidgetConfig.WidgetEntry>?, isVsp: Boolean)
// private fun buildLiveTourBadge(model: PropertiesModel, keys: List<String>): LiveTourBookingStatus

    private var cachedKey: String? = null
    /**
     * When true, the featured dealer widget, both RnR widgets and the project recommendation
     * widget are skipped. Both quick filter builders then fall back to a short list: Verified and
     * With Photos, plus Furnished for residential searches with preference "R" or "P".
     */
    private var disabled = false

    /**
     * Inserts the featured dealer widget (item type 46), built from the current search params,
     * when no type 46 or 13 row is in the list yet. addResultItems calls it after the tuples and
     * after the broker, rental expert, SAB, VSP, launch and mini tuples widgets, so the configured
     * position counts those rows as well as tuples. The "referrer" value in the bundle is the
     * builder's cachedKey as it stands at call time.
     */
    private fun addFeaturedDealerWidget(
        accumulated: SrpResultsState?,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?,
        model: PropertiesSearchResultModel
    ) {
        // A disabled builder adds no featured dealer widget and returns before any list or config
        // lookup.
        if (disabled) return
        // Step 1: skip if a featured dealer item is already in the list.
        if (accumulated?.items?.any { it.type == 46 || it.type == 13 } == true) return

        // Step 2: resolve position from config; default 4.
        val position = widgetConfig?.get("FD_WIDGET")?.position ?: 4

        // Step 3: locality ids from the current search params; none means no widget.
        val localityIds = accumulated?.searchParams?.localityIds ?: return
        if (localityIds.isEmpty()) return
        // Ids are joined with commas and no spaces, so ["12","34"] becomes "12,34". The city, BHK
        // and property type lists below are joined the same way, and a null list gives a null
        // value under its key, not an empty string.
        val localityIdStr = localityIds.joinToString(",")

        // Step 4: build the widget bundle.
        val minPrice = accumulated?.searchParams?.minPrice
        val maxPrice = accumulated?.searchParams?.maxPrice
        @Suppress("UNUSED_VARIABLE")
        val isFixed = minPrice == maxPrice

        // The city name is the name of the first city map entry, and the FD threshold is read from
        // AppUtils when the widget is built, so a changed threshold affects only widgets built
        // afterwards. minPrice and maxPrice go into the bundle as they are in the search params,
        // null included. The fixed flags and margins are the same for every featured dealer widget
        // built here.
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
        // minOf keeps the index inside the list. With position 4 and three rows, the index becomes
        // 3 and the widget is appended. With ten rows it lands at index 4, ahead of the row that
        // was there.
        val widget = SrpKeyedItem(46, widgetBundle)
        accumulated?.items?.let { it.add(minOf(position, it.size), widget) }
    }

    /**
     * Builds one configuration chip whose only query parameter is ("configurations", facet id),
     * labelled with the facet label and tracked under the configuration nudge section.
     * buildConfigurationFilters calls it once per CONFIGURATION facet, passing the first
     * configuration already in the search params as the selected id.
     */
    private fun buildConfigurationFilter(
        facet: PropertiesSearchResultModel.Facet,
        selectedId: String?
    ): NewSrpQuickFilter {
        val queryParam = arrayListOf(Pair("configurations", facet.id))
        val filter = NewSrpQuickFilter(facet.label, 1, true, queryParam)
        filter.trackingData = ViewTrackingData(SectionType.CONFIGURATION_NUDGE.sectionName)
        // The id is read back from the chip's own query params, so the comparison uses exactly
        // what the chip will send. A facet "2" with active "2" is selected, a facet "2" with
        // active "3" is not, and a null active id never selects a chip.
        filter.setSelected(selectedId != null && selectedId == filter.queryParams?.get(0)?.second)
        return filter
    }

    /**
     * Adds the mini tuples widget (type 57) for non-commercial searches with preference "S" when
     * the server offers AVAILABILITY "3" and the search does not already filter on it. Unlike
     * addNewLaunchWidget, the facet's count is not checked, so a facet listed with count zero
     * still qualifies. The position comes from the "mini_tuples" entry, with 3 as the default, and
     * is clamped to the list size.
     */
    private fun addMiniTuplesWidget(
        model: PropertiesSearchResultModel,
        accumulated: SrpResultsState,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // Both conditions must hold: preference "S" and resCom other than "C". A rent or PG search
        // returns here, and so does any commercial search.
        if (model.searchResultParams.preference != "S" || model.searchResultParams.resCom == "C") return
        // Skip if already added
        if (accumulated.items.any { it.type == 57 }) return
        // Skip if the search already filters on AVAILABILITY=3
        if (model.searchResultParams.availability?.contains("3") == true) return
        val hasFacetAvailability3 = model.facets?.get("AVAILABILITY")?.any { it.id == "3" } == true
        if (!hasFacetAvailability3) return

        // The city id is the first entry of cityIds, and SABConstants goes into the bundle in its
        // string form. The stored user class is read from the app object at build time.
        val widgetBundle = bundleOf(
            "key_id" to ReactNativeScreen.MINI_TUPLES_WIDGET.identifier,
            "cityID" to model.searchResultParams.cityIds?.get(0),
            "user" to ValriLix.getStoredClass(),
            "sabConstants" to model.SABConstants.toString()
        )
        // Besides its bundle, the item keeps the state's query and its result count as text, both
        // taken when the widget is built.
        val item = SrpKeyedItem(
            57, widgetBundle,
            accumulated.query, accumulated.resultCount.toString()
        )
        // The index counts every row, not just tuples. With the default 3 and a list of five rows,
        // the widget goes to index 3, after whatever the first three rows are.
        val position = widgetConfig?.get("mini_tuples")?.position ?: 3
        accumulated.items.add(minOf(position, accumulated.items.size), item)
    }

    /**
     * Wraps a project recommendation response in a list section. The Int argument becomes the
     * section's constructor value; addProjectRecomWidget passes the view type here. The page size
     * comes from AppUtils.resolvePageSize with the response count and 0. The tracking section and
     * sort order come from the widget config entry, which may be null.
     */
    private fun buildProjectRecomWidget(
        projectsResp: ProjectRecomModel,
        position: Int,
        widgetEntry: SrpWidgetConfig.WidgetEntry?
    ): SrpProjectListItem {
        val projectListSection = SrpProjectListItem(position)
        projectListSection.projects.addAll(projectsResp.projectList)
        projectListSection.pageSize = AppUtils.resolvePageSize(projectsResp.count, 0)
        // A null heading leaves the locality label as the constructor set it. A null subheading is
        // still assigned, so searchKey can end up null.
        if (projectsResp.heading != null) projectListSection.setLocalityLabel(projectsResp.heading)
        projectListSection.searchKey = projectsResp.subHeading
        projectListSection.sortOrder = widgetEntry?.position?.toString()
        // manualXids and customResultsCount are set only when the response carries a params model.
        // Without one, the section keeps its own searchParams and those two values are not stored
        // anywhere on it.
        if (projectsResp.searchParamsModel != null) {
            projectListSection.searchParams = projectsResp.searchParamsModel
            projectListSection.searchParams?.manualXids = projectsResp.manualXids
            projectListSection.searchParams?.customResultsCount = projectsResp.customResultsCount
        }
        // sortOrder holds the config position as text, so position 5 gives "5", and queryText
        // carries the algorithm type from the response. A null entry gives a null sort order and a
        // PageSection built from a null tracking section.
        projectListSection.sectionName = PageSection(widgetEntry?.trackingSection)
        projectListSection.queryText = projectsResp.algoType
        return projectListSection
    }

    /**
     * Adds the new launch filter widget (type 55) for non-commercial searches that are residential
     * or have preference "S". The search must not already filter on AVAILABILITY "3", and the
     * server must offer that value with a count above zero. The position comes from "NEW_LAUNCH",
     * with 4 as the default, clamped to the list size.
     */
    private fun addNewLaunchWidget(
        model: PropertiesSearchResultModel,
        accumulated: SrpResultsState,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        // Not shown for commercial searches
        if (model.searchResultParams.resCom == "C") return
        // Skip if already added
        if (accumulated.items.any { it.type == 55 }) return
        // The method returns only when both tests fail. resCom "R" passes with any preference, and
        // preference "S" passes with any non-commercial resCom. A rent search whose resCom is
        // neither "R" nor "C" returns here.
        if (model.searchResultParams.resCom != "R" && model.searchResultParams.preference != "S") return
        // Skip if user already has AVAILABILITY=3 in searchParams
        if (model.searchResultParams.availability?.contains("3") == true) return
        // Only add if facets has AVAILABILITY=3 with count > 0
        val hasOption = model.facets?.get("AVAILABILITY")?.any { it.id == "3" && (it.count?.toInt() ?: 0) > 0 } == true
        if (!hasOption) return

        // Only the screen key and the first city id go into the bundle. The query and result count
        // are kept on the item itself.
        val widgetBundle = bundleOf(
            "key_id" to ReactNativeScreen.NEW_LAUNCH_FILTER.identifier,
            "cityID" to model.searchResultParams.cityIds?.get(0)
        )
        val item = SrpKeyedItem(
            55, widgetBundle,
            accumulated.query, accumulated.resultCount.toString()
        )
        val position = widgetConfig?.get("NEW_LAUNCH")?.position ?: 4
        accumulated.items.add(minOf(position, accumulated.items.size), item)
    }

    /**
     * Adds the new launch projects widget (type 56) only for searches with resCom "R" and
     * preference "S". Unlike most adders here, the position from "new_launch_projects" (default 4)
     * is not clamped: the widget is placed only when the total result count is at least that
     * position, and then at exactly that index.
     */
    private fun addNewLaunchProjectsWidget(
        model: PropertiesSearchResultModel,
        accumulated: SrpResultsState,
        widgetConfig: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        if (model.searchResultParams.resCom != "R" || model.searchResultParams.preference != "S") return
        // Skip if already added
        if (accumulated.items.any { it.type == 56 }) return

        // cityIds is indexed directly and must have a first entry, while the first locality id may
        // be null. The visitor id is the app's client id.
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
        val position = widgetConfig?.get("new_launch_projects")?.position ?: 4
        // searchResultTotalCount is parsed with Integer.parseInt, so it must be numeric text. A
        // total of 3 with position 4 adds nothing, and a total of 40 adds the widget at index 4.
        if (Integer.parseInt(model.searchResultTotalCount) >= position) {
            accumulated.items.add(position, item)
        }
    }

    /**
     * Inserts the property alert widget for signed-out users when the
     * "KEY_NRV_CONFIG_PROPERTY_ALERT_SRP" preference is on. A position of -1 means the config had
     * no entry, and nothing is added. The first type 45 row is looked up, and if it is already a
     * PropertyAlertWidget no second one is added.
     */
    private fun addPropertyAlertWidget(accumulated: SrpResultsState?, position: Int) {
        val isPropertyAlertEnabled = AppUtils.getBooleanPreference(
            ValriLix.getInstance(), "KEY_NRV_CONFIG_PROPERTY_ALERT_SRP", false
        )
        // indexOfDivider returns the list size when there is no divider, so a position equal to
        // the size is accepted and appends the widget. On a five-row list with no divider,
        // positions 0 to 5 pass and 6 fails. With a divider at row 3, only positions 0 to 3 pass.
        if (!ValriLix.isUserLoggedIn() && accumulated != null && position != -1 &&
            indexOfDivider(accumulated.items) >= position && isPropertyAlertEnabled
        ) {
            val existing = findItemOfType(accumulated, 45)
            if (existing.second is PropertyAlertWidget) return
            // The bundle holds the NRV screen key and the "zrpAlertWidget" component id. The data
            // map holds the source value "PROPERTY_ALERT_WIDGET"; addZrpAlertWidget builds the
            // same map with an extra layer entry.
            val initialProps = bundleOf()
            initialProps.putString("key_id", ReactNativeScreen.NRV.identifier)
            initialProps.putString("componentId", "zrpAlertWidget")
            val data = HashMap<String, Any>()
            data.put("source", "PROPERTY_ALERT_WIDGET")
            val propertyAlertWidget = PropertyAlertWidget(initialProps)
            propertyAlertWidget.data = data
            accumulated.items.add(position, propertyAlertWidget)
            // This range marks the single inserted row. However, buildSrpUiState and
            // onFetchSuccess both replace pageRange right after this call with a range covering
            // everything they added.
            accumulated.pageRange = Triple(position, 1, ChangeType.INSERTED)
        }
    }

    // ---- View-all campaign builder helpers ----

    private fun buildCampaignViewAllWidget(
        response: CampaignResponse.CampaignProjectsResponse,
        searchParams: SearchParamsModel?
    ): CampaignItem {
        // Builds the view-all campaign item from the response's title, subtitle and list, storing
        // a null list as empty. It also writes the response's view-all src and isWithOffers onto
        // the search params object it is given, and a null viewAllParams writes null to both. The
        // object that addCampaignViewAllWidget passes in therefore carries those values
        // afterwards.
        val item = CampaignItem(response.title, response.subtitle)
        item.campaigns = response.list ?: emptyList()
        searchParams?.src = response.viewAllParams?.src
        searchParams?.isWithOffers = response.viewAllParams?.isWithOffers
        item.searchParams = searchParams
        return item
    }

    private fun buildCampaignWidget(
        response: CampaignResponse.CampaignProjectsResponse,
        searchParams: SearchParamsModel?
    ): CampaignWidgetModel {
        // Same shape as the view-all builder, but the search params are attached as given and none
        // of their fields are written.
        val widget = CampaignWidgetModel(response.title, response.subtitle)
        widget.campaigns = response.list ?: emptyList()
        widget.searchParams = searchParams
        return widget
    }

    /**
     * Adds the RnR city header (CityHeaderItem) at the top of the list. It returns when
     * SrpHelper.shouldShowRnr reports true, when the builder is disabled, or when a type 41 row
     * exists. It also needs either non-empty locality page criteria or a non-empty redirection
     * URL. addResultItems calls it first, and insertBrokerWidget later also inserts at index 0, so
     * for non-residential searches the broker row ends up above this header.
     */
    private fun addRnrWidget(model: PropertiesSearchResultModel, accumulated: SrpResultsState) {
        if (SrpHelper.shouldShowRnr(model) || disabled) return
        if (accumulated.items.any { it.type == 41 }) return
        val result = model.rnRDetails?.localityPageCriteria
        // Empty locality criteria alone do not skip the header. It is skipped only when the
        // redirection URL is also null or empty.
        if (result.isNullOrEmpty()) {
            val redirectUrl = model.rnRDetails?.redirectionUrl
            if (redirectUrl.isNullOrEmpty()) return
        }

        // Compute display name: city name for city-level entities, else the RnR label
        val entityType = model.rnRDetails?.entityType
        // For "CITY" or "SUBCITY" entities the header shows the first city name from the search
        // params. Any other entity type shows the RnR label. A missing rnRDetails gives a null
        // entity type, so it takes the label path, and that label is null too.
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
        // Index 0 puts the header ahead of every existing row, including rows of earlier pages
        // when this runs for a later page.
        accumulated.items.add(0, header)
    }
    /**
     * Project unit ids of the PROJECT entries on the page being built. collectProjectUnitIds
     * writes it, and every project tuple bundle sends it as "idsArray". It is null when the page
     * had no property list, and it always reflects the most recent page, not all pages.
     */
    private var cachedIds: List<String>? = null



    /**
     * Turns a project into a card model, or returns null for a null project. With the flag set,
     * the subheading is "in <locality>", which reads "in null" for a null locality. Otherwise
     * "Apartment" and "Sector 5" give "Apartment in Sector 5", a locality alone gives just the
     * locality, and neither gives "". Primary tags become type 1 tags and the possession status
     * becomes a type 2 tag, all upper-cased in the default locale.
     */
    fun buildProjectCard(model: ProjectModel?, localityPage: Boolean): ProjectCardModel? {
        model ?: return null

        val projLc = model.projLC
        val propType = model.propTypeStr

        val subHeading = when {
            localityPage -> "in $projLc"
            !propType.isNullOrEmpty() && !projLc.isNullOrEmpty() -> "$propType in $projLc"
            !projLc.isNullOrEmpty() -> projLc
            else -> ""
        }

        val sections = mutableListOf<ProjectTag>()

        // Only tags whose upper-cased text contains "YOY" get the up-arrow icon. For example, "12%
        // yoy" becomes the label "12% YOY" with the icon, while other tags get a null icon.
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

        // A null possession status adds no tag, so the list may hold only primary tags, or nothing
        // at all when there are no primary tags either.
        model.possessionstatus?.let {
            sections.add(ProjectTag(it.uppercase(Locale.getDefault()), 2))
        }

        // Several card fields carry project values under other names: ctaText holds the project
        // image, footnote the logo, tagline the building id and badgeText the project id. The
        // whole project model is kept as well.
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

    /**
     * Adds the rating and review widget (type 40) as a React Native view. It is skipped under the
     * same shouldShowRnr and disabled checks as addRnrWidget. It goes after the Nth card or tuple
     * bundle, where N comes from "rei_rating_review" or defaults to 6, and addResultItems calls it
     * only while currentPage is above 1.
     */
    private fun addRnRWidget(model: PropertiesSearchResultModel,uiState: SrpUiState,recommendedMap: Map<String, SrpWidgetConfig.WidgetEntry>?) {
        if (SrpHelper.shouldShowRnr(model) || disabled) return
        val defaultPosition = recommendedMap?.get("rei_rating_review")?.position ?:6
        // indexAfterNthItem returns the list size when fewer than N cards or bundles exist. For
        // example, four cards with N of 6 place the widget last.
        val index = indexAfterNthItem(uiState.items, defaultPosition)
        model.rnRDetails?.tuples
        // Gson turns rnRDetails into a JSON tree. A null rnRDetails gives JsonNull, which the safe
        // cast turns into null, so "stringData" then carries the text "null".
        val data = Gson().toJsonTree(model.rnRDetails) as? JsonObject
        val exploreCity = model.exploreCity.toString()

        // The duplicate check runs after the serialization above, so a call that finds a type 40
        // row still does that work before returning.
        if (uiState.items.any { it.type == 40 }) return
        // an index past the end puts the widget last
        uiState.items.add(
            minOf(index, uiState.items.size),
            VspWidgetItem(
                itemType = 40,
                extras = bundleOf(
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

    /**
     * Builds the SAB recommendation section: a header with the section heading, then one item per
     * recommended tuple. Every tuple receives the same comma-joined list of all recommended unit
     * ids with a trailing comma, such as "p1,p2,", which buildTuple sends as "projectIds". Items
     * for which createPropertyItem returns null are left out, so the section can end up as a
     * header alone.
     */
    private fun addSabRecomWidgets(state: PropertiesSearchResultModel,uiState: SrpUiState, localityPage: Boolean) {
        if (state.isSABSimilarPresent()){
            uiState.items.add(SrpHeaderItem(state.SabRecomMetaInfo.sectionHeading))
            var inventoryIds = ""
            state.SABRecomTuples?.forEach { t -> inventoryIds += t.projectUnitId + "," }
            // Positional arguments map onto createPropertyItem in order: true goes to
            // localityPage, this method's flag to sabPage, and the total count to
            // peerBuilderLinks. The named arguments pass the tuple's index within this list as
            // position, and the search string.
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
                if(items!=null)
                uiState.items.add(items)
            }
        }

    }

    /**
     * Builds the VSP section: a header with the VSP heading, then one item per VSP tuple, each
     * built with its index in that list and the VSP list itself as the reference for neighbouring
     * tuples. Unlike the SAB section, no unit id list is passed, so project tuples get the default
     * empty "projectIds".
     */
    private fun addVspWidgets(
        state: PropertiesSearchResultModel,
        uiState: SrpUiState,
        localityPage: Boolean
    ) {
        if (state.isVSPPresent()) {
            uiState.items.add(SrpHeaderItem(state.vspMetaInfo.sectionHeading))
            // The arguments follow the same positional order as in addSabRecomWidgets: true lands
            // in localityPage, this method's flag in sabPage, and the total count in
            // peerBuilderLinks.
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
        if (state.searchResultParams.resCom != "R") return
        if(uiState.items.any { it.type == 53 })return
        // The return inside run leaves the whole method, so a null or empty expert list adds
        // nothing. Inside the block, this is the expert list, whose string form goes into the
        // bundle.
        state.rentalExperts?.run {
            if(size == 0) return
            // The configured position (default 2) is used as the index as is, without clamping, so
            // the list must hold at least that many rows when this runs. addResultItems calls it
            // after the tuples are in. The society comes from the first building name map, and the
            // locality ids list goes into the bundle whole.
            uiState.items.add(
                (recommendedMap?.get("rental_expert")?.position ?:2),
                VspWidgetItem(
                    itemType = 53, extras = bundleOf(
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




    /**
     * Chooses the row type for one search result. Grouped properties become project cards through
     * buildProjectCard, and PROJECT entities become React Native project tuples through
     * buildTuple. Other properties become either native cards or React Native property tuples,
     * depending on a remote config rule. Only the grouped path can return null, when the group
     * itself is null.
     */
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
        // The remote value is read and parsed with Gson on every call, so once per tuple. A null
        // value parses to null, which falls back to a minimum of 100 and no listed clients.
        val resonseJson = RemoteConfigManager.isFeatureAlwaysOn()
        val rnaBValueModel = Gson().fromJson(resonseJson, RnABValueModel::class.java)
        val minVersionCode = rnaBValueModel?.minValue?.toInt() ?: 100
        val clientId = ValriLix.clientId
        // The client id is checked against the listed ids. A listed client keeps the property
        // tuple layout whatever its version.
        val isIdAvailable = rnaBValueModel?.idsList?.contains(clientId) ?: false
        val nextVersionCode = HomePageUtils.nextVersionCode.toInt()

        return when {
            item.isGroupedProperty() -> buildProjectCard(item.propertyGroup, sabPage)
            // Arguments map onto buildTuple as addResultItems fills them: the tag map as tagTypes,
            // the bhk list as bedrooms, the property type list as propertyTypes, and the position
            // as index. The total count becomes typeString and the search string sourceScreen. The
            // remote minimum goes in as abThreshold and this app's version as abValueSrp, and
            // localityPage becomes isSAB.
            item.entityType == "PROJECT" -> buildTuple(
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
                tupleReference ?: arrayListOf(),
                localityPage,
                inventoryIds
            )

            // newer app versions get the card layout unless this client is listed in the remote config
            nextVersionCode > minVersionCode && !isIdAvailable -> {
                // With a remote minimum of 120, app version 125 and an unlisted client, the
                // property becomes a card; version 120, or a listed client, gives the property
                // tuple. The filters map is cast to a mutable map because buildCardModel stores
                // photo lists into it, keyed by property id.
                buildCardModel(
                    item,
                    prop,
                    filters as MutableMap<String, List<String?>>?,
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
                // mapValues builds a new map in which null lists become empty lists. Null
                // sourceCluster and sourceLocaliyId become empty strings, since buildPropertyTuple
                // takes those two as non-null.
                buildPropertyTuple(
                    item,
                    prop,
                    filters?.mapValues { it.value.orEmpty() },
                    preference,
                    srpFlags,
                    localityPage,
                    sabPage,
                    peerBuilderLinks,
                    sourceCluster.orEmpty(),
                    sourceLocaliyId.orEmpty(),
                    ysfLocality,
                    position,
                    hasLocalityCriteria,
                    searchParams,
                    bossBanner,
                    tupleReference ?: arrayListOf()
                )
            }
        }
    }


    /**
     * Creates the state for a new page: a fresh filters map, the chatbot config, the result count,
     * the search params, the query and the boss banner. buildSrpUiState passes isNewSearch as
     * bypassCache, isSubsequentPage as localityPage and alertPropertyEnabled as sabPage. With
     * bypassCache set, the quick filters are configuration chips (none when localityPage is true)
     * and the state gets a project card from the first project detail. Otherwise the quick filters
     * come from buildQuickFilters2 or buildQuickFilters.
     */
    private fun createSrpPageState(
        model: PropertiesSearchResultModel,
        bypassCache: Boolean,
        localityPage: Boolean,
        sabPage: Boolean
    ): SrpUiState {
        val decidedListingItem = SrpUiState().apply {
            if (filters != null && filters?.isNotEmpty() == true) {
                filters?.clear()
            }
            // A LinkedHashMap keeps insertion order, so the photo lists that buildCardModel stores
            // here stay in the order the cards were built.
            filters = LinkedHashMap<String, List<String>?>()
            chatbotState = AppUtils2.utils.buildChatBotConfig(model.chatBot)
            // An empty or null total count leaves resultCount as it was. A non-empty one is parsed
            // with toInt, so "1234" gives 1234, and that value later decides whether filter pills
            // are built.
            if (!AppUtils2.utils.isNullOrEmpty(model.searchResultTotalCount)) {
                this.resultCount = model.searchResultTotalCount.toInt()
            }
            searchParams = model.searchResultParams
            if (bypassCache) {
                if (!localityPage) quickFilters = buildConfigurationFilters(model)
                // The card is built with localityPage equal to bypassCache, which is true in this
                // branch, so its subheading always has the "in <locality>" form.
                state = buildProjectCard(
                    model.projectDetails?.getOrNull(0),
                    localityPage = bypassCache
                )

            } else {
                // The second builder is used only when the stored search form config is
                // "MSE_VERSION" and the sabPage flag is set. Any other stored value, or no value,
                // falls back to buildQuickFilters.
                if (AppUtils.helper.getPreference(ValriLix.instance, "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION"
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
            // query and bossBanner are set in both branches. The banner is later handed to every
            // tuple and card built for this page.
            query = model.ysf_string
            bossBanner = model.bossSrpBannerDetails
        }

        return decidedListingItem
    }

    /**
     * Adds the fraud alert (v1) widget once, for residential searches with preference R or P
     */
    private fun addFraudAlertV1(state: PropertiesSearchResultModel, uiState: SrpUiState,recommendedMap: Map<String, SrpWidgetConfig.WidgetEntry>?) {
        if (!(state.searchResultParams.resCom == "R" && (state.searchResultParams.preference == "R" || state.searchResultParams.preference == "P")))
            return
        if(uiState.items.any { it.type == 51 })return
       // The config map must hold a "fraud_alert_v1" entry with a position, because of the !!. The
       // widget then goes right after that many cards or bundles, or at the end when there are
       // fewer.
       val index=  indexAfterNthItem(uiState.items,recommendedMap?.get("fraud_alert_v1")?.position!!)
        // indexAfterNthItem never returns more than the list size, so the index is always a valid
        // insertion point and needs no clamp.
        uiState.items.add(
            index,
            VspWidgetItem(
                51, extras = bundleOf(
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
        // The config map must hold a "fraud_alert_v2" entry with a position. Since v1 and v2 use
        // different row types (51 and 52), and addResultItems calls this one only from the second
        // page on, both alerts can be in the list together.
        val index=  indexAfterNthItem(uiState.items,recommendedMap?.get("fraud_alert_v2")?.position!!)
        uiState.items.add(
            index,
            VspWidgetItem(
                52, extras = bundleOf(
                    "key_id" to ReactNativeScreen.FRAUD_ALERT.identifier
                )
            )
        )
    }

    private var idsPerPage: List<String>? = null
    private var tupleIndex: Int = 0
    private var searchId: String? = null
    private var enabled: Boolean = false

    /**
     * SRP_PAGE is sent as "page" in every tuple bundle. ITEMS_PER_PAGE turns a page-relative index
     * into an overall one in buildTuple; buildPropertyTuple uses the literal 10 for the same step.
     */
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

    /**
     * Builds the React Native tuple for a non-project property. Its bundle carries the property as
     * JSON, the seen, contacted and shortlisted flags, a rank, an overall index across pages, a
     * flag that turns off the view-number action, and the ids of nearby non-project tuples.
     * Several parameters carry values under other names: as createPropertyItem passes them, the
     * title gets the search string via filterCriteria, and the subtitle gets the total count via
     * typeString.
     */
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
        // Tags are looked up by property id. A null tag leaves both the seen and contacted flags
        // false.
        val tag = SeenTagManager.getPropertyTag(data.property_id)
        val isSeenTag = tag?.status == PropTag.SEEN_STATUS
        val isContactedTag = tag?.status == PropTag.CONTACTED_STATUS

        val shortlisted = isTrue(AppState.configMap[data.property_id])
        var visitId = ""
        // The neighbour window covers two rows on either side, clamped to the list, and includes
        // this row itself. Each non-project entry adds its property id minus the first character,
        // followed by a comma. Index 0 in a list of 10 covers rows 0 to 2, and index 9 covers rows
        // 7 to 9. An empty list makes the range 0 to -1, which adds nothing.
        var lf = index - 2
        if (lf <= 0) lf = 0
        var rs = index + 2
        if (rs >= services.size) rs = services.size - 1
        for (i in lf..rs) {
            if (services[i].entityType != "PROJECT") visitId += services[i].property_id.drop(1) + ","
        }
        // The view-number action is turned off only for an owner listing when there is a banner
        // for a dealer account whose pack is not available. A null banner, or a null pack flag,
        // leaves it enabled.
        var viewNumberDisable = ((data.property_owner_class_value == "Owner") &&
                (selectedCity != null && selectedCity.dealerAccount == true) &&
                (selectedCity.packAvailable == false))
        // rank counts from 1 within the page, while index counts across pages: the fifth tuple
        // (index 4) on page 3 gets rank 5 and index 24. "excludeFromVsp" carries the neighbour id
        // list, and "isVspTuple" carries the isSAB flag.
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

        // applyBundle stores the same bundle as the item's extras after the constructor has
        // received it. The property, title, subtitle and banner are then set on top.
        return PropertyDetailScreen(params).apply { applyBundle(params) }.apply {
            this.property = data
            this.title = filterCriteria
            this.subtitle = typeString
            setBossBanner(selectedCity)
        }
    }

    /**
     * Appends one later page to an existing state. currentPage is set before any tuple is built,
     * so overall indexes and the second-page-onward widgets use the new number, and the project id
     * cache is refreshed for this page. The pills in feedItems, built for the first page, keep
     * being placed at slots. The isSAB and intentId arguments reach addResultItems as its filtered
     * and count-hidden flags.
     */
    fun onFetchSuccess(
        vm: SrpResultsState,
        searchResult: PropertiesSearchResultModel,
        isSAB: Boolean,
        bannerAssociations: Map<String, SrpWidgetConfig.WidgetEntry>?,
        pageNumber: Int,
        intentId: Boolean
    ) {
        try {
            // prevSize is taken before anything is added, so the final range starts at the old
            // end. For example, 20 rows before and 12 added, including an RnR header at 0, gives
            // (20, 12, INSERTED).
            val prevSize = vm.items.size
            currentPage = pageNumber

            collectProjectUnitIds(searchResult.searchResultProperties)
            addResultItems(
                searchResult.searchResultProperties,
                feedItems,
                searchResult.vtBookedProperties,
                searchResult, vm, isSAB, bannerAssociations, intentId
            )
            addPropertyAlertFromConfig(vm, bannerAssociations)

            vm.pageRange = Triple(prevSize, vm.items.size - prevSize, ChangeType.INSERTED)
        } catch (e: Exception) {
            // An exception is printed and swallowed. Rows added before it stay in the list, and
            // pageRange keeps whatever value it had.
            e.printStackTrace()
        }

    }

    /**
     * Pills are built only for states with at least 30 results. 29 results give none, and later
     * pages of that search then get none either.
     */
    private fun shouldShowDealsSection(
        vm: SrpResultsState,
    ): Boolean = vm.resultCount >= 30

    /**
     * Reads the zero-based position of the "property_alert" entry. A missing map or entry gives
     * -1, which addPropertyAlertWidget treats as off.
     */
    private fun addPropertyAlertFromConfig(
        vm: SrpResultsState,
        bannerAssociations: Map<String, SrpWidgetConfig.WidgetEntry>?
    ) {
        addPropertyAlertWidget(vm, bannerAssociations?.get("property_alert")?.zeroBasedPosition ?: -1)
    }

    /**
     * Inserts a locality zone suggestion row after the Nth card. It returns false when the state
     * or the suggestion data is null, and true after inserting. The range marks the one new row at
     * the index where it went.
     */
    fun onFetchSuggestionsSuccess(
        query: String?,
        data: ZoneSuggestionItem?,
        viewModel: SrpResultsState?,
        position: Int
    ): Boolean {
        if (viewModel == null) return false
        // The index comes from indexAfterNthCard, which also counts PropertyDetailScreen tuples.
        // The null check on the data happens only after this lookup.
        val idx = indexAfterNthCard(viewModel.items, position)
        val zone = LocalityZoneItem(query, data ?: return false)
        // the result of this scan is not used
        viewModel.items.any { it.type == 13 }
        // An index at or past the end appends the row instead of inserting it.
        if (idx < viewModel.items.size) {
            viewModel.items.add(idx, zone)
        } else {
            viewModel.items.add(zone)
        }
        viewModel.pageRange = Triple(idx, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Converts the server webinar model to its UI form and wraps it in a list item. If the
     * conversion gives null, the heading, subheading and wrapped model are all null.
     */
    fun onWebinarListLoaded(webinarModel: WebinarModel): SrpWebinarUIModel {
        val uiWebinar = UIWebinarModel.convertWebinarDataToUIData(webinarModel)
        return SrpWebinarUIModel(heading = uiWebinar?.heading, subHeading = uiWebinar?.subHeading)
            .apply { uiWebinarModel = uiWebinar }
    }

    /**
     * Builds the native property card. As createPropertyItem passes them, resCom receives the
     * search preference, selectedCities the live tour booking ids, interestedBuilderIds the page's
     * filters map, selectedId the sabPage flag, cityId the search string and showTop the locality
     * criteria flag. The card's fields are filled in place, and the photo list is written into the
     * passed map as a side effect.
     */
    fun buildCardModel(
        item: PropertiesModel,
        selectedCities: List<String>?,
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
            this.properties = item
            this.title = item.propHeading
            this.url = sourceScreen
            this.typeString = logicString
            // The price line comes from formatPrice, with the preference and the sharing count as
            // a number. buildPriceDetails then adds a per-sq.ft. line only when this line is
            // non-empty and the listing's mode is "S".
            this.subtitle = formatPrice(item.property_price, resCom, item.sharingCount?.toInt())
            setSummaryText(buildPriceSubtitle(item))
            this.priceDetails = buildPriceDetails(this.subtitle, item)
            this.depositText = buildDepositText(item.depositType, item.deposit)
            // The dealer line is "by <class> : <company>" for preference "R" and just "by <class>"
            // otherwise. A null class value gives no dealer line at all.
            this.priceText = item.propDealerClassValue?.let { classValue ->
                if (resCom == "R") {
                    "by $classValue : ${item.propDealerCompanyName}"
                } else {
                    "by $classValue"
                }
            }
            this.locationText = item.propDealerCompanyName
            // The sabPage flag hides the card by default and leaves out the society name: with it
            // set, visible is false and societyName is not assigned.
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
            // Only preference "R" or "P" gets a posted-date line. Type "P" gives "Posted <value>",
            // any other type "Updated <value>", and an empty value gives null.
            this.userPostedDateStatus = if (resCom == "R" || resCom == "P") {
                if (item.registerDateFormat.value.isNullOrEmpty()) null else {
                    if (item.registerDateFormat.type == "P") "Posted ${item.registerDateFormat.value}" else "Updated ${item.registerDateFormat.value}"
                }
            } else null
            this.dealers = buildTags(item)
            this.isSAB = isSAB
            this.loading = item.isFeaturedDealer().equals("Y", true)
            this.localityLabel = "in ${item.propLocality}"
            this.tagRating = item.dealXidData?.projectRating
            if (!selectedId) {
                this.societyName = item.property_society_name
            }
            // Top dealers also get a dealer block holding the info icon from the SRP flags, the
            // company name and the RERA status.
            if (item.isTopDealer) {
                this.dealerType = FilterItemCard().apply {
                    this.infoIcon = orDefault(intent?.infoIcon)
                    this.companyName = item.propDealerCompanyName
                    this.reraStatus = item.reraInfo?.status
                }
            }
            // With more than one photo, the map gets an entry for this property id unless it
            // already has one or is null. The entry is a list sized to the photo count with only
            // the first slot filled, so 3 photos give [photo, null, null]. With one photo or none,
            // the card is marked single-image and the map is left alone.
            if (item.propertyPhotosCount > 1) {
                // only the first photo is known up front, the rest are filled in later
                if (interestedBuilderIds?.containsKey(item.propId).isNullOrFalse() && interestedBuilderIds != null) {
                    interestedBuilderIds[item.propId] =
                        List(item.propertyPhotosCount) { if (it == 0) item.propPhoto else null }
                }
            } else {
                this.singleImage = true
            }
            // isEqualTo compares the dealer's registration value with "yes". The live tour badge
            // set below is null unless the property is in the booking ids or has a video tour.
            this.selected = isEqualTo(item.isDealerReraRegistered, "yes")
            setPriceTag(buildLiveTourBadge(item, selectedCities))
        }

    /** A card for a property shown outside a search (no source screen, tracking strings, city, position or banner). */
    fun buildCardModel(
        item: PropertiesModel,
        selectedCities: List<String>?,
        interestedBuilderIds: MutableMap<String, List<String?>>?,
        resCom: String?,
        intent: SRPFlags?,
        isSAB: Boolean,
        selectedId: Boolean,
    ): PropertyCardItem = buildCardModel(
        item, selectedCities, interestedBuilderIds, resCom, intent, isSAB, selectedId,
        null, null, null, null, -1, null, null
    )

    /**
     * Builds the React Native tuple for a PROJECT entity, the project counterpart of
     * buildPropertyTuple. The bundle carries the page number, the cached unit ids of the page's
     * project tuples, the remote config values used to pick the layout, the tag map as JSON, and a
     * project id list that only the SAB section fills.
     */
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
        // The project tag is looked up by unit id and resCom. A null tag leaves the brochure, seen
        // and contacted flags all false.
        val tag = SeenTagManager.getProjectTag(data.projectUnitId, data.rescom)
        val isBrochureDownloaded = tag?.status == PropTag.BR_DOWNLOADED
        val isSeenTag = tag?.status == PropTag.SEEN_STATUS
        val isContactedTag = tag?.status == PropTag.CONTACTED_STATUS

        val shortlisted = isTrue(AppState.configMap[data.projectUnitId])
        // The neighbour window spans two rows on either side, as in buildPropertyTuple, but here
        // only PROJECT entries count and their unit ids are used whole. Nearby unit ids "u1" and
        // "u2" give "u1,u2,".
        var visitId = ""
        var lf = index - 2
        if (lf <= 0) lf = 0
        var rs = index + 2
        if (rs >= dataList.size) rs = dataList.size - 1
        for (i in lf..rs) {
            if (dataList[i].entityType == "PROJECT") visitId += dataList[i].projectUnitId + ","
        }
        // bedrooms and propertyType are joined with the default ", " separator, unlike the
        // comma-only lists elsewhere. The overall index uses ITEMS_PER_PAGE, so index 2 on page 2
        // gives 12, and "idsArray" is whatever cachedIds holds at this moment.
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
                "idsArray" to cachedIds,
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
        // The source id and source name carry the search string and the total count, passed in as
        // sourceScreen and typeString.
        return SrpBundleState(params)
            .apply { applyBundle(params) }
            .apply {
                this.properties = data
                this.sourceId = sourceScreen
                this.sourceName = typeString
            }
    }

    /**
     * Builds "Posted by <class> <registeredDays>" and, when the flag is true, colours the days
     * text green. The flag must not be null because of the !!. buildFreshListingsWidget passes
     * true through buildPropertyItems, so fresh listing rows always get green days.
     */
    fun buildPostedByText(
        data: PropertiesModel,
        isTopDealer: Boolean?
    ): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append("Posted by " + data.propDealerClassValue)

        if (isTopDealer!!) {
            val greenColor = Color.parseColor("#28AD35")
            val daysSpan = ForegroundColorSpan(greenColor)
            // start is taken before the space is appended, so the green span covers the leading
            // space as well as the days text. The result is copied into an immutable
            // SpannedString.
            val start = builder.length
            builder.append(" " + data.registeredDays)
            builder.setSpan(daysSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(" " + data.registeredDays)
        }
        return SpannedString(builder)
    }

    /**
     * Returns the first form filter whose filterName equals the name exactly. A null form, a null
     * filter list or no match gives null, and buildPill then produces no pill for most types.
     */
    private fun findFilterByName(data: FilterFormUIData?, name: String): BaseFilterUI? {
        // Find BaseFilterUI in filterData by filterName
        return data?.filters
            ?.filterIsInstance<BaseFilterUI>()
            ?.firstOrNull { it.filterName == name }
    }

    /**
     * Locality line for a property row. It is empty when either the locality or the dealer class
     * value is null, "In <society>, <locality>" when a society name exists, and "In <locality>"
     * otherwise. Society "Green Park" with locality "Sector 5" gives "In Green Park, Sector 5".
     * The text uses the locality without its city, while the null check tests the full locality.
     */
    fun buildLocalityText(
        item: PropertiesModel,
        isTopDealer: Boolean?
    ): SpannedString {
        return if (item.propLocality == null || item.propDealerClassValue == null) {
            SpannedString(SpannableStringBuilder().apply { append("") })
        } else {
            val builder = SpannableStringBuilder()
            builder.append("${if (item.property_society_name.isNullOrEmpty()) "In" else "In ${item.property_society_name},"} ${item.localityWithoutCity}")
            SpannedString(builder)
        }
    }


    /**
     * Builds the size label for a row. Residential PG listings (resCom "R", mode "P") try the
     * sharing count first, then the room type, then the bed count. Everything else builds "<beds>
     * BHK <type>" with an optional bath count. Studio apartments use RK instead of BHK in both
     * paths.
     */
    fun buildBhkLabel(item: PropertiesModel): String {
        // Builds the bed/bath label
        return if (item.propResCom == "R" && item.property_mode == "P") {
            val n = item.sharingCount?.toIntOrNull()
            // "Shared by n" is used when the sharing count parses to a number other than 1 and the
            // room type check passes. A count of 1, or a non-numeric count, falls through to the
            // room type and then to beds, so 2 beds give "2 BHK" with no type.
            if (n != null && item.roomType?.isEmpty().isNullOrFalse() && n != 1) return "Shared by $n"
            if (!item.roomType.isNullOrEmpty()) {
                item.roomType
            } else {
                val beds = item.propNumBeds?.toIntOrNull()
                if (beds != null) {
                    val label = if (item.propType == "Studio Apartment") "$beds RK" else "$beds BHK"
                    label
                } else ""
            }
        } else {
            val beds = item.propNumBeds?.toIntOrNull()
            val base = if (beds != null) {
                if (item.propType == "Studio Apartment") "$beds RK " else "$beds BHK "
            } else ""
            // Examples: 2 beds, "Residential Apartment" and 2 baths give "2 BHK Apartment, 2
            // Baths". A studio with 1 bed gives "1 RK Studio Apartment". No beds with "Commercial
            // Shop" gives "Shop".
            val withType = when {
                item.propType.contains("Residential") -> base + item.propType.replace(
                    "Residential",
                    ""
                ).trim()

                item.propType.contains("Commercial") -> base + item.propType.replace("Commercial", "")
                    .trim()

                else -> base + item.propType
            }
            // A bath count that is zero, missing or non-numeric leaves the label without a bath
            // part.
            val baths = item.bathroomNumber.toIntOrNull()
            if (baths != null && baths != 0) "$withType, $baths Baths" else withType
        }
    }

    /**
     * True when the property type list is exactly ["3"], when the category contains "PL", or when
     * the third flag is set. Both quick filter builders call it with the search's property types,
     * the commercial category, and, for commercial searches with preference "S" only,
     * hasNoExcludedCodes of the property types. Its result decides which of their two chip sets
     * they use.
     */
    private fun isFeaturedSearch(
        intent: java.util.ArrayList<String>?,
        type: String?,
        isSAB: Boolean
    ): Boolean {
        return (isTrue(intent?.contains("3")) && intent?.size == 1)  || isTrue(type?.contains("PL")) ||
                isSAB
    }

    /**
     * Reads the count of the VERIFIED facet whose id equals the verified "yes" id. A missing
     * facet, missing count or non-numeric count all give 0.
     */
    private fun getVerifiedCount(facets: List<PropertiesSearchResultModel.Facet>?): Int =
        facets?.find { it.id == SearchFacetsServerKeyValue.VERIFIED.ids["yes"] }?.count?.toIntOrNull() ?: 0

    /**
     * Position 0 with slot 0 is never an ad slot. Otherwise a slot falls on every multiple of
     * adInterval; for example, with an interval of 5, index 3 and slot 2 is a slot.
     */
    private fun isAdSlot(index: Int, slot: Int): Boolean = (index != 0 || slot != 0) && (index + slot) % adInterval == 0

// Builds the filter pill items for the search results screen and inserts the articles
// and broker widgets into the result list.

    private val appContext: Context
    /**
     * Set to 6 in init. With extraInterval at 0, as on the first page a new instance builds,
     * isAdSlot places pills before the tuples at page indexes 6 and 12. addResultItems carries
     * what is left of the gap over to the next page through extraInterval.
     */
    private val adInterval: Int
    /**
     * The pills built for the first page. onFetchSuccess keeps placing them on later pages, and
     * nextExtraIndex marks how many have been used, so each pill appears at most once per search.
     */
    private var feedItems: List<SrpListItem>
    /**
     * Starts at 1, and onFetchSuccess sets it to the fetched page number; buildSrpUiState does not
     * change it. Tuple bundles use it for the page number and overall index, and addResultItems
     * adds the rating widget and the v2 fraud alert only while it is above 1.
     */
    private var currentPage: Int?
// Builders that fill the SRP list with sort options, chips, widgets and the page state,
// and the helpers that insert them.
// Used here, declared elsewhere in the class:
//   private fun buildFilters(model: PropertiesSearchResultModel, data: FilterFormUIData, isNewSearch: Boolean, widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>): List<SrpListItem>
//   private fun indexOfDivider(list: List<SrpListItem>): Int
//   private fun countPropertyItems(list: List<SrpListItem>): Int
//   private fun buildProjectCarousel(model: PropertyRecomGroupingModel, state: SrpUiState, entry: SrpWidgetConfig.WidgetEntry?, index: Int): SrpListItem
//   private fun buildFreshListingsWidget(model: PropertyRecomGroupingModel, state: SrpUiState, entry: SrpWidgetConfig.WidgetEntry?, index: Int): SrpListItem
//   private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>)
//   private fun buildProjectRecomWidget(model: ProjectRecomModel, index: Int, entry: SrpWidgetConfig.WidgetEntry?): SrpProjectListItem
//   private fun buildCampaignWidget(response: CampaignResponse.CampaignProjectsResponse, model: SearchParamsModel): CampaignWidgetModel
//   private fun buildCampaignViewAllWidget(response: CampaignResponse.CampaignProjectsResponse, model: SearchParamsModel): CampaignItem
//   private fun createSrpPageState(model: PropertiesSearchResultModel, isNewSearch: Boolean, isSubsequentPage: Boolean, alertPropertyEnabled: Boolean): SrpUiState
//   private fun addResultItems(list: ArrayList<PropertiesModel>, feedItems: List<out SrpListItem>, vtBookedProperties: List<String>, model: PropertiesSearchResultModel, state: SrpUiState, isNewSearch: Boolean, widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>, searchGroupingEnabled: Boolean)
//   private fun addZrpAlertWidget(data: FilterFormUIData, model: PropertiesSearchResultModel, state: SrpUiState, isNewSearch: Boolean)
//   fun toWebinarUiModel(model: WebinarModel): SrpWebinarUIModel
//   private fun hasEnoughItems(state: SrpUiState): Boolean
//   private fun applyPropertyAlert(state: SrpUiState, widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>)
    private var nextExtraIndex = 0
    /**
     * Page index of the tuple before which the last pill went. It is reset to 0 for each first
     * page, and addResultItems uses it at the end of a page to work out how far away the next
     * page's first slot is.
     */
    private var lastExtraPosition = 0
    /**
     * Offset fed into isAdSlot so slots stay evenly spaced across pages. A page of 10 with a pill
     * at index 6 leaves 4, and on the next page (index + 4) % 6 == 0 first holds at index 2, six
     * tuples after the last pill. buildSrpUiState resets the other two counters but not this one.
     */
    private var extraInterval = 0


// This excerpt is one part of a larger class. It holds the helpers that check price ranges,
// build configuration quick filters, assemble project carousel and fresh listings widgets,
// and collect project unit ids.
// Members used here but declared in other parts of the class:
//   private fun buildConfigurationFilter(facet: PropertiesSearchResultModel.Facet, s1: String?): NewSrpQuickFilter
//   private fun buildPropertyItems(list: ArrayList<PropertiesModel>, b1: Boolean?, s1: String): List<PropertyItemUiModel>

    init {
        // The application instance supplies string resources for the sort sheet title, the rupee
        // symbol and the zero-results texts.
        this.appContext = ValriLix.getInstance()
        this.adInterval =
        6
        this.feedItems = ArrayList<SrpListItem>()
        this.currentPage = 1
    }

    // Collects the filter widgets shown for the current preference and res/com combination.
    private fun buildFilters(
        model: PropertiesSearchResultModel,
        filterData: FilterFormUIData,
        isLandscape: Boolean,
        facetMap: Map<String, SrpWidgetConfig.WidgetEntry>?
    ): List<SrpListItem> {
        val preference = model.searchResultParams.preference
        val resCom = model.searchResultParams.resCom
        val propType = model.searchResultParams.propType
        val search_type = model.searchResultParams.search_type
        val items: MutableList<SrpListItem> = ArrayList<SrpListItem>()






        // buildSrpUiState passes isNewSearch as this flag, so a new search gets only the
        // construction status pill (15) and the new or resale pill (9), whatever its preference
        // and resCom.
        if (isLandscape) {
            val w15 = buildWidget(15, filterData, model.facets)
            if (w15 != null) items.add(w15)
            val w9 = buildWidget(9, filterData, model.facets, preference)
            if (w9 != null) items.add(w9)
        } else if ((preference == "S") && (resCom == "R")) {
            // A search counts as located when it has locality ids or a latitude. Located sale
            // searches skip the locality pill 7: locality ids ["12"] give pills 8, 9 and 5, while
            // no locality and no latitude give 8, 9, 7 and 5.
            val hasLoc = ((model.searchResultParams != null) && (model.searchResultParams.localityIds != null) && !model.searchResultParams.localityIds.isEmpty()) ||
                    ((model.searchResultParams.latitude != null) && !model.searchResultParams.latitude.isEmpty())
            if (!hasLoc) {
                val w8 = buildWidget(8, filterData, model.facets, preference)
                if (w8 != null) items.add(w8)
                val w9 = buildWidget(9, filterData, model.facets, preference)
                if (w9 != null) items.add(w9)
                val w7 = buildWidget(7, filterData, model.facets, searchParams = model.searchResultParams)
                if (w7 != null) items.add(w7)
                val w5 = buildWidget(5, filterData, model.facets)
                if (w5 != null) items.add(w5)
            } else {
                val w8 = buildWidget(8, filterData, model.facets, preference)
                if (w8 != null) items.add(w8)
                val w9 = buildWidget(9, filterData, model.facets, preference)
                if (w9 != null) items.add(w9)
                val w5 = buildWidget(5, filterData, model.facets)
                if (w5 != null) items.add(w5)
            }

        } else if ((preference == "R") && (resCom == "R")) {
            // For residential rent, search type "LS" drops both the locality pill 7 and the
            // newest-first pill 25. Pill 25 also needs a total of 200 or less: "150" adds it and
            // "350" does not.
            if (search_type != "LS")
            {
                val w7 = buildWidget(7, filterData, model.facets)
                if (w7 != null) items.add(w7)
            }
            val totalRes = model.searchResultTotalCount
            // A null total is read as 0 and also qualifies for pill 25 on a non-"LS" search.
            val totalResInt = if ((totalRes == null)) 0 else totalRes.toInt()
            if (((totalRes == null) || (totalResInt <= 200)) && (search_type != "LS"))
            {
                val wMap = buildWidget(25, filterData, model.facets, preference)
                if (wMap != null) items.add(wMap)
            }
            val w8 = buildWidget(8, filterData, model.facets, preference)
            if (w8 != null) items.add(w8)

            val w4 = buildWidget(4, filterData, model.facets)
            if (w4 != null) items.add(w4)

            val w5 = buildWidget(5, filterData, model.facets)
            if (w5 != null) items.add(w5)

            val w6 = buildWidget(6, filterData, model.facets, preference)
            if (w6 != null) items.add(w6)
        } else if ((preference == "P") && (resCom == "R")) {
            // PG searches pass the search params to the locality pill, as sale searches without a
            // location do. Commercial searches with preference "S" or "L" get no pills at all
            // here.
            val w7 = buildWidget(7, filterData, model.facets, searchParams = model.searchResultParams)
            if (w7 != null) items.add(w7)
            val w8 = buildWidget(8, filterData, model.facets, preference)
            if (w8 != null) items.add(w8)
            val w17 = buildWidget(17, filterData, model.facets, preference)
            if (w17 != null) items.add(w17)
            val w16 = buildWidget(16, filterData, model.facets, preference)
            if (w16 != null) items.add(w16)
            val w6 = buildWidget(6, filterData, model.facets, preference)
            if (w6 != null) items.add(w6)
        } else if ((preference == "S") && (resCom == "C")) {
        } else if ((preference == "L") && (resCom == "C")) {
            propType.isEmpty()
        }
        // Pills whose filter is already applied in the search params are dropped before the list
        // is returned. A search with a BHK filter loses pill 5, and one sorted by newest first
        // loses pill 25.
        return filterFacetsByModel(items, model.searchResultParams)

    }



    /**
     * True when a facet with this id exists and its count is below 5, for example "4h" with count
     * 3. A missing id or a null list gives false. Counts must be numeric text.
     */
    private fun hasSparseFacet(facets: List<PropertiesSearchResultModel.Facet>?, id: String): Boolean {
        if (facets != null) for (i in facets.indices) if ((facets[i].id.equals(id)) && (facets[i].count.toInt() < 5)) return true
        return false
    }


    /**
     * Returns the row index just after the Nth card-like row, counting PropertyCardItem,
     * SrpBundleState and PropertyDetailScreen rows from 1. When fewer than N exist, it returns the
     * number of such rows found, not the list size, so [header, card, card] with N of 5 returns 2.
     * An N of 0 or less never matches and also returns that count.
     */
    private fun indexAfterNthCard(items: List<SrpListItem>, n: Int): Int {
        var c = 0
        for (i in items.indices) {
            if ((items[i] is PropertyCardItem) || (items[i] is SrpBundleState) || (items[i] is PropertyDetailScreen)) {
                if (n == ++c) return i + 1
            }
        }
        return c
    }

    /**
     * Index of the first DividerItem, or the list size when there is none. The add methods compare
     * their position against it.
     */
    private fun indexOfDivider(items: List<SrpListItem>): Int {
        for (i in items.indices) if (items[i] is DividerItem) return i
        return items.size
    }

    /**
     * Counts only PropertyCardItem rows; React Native bundle and detail screen tuples do not
     * count, so a page made only of those gives 0. The search chip adders use this count as their
     * limit.
     */
    private fun countPropertyItems(items: List<SrpListItem>): Int {
        var c = 0
        for (item in items) if (item is PropertyCardItem) c++
        return c
    }


    /**
     * Like indexAfterNthCard, but it counts only PropertyCardItem and SrpBundleState rows and
     * falls back to the list size, so the result is always a valid insertion index. Six cards at
     * rows 0 to 5 with N of 6 give 6, and four cards give the list size.
     */
    private fun indexAfterNthItem(items: List<SrpListItem>, n: Int): Int {
        var c = 0
        for (i in items.indices) {
            if ((items[i] is PropertyCardItem) || (items[i] is SrpBundleState)) {
                if (n == ++c) return i + 1
            }
        }
        return items.size
    }


    // Decides whether a quick filter is selected according to the search parameters.
    private fun applySelection(model: SearchParamsModel?, filter: NewSrpQuickFilter) {
        // A null params model leaves the chip's current selection unchanged.
        if (model == null) return
        val string = filter.string
        // Branch order matters because most tests are substring tests. "Ownership Type" is matched
        // exactly before the "Owner" test, which it would otherwise satisfy. "Amenities" is also
        // exact, so "Building Amenities" and "Additional Amenities" reach their own branches. A
        // new label must be checked against every earlier contains test.
        val selected = when {
            string == "Ownership Type" -> model.ownerShipType != null
            string == "Approved for Industry Type" -> model.industriesTypes != null
            string.contains("Ready to Move") ->
                (model.availability?.contains("2") == true || model.projectConstructionStatus?.contains("R2M") == true)
            // The Verified test ignores case, so a verified value of "y" also selects the chip.
            string.contains("Verified") -> "Y".equals(model.verified, ignoreCase = true)
            string.contains("Owner") -> model.classType?.contains("O") == true
            string.contains("New Launch") -> model.availability?.contains("3") == true
            string.contains("Assured Returns") ->
                model.projectAssuredReturns?.contains("00001:") == true
            string.contains("Rental Yield") ->
                model.projectRentalYield?.contains("0.00001:") == true
            string.contains("ROI") ->
                model.projectRoi?.contains("0.00001:") == true
            string.contains("Lease Guarantee") ->
                model.projectLeaseGuarantee?.contains("0.00001:") == true
            string.contains("Upcoming Development") ->
                model.transactType?.contains("2") == true
            string.contains("With Photos") -> model.media?.contains("PHOTO") == true
            string.contains("New Bookings") -> model.transactType?.contains("2") == true
            string.contains("Furnished") -> model.furnish?.contains("1") == true
            string.contains("For Single Women") -> model.tenantPref?.contains("SW") == true
            string.contains("For Single Men") -> model.tenantPref?.contains("SM") == true
            string.contains("For Boys") -> model.tenantPref?.contains("B") == true
            string.contains("For Girls") -> model.tenantPref?.contains("G") == true
            string.contains("For Family") -> model.tenantPref?.contains("FA") == true
            string.contains("Top Dealers") -> model.topDealer?.contains("Y") == true
            string.contains("Featured Dealers") -> model.classType?.contains("F") == true
            string.contains("Corner Property") -> model.cornerProperty?.contains("Y") == true
            string.contains("Gated Society") -> model.inGatedSociety?.contains("Y") == true
            string.contains("North Facing") -> model.facingDirection?.contains("1") == true
            string.contains("East Facing") -> model.facingDirection?.contains("3") == true
            string.contains("Zero Brokerage") -> model.brokerage?.contains("0") == true
            string.contains("Newest First") -> model.sortBy?.contains("date_d") == true
            string.contains("Live Video Tour") -> model.videoTourAvailable?.equals("Y") == true
            string.contains("Under construction") -> {
                model.availability?.contains("1") == true ||
                        model.projectConstructionStatus?.contains("UC") == true
            }

            string.contains("Pre-leased") -> model.isPreLeased == "Y"
            string.contains("Hot Desk") -> model.seatTypes?.contains("1") == true
            string.contains("Dedicated Desk") -> model.seatTypes?.contains("3") == true
            string.contains("Private Cabins") -> model.seatTypes?.contains("4") == true
            string.contains("Private Offices") -> model.seatTypes?.contains("5") == true
            string.contains("Conference rooms") -> model.commSpaceAccess?.contains("15") == true
            string.contains("Sort") -> model.sortBy != null
            string.contains("Hide Seen") -> model.exclude_seen != null && model.exclude_seen.isNotEmpty()
            // Budget is selected when the minimum is not "0", or when the maximum is neither empty
            // nor "100 Crores"; && binds tighter than ||. ["0","50 Lacs"] selects it, while
            // ["0","100 Crores"] and ["0",""] do not. A non-null budget must have two entries.
            string.contains("Budget") -> model.budget != null && (model.budget[0] != "0" || model.budget[1] != "" && model.budget[1] != "100 Crores")
            string.contains("BHK") -> model.bhk != null
            string.contains("Property type") -> model.propType != null && model.propType.isNotEmpty()
            // ["0",""] leaves Area unselected. Any minimum other than "0", or any non-empty
            // maximum, selects it. A non-null area must have two entries.
            string.contains("Area") -> model.area != null && (model.area[0] != "0" || model.area[1] != "")
            string.contains("Posted By") -> model.classType != null
            string.contains("Localities") -> model.localityIds != null
            string.contains("New Project / Society") -> model.projectId != null
            // Selection depends only on transactType being non-null and non-empty, whatever codes
            // it holds.
            string.contains("PurchaseType") -> {
                val isSell = model.transactType?.split(",")?.contains("1") ?: false
                val isRent = model.transactType?.split(",")?.contains("2") ?: false

                model.transactType != null && model.transactType.isNotEmpty()
            }
            string.contains("No of Baths") -> model.bathroom != null
            string == "Amenities" -> model.amenities != null && model.amenities.isNotEmpty()
            string.contains("RERA Approved") -> model.rerastatus != null
            string.contains("Furnishing Status") -> model.furnish != null
            string.contains("Available for") -> model.tenantPref != null
            string.contains("Age of Property") -> model.constructionAge != null
            string.contains("Available From") -> model.availableFrom != null
            string.contains("With offers") -> model.isWithOffers != null
            string.contains("Sharing") -> model.sharingParam != null
            string.contains("PG Service") -> model.pgServices != null
            string.contains("Total Capacity") -> model.capacityParam != null
            string.contains("With Videos") -> model.media?.contains("VIDEO") == true
            string.contains("Investment Options") -> {
                model.propType?.contains("2") == true ||
                        model.propType?.contains("94") == true ||
                        model.propType?.contains("96") == true ||
                        model.propType?.contains("98") == true ||
                        model.propType?.contains("95") == true ||
                        model.propType?.contains("93") == true ||
                        model.propType?.contains("21") == true
            }
            string.contains("No. Of Seats") ->
                model.seatNum.isNullOrEmpty().not() || model.seatCountRng.isNullOrEmpty().not()

            string.contains("Seat Type") -> model.seatTypes != null
            string.contains("Plans and Pricing") -> model.planType != null
            string.contains("Other Filters") -> model.otherCommFilter != null
            string.contains("Services") -> model.commCwServices != null
            string.contains("Office Supplies") -> model.commOfcSupplies != null
            string.contains("Space Access") -> model.commSpaceAccess != null
            string.contains("Internet and Electricity") -> model.commINEServices != null
            string.contains("Food and Drinks") -> model.commFNDServices != null
            string.contains("Activities") -> model.commActivities != null
            string.contains("Additional Amenities") -> model.commAdditionalAmenities != null
            string.contains("Covid Readiness") -> model.commMedicalFacilities != null
            string.contains("Co-working spaces") -> model.includeCoworking != null && model.includeCoworking.contains(
                "true"
            )

            // Key Office Specification is selected when any of its seven office fields is
            // non-null.
            string.contains("Key Office Specification") -> model.keyOfficeSpecifications != null || model.cabinNums != null
                    || model.washRoomNum != null || model.parking != null || model.wallType != null || model.flooringType != null || model.doors != null

            string.contains("Floor prefrence") -> model.locatedOn.isNullOrEmpty()
                .not() || model.officeSpreadOver.isNullOrEmpty().not()

            string.contains("Attached Bathroom") -> {
                model.bathRoomAttached != null
            }

            string.contains("Construction Status") -> model.availability?.isNotEmpty() == true

            string.contains("Facilities") -> model.facilities != null
            string.contains("Building Amenities") -> model.buildingAmenities != null
            string.contains("Approved by Authority") -> model.approvedByAuthorities != null
            string.contains("Width of Facing Road") -> model.widthOfFacingRoad != null
            string.contains("Facing Direction") -> model.facingDirection != null
            //Rest of the filters have Boolean value
            else -> filter.isSelected
        }

        filter.isSelected = selected
    }
    /**
     * Decides whether a range counts as applied. filterFacetsByModel passes the preference as
     * resCom and the pill type, 8 or 27, as city. With two or more entries, a range counts when
     * its maximum is set, or when its maximum is open and its minimum is a real non-zero value. A
     * one-entry list needs that real minimum, and a null or empty list gives false.
     */
    private fun hasValidPriceRange(
        priceToShow: ArrayList<String>?,
        resCom: String?,
        city: Int
    ): Boolean = when {
        priceToShow != null && priceToShow.size >= 2 -> {
            (if (resCom == "L" && city == 27) {
                priceToShow[1].isNullOrEmpty() || priceToShow[1] == "null" || priceToShow[1] == "10000"
            } else if (resCom == "L" && city == 8) {
                priceToShow[1].isNullOrEmpty() || priceToShow[1] == "null" || priceToShow[1] == "10 Lacs"
            } else {
                priceToShow[1].isNullOrEmpty() || priceToShow[1] == "null"
            }).let { isMax ->
                if (isMax) priceToShow[0] != "null" && priceToShow[0] != "0" && priceToShow[0].isNullOrEmpty().not() else true
            }
        }
        priceToShow != null && priceToShow.size >= 1 -> {
            priceToShow[0] != "null" && priceToShow[0] != "0" && priceToShow[0].isNullOrEmpty().not()
        }
        else -> false
    }

    /**
     * Builds one chip per CONFIGURATION facet, using the first configuration in the search params
     * as the active one. No response, no facets or an empty facet list gives null rather than an
     * empty list, and null facet entries are skipped.
     */
    private fun buildConfigurationFilters(searchResult: PropertiesSearchResultModel?): List<NewSrpQuickFilter>? {
        val activeConfig = searchResult?.searchResultParams?.configurations?.getOrNull(0)
        return searchResult?.facets?.get("CONFIGURATION")?.takeIf { it.isNotEmpty() }?.mapNotNull { facet ->
            facet?.let { buildConfigurationFilter(it, activeConfig) }
        }
    }

    /**
     * Builds a carousel section from the first recommendation group, turning each recommended
     * property into a project model. The group and its first property must exist, since the resCom
     * is read from that first property. The Int argument becomes the section's constructor value;
     * addProjectCarousel passes the view type.
     */
    private fun buildProjectCarousel(recommendedTopWidget: PropertyRecomGroupingModel, searchResult: SrpResultsState, config: SrpWidgetConfig.WidgetEntry?, packageType: Int) : ListItem {
        val carouselSection = SrpProjectListItem(packageType)
        val projectModels = mutableListOf<ProjectModel>()
        val properties = recommendedTopWidget.recommendationData[0].propertiesModels
        carouselSection.queryText = recommendedTopWidget.recommendationData[0].trackingTag
        carouselSection.searchParams = SearchParamsModel()
        carouselSection.searchParams?.resCom = recommendedTopWidget.recommendationData[0].propertiesModels[0].propResCom
        properties.forEach { prop ->
            val projectModel = ProjectModel()
            projectModel.projId = prop.propId
            projectModel.projRescom = prop.propResCom
            projectModel.projName = prop.propName
            projectModel.projImage = prop.propPhoto
            // Type "Office" with locality "Sector 5" gives "Office in Sector 5", and a coworking
            // price of "25,000" shows as "25,000 Onwards". Seating details are joined with commas
            // into the possession date field.
            projectModel.projLC = prop.propType + " in " + prop.propLocality
            projectModel.projCity = prop.cityName
            projectModel.projPosdate = prop.coWorking.seatingDetailsFormatted.joinToString(",")
            projectModel.priceDisp = prop.coWorking.price + " Onwards"
            projectModels.add(projectModel)
        }
        carouselSection.projects.addAll(projectModels)
        // The page size equals the number of converted properties. A null title keeps the
        // constructor's locality name, and the sort order and tracking section come from the
        // config entry.
        carouselSection.pageSize = projectModels.size

        if (recommendedTopWidget.recommendationData[0].title != null)
            carouselSection.localityName = recommendedTopWidget.recommendationData[0].title
        carouselSection.searchKey = recommendedTopWidget.recommendationData[0].subTitle
        carouselSection.sortOrder = config?.position?.toString()
        carouselSection.sectionName = PageSection(config?.trackingSection)
        return carouselSection
    }

    /**
     * Builds the fresh listings section from the first recommendation group. Its properties become
     * row models with the flag true and "FRESH_LISTINGS" as transact type, the group's tracking
     * tag goes in extra, and count is set to 1.
     */
    private fun buildFreshListingsWidget(
        recommendedListWidget: PropertyRecomGroupingModel,
        searchResult: SrpResultsState,
        config: SrpWidgetConfig.WidgetEntry?,
        packageType: Int
    ): ListItem {
        val items = buildPropertyItems(recommendedListWidget.recommendationData[0].propertiesModels, true, "FRESH_LISTINGS")
        return PropertyListSection(title = recommendedListWidget.recommendationData[0].title, subtitle = recommendedListWidget.recommendationData[0].subTitle, type = packageType).apply {
            extra = recommendedListWidget.recommendationData[0].trackingTag
            this.items = items
            count = 1
        }
    }

    /**
     * Keeps the unit ids of PROJECT entries only; other entries and null unit ids are dropped, and
     * a null list stores null. Both page builders call this before making tuples, because
     * buildTuple reads cachedIds.
     */
    private fun collectProjectUnitIds(list: ArrayList<PropertiesModel>?) {
        cachedIds = list?.mapNotNull { it.projectUnitId.takeIf { _ -> it.entityType == "PROJECT" } }
    }
    /**
     * Builds one filter pill by type. Most types read a filter from the form by its name and give
     * null when that filter or its values are missing. Types 6 and 9 use fixed options, and types
     * 25 and 26 are always built. The resCom argument, which carries the preference, picks the
     * budget filter for type 8.
     */
    private fun buildPill(
        type: Int,
        filterFormUIData: FilterFormUIData,
        facetMap: Map<String, List<PropertiesSearchResultModel.Facet>>?,
        resCom: String?,
        cachedWidgetItem: WidgetEntry?,
        srpRequestParams: SearchParamsModel?
    ): ListItem? {
        return when(type) {
        33 -> {
            val count = getVerifiedCount(facetMap?.get("VERIFIED")).toString()
            // Counts of 10 or more get a plus sign, so 57 shows as "57+" and 7 stays "7". A count
            // of 0 gives null at the end of this branch.
            val displayVal = if (count.isNumeric() && count.toInt() >= 10) "$count+" else count
            val title = "View over $displayVal verified properties"
            val widgetItem = ImageLinkItem(
                title, R.drawable.ic_verified_inline,
                "View verified properties", "VERIFIED_PILLS"
            ).apply {
                val cityName = srpRequestParams?.cityMap?.getOrNull(0)?.name ?: ""
                // The caption is "In <city>" when there are no localities. With localities, each
                // locality name loses a ", <city> Rent" or ", <city>" suffix, so city "Pune" with
                // "Baner, Pune" gives "In Pune in Baner".
                caption = if (srpRequestParams?.localityNameMaps.isNullOrEmpty()) {
                    "In $cityName"
                } else {
                    val locality = srpRequestParams?.localityNameMaps?.joinToString(", ") {
                        "in ${it.name?.removeSuffix(", $cityName Rent")?.removeSuffix(", $cityName")}"
                    }
                    "In $cityName $locality"
                }
                tag = SearchFacetsServerKeyValue.VERIFIED.ids["yes"]
            }
            if(getVerifiedCount(facetMap?.get("VERIFIED")) > 0) widgetItem else null
        }
        4->{
            val ogFilter = findFilterByName(filterFormUIData, "PROPERTY_TYPES") as? GroupFilterUI
            ogFilter?.groupFilterValues?.forEach{
                // Each property type value gets a subtitle with its facet count, so 12500 gives
                // "12,500 properties". Values whose subtitle starts with "0" are then dropped, and
                // the form's own GroupFilterUI is given the filtered list, so the change stays on
                // the form object.
                it.subtitle = "${DecimalFormat("##,##,###").format(CommonUtils.parseAmount(facetMap?.get("PROPERTY_TYPE")?.find { fItem-> fItem.id == it.serverId  }?.count, true))} properties"
            }
            ogFilter?.groupFilterValues = ogFilter?.groupFilterValues?.filter{ !it.subtitle.orEmpty().startsWith("0")}?.toMutableList()

            if(ogFilter?.groupFilterValues.isNullOrEmpty()){
                null
            }else{
                val selectedPropertyType = ogFilter?.groupFilterValues
                SelectedGroupFilter(
                    "Property type you are looking for?",
                    R.drawable.ic_propertytype,
                    "Apply Filter",
                    "PROPERTY_TYPE_PILLS"
                ).apply { this.selectedValues = selectedPropertyType }
            }
        }
        5->{
            val filter = findFilterByName(filterFormUIData, "BHK") as? GroupFilterUI
            if(filter?.groupFilterValues.isNullOrEmpty()){
                null
            }else{
                MultiSelectGroupFilter(
                    "Number of bedrooms you want",
                    R.drawable.ic_beds,
                    "Apply Filters",
                    "BHK_PILLS" ).apply { this.selectedValues = OneShotValue(filter?.groupFilterValues) }
            }
        }
        8->{

            // The preference passed as resCom picks the form filter: "S" uses BUDGET_BUY, "L" uses
            // BUDGET_CL and falls back to BUDGET_RENT, and anything else uses BUDGET_RENT.
            val filter = when(resCom){
                "S"-> findFilterByName(filterFormUIData, "BUDGET_BUY")
                "L"-> findFilterByName(filterFormUIData, "BUDGET_CL")?: findFilterByName(filterFormUIData, "BUDGET_RENT")
                else -> findFilterByName(filterFormUIData, "BUDGET_RENT")
            } as? RangeFilterUI

            if(filter?.rangeFilterValues == null){
                null
            }else{
                FilterSectionItem(
                    8,
                    "What is your budget?",
                    R.drawable.ic_price,
                    "Apply Budget",
                    "BUDGET_PILLS").apply{ this.rangeValues = filter.rangeFilterValues }
            }
        }
        6->{
            // The furnishing choices are fixed here, not read from the form, so this pill is built
            // whatever the form holds.
            ToggleGroupFilter(
                "Looking for Furnished Property?",
                R.drawable.ic_furnishing,
                "Apply Filters",
                "FURNISH_PILLS"
            ).apply{this.selectedValues = OneShotValue(listOf(GroupFilterUiValue("1", "Yes, Furnished"), GroupFilterUiValue("2", "Unfurnished"), GroupFilterUiValue("4", "Semi-furnished"))) }
        }
        7->{
            // Locality facets that convert to null are dropped, and the pill needs at least one
            // remaining locality.
            val selectedItems = facetMap?.get("LOCALITY_ID")?.map{ it.convertToGroupFilterModel()}?.filterNotNull()
            if(selectedItems.isNullOrEmpty()){
                null
            }else{
                SearchFilterItem(
                    "Not sure about location?",
                    R.drawable.ic_location,
                    "Add Localities",
                    "LOCALITY_PILLS"
                ).apply {
                    this.zoneFilter = "Explore Popular Localities"
                    this.groupFilterResult = OneShotValue(selectedItems)
                }
            }
        }
        9->{
            ListGroupFilterWidget(
                "Select new or pre-owned property?",
                R.drawable.ic_selltype,
                "Apply",
                "TRANSACT_PILLS"
            ).apply {
                this.groupFilterValues = mutableListOf(
                    GroupFilterUiValue("N", "New Booking Properties", subtitle = "Become first time owner of the property"),
                    GroupFilterUiValue("R", "Re-sale Properties", subtitle = "Buy a pre-owned property")
                )
            }
        }
        15->{
            // Construction status prefers the form's AVAILABILITY values and falls back to the
            // AVAILABILITY facets. The return inside makes buildPill give null when both are
            // empty.
            val selection = findFilterByName(filterFormUIData, "AVAILABILITY") as? GroupFilterUI
            if(selection?.groupFilterValues.isNullOrEmpty()){
                val selectedItems = facetMap?.get("AVAILABILITY")?.map{ it.convertToGroupFilterModel()}?.filterNotNull()
                if(selectedItems.isNullOrEmpty()) return null
                GroupFilterSelection(
                    "Construction status you like?",
                    R.drawable.ic_availability,
                    "Apply Filters",
                    "R2M_PILLS"
                ).apply{ this.selectedValues  = selectedItems }
            }else{
                GroupFilterSelection(
                    "Construction status you like?",
                    R.drawable.ic_availability,
                    "Apply Filters",
                    "R2M_PILLS"
                ).apply{ this.selectedValues  = selection?.groupFilterValues}
            }
        }
        16->{
            val filter = findFilterByName(filterFormUIData, "ROOM_SHARING") as? GroupFilterUI
            if(filter?.groupFilterValues.isNullOrEmpty()){
                null
            }else{
                SingleSelectGroupFilter(
                    "Want a room all to yourself?",
                    R.drawable.ic_sharing,
                    "Apply Filters",
                    "SHARING_PILLS"
                ).apply { this.selectedValues  = OneShotValue(filter?.groupFilterValues) }
            }
        }
        17->{
            val filter = findFilterByName(filterFormUIData, "AVAILABLE_FOR") as? GroupFilterUI
            if(filter?.groupFilterValues.isNullOrEmpty()){
                null
            }else{
                AsyncGroupFilterSelection(
                    "PG available for?",
                    R.drawable.ic_available_for,
                    "Apply Filters",
                    "AVAILABLEFOR_PILLS"
                ).apply { this.selectedValuesResult  = OneShotValue(filter?.groupFilterValues) }
            }
        }

        26->{
            // The seat pill is built even when the form has no NO_OF_SEATS filter; a null input
            // type and a null digit limit are then passed on.
            val filter = findFilterByName(filterFormUIData, "NO_OF_SEATS") as? InputBoxFilterUI
            val inputT =   filter?.inputProperties?.inputType
            val inputUI = FilterFormHelper.getInputType(inputT)
            val maxDigit =  filter?.inputProperties?.maxDigit
            SrpBadgeItem(
                "Have a seat count in mind?",
                R.drawable.ic_seat,
                "Apply Seat",
                "SEAT_PILLS",
                "Type seat count here",
                inputUI,
                maxDigit
            )
        }
        27->{
            val filter = findFilterByName(filterFormUIData, "AREA_CL") as? RangeFilterUI
            FilterSectionItem(
                27,
                "Have an area in mind?",
                R.drawable.ic_price,
                "Apply Area",
                "AREA_PILLS"
            ).apply {
                this.title = "Area"
                this.expanded = true
                // This return leaves buildPill itself, so a missing area range gives null even
                // though the pill object was already created.
                if(filter?.rangeFilterValues == null){
                    return null
                }else{
                    this.rangeValues = filter.rangeFilterValues
                }
            }
        }
        24->{
            val filter =  findFilterByName(filterFormUIData, "LAST_POSTED") as? GroupFilterUI
            val facetFreshness = facetMap?.get("FRESHNESS_PERIOD")
            // Last-posted options come from the form, minus the "4h" and "12h" options whose facet
            // counts are below 5. No remaining options means no pill.
            val newList = removeRedundantTimeFacets(filter?.groupFilterValues, facetFreshness)

            if(newList.isNullOrEmpty()) null
            else
                ResourceGroupFilterWidget(
                    "Filter by recently posted",
                    R.drawable.ic_last_posted,
                    "Apply Filter",
                    "LAST_POSTED_PILLS"
                ).apply {
                    this.resourceFilterValues = OneShotValue(newList)
                }
        }
        25->{
            val freshnessFacet = facetMap?.get("FRESHNESS_PERIOD")
            SrpIconItem(
                "Check before they are rented out!",
                R.drawable.ic_last_posted,
                "Sort By Newest First",
                "NEWEST_FIRST_PILLS"
            ).apply {
                // The label comes from the freshness facet counts, and the hint holds the
                // newest-first sort id that the pill applies.
                this.label = getNewPropertiesMessage(freshnessFacet)
                hint = SearchFacetsServerKeyValue.SORT_BY.ids["Newest First"]
            }
        }
        else -> null
        }
    }


    /**
     * Adds the articles widget (type 48) once, right after the 29th card or tuple bundle, for
     * non-commercial searches that carry an articles object. Fewer than 29 such rows add nothing,
     * so the widget may appear only once a later page brings the count to 29.
     */
    private fun insertArticlesWidget(
        dataModel: PropertiesSearchResultModel,
        searchResult: SrpResultsState,
        cachedItems: Map<String, WidgetEntry>?
    ) {
        // Bail if an articles item (type 48) is already in the list.
        val alreadyPresent = searchResult.items.any { it.type == 48 }
        if (alreadyPresent) return

        // Articles are skipped when resCom is "C".
        if (dataModel.searchResultParams.resCom == "C") return

        val articles = dataModel.articles ?: return

        dataModel.searchResultTotalCount.toInt()
        // "showAfter" is read, but the widget position is fixed.
        if (articles["showAfter"]?.asInt != null) {
            articles["showAfter"]?.asInt
        }
        val showAfter = 29
        val widgetData = bundleOf(
            "key_id" to ReactNativeScreen.ARTICLES.identifier,
            "pageName" to "SRP",
            "tuples" to articles.getAsJsonArray("articles")?.toString()
        )
        val articlesItem = SrpKeyedItem(48, widgetData)

        // Find the index (within the list) that holds the (showAfter)th content card.
        var contentCardCount = 0
        var targetIndex = -1
        // targetIndex is set once, at the row where the count reaches 29, which is the 29th card
        // itself; later rows do not move it. If the 29th card is at row 33, the widget goes to row
        // 34.
        searchResult.items?.forEachIndexed { index, item ->
            if (item is PropertyCardItem || item is SrpBundleState) contentCardCount++
            if (contentCardCount == showAfter && targetIndex == -1) targetIndex = index
        }

        if (contentCardCount >= showAfter) {
            searchResult.items?.add(targetIndex + 1, articlesItem)
        }
    }

    /**
     * Adds the broker widget (type 50) at the top of the list for non-residential searches when
     * the response carries creExperts. The city is the first city map name and must exist, and the
     * property types are joined with commas. addResultItems runs this after addRnrWidget, so the
     * broker row ends up above the RnR header.
     */
    private fun insertBrokerWidget(
        dataModel: PropertiesSearchResultModel,
        searchResult: SrpResultsState,
        cachedItems: Map<String, WidgetEntry>?
    ) {
        // Broker widget is skipped when resCom is "R".
        if (dataModel.searchResultParams.resCom == "R") return

        // Bail if a broker item (type 50) is already in the list.
        val alreadyPresent = searchResult.items.any { it.type == 50 }
        if (alreadyPresent) return

        val brokerData = dataModel.creExperts ?: return

        val widgetData = bundleOf(
            "key_id" to ReactNativeScreen.BROKER_WIDGET.identifier,
            "resCom" to dataModel.searchResultParams.resCom,
            "preference" to dataModel.searchResultParams.preference,
            "city" to dataModel.searchResultParams.cityMap[0].name,
            "propertyArray" to TextUtils.join(",", dataModel.searchResultParams.propType),
            "creExperts" to brokerData.toString()
        )
        val brokerItem = SrpKeyedItem(50, widgetData,
            searchResult.query, searchResult.resultCount.toString())
        searchResult.items?.add(0, brokerItem)
    }




    // Builds the quick filter for a given filter name and applies the selection to it.
    private fun buildQuickFilter(name: String, model: SearchParamsModel): NewSrpQuickFilter? {
        // Four icons are shared: "PG Service" and "Services" use one, "Facilities" and "Other
        // Filters" another, "Amenities" and "Building Amenities" a third, and "For Single Men" and
        // "For Boys" a fourth. Every branch applies the selection from the params before
        // returning, and unknown names give null, which callers check before adding.
        val pgServiceIcon = R.drawable.ic_quick_filter_pg_service
        val singleMenIcon = R.drawable.ic_quick_filter_for_single_men
        val otherFiltersIcon = R.drawable.ic_quick_filter_other_filters
        val amenitiesIcon = R.drawable.ic_quick_filter_amennities

        // Names must match exactly, including spellings such as "Floor prefrence", because
        // applySelection tests the same label text to decide the selection.
        return when (name) {
            "Amenities" -> {
                NewSrpQuickFilter("Amenities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AMENITIES_NUDGE.sectionName)
                    drawableStart = amenitiesIcon
                }
            }

            "Verified" -> {
                NewSrpQuickFilter("Verified", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_verified
                }
            }

            "Space Access" -> {
                NewSrpQuickFilter("Space Access", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SPACE_ACCESS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_space_access
                }
            }

            "Facilities" -> {
                NewSrpQuickFilter("Facilities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FACILITIES_NUDGE.sectionName)
                    drawableStart = otherFiltersIcon
                }
            }

            "PurchaseType" -> {
                NewSrpQuickFilter("PurchaseType", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PURCHASE_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_purchase_type
                }
            }

            "Available for" -> {
                NewSrpQuickFilter("Available for", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AVAILABLE_FOR_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_available_for
                }
            }

            "Featured Dealers" -> {
                NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                }
            }

            "Hide Seen" -> {
                NewSrpQuickFilter("Hide Seen", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.HIDE_ALREADY_SEEN_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_hide_seen
                }
            }

            "Private Offices" -> {
                NewSrpQuickFilter("Private Offices", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PRIVATE_OFFICES.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_pvt_office
                }
            }

            "New Bookings" -> {
                NewSrpQuickFilter("New Bookings", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NEW_BOOKING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_new_booking
                }
            }

            "Ownership Type" -> {
                NewSrpQuickFilter("Ownership Type", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OWNERSHIP_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_ownership
                }
            }

            "Attached Bathroom" -> {
                NewSrpQuickFilter("Attached Bathroom", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ATTACHED_BATHROOM_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_attached_bathroom
                }
            }

            "No. Of Seats" -> {
                NewSrpQuickFilter("No. Of Seats", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NO_OF_SEATS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_no_of_seats
                }
            }

            "Gated Society" -> {
                NewSrpQuickFilter("Gated Society", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.GATED_SOCIETY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_gated_society
                }
            }

            "New Project / Society" -> {
                NewSrpQuickFilter(
                    "New Project / Society",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NEW_PROJECT_SOCIETY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_new_proj_society
                }
            }

            "Localities" -> {
                NewSrpQuickFilter("Localities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.LOCALITIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_localities
                }
            }

            "Conference rooms" -> {
                NewSrpQuickFilter("Conference rooms", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.CONFERENCE_ROOMS.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_meeting_room
                }
            }

            "Corner Property" -> {
                NewSrpQuickFilter("Corner Property", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_corner_property_quick_filter
                }
            }

            "Width of Facing Road" -> {
                NewSrpQuickFilter("Width of Facing Road", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.WIDTH_OF_FACING_ROAD_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_width_of_facing_road
                }
            }

            "Sharing" -> {
                NewSrpQuickFilter("Sharing", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SHARING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_sharing
                }
            }

            "Furnishing Status" -> {
                NewSrpQuickFilter("Furnishing Status", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FURNISHING_STATUS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_furnishing_status
                }
            }

            "Seat Type" -> {
                NewSrpQuickFilter("Seat Type", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SEAT_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_seat_type
                }
            }

            "Co-working spaces" -> {
                NewSrpQuickFilter("Co-working spaces", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.COVID_READINESS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_co_working_spaces
                }
            }

            "Facing Direction" -> {
                NewSrpQuickFilter("Facing Direction", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FACING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_facing
                }
            }

            "For Single Men" -> {
                NewSrpQuickFilter("For Single Men", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.MEN_NUDGE.sectionName)
                    drawableStart = singleMenIcon
                }
            }

            "Investment Options" -> {
                NewSrpQuickFilter("Investment Options", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.INVESTMENT_OPTIONS.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_investment_option
                }
            }

            "Hot Desk" -> {
                NewSrpQuickFilter("Hot Desk", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.HOT_DESK.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_hot_desk
                }
            }

            "Posted By" -> {
                NewSrpQuickFilter("Posted By", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.POSTED_BY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_posted_by
                }
            }

            "Property type" -> {
                NewSrpQuickFilter("Property type", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PROP_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_property_type
                }
            }

            "Activities" -> {
                NewSrpQuickFilter("Activities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ACTIVITIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_activities
                }
            }

            "Age of Property" -> {
                NewSrpQuickFilter("Age of Property", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AGE_OF_PROPERTY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_age_of_property
                }
            }

            "BHK" -> {
                NewSrpQuickFilter("BHK", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BHK_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_bhk
                }
            }

            "ROI" -> {
                NewSrpQuickFilter("ROI", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ROI_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_roi
                }
            }

            "Area" -> {
                NewSrpQuickFilter("Area", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AREA_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_area
                }
            }

            "Sort" -> {
                NewSrpQuickFilter("Sort", 4, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SORT_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_sort
                }
            }

            "RERA Approved" -> {
                NewSrpQuickFilter("RERA Approved", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.RERA_APPROVED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_rera_approved
                }
            }

            "Owner" -> {
                NewSrpQuickFilter("Owner", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_owner
                }
            }

            "Total Capacity" -> {
                NewSrpQuickFilter("Total Capacity", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.TOTAL_CAPACITY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_total_capacity
                }
            }

            "Office Supplies" -> {
                NewSrpQuickFilter("Office Supplies", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OFFICE_SUPPLIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_office_supplies
                }
            }

            "Ready to Move" -> {
                NewSrpQuickFilter("Ready to Move", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_ready_to_move
                }
            }

            "Upcoming Development" -> {
                NewSrpQuickFilter("Upcoming Development", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.UPCOMING_DEVELOPMENT_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_upcoming
                }
            }

            "Construction Status" -> {
                NewSrpQuickFilter("Construction Status", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.CONSTRUCTION_STATUS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_construction_status
                }
            }

            "For Boys" -> {
                NewSrpQuickFilter("For Boys", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BOYS_NUDGE.sectionName)
                    drawableStart = singleMenIcon
                }
            }

            "Floor prefrence" -> {
                NewSrpQuickFilter("Floor prefrence", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FLOOR_PREFRENCE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_floor_prefrence
                }
            }

            "Other Filters" -> {
                NewSrpQuickFilter("Other Filters", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OTHER_FILTERS_NUDGE.sectionName)
                    drawableStart = otherFiltersIcon
                }
            }

            "Approved by Authority" -> {
                NewSrpQuickFilter("Approved by Authority", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AUTHORITY_APPROVED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_authority_approved
                }
            }

            "Assured Returns" -> {
                NewSrpQuickFilter("Assured Returns", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ASSURED_RETURNS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_assured_returns
                }
            }

            "No of Baths" -> {
                NewSrpQuickFilter("No of Baths", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NO_OF_BATHS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_no_of_bath
                }
            }

            "North Facing" -> {
                NewSrpQuickFilter("North Facing", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_north_facing_quick_filter
                }
            }

            "Plans and Pricing" -> {
                NewSrpQuickFilter("Plans and Pricing", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PLANS_AND_PRICING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_plans_and_pricing
                }
            }

            "Filters" -> {
                // "Filters" and "Sort" pass 3 and 4 to the constructor, where the other chips pass
                // 1 or 5. buildQuickFilters2 puts these two at the front of the list.
                NewSrpQuickFilter("Filters", 3, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FILTER_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_filter_srp
                }
            }

            "Rental Yield" -> {
                NewSrpQuickFilter("Rental Yield", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.RENTAL_YIELD_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_rental_yield
                }
            }

            "Available From" -> {
                NewSrpQuickFilter("Available From", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AVAILABLE_FROM_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_available_from
                }
            }

            "Additional Amenities" -> {
                NewSrpQuickFilter("Additional Amenities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ADDITIONAL_ABILITIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_aditional_abilities
                }
            }

            "Building Amenities" -> {
                NewSrpQuickFilter("Building Amenities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BUILDING_AMENITIES_NUDGE.sectionName)
                    drawableStart = amenitiesIcon
                }
            }

            "PG Service" -> {
                NewSrpQuickFilter("PG Service", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PG_SERVICE_NUDGE.sectionName)
                    drawableStart = pgServiceIcon
                }
            }

            "Lease Guarantee" -> {
                NewSrpQuickFilter("Lease Guarantee", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.LEASE_GUARANTEE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_lease_guarantee
                }
            }

            "Internet and Electricity" -> {
                NewSrpQuickFilter(
                    "Internet and Electricity",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.INTERNET_AND_ELECTRICITY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_internet_and_electricity
                }
            }

            "Furnished" -> {
                NewSrpQuickFilter("Furnished", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_furnished
                }
            }

            "Services" -> {
                NewSrpQuickFilter("Services", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SERVICES_NUDGE.sectionName)
                    drawableStart = pgServiceIcon
                }
            }

            "With Photos" -> {
                NewSrpQuickFilter("With Photos", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_with_photos
                }
            }

            "New Launch" -> {
                NewSrpQuickFilter("New Launch", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NEW_LAUNCH_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_new_launch
                }
            }

            "For Girls" -> {
                NewSrpQuickFilter("For Girls", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.GIRLS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_for_girls
                }
            }

            "Pre-leased" -> {
                NewSrpQuickFilter("Pre-leased", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PRE_LEASED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_frame_3285_1_
                }
            }

            "With Videos" -> {
                NewSrpQuickFilter("With Videos", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.WITH_VIDEOS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_with_video
                }
            }

            "Approved for Industry Type" -> {
                NewSrpQuickFilter(
                    "Approved for Industry Type",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.APPROVED_FOR_INDUSTRY_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_approved_for_industry_type
                }
            }

            "Private Cabins" -> {
                NewSrpQuickFilter("Private Cabins", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PRIVATE_CABINS.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_pvt_cabin
                }
            }

            "Under construction" -> {
                NewSrpQuickFilter("Under construction", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.UNDER_CONSTR_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_under_construction
                }
            }

            "Dedicated Desk" -> {
                NewSrpQuickFilter("Dedicated Desk", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.DEDICATED_DESK.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_dedicated_desk
                }
            }

            "Covid Readiness" -> {
                NewSrpQuickFilter("Covid Readiness", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.COVID_READINESS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_covid_readiness
                }
            }

            "Budget" -> {
                NewSrpQuickFilter("Budget", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BUDGET_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_budget
                }
            }

            "East Facing" -> {
                NewSrpQuickFilter("East Facing", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_east_facing_quick_filter
                }
            }

            "Food and Drinks" -> {
                NewSrpQuickFilter("Food and Drinks", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FOOD_AND_DRINKS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_food_and_drink
                }
            }

            "Key Office Specification" -> {
                NewSrpQuickFilter(
                    "Key Office Specification",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.KEY_OFFICE_SPECIFICATION_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_key_office_specification
                }
            }

            else -> null
        }
    }
    // ── Facet messages ──────────────────────────────────────────────────

    private fun getNewPropertiesMessage(facets: List<PropertiesSearchResultModel.Facet>?): String {
        // Message for the newest-first pill. It is the default text unless the "24h" or "3d" facet
        // counts at least 4 properties, and 24h wins when both qualify. 24h of 5 with 3d of 9
        // gives "5 new properties found matching your requirement", and 24h of 2 with 3d of 7
        // gives "7 new…". Counts must be numeric text.
        var newPropertiesFor24hrs = 0
        var newPropertiesFor3d = 0
        var message: String = "Explore new properties found matching your requirement"
        if (facets == null || facets.isEmpty()) {
            return message
        }
        val validFacets: List<PropertiesSearchResultModel.Facet> =
            facets.filter { it.id != null }
        if (validFacets.isNotEmpty()) {
            for (facet in facets) {
                if (facet.id.equals("24h") && facet.count.toInt() >= 4) {
                    newPropertiesFor24hrs = facet.count.toInt()
                }
                if (facet.id.equals("3d") && facet.count.toInt() >= 4) {
                    newPropertiesFor3d = facet.count.toInt()
                }
            }
            if (newPropertiesFor24hrs >= 4) {
                message = "$newPropertiesFor24hrs new properties found matching your requirement"
            } else if (newPropertiesFor3d >= 4) {
                message = "$newPropertiesFor3d new properties found matching your requirement"
            }
        }
        return message
    }

    // ── Facet check ─────────────────────────────────────────────────────

    fun hasEnabledFacet(
        facetName: String?,
        facetDictionary: Map<String, List<PropertiesSearchResultModel.Facet>>?,
    ): Boolean {
        // True when any facet listed under the name has isDisabled equal to false; a null
        // isDisabled does not count. A null name, null map or missing entry gives false.
        val facets: List<PropertiesSearchResultModel.Facet> = facetDictionary?.get(facetName) ?: return false
        for (facet in facets) {
            if (facet.isDisabled == false) return true
        }
        return false

    }

    // ── Sort-by model builder ───────────────────────────────────────────

    fun buildSortByModel(
        listingType: String?,
        selectedIndex: String?,
        searchCategory: String?,
        serverLat: String,
    ): SrpViewModel.SortSheetParams {
        // Builds the sort sheet options. Relevance comes first unless the page type is
        // "HP_PROP_PAGE_TYPE". Listing type "S" gets newest first, the landmark distance option
        // when the last argument contains "LS", both price orders and both per-sq.ft. orders.
        // Other types get newest first only when they are not "R" or "P", then distance and the
        // price orders, so rent without "LS" gives Relevance and the two price options.
        val optionList: ArrayList<XidPropertyConfigurationModel> = ArrayList()

        if (searchCategory != "HP_PROP_PAGE_TYPE") {
            optionList.add(
                XidPropertyConfigurationSubTypeModel(
                    "Relevance",
                    "",
                    false
                )
            )
        }

        if (listingType == "S") {
            optionList.add(
                XidPropertyConfigurationSubTypeModel(
                    "Newest first",
                    "date_d",
                    false
                )
            )
            if (serverLat.contains("LS")) {
                optionList.add(
                    XidPropertyConfigurationSubTypeModel(
                        "Distance ( Near to Far from Landmark )",
                        "distance_bucket_a",
                        false
                    )
                )
            }
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: Low to High", "price_a", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: High to Low", "price_d", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price / sq.ft.: Low to High", "rate_sqft_a", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price / sq.ft.: High to Low", "rate_sqft_d", false))
        } else {
            if (listingType != "R" && listingType != "P") {
                optionList.add(
                    XidPropertyConfigurationSubTypeModel(
                        "Newest first",
                        "date_d",
                        false
                    )
                )
            }
            if (serverLat.contains("LS")) {
                optionList.add(
                    XidPropertyConfigurationSubTypeModel(
                        "Distance ( Near to Far from Landmark )",
                        "distance_bucket_a",
                        false
                    )
                )
            }
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: Low to High", "price_a", false))
            optionList.add(XidPropertyConfigurationSubTypeModel("Price: High to Low", "price_d", false))
        }

        // Every option gets the bottom sheet tag. The selected name is passed through unchanged,
        // and the title comes from a string resource.
        for (item in optionList) {
            item.tag = "TAG_SORT_BY_BOTTOMSHEET"
        }

        val selectedFilterName: String? = selectedIndex

        return SrpViewModel.SortSheetParams(optionList, selectedFilterName, appContext.getString(R.string.text_sort_by))
    }

    // ── Item lookup ─────────────────────────────────────────────────────

    fun findItemOfType(state: SrpUiState?, viewType: Int): Pair<Int, SrpListItem?> {
        // Returns the index and item of the first row with this type, or (-1, null) when the state
        // is null or no row matches. Callers check the class of the second value to tell apart
        // widgets that share a type.
        val items = state?.items ?: return Pair(-1, null)
        for (i in items.indices) {
            if (items[i].type == viewType) {
                return Pair(i, items[i])
            }
        }
        return Pair(-1, null)
    }

    // ── Build methods ───────────────────────────────────────────────────

    fun buildSrpUiState(
        model: PropertiesSearchResultModel,
        data: FilterFormUIData,
        isNewSearch: Boolean,
        isSubsequentPage: Boolean,
        widgetMap: Map<String, SrpWidgetConfig.WidgetEntry>,
        alertPropertyEnabled: Boolean,
        searchGroupingEnabled: Boolean,
    ): SrpUiState {
        // Builds the full state for a new first page. Pills are built only when the state has at
        // least 30 results and are then mixed in among the tuples. An empty or null property list
        // takes the zero-results path instead. The returned range covers the whole list.
        val propertyList = model.searchResultProperties
        val vtBookedProps = model.vtBookedProperties
        // Runs before any tuple is built, so buildTuple's "idsArray" holds this page's project
        // ids.
        collectProjectUnitIds(propertyList)

        // createSrpPageState receives isNewSearch as bypassCache, isSubsequentPage as localityPage
        // and alertPropertyEnabled as sabPage, in that order.
        val state = createSrpPageState(model, isNewSearch, isSubsequentPage, alertPropertyEnabled)

        // Reset extra-item tracking for this page
        lastExtraPosition = 0
        nextExtraIndex = 0

        // resultCount was set from the total count by createSrpPageState, so this check depends on
        // that call coming first. Without pills an empty list is stored, and later pages of the
        // search then place no pills either.
        feedItems = if (shouldShowDealsSection(state)) {
            buildFilters(model, data, isNewSearch, widgetMap)
        } else {
            mutableListOf()
        }

        // The zero-results path adds the ZRP item and the SAB and VSP sections. No tuple or pill
        // is placed, even when pills were built.
        if (propertyList.isNullOrEmpty()) {
            // ZRP: no properties found
            addZrpAlertWidget(data, model, state, isNewSearch)
        } else {
            // isNewSearch reaches addResultItems as its filtered flag and searchGroupingEnabled as
            // its count-hidden flag. feedItems was just assigned, so it is non-null here.
            addResultItems(propertyList, feedItems!!, vtBookedProps, model, state, isNewSearch, widgetMap, searchGroupingEnabled)
        }

        // The alert goes in after every other row, so its position and the divider check see the
        // finished list.
        addPropertyAlertFromConfig(state, widgetMap)

        // Replaces any single-row range set by the adders with one covering every row of the new
        // page.
        state.pageRange = Triple(0, state.items.size, ChangeType.INSERTED)
        return state
    }

    // ── Add-item methods (extras) ───────────────────────────────────────
    // Each modifies the SrpUiState in-place and dispatches the change.

    fun addImageItem(pageSection: PageSection?, imageUrl: String?, deepLink: String?, position: Int, state: SrpUiState?): Boolean {
        // Inserts an image row at a position before the divider, and returns false for a null
        // state or a position at or past the divider. If that row is already an image, the new one
        // goes one index earlier: [A, B, Img, C] at position 2 becomes [A, New, B, Img, C].
        if (state == null) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false
        val item = ImageItem(imageUrl, deepLink, pageSection)
        // The range below marks the one new row at the adjusted index, not at the requested
        // position.
        val adjusted = if (state.items[position] is ImageItem) position - 1 else position
        state.items.add(adjusted, item)
        state.pageRange = Triple(adjusted, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Adds or extends the project carousel of this view type. A missing model or state, no
     * recommendation groups, or a position at or past the divider give false. An existing row of
     * the type must be an SrpProjectListItem: its projects get the new ones appended, it is marked
     * filtered, and a CHANGE range is recorded at its own index. Otherwise a new carousel is
     * inserted at the position.
     */
    fun addProjectCarousel(
        model: PropertyRecomGroupingModel?,
        state: SrpUiState?,
        viewType: Int,
        entry: SrpWidgetConfig.WidgetEntry?,
        position: Int,
    ): Boolean {
        if (model == null) return false
        if (state == null) return false
        if (model.recommendationData.size == 0) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false

        val existing = findItemOfType(state, viewType)
        val existingItem = existing.second
        if (existingItem != null) {
            // Append the recommended properties to the existing carousel as projects.
            val projectItem = existingItem as SrpProjectListItem
            val toAdd = mutableListOf<ProjectModel>()
            // The conversion matches buildProjectCarousel field for field: "<type> in <locality>",
            // seating details joined by commas, and the price plus " Onwards". Only the first
            // recommendation group is used.
            for (propModel in model.recommendationData[0].propertiesModels) {
                val projectModel = ProjectModel()
                projectModel.projId = propModel.propId
                projectModel.projRescom = propModel.propResCom
                projectModel.projName = propModel.propName
                projectModel.projImage = propModel.propPhoto
                projectModel.projLC = "${propModel.propType} in ${propModel.propLocality}"
                projectModel.projCity = propModel.cityName
                projectModel.projPosdate = propModel.coWorking.seatingDetailsFormatted.joinToString(",")
                val priceFormatted = "${propModel.coWorking.price} Onwards"
                projectModel.priceDisp = priceFormatted
                toAdd.add(projectModel)
            }
            projectItem.projects.addAll(toAdd)
            projectItem.filterApplied = true
            state.pageRange = Triple(existing.first, 1, ChangeType.CHANGE)
        } else {
            val carouselItem = buildProjectCarousel(model, state, entry, viewType)
            state.items.add(position, carouselItem)
            state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        }
        return true
    }

    /**
     * Adds the campaign widget once, at a position before the divider, when the response has a
     * non-empty list. A CampaignWidgetModel already found at type 21 makes it return false. The
     * state's search params are attached without change.
     */
    fun addCampaignWidget(response: CampaignResponse.CampaignProjectsResponse?, state: SrpUiState?, position: Int): Boolean {
        if (response == null) return false
        val list = response.list
        if (list.isNullOrEmpty()) return false
        if (state == null) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false
        if (findItemOfType(state, 21).second is CampaignWidgetModel) return false
        val widgetModel = buildCampaignWidget(response, state.searchParams)
        state.items.add(position, widgetModel)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Adds the fresh listings row at a position before the divider when there is at least one
     * recommendation group. Any row already of this view type, whatever its class, makes it return
     * false.
     */
    fun addFreshListingsWidget(
        model: PropertyRecomGroupingModel,
        state: SrpUiState?,
        viewType: Int,
        entry: SrpWidgetConfig.WidgetEntry?,
        position: Int,
    ): Boolean {
        if (state == null) return false
        if (model.recommendationData.size == 0) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex <= position) return false
        if (findItemOfType(state, viewType).second != null) return false
        val carouselItem = buildFreshListingsWidget(model, state, entry, viewType)
        state.items.add(position, carouselItem)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Same checks as addCampaignWidget, but with type 23 and CampaignItem. The builder writes the
     * response's src and isWithOffers onto state.searchParams before the item is inserted.
     */
    fun addCampaignViewAllWidget(response: CampaignResponse.CampaignProjectsResponse?, state: SrpUiState?, position: Int): Boolean {
        if (response == null) return false
        val viewList = response.list
        if (viewList.isNullOrEmpty()) return false
        if (state == null) return false
        val divIndex = indexOfDivider(state.items)
        if (divIndex <= position) return false
        if (findItemOfType(state, 23).second is CampaignItem) return false
        val viewModel = buildCampaignViewAllWidget(response, state.searchParams)
        state.items.add(position, viewModel)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Adds or extends a project recommendation list of this view type. An empty project list or a
     * disabled builder give false before anything changes. When an entry is given, its
     * resolvedLabel is set to the custom results count even if the method then returns false for a
     * null state or a position at or past the divider. An existing row gets the projects appended
     * and a CHANGE range; otherwise a new section is inserted.
     */
    fun addProjectRecomWidget(
        model: ProjectRecomModel,
        state: SrpUiState?,
        viewType: Int,
        entry: SrpWidgetConfig.WidgetEntry?,
        position: Int,
    ): Boolean {
        if (model.projectList.isNullOrEmpty()) return false
        if (disabled) return false
        if (entry != null) entry.zeroBasedPosition
        val index = position
        if (entry != null) {
            entry.resolvedLabel = model.customResultsCount
        }
        if (state == null) return false
        val divIndex = indexOfDivider(state.items)
        if (divIndex <= index) return false
        val existing = findItemOfType(state, viewType)
        val existingItem = existing.second
        if (existingItem != null) {
            val projectItem = existingItem as SrpProjectListItem
            projectItem.projects.addAll(model.projectList)
            projectItem.filterApplied = true
            state.pageRange = Triple(existing.first, 1, ChangeType.CHANGE)
        } else {
            val projectListItem = buildProjectRecomWidget(model, viewType, entry)
            state.items.add(index, projectListItem)
            state.pageRange = Triple(index, 1, ChangeType.INSERTED)
        }
        return true
    }

    /**
     * Inserts a search chip with its last flag unset. The check compares the position with the
     * number of PropertyCardItem rows, not the list size, so there must be more cards than the
     * position. If a chip already sits at the position, the new one goes one index earlier: [c0,
     * c1, Chip, c2] at position 2 gives [c0, New, c1, Chip, c2]. Null texts become empty strings.
     */
    fun addDisabledSearchChip(
        title: String?,
        subtitle: String?,
        position: Int,
        state: SrpUiState?,
        searchResultsTitle: String?,
    ): Boolean {
        if (state == null) return false
        val count = countPropertyItems(state.items)
        if (count <= position) return false
        val item = SrpSearchChip(title.orEmpty(), subtitle.orEmpty(), searchResultsTitle.orEmpty())
        val adjusted = if (state.items[position] is SrpSearchChip) position - 1 else position
        state.items.add(adjusted, item)
        state.pageRange = Triple(adjusted, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Same as addDisabledSearchChip, but the chip's last flag is true and, when a chip already
     * sits at the position, the new one goes just after it: [c0, Chip, c1] at position 1 gives
     * [c0, Chip, New, c1].
     */
    fun addEnabledSearchChip(
        title: String?,
        subtitle: String?,
        position: Int,
        state: SrpUiState?,
        searchResultsTitle: String?,
    ): Boolean {
        if (state == null) return false
        val count = countPropertyItems(state.items)
        if (count <= position) return false
        val item = SrpSearchChip(title.orEmpty(), subtitle.orEmpty(), searchResultsTitle.orEmpty(), true)
        val adjusted = if (state.items[position] is SrpSearchChip) position + 1 else position
        state.items.add(adjusted, item)
        state.pageRange = Triple(adjusted, 1, ChangeType.INSERTED)
        return true
    }

    /**
     * Adds the webinar row once. Unlike the other adders, a position equal to the divider index is
     * accepted, which places the row just before the divider. A SrpWebinarUIModel already found at
     * type 22 makes it return false.
     */
    fun addWebinarWidget(model: WebinarModel?, state: SrpUiState?, position: Int): Boolean {
        if (model == null) return false
        if (state == null) return false
        val dividerIndex = indexOfDivider(state.items)
        if (dividerIndex < position) return false
        if (findItemOfType(state, 22).second is SrpWebinarUIModel) return false
        val srpWebinarUIModel = onWebinarListLoaded(model)
        state.items.add(position, srpWebinarUIModel)
        state.pageRange = Triple(position, 1, ChangeType.INSERTED)
        return true
    }
    /**
     * Builds the quick filter chips for a search, choosing nudges by property type,
     * preference and the facet values returned by the server.
     */
    fun buildQuickFilters(
        model: SearchParamsModel,
        serverFacetsMap: Map<String, List<Facet>>?
    ): List<NewSrpQuickFilter>? {
        // Chips are appended in display order, so the order of the add calls below is the order
        // the user sees, before the live tour chip is placed.
        val quickFilters = mutableListOf<NewSrpQuickFilter>()
        val rescom = model.resCom
        val preference = model.preference
        val propTypes = model.propType
        val comType = model.commercialCategory
        // Whether a Featured Dealers chip is offered comes from AppUtils and is read once per
        // call.
        val showFeaturedDealers = AppUtils.isFeaturedDealerNudgeEnabled()
        var isPreLeasedSelected = false

        // isPreLeasedSelected becomes true when the PRELEASE facet holds the "yes" id with a count
        // above 0. It gates the Pre-leased chip for non-residential searches with preference "S".
        serverFacetsMap?.get(SearchFacetsServerKeyValue.PRELEASE.key)?.let { facets ->
            facets.forEach { facet ->
                if (facet.id == SearchFacetsServerKeyValue.PRELEASE.ids["yes"]) {
                    facet.count?.let {
                            if (it.toInt() > 0) isPreLeasedSelected = true
                    }
                }
            }
        }



        var isDealerFilterEnabled = false
        // The third argument is hasNoExcludedCodes only for commercial searches with preference
        // "S"; for every other search it is false, so only the property type and category tests
        // count. When this holds, facet-driven chips replace Verified and several other general
        // chips.
        if (isFeaturedSearch(
                        propTypes,
                        comType,
                        if (rescom == "C" && preference == "S") hasNoExcludedCodes(propTypes) else false
                )
        ) {
            isDealerFilterEnabled = true
        }


        var isGated = false
        var isNorth = false
        var isEast = false
        var isCorner = false

        // Facet based nudges are only offered when the dealer filter applies
        if (isDealerFilterEnabled) {
            val cornerPropNudge = serverFacetsMap?.get("IS_CORNER_PROPERTY")
                ?.filter { it.id == "Y" }
            val gatedSocietyNudge = serverFacetsMap?.get("IN_GATED_SOCIETY")
                ?.filter { it.id == "Y" }

            // isGated and isCorner need a "Y" facet whose first entry is enabled. isNorth and
            // isEast need FACING_DIRECTION ids "1" and "3" to be present and enabled. All four
            // stay false when the dealer filter does not apply.
            isGated = (gatedSocietyNudge?.size ?: 0) > 0 &&
                    gatedSocietyNudge?.firstOrNull()?.isDisabled == false

            isCorner = ((cornerPropNudge?.size ?: 0) > 0) &&
                    (cornerPropNudge?.firstOrNull()?.isDisabled == false)
            isNorth = serverFacetsMap?.get("FACING_DIRECTION")
                ?.firstOrNull { it.id == "1" }?.isDisabled == false

            isEast = serverFacetsMap?.get("FACING_DIRECTION")
                ?.firstOrNull { it.id == "3" }?.isDisabled == false
        }

        // A disabled builder offers only Verified and With Photos, plus Furnished for residential
        // searches with preference "P" or "R", all without icons.
        if (disabled) {
            quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                applySelection(model, this)
                trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
            })
            quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                applySelection(model, this)
                trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
            })
            if (rescom == "R" && !preference.isNullOrBlank()) {
                when (preference) {
                    "P" -> {
                        quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                        })
                    }
                    "R" -> {
                        quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                        })
                    }
                    "S" -> {
                    }
                    else -> {
                    }
                }
            }
        } else {
            // Residential chips come in this order: Owner, Verified unless the dealer filter
            // applies, the preference chips, then Featured Dealers when enabled. A rent search
            // without the dealer filter gets Owner, Verified, Furnished and For Single Men.
            when (rescom) {
                "R" -> {
                    quickFilters.add(NewSrpQuickFilter("Owner", 1, true).apply {
                        applySelection(model, this)
                        trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                    })

                    if (!isDealerFilterEnabled) {
                        quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                        })
                    }
                    when (preference) {
                        "P" -> {
                            quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("For Girls", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.GIRLS_NUDGE.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("For Boys", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.BOYS_NUDGE.sectionName)
                            })
                        }
                        "R" -> {
                            quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("For Single Men", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.MEN_NUDGE.sectionName)
                            })
                        }
                        "S" -> {
                            quickFilters.add(NewSrpQuickFilter("New Bookings", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.NEW_BOOKING_NUDGE.sectionName)
                            })

                            if (!isDealerFilterEnabled) {
                                quickFilters.add(NewSrpQuickFilter("Ready to Move", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                                })
                            } else {
                                // For a residential "S" search under the dealer filter, the facet
                                // chips replace Ready to Move and With Photos, and each appears
                                // only when its facet flag is set.
                                if (isCorner) {
                                    quickFilters.add(NewSrpQuickFilter("Corner Property", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                                    })
                                }
                                if (isNorth) {
                                    quickFilters.add(NewSrpQuickFilter("North Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                                    })
                                }
                                if (isEast) {
                                    quickFilters.add(NewSrpQuickFilter("East Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                                    })
                                }
                                if (isGated) {
                                    quickFilters.add(NewSrpQuickFilter("Gated Society", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.GATED_SOCIETY_NUDGE.sectionName)
                                    })
                                }
                            }

                        }
                        else -> {
                        }
                    }

                    if (showFeaturedDealers) {
                        quickFilters.add(NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                        })
                    }
                }
                else -> {
                    // Non-residential searches get chips only for preference "S" or "L"; any other
                    // preference leaves the list empty before the live tour step. Only the "S"
                    // chips here carry icons.
                    if (preference == "S") {
                        if (isPreLeasedSelected) {
                            quickFilters.add(NewSrpQuickFilter("Pre-leased", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PRE_LEASED_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_frame_3285_1_
                            })
                        }
                        quickFilters.add(NewSrpQuickFilter("Owner", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                            drawableStart = R.drawable.ic_owner_quick_filter
                        })

                        if (!isDealerFilterEnabled) {
                            quickFilters.add(NewSrpQuickFilter("Assured Returns", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.ASSURED_RETURNS_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_assured_returns_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Lease Guarantee", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.LEASE_GUARANTEE_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_lease_guarantee_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Rental Yield", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.RENTAL_YIELD_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_rental_yield_grey
                            })
                            quickFilters.add(NewSrpQuickFilter("ROI", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.ROI_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_roi_quick_filter
                            })
                            quickFilters.add(
                                NewSrpQuickFilter("Upcoming Development", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.UPCOMING_DEVELOPMENT_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_upcoming_development_quick_filter
                                })
                            quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_verified_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Ready to Move", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_ready_to_move_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Under construction", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.UNDER_CONSTR_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_under_construction_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_photo_quick_filter
                            })
                            if (showFeaturedDealers) {
                                quickFilters.add(NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                                })
                            }
                        } else {
                            if (isCorner) {
                                quickFilters.add(NewSrpQuickFilter("Corner Property", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_corner_property_quick_filter
                                })
                            }
                            if (isNorth) {
                                quickFilters.add(NewSrpQuickFilter("North Facing", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_north_facing_quick_filter
                                })
                            }
                            if (isEast) {
                                quickFilters.add(NewSrpQuickFilter("East Facing", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_east_facing_quick_filter
                                })
                            }
                        }

                    } else if (preference == "L") {
                        // "L" searches whose property types include "93" get the five desk and
                        // room chips. Other "L" searches get Owner, then either the general set or
                        // the facet chips, depending on the dealer filter.
                        if (propTypes?.contains("93").isTrue()) {
                            quickFilters.add(NewSrpQuickFilter("Hot Desk", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.HOT_DESK.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Dedicated Desk", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.DEDICATED_DESK.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Private Cabins", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PRIVATE_CABINS.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Private Offices", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PRIVATE_OFFICES.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Conference rooms", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.CONFERENCE_ROOMS.sectionName)
                            })
                        } else {
                            quickFilters.add(NewSrpQuickFilter("Owner", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                            })
                            if (!isDealerFilterEnabled) {
                                quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("Ready to Move", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("Under construction", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.UNDER_CONSTR_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                                })
                                if (showFeaturedDealers) {
                                    quickFilters.add(NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                                    })
                                }
                            } else {
                                if (isCorner) {
                                    quickFilters.add(NewSrpQuickFilter("Corner Property", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                                    })
                                }
                                if (isNorth) {
                                    quickFilters.add(NewSrpQuickFilter("North Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                                    })
                                }
                                if (isEast) {
                                    quickFilters.add(NewSrpQuickFilter("East Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }


        // applySelection marks the live tour chip selected when the params' videoTourAvailable is
        // "Y".
        if (SrpHelper.isSearchEnabled(model)) {
            // Rent searches show the live video tour as the third chip, others at the end
            val indexLiveVideo = if (model.preference == "R") 2 else quickFilters.size
            quickFilters.add(
                    index = indexLiveVideo,
                    element = NewSrpQuickFilter("Live Video Tour", 1, true).apply {
                        applySelection(model, this)
                        trackingData = ViewTrackingData(SectionType.LIVE_VIDEO_TOUR_NUDGE.sectionName)
                    })
        }
        return quickFilters
    }

    // Builds the list of quick filters shown on a search results page, by property category and
    // by preference, from the facets returned by the server.
    fun buildQuickFilters2(
        searchParamsModel: SearchParamsModel,
        facetMap: Map<String, List<PropertiesSearchResultModel.Facet>>?,
    ): List<NewSrpQuickFilter> {
        // Every chip here comes from buildQuickFilter, so unlike buildQuickFilters each one
        // carries its icon, and a name buildQuickFilter does not know is simply skipped.
        val list = ArrayList<NewSrpQuickFilter>()
        val resCom = searchParamsModel.getResCom()
        val preference = searchParamsModel.getPreference()
        val propType = searchParamsModel.getPropType()
        val commercialCategory = searchParamsModel.commercialCategory
        val isFeaturedDealersEnabled = AppUtils.isFeaturedDealersEnabled()
        val prelaseFacetValue = SearchFacetsServerKeyValue.PRELEASE.key
        // Pre-leased and new launch availability use the same rule: a facet with the wanted id and
        // a count above 0. AVAILABILITY id "3" with count "12" turns on the New Launch chip, and
        // count "0" does not.
        var isPreleaseAvailable = false
        val prelaseFacet = facetMap?.get(prelaseFacetValue)
        if (facetMap != null && prelaseFacet != null) {
            isPreleaseAvailable = false
            for (facet in prelaseFacet) {
                if (facet.id.equals(SearchFacetsServerKeyValue.PRELEASE.ids["yes"])) {
                    val count = facet.count
                    if (count != null && count.toInt() > 0) {
                        isPreleaseAvailable = true
                    }
                }
            }
        }



        var isCornerProperty = false
        var isNorthFacing = false
        var isEastFacing = false
        var isGatedSociety = false
        var isOwnershipType = false
        var isApprovedByAuthority = false
        var isApprovedForIndustryType = false
        var isWidthOfFacingRoad = false
        var isFacingDirection = false

        // Same featured-search rule as in buildQuickFilters. When it holds, facet-driven chips
        // replace the general ones, and the flags below are filled from the facets; otherwise they
        // all stay false.
        val isFeaturedSearch = isFeaturedSearch(
            propType,
            commercialCategory,
            if ((resCom.equals("C") && preference.equals("S"))) {
                hasNoExcludedCodes(propType)
            } else {
                false
            }
        )
        if (isFeaturedSearch) {
            val isCornerPropertyFacets =
                facetMap?.get("IS_CORNER_PROPERTY")?.filter { it.id.equals("Y") }
            val isGatedSocietyFacets =
                facetMap?.get("IN_GATED_SOCIETY")?.filter { it.id.equals("Y") }

            // The elvis operator binds tighter than the comparison, so a null facet list counts as
            // size 0 and the flag stays false.
            isGatedSociety =
                (isGatedSocietyFacets?.size) ?: 0 > 0 && isGatedSocietyFacets?.firstOrNull()?.isDisabled == (
                    false
                );

            isCornerProperty =
                (isCornerPropertyFacets?.size) ?: 0 > 0 && isCornerPropertyFacets?.firstOrNull()?.isDisabled == (
                    false
                )
            isNorthFacing =
                facetMap?.get("FACING_DIRECTION")
                    ?.find { it.id.equals("1") }?.isDisabled == false
            isEastFacing =
                facetMap?.get("FACING_DIRECTION")
                    ?.find { it.id.equals("3") }?.isDisabled == false
            isApprovedByAuthority = hasEnabledFacet(
                "APPROVED_BY_AUTHORITY",
                facetMap
            )
            isWidthOfFacingRoad = hasEnabledFacet(
                "WIDTH_OF_FACING_ROAD",
                facetMap
            )
            isFacingDirection =
                hasEnabledFacet("FACING_DIRECTION", facetMap)
            isOwnershipType =
                hasEnabledFacet("OWNERSHIP_TYPE", facetMap)
            // The industry type flag also needs a non-null property type list without "20"; a null
            // list leaves it false.
            isApprovedForIndustryType =
                if (propType != null && !propType.contains("20")) hasEnabledFacet(
                    "APPROVED_FOR_INDUSTRY",
                    facetMap
                ) else false
        }
        // check new launch properties
        val availableFacet =
            facetMap?.get("AVAILABILITY")
        var isNewLaunchAvailable = false
        if (facetMap != null && availableFacet != null) {
            isNewLaunchAvailable = false
            for (facet in availableFacet) {
                if (facet.id.equals("3")) {
                    val count = facet.count
                    if (count != null && count.toInt() > 0) {
                        isNewLaunchAvailable = true
                    }
                }
            }
        }
        // A disabled builder gets the same short list as in buildQuickFilters: Verified and With
        // Photos, plus Furnished for residential "R" or "P".
        if (disabled == true) {
            val verifiedNudge: NewSrpQuickFilter =
                NewSrpQuickFilter("Verified", 1, true).apply {
                    applySelection(searchParamsModel, this)

                    trackingData =
                        ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)

                }
            list.add(verifiedNudge)
            val photoFilter: NewSrpQuickFilter =
                NewSrpQuickFilter("With Photos", 1, true).apply {
                    applySelection(searchParamsModel, this)

                    trackingData =
                        ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)

                }
            list.add(photoFilter)
            if (resCom.equals("R")) when (preference) {
                "R", "P" -> {
                    val furnishNudge: NewSrpQuickFilter =
                        NewSrpQuickFilter("Furnished", 1, true).apply {
                            applySelection(searchParamsModel, this)

                            trackingData =
                                ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)

                        }
                    list.add(furnishNudge)
                }
            }

        } else {
            //  Filters
            val filterNewFilter = buildQuickFilter("Filters", searchParamsModel)
            // Every other search starts with the Filters and Sort chips, so in a rent search the
            // live tour chip at index 2 lands right after them.
            if (filterNewFilter != null) {
                list.add(filterNewFilter)
            }
            //  Sort
            val filterNewSort = buildQuickFilter("Sort", searchParamsModel)
            if (filterNewSort != null) {
                list.add(filterNewSort)
            }
            // Residential chips come in this order: Owner, New Launch for "S" when available,
            // Verified unless the search is featured, the preference set, then Featured Dealers
            // last when enabled.
            if (resCom.equals("R")) {
                val discountObject = buildQuickFilter("Owner", searchParamsModel)
                if (discountObject != null) {
                    list.add(discountObject)
                }
                if (preference.equals("S") && isNewLaunchAvailable) {
                    val newLaunch = buildQuickFilter("New Launch", searchParamsModel)
                    if (newLaunch != null) {
                        list.add(newLaunch)
                    }
                }
                // verified
                if (!isFeaturedSearch) {
                    val verifiedFilter = buildQuickFilter("Verified", searchParamsModel)
                    if (verifiedFilter != null) {
                        list.add(verifiedFilter)
                    }
                }

                when (preference) {
                    "S" -> {

                        val filterCovid = buildQuickFilter("New Bookings", searchParamsModel)
                        if (filterCovid != null) {
                            list.add(filterCovid)
                        }
                        if (!isFeaturedSearch) {
                            val readyToMove =
                                buildQuickFilter("Ready to Move", searchParamsModel)
                            if (readyToMove != null) {
                                list.add(readyToMove)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val bhkFilter = buildQuickFilter("BHK", searchParamsModel)
                            if (bhkFilter != null) {
                                list.add(bhkFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }

                            val constructionFilter = buildQuickFilter(
                                "Construction Status",
                                searchParamsModel
                            )
                            if (constructionFilter != null) {
                                list.add(constructionFilter)
                            }
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            val purchaseTypeFilter =
                                buildQuickFilter("PurchaseType", searchParamsModel)
                            if (purchaseTypeFilter != null) {
                                list.add(purchaseTypeFilter)
                            }
                                val amenitiesFilter =
                                    buildQuickFilter("Amenities", searchParamsModel)
                                if (amenitiesFilter != null) {
                                    list.add(amenitiesFilter)
                                }
                                val noOfBathFilter =
                                    buildQuickFilter("No of Baths", searchParamsModel)
                                if (noOfBathFilter != null) {
                                    list.add(noOfBathFilter)
                                }
                                val reraFilter =
                                    buildQuickFilter("RERA Approved", searchParamsModel)
                                if (reraFilter != null) {
                                    list.add(reraFilter)
                                }
                                val furnishingFilter =
                                    buildQuickFilter("Furnishing Status", searchParamsModel)
                                if (furnishingFilter != null) {
                                    list.add(furnishingFilter)
                                }

                        } else {
                            // Featured residential "S" searches swap the general set for the facet
                            // chips and the approval, ownership, facing direction and road width
                            // chips, each shown only when its facet has an enabled value.
                            if (isCornerProperty) {
                                val cornerPropertyFilter =
                                    buildQuickFilter("Corner Property", searchParamsModel)
                                if (cornerPropertyFilter != null) {
                                    list.add(cornerPropertyFilter)
                                }
                            }
                            if (isNorthFacing) {
                                val northFacingFilter =
                                    buildQuickFilter("North Facing", searchParamsModel)
                                if (northFacingFilter != null) {
                                    list.add(northFacingFilter)
                                }
                            }
                            if (isEastFacing) {
                                val eastFacingFilter =
                                    buildQuickFilter("East Facing", searchParamsModel)
                                if (eastFacingFilter != null) {
                                    list.add(eastFacingFilter)
                                }
                            }
                            if (isGatedSociety) {
                                val gatedSocietyFilter =
                                    buildQuickFilter("Gated Society", searchParamsModel)
                                if (gatedSocietyFilter != null) {
                                    list.add(gatedSocietyFilter)
                                }
                            }

                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            val purchaseTypeFilter =
                                buildQuickFilter("PurchaseType", searchParamsModel)
                            if (purchaseTypeFilter != null) {
                                list.add(purchaseTypeFilter)
                            }
                            if (isApprovedByAuthority) {
                                val approvedByAuthorityFilter = buildQuickFilter(
                                    "Approved by Authority",
                                    searchParamsModel
                                )
                                if (approvedByAuthorityFilter != null) {
                                    list.add(approvedByAuthorityFilter)
                                }
                            }
                            if(isOwnershipType){
                                val ownerShipTypeFilter = buildQuickFilter(
                                    "Ownership Type",
                                    searchParamsModel
                                )
                                if (ownerShipTypeFilter != null) {
                                    list.add(ownerShipTypeFilter)
                                }
                            }
                            if(isFacingDirection){
                                val facingDirectionFilter = buildQuickFilter(
                                    "Facing Direction",
                                    searchParamsModel
                                )
                                if (facingDirectionFilter != null) {
                                    list.add(facingDirectionFilter)
                                }
                            }
                            if(isWidthOfFacingRoad){
                                val widthOfFacingRoadFilter = buildQuickFilter(
                                    "Width of Facing Road",
                                    searchParamsModel
                                )
                                if (widthOfFacingRoadFilter != null) {
                                    list.add(widthOfFacingRoadFilter)
                                }
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val reraFilter =
                                buildQuickFilter("RERA Approved", searchParamsModel)
                            if (reraFilter != null) {
                                list.add(reraFilter)
                            }
                        }


                    }

                    "P" -> {
                            // PG searches ("P") get the furnishing, tenant, seen, media, bathroom,
                            // budget, sharing, service, capacity and location chips, in that
                            // order, whether or not the search is featured.
                            val discountObject =
                                buildQuickFilter("Furnished", searchParamsModel)
                            if (discountObject != null) {
                                list.add(discountObject)
                            }
                            val forGirlFilter = buildQuickFilter("For Girls", searchParamsModel)
                            if (forGirlFilter != null) {
                                list.add(forGirlFilter)
                            }
                            val forBoyFilter = buildQuickFilter("For Boys", searchParamsModel)
                            if (forBoyFilter != null) {
                                list.add(forBoyFilter)
                            }
                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val attachedBathroomFilter =
                                buildQuickFilter("Attached Bathroom", searchParamsModel)
                            if (attachedBathroomFilter != null) {
                                list.add(attachedBathroomFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val availableForFilter =
                                buildQuickFilter("Available for", searchParamsModel)
                            if (availableForFilter != null) {
                                list.add(availableForFilter)
                            }
                            val sharingFilter = buildQuickFilter("Sharing", searchParamsModel)
                            if (sharingFilter != null) {
                                list.add(sharingFilter)
                            }
                            val furnishingFilter =
                                buildQuickFilter("Furnishing Status", searchParamsModel)
                            if (furnishingFilter != null) {
                                list.add(furnishingFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            // pg services
                            val hotelServicesFilter =
                                buildQuickFilter("PG Service", searchParamsModel)
                            if (hotelServicesFilter != null) {
                                list.add(hotelServicesFilter)
                            }
                            // capacity
                            val capacityFilter =
                                buildQuickFilter("Total Capacity", searchParamsModel)
                            if (capacityFilter != null) {
                                list.add(capacityFilter)
                            }
                            // bhk
                            val bhkFilter = buildQuickFilter("BHK", searchParamsModel)
                            if (bhkFilter != null) {
                                list.add(bhkFilter)
                            }
                            // localities
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            // projects
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            // amenities
                            val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                            if (amenitiesFilter != null) {
                                list.add(amenitiesFilter)
                            }
                            // posted by
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                    }

                    "R" -> {
                            // Rent searches ("R") get a similar fixed set ending in Available
                            // From, with For Single Men in place of the two PG tenant chips.
                            val discountObject = buildQuickFilter("Furnished", searchParamsModel)
                            if (discountObject != null) {
                                list.add(discountObject)
                            }
                            val singleMenFilter =
                                buildQuickFilter("For Single Men", searchParamsModel)
                            if (singleMenFilter != null) {
                                list.add(singleMenFilter)
                            }
                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val bhkFilter = buildQuickFilter("BHK", searchParamsModel)
                            if (bhkFilter != null) {
                                list.add(bhkFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val furnishingFilter =
                                buildQuickFilter("Furnishing Status", searchParamsModel)
                            if (furnishingFilter != null) {
                                list.add(furnishingFilter)
                            }
                            // posted by
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                            // availablefor
                            val availableForFilter =
                                buildQuickFilter("Available for", searchParamsModel)
                            if (availableForFilter != null) {
                                list.add(availableForFilter)
                            }

                            // localities
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            // projects
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            // bathrooms
                            val bathroomsFilter =
                                buildQuickFilter("No of Baths", searchParamsModel)
                            if (bathroomsFilter != null) {
                                list.add(bathroomsFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            val amenitéFilter = buildQuickFilter("Amenities", searchParamsModel)
                            if (amenitéFilter != null) {
                                list.add(amenitéFilter)
                            }
                            val availableFromFilter =
                                buildQuickFilter("Available From", searchParamsModel)
                            if (availableFromFilter != null) {
                                list.add(availableFromFilter)
                            }
                        }



                }
                if (isFeaturedDealersEnabled) {
                    val fdCardFilter =
                        buildQuickFilter("Featured Dealers", searchParamsModel)
                    if (fdCardFilter != null) {
                        list.add(fdCardFilter)
                    }
                }
            } else if ((preference.equals("S"))) {
                // Non-residential "S" searches start with Pre-leased when the facet offers it,
                // then Owner and New Launch, then either the investment set or the featured facet
                // set.
                if (isPreleaseAvailable) {
                    // check prelease button
                    val prelaseFF = buildQuickFilter("Pre-leased", searchParamsModel)
                    if (prelaseFF != null) {
                        list.add(prelaseFF)
                    }
                }
                val discountObject = buildQuickFilter("Owner", searchParamsModel)
                if (discountObject != null) {
                    list.add(discountObject)
                }
                if (isNewLaunchAvailable) {
                    val newLaunch = buildQuickFilter("New Launch", searchParamsModel)
                    if (newLaunch != null) {
                        list.add(newLaunch)
                    }
                }
                // The investment set ends with Featured Dealers when enabled; the featured branch
                // below never adds that chip.
                if (!isFeaturedSearch) {
                    val assuredFilter =
                        buildQuickFilter("Assured Returns", searchParamsModel)
                    if (assuredFilter != null) {
                        list.add(assuredFilter)
                    }
                    val leaseFilter =
                        buildQuickFilter("Lease Guarantee", searchParamsModel)
                    if (leaseFilter != null) {
                        list.add(leaseFilter)
                    }
                    val rentalFilter = buildQuickFilter("Rental Yield", searchParamsModel)
                    if (rentalFilter != null) {
                        list.add(rentalFilter)
                    }
                    val roiFilter = buildQuickFilter("ROI", searchParamsModel)
                    if (roiFilter != null) {
                        list.add(roiFilter)
                    }
                    val developmentFilter =
                        buildQuickFilter("Upcoming Development", searchParamsModel)
                    if (developmentFilter != null) {
                        list.add(developmentFilter)
                    }
                    val verifiedFilter = buildQuickFilter("Verified", searchParamsModel)
                    if (verifiedFilter != null) {
                        list.add(verifiedFilter)
                    }

                    val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                    if (readyToMove != null) {
                        list.add(readyToMove)
                    }
                    val underConstructionFilter =
                        buildQuickFilter("Under construction", searchParamsModel)
                    if (underConstructionFilter != null) {
                        list.add(underConstructionFilter)
                    }
                    val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                    if (photoFilter != null) {
                        list.add(photoFilter)
                    }
                    val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                    if (videoFilter != null) {
                        list.add(videoFilter)
                    }
                    val hideSeenFilter =
                        buildQuickFilter("Hide Seen", searchParamsModel)
                    if (hideSeenFilter != null) {
                        list.add(hideSeenFilter)
                    }
                    val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                    if (budgetFilter != null) {
                        list.add(budgetFilter)
                    }

                    val propertyTypeFilter =
                        buildQuickFilter("Property type", searchParamsModel)
                    if (propertyTypeFilter != null) {
                        list.add(propertyTypeFilter)
                    }
                    val investmentOptionsFilter = buildQuickFilter(
                        "Investment Options", searchParamsModel
                    )
                    if (investmentOptionsFilter != null) {
                        list.add(investmentOptionsFilter)
                    }
                        val purchaseTypeFilter =
                            buildQuickFilter("PurchaseType", searchParamsModel)
                        if (purchaseTypeFilter != null) {
                            list.add(purchaseTypeFilter)
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                        if (amenitiesFilter != null) {
                            list.add(amenitiesFilter)
                        }
                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }
                    if (isFeaturedDealersEnabled) {
                        val fdCardFilter =
                            buildQuickFilter("Featured Dealers", searchParamsModel)
                        if (fdCardFilter != null) {
                            list.add(fdCardFilter)
                        }
                    }
                } else {
                    // Featured commercial "S" searches show the corner and facing chips only when
                    // their facets are enabled, followed by the general location and approval
                    // chips.
                    if (isCornerProperty) {
                        val cornerPropertyFilter =
                            buildQuickFilter("Corner Property", searchParamsModel)
                        if (cornerPropertyFilter != null) {
                            list.add(cornerPropertyFilter)
                        }
                    }
                    if (isNorthFacing) {
                        val northFacingFilter =
                            buildQuickFilter("North Facing", searchParamsModel)
                        if (northFacingFilter != null) {
                            list.add(northFacingFilter)
                        }
                    }
                    if (isEastFacing) {
                        val eastFacingFilter =
                            buildQuickFilter("East Facing", searchParamsModel)
                        if (eastFacingFilter != null) {
                            list.add(eastFacingFilter)
                        }
                    }

                    val hideSeenFilter =
                        buildQuickFilter("Hide Seen", searchParamsModel)
                    if (hideSeenFilter != null) {
                        list.add(hideSeenFilter)
                    }
                    val propertyTypeFilter =
                        buildQuickFilter("Property type", searchParamsModel)
                    if (propertyTypeFilter != null) {
                        list.add(propertyTypeFilter)
                    }
                    val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                    if (budgetFilter != null) {
                        list.add(budgetFilter)
                    }
                    val areaFilter = buildQuickFilter("Area", searchParamsModel)
                    if (areaFilter != null) {
                        list.add(areaFilter)
                    }

                    val postedByFilter =
                        buildQuickFilter("Posted By", searchParamsModel)
                    if (postedByFilter != null) {
                        list.add(postedByFilter)
                    }
                    val localitiesFilter =
                        buildQuickFilter("Localities", searchParamsModel)
                    if (localitiesFilter != null) {
                        list.add(localitiesFilter)
                    }
                    val projectsFilter =
                        buildQuickFilter("New Project / Society", searchParamsModel)
                    if (projectsFilter != null) {
                        list.add(projectsFilter)
                    }
                    if (isApprovedByAuthority ) {
                        val approvedByAuthorityFilter = buildQuickFilter(
                            "Approved by Authority",
                            searchParamsModel
                        )
                        if (approvedByAuthorityFilter != null) {
                            list.add(approvedByAuthorityFilter)
                        }
                    }
                    if(isApprovedForIndustryType) {
                        val approvedForIndustryTypeFilter =
                            buildQuickFilter("Approved for Industry Type", searchParamsModel)
                        if (approvedForIndustryTypeFilter != null) {
                            list.add(approvedForIndustryTypeFilter)
                        }
                    }
                    if(isOwnershipType) {
                        val ownerShipTypeFilter = buildQuickFilter(
                            "Ownership Type",
                            searchParamsModel
                        )
                        if (ownerShipTypeFilter != null) {
                            list.add(ownerShipTypeFilter)
                        }
                    }
                    if(isFacingDirection){
                        val facingDirectionFilter = buildQuickFilter(
                               "Facing Direction",
                                searchParamsModel
                        )
                        if (facingDirectionFilter != null) {
                            list.add(facingDirectionFilter)
                        }
                    }
                    if(isWidthOfFacingRoad){
                        val widthOfFacingRoadFilter = buildQuickFilter(
                            "Width of Facing Road",
                            searchParamsModel
                        )
                        if (widthOfFacingRoadFilter != null) {
                            list.add(widthOfFacingRoadFilter)
                        }
                    }

                    val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                    if (photoFilter != null) {
                        list.add(photoFilter)
                    }
                    val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                    if (videoFilter != null) {
                        list.add(videoFilter)
                    }
                }

            } else if((preference.equals("L"))) {
                // "L" searches branch on property type codes. "93" gives the workspace set. Having
                // neither "91" nor "92" gives the Owner-led sets, split again by "81". "91" or
                // "92" gives the last set.
                val isWorkSpace = propType?.contains("93").orFalse()
                val isCoWorking = propType?.contains("91").orFalse()
                val isVirtualOffice = propType?.contains("92").orFalse()
                val isCommercialProperties = propType?.contains("81").orFalse()

                if(isWorkSpace){
                    val hotDeskFilter = buildQuickFilter("Hot Desk", searchParamsModel)
                    if (hotDeskFilter != null) {
                        list.add(hotDeskFilter)
                    }
                    val dedicatedDeskFilter =
                        buildQuickFilter("Dedicated Desk", searchParamsModel)
                    if (dedicatedDeskFilter != null) {
                        list.add(dedicatedDeskFilter)
                    }
                    val privateCabinsFilter =
                        buildQuickFilter("Private Cabins", searchParamsModel)
                    if (privateCabinsFilter != null) {
                        list.add(privateCabinsFilter)
                    }
                    val privateOfficesFilter =
                        buildQuickFilter("Private Offices", searchParamsModel)
                    if (privateOfficesFilter != null) {
                        list.add(privateOfficesFilter)
                    }
                    val conferenceRoomsFilter =
                        buildQuickFilter("Conference rooms", searchParamsModel)
                    if (conferenceRoomsFilter != null) {
                        list.add(conferenceRoomsFilter)
                    }
                    val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                    if (hideSeenFilter != null) {
                        list.add(hideSeenFilter)
                    }
                    val  noOfSeatsFilter = buildQuickFilter("No. Of Seats", searchParamsModel)
                    if (noOfSeatsFilter != null) {
                        list.add(noOfSeatsFilter)
                    }
                    val seatTypeFilter = buildQuickFilter("Seat Type", searchParamsModel)
                    if (seatTypeFilter != null) {
                        list.add(seatTypeFilter)
                    }
                    val plansAndPricingFilter =
                        buildQuickFilter("Plans and Pricing", searchParamsModel)
                    if (plansAndPricingFilter != null) {
                        list.add(plansAndPricingFilter)
                    }
                    val otherFiltersFilter = buildQuickFilter("Other Filters", searchParamsModel)
                    if (otherFiltersFilter != null) {
                        list.add(otherFiltersFilter)
                    }
                    val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                    if (photoFilter != null) {
                        list.add(photoFilter)
                    }
                    val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                    if (videoFilter != null) {
                        list.add(videoFilter)
                    }
                    val localitiesFilter =
                        buildQuickFilter("Localities", searchParamsModel)
                    if (localitiesFilter != null) {
                        list.add(localitiesFilter)
                    }
                    val servicesFilter = buildQuickFilter("Services", searchParamsModel)
                    if (servicesFilter != null) {
                        list.add(servicesFilter)
                    }
                    val officeSuppliesFilter =
                        buildQuickFilter("Office Supplies", searchParamsModel)
                    if (officeSuppliesFilter != null) {
                        list.add(officeSuppliesFilter)
                    }
                    val spaceAccessFilter =
                        buildQuickFilter("Space Access", searchParamsModel)
                    if (spaceAccessFilter != null) {
                        list.add(spaceAccessFilter)
                    }
                    // internet and electricity
                    val internetFilter =
                        buildQuickFilter("Internet and Electricity", searchParamsModel)
                    if (internetFilter != null) {
                        list.add(internetFilter)
                    }
                    // food and drinks
                    val foodAndDrinksFilter =
                        buildQuickFilter("Food and Drinks", searchParamsModel)
                    if (foodAndDrinksFilter != null) {
                        list.add(foodAndDrinksFilter)
                    }
                    // activities
                    val activitiesFilter =
                        buildQuickFilter("Activities", searchParamsModel)
                    if (activitiesFilter != null) {
                        list.add(activitiesFilter)
                    }
                    val additionalAmenéFilter =
                        buildQuickFilter("Additional Amenities", searchParamsModel)
                    if (additionalAmenéFilter != null) {
                        list.add(additionalAmenéFilter)
                    }

                    val covidFilter =
                        buildQuickFilter("Covid Readiness", searchParamsModel)
                    if (covidFilter != null) {
                        list.add(covidFilter)
                    }
                } else if(!isCoWorking && !isVirtualOffice) {
                    // With "81" among the types, the non-featured set has no Featured Dealers
                    // chip. Without "81", the same set ends with that chip when enabled.
                    if (isCommercialProperties) {
                    val discountObject = buildQuickFilter("Owner", searchParamsModel)
                    if (discountObject != null) {
                        list.add(discountObject)
                    }
                    if (!isFeaturedSearch) {
                        val verifiedFilter =
                            buildQuickFilter("Verified", searchParamsModel)
                        if (verifiedFilter != null) {
                            list.add(verifiedFilter)
                        }

                        val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                        if (readyToMove != null) {
                            list.add(readyToMove)
                        }
                        val underConstructionFilter =
                            buildQuickFilter("Under construction", searchParamsModel)
                        if (underConstructionFilter != null) {
                            list.add(underConstructionFilter)
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }

                        val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }

                        val propertyTypeFilter =
                            buildQuickFilter("Property type", searchParamsModel)
                        if (propertyTypeFilter != null) {
                            list.add(propertyTypeFilter)
                        }

                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        val ageOfPropertyFilter =
                            buildQuickFilter("Age of Property", searchParamsModel)
                        if (ageOfPropertyFilter != null) {
                            list.add(ageOfPropertyFilter)
                        }

                        val localFilter = buildQuickFilter("Localities", searchParamsModel)
                        if (localFilter != null) {
                            list.add(localFilter)
                        }

                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }

                        val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                        if (amenitiesFilter != null) {
                            list.add(amenitiesFilter)
                        }

                        val posterFilter = buildQuickFilter("Posted By", searchParamsModel)
                        if (posterFilter != null) {
                            list.add(posterFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }
                    }else {
                        if (isCornerProperty) {
                            val cornerPropertyFilter =
                                buildQuickFilter("Corner Property", searchParamsModel)
                            if (cornerPropertyFilter != null) {
                                list.add(cornerPropertyFilter)
                            }
                        }
                        if (isNorthFacing) {
                            val northFacingFilter =
                                buildQuickFilter("North Facing", searchParamsModel)
                            if (northFacingFilter != null) {
                                list.add(northFacingFilter)
                            }
                        }
                        if (isEastFacing) {
                            val eastFacingFilter =
                                buildQuickFilter("East Facing", searchParamsModel)
                            if (eastFacingFilter != null) {
                                list.add(eastFacingFilter)
                            }
                        }


                        val hideSeenFilter =
                            buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }
                        val propertyTypeFilter =
                            buildQuickFilter("Property type", searchParamsModel)
                        if (propertyTypeFilter != null) {
                            list.add(propertyTypeFilter)
                        }
                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }

                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        if (isApprovedByAuthority ) {
                            val approvedByAuthorityFilter = buildQuickFilter(
                                "Approved by Authority",
                                searchParamsModel
                            )
                            if (approvedByAuthorityFilter != null) {
                                list.add(approvedByAuthorityFilter)
                            }
                        }
                        if(isApprovedForIndustryType) {
                            val approvedForIndustryTypeFilter =
                                buildQuickFilter("Approved for Industry Type", searchParamsModel)
                            if (approvedForIndustryTypeFilter != null) {
                                list.add(approvedForIndustryTypeFilter)
                            }
                        }
                        if(isOwnershipType) {
                            val ownerShipTypeFilter = buildQuickFilter(
                                "Ownership Type",
                                searchParamsModel
                            )
                            if (ownerShipTypeFilter != null) {
                                list.add(ownerShipTypeFilter)
                            }
                        }
                        if(isFacingDirection){
                            val facingDirectionFilter = buildQuickFilter(
                                "Facing Direction",
                                searchParamsModel
                            )
                            if (facingDirectionFilter != null) {
                                list.add(facingDirectionFilter)
                            }
                        }
                        if(isWidthOfFacingRoad){
                            val widthOfFacingRoadFilter = buildQuickFilter(
                                "Width of Facing Road",
                                searchParamsModel
                            )
                            if (widthOfFacingRoadFilter != null) {
                                list.add(widthOfFacingRoadFilter)
                            }
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }

                    }
                    } else {
                        // This branch mirrors the "81" branch, apart from the trailing Featured
                        // Dealers chip in its non-featured set.
                        val discountObject = buildQuickFilter("Owner", searchParamsModel)
                        if (discountObject != null) {
                            list.add(discountObject)
                        }
                        if (!isFeaturedSearch){
                            val verifiedFilter =
                                buildQuickFilter("Verified", searchParamsModel)
                            if (verifiedFilter != null) {
                                list.add(verifiedFilter)
                            }
                            val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                            if (readyToMove != null) {
                                list.add(readyToMove)
                            }
                            val underConstructionFilter =
                                buildQuickFilter("Under construction", searchParamsModel)
                            if (underConstructionFilter != null) {
                                list.add(underConstructionFilter)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }

                            val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }

                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }

                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val ageOfPropertyFilter =
                                buildQuickFilter("Age of Property", searchParamsModel)
                            if (ageOfPropertyFilter != null) {
                                list.add(ageOfPropertyFilter)
                            }

                            val localFilter = buildQuickFilter("Localities", searchParamsModel)
                            if (localFilter != null) {
                                list.add(localFilter)
                            }

                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }

                            val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                            if (amenitiesFilter != null) {
                                list.add(amenitiesFilter)
                            }

                            val posterFilter = buildQuickFilter("Posted By", searchParamsModel)
                            if (posterFilter != null) {
                                list.add(posterFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            if (isFeaturedDealersEnabled) {
                            val fdCardFilter =
                                buildQuickFilter("Featured Dealers", searchParamsModel)
                            if (fdCardFilter != null) {
                                list.add(fdCardFilter)
                            }
                        }
                        }else {
                            if (isCornerProperty) {
                                val cornerPropertyFilter =
                                    buildQuickFilter("Corner Property", searchParamsModel)
                                if (cornerPropertyFilter != null) {
                                    list.add(cornerPropertyFilter)
                                }
                            }
                            if (isNorthFacing) {
                                val northFacingFilter =
                                    buildQuickFilter("North Facing", searchParamsModel)
                                if (northFacingFilter != null) {
                                    list.add(northFacingFilter)
                                }
                            }
                            if (isEastFacing) {
                                val eastFacingFilter =
                                    buildQuickFilter("East Facing", searchParamsModel)
                                if (eastFacingFilter != null) {
                                    list.add(eastFacingFilter)
                                }
                            }


                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }

                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            if (isApprovedByAuthority ) {
                                val approvedByAuthorityFilter = buildQuickFilter(
                                    "Approved by Authority",
                                    searchParamsModel
                                )
                                if (approvedByAuthorityFilter != null) {
                                    list.add(approvedByAuthorityFilter)
                                }
                            }
                            if(isApprovedForIndustryType) {
                                val approvedForIndustryTypeFilter =
                                    buildQuickFilter("Approved for Industry Type", searchParamsModel)
                                if (approvedForIndustryTypeFilter != null) {
                                    list.add(approvedForIndustryTypeFilter)
                                }
                            }
                            if(isOwnershipType) {
                                val ownerShipTypeFilter = buildQuickFilter(
                                    "Ownership Type",
                                    searchParamsModel
                                )
                                if (ownerShipTypeFilter != null) {
                                    list.add(ownerShipTypeFilter)
                                }
                            }
                            if(isFacingDirection){
                                val facingDirectionFilter = buildQuickFilter(
                                    "Facing Direction",
                                    searchParamsModel
                                )
                                if (facingDirectionFilter != null) {
                                    list.add(facingDirectionFilter)
                                }
                            }
                            if(isWidthOfFacingRoad){
                                val widthOfFacingRoadFilter = buildQuickFilter(
                                    "Width of Facing Road",
                                    searchParamsModel
                                )
                                if (widthOfFacingRoadFilter != null) {
                                    list.add(widthOfFacingRoadFilter)
                                }
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }

                        }
                    }
                } else {
                    // co-working or virtual office
                    val discountObject = buildQuickFilter("Owner", searchParamsModel)
                    if (discountObject != null) {
                        list.add(discountObject)
                    }
                    if (!isFeaturedSearch) {
                        val verifiedFilter =
                            buildQuickFilter("Verified", searchParamsModel)
                        if (verifiedFilter != null) {
                            list.add(verifiedFilter)
                        }
                        val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                        if (readyToMove != null) {
                            list.add(readyToMove)
                        }
                        val underConstructionFilter =
                            buildQuickFilter("Under construction", searchParamsModel)
                        if (underConstructionFilter != null) {
                            list.add(underConstructionFilter)
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }
                        val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }
                        // The Co-working spaces and No. Of Seats chips appear only when "91" is
                        // among the property types.
                        if (isCoWorking) {
                            val coWorkingSpacesFilter =
                                buildQuickFilter("Co-working spaces", searchParamsModel)
                            if (coWorkingSpacesFilter != null) {
                                list.add(coWorkingSpacesFilter)
                            }
                        }
                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        if (isCoWorking) {
                            val noOfSeatsFilter = buildQuickFilter("No. Of Seats", searchParamsModel)
                            if (noOfSeatsFilter != null) {
                                list.add(noOfSeatsFilter)
                            }
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }
                        val availableFromFilter =
                            buildQuickFilter("Available From", searchParamsModel)
                        if (availableFromFilter != null) {
                            list.add(availableFromFilter)
                        }
                        val officeSpecificationFilter =
                            buildQuickFilter("Key Office Specification", searchParamsModel)
                        if (officeSpecificationFilter != null) {
                            list.add(officeSpecificationFilter)
                        }
                        val facilitiesFilter = buildQuickFilter("Facilities", searchParamsModel)
                        if (facilitiesFilter != null) {
                            list.add(facilitiesFilter)
                        }
                        val buildingAmenitiesFilter =
                            buildQuickFilter("Building Amenities", searchParamsModel)
                        if (buildingAmenitiesFilter != null) {
                            list.add(buildingAmenitiesFilter)
                        }
                        val floorPreferenceFilter =
                            buildQuickFilter("Floor prefrence", searchParamsModel)
                        if (floorPreferenceFilter != null) {
                            list.add(floorPreferenceFilter)
                        }
                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val ageOfPropertyFilter =
                            buildQuickFilter("Age of Property", searchParamsModel)
                        if (ageOfPropertyFilter != null) {
                            list.add(ageOfPropertyFilter)
                        }
                    } else {
                        if (isCornerProperty) {
                            val cornerPropertyFilter =
                                buildQuickFilter("Corner Property", searchParamsModel)
                            if (cornerPropertyFilter != null) {
                                list.add(cornerPropertyFilter)
                            }
                        }
                        if (isNorthFacing) {
                            val northFacingFilter =
                                buildQuickFilter("North Facing", searchParamsModel)
                            if (northFacingFilter != null) {
                                list.add(northFacingFilter)
                            }
                        }
                        if (isEastFacing) {
                            val eastFacingFilter =
                                buildQuickFilter("East Facing", searchParamsModel)
                            if (eastFacingFilter != null) {
                                list.add(eastFacingFilter)
                            }
                        }

                        val hideSeenFilter =
                            buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }
                        val propertyTypeFilter =
                            buildQuickFilter("Property type", searchParamsModel)
                        if (propertyTypeFilter != null) {
                            list.add(propertyTypeFilter)
                        }
                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }

                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        if (isApprovedByAuthority) {
                            val approvedByAuthorityFilter = buildQuickFilter(
                                "Approved by Authority",
                                searchParamsModel
                            )
                            if (approvedByAuthorityFilter != null) {
                                list.add(approvedByAuthorityFilter)
                            }
                        }
                        if (isApprovedForIndustryType) {
                            val approvedForIndustryTypeFilter =
                                buildQuickFilter("Approved for Industry Type", searchParamsModel)
                            if (approvedForIndustryTypeFilter != null) {
                                list.add(approvedForIndustryTypeFilter)
                            }
                        }
                        if (isOwnershipType) {
                            val ownerShipTypeFilter = buildQuickFilter(
                                "Ownership Type",
                                searchParamsModel
                            )
                            if (ownerShipTypeFilter != null) {
                                list.add(ownerShipTypeFilter)
                            }
                        }
                        if (isFacingDirection) {
                            val facingDirectionFilter = buildQuickFilter(
                                "Facing Direction",
                                searchParamsModel
                            )
                            if (facingDirectionFilter != null) {
                                list.add(facingDirectionFilter)
                            }
                        }
                        if (isWidthOfFacingRoad) {
                            val widthOfFacingRoadFilter = buildQuickFilter(
                                "Width of Facing Road",
                                searchParamsModel
                            )
                            if (widthOfFacingRoadFilter != null) {
                                list.add(widthOfFacingRoadFilter)
                            }
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }
                    }
                }
            }
        }

        // applySelection marks the live tour chip selected when the params' videoTourAvailable is
        // "Y".
        if (isSearchEnabled(searchParamsModel)) {
            // index 2 for rent, last position otherwise
            var posOfCoverSSection = list.size
            if (searchParamsModel.preference.equals("R")) {
                posOfCoverSSection = 2
            }
            val liveTourNudge: NewSrpQuickFilter =
                NewSrpQuickFilter("Live Video Tour", 1, true).apply {
                    applySelection(searchParamsModel, this)

                    trackingData =
                        ViewTrackingData(SectionType.LIVE_VIDEO_TOUR_NUDGE.sectionName)

                }
            list.add(posOfCoverSSection, liveTourNudge)

        }
        return list
    }


    // The line under a sale price: the rate per square foot, e.g. "@ ₹5,200 per sq.ft."; rent
    // and PG cards, cards without a price and listings without a rate get none.
    private fun buildPriceDetails(priceText: String?, item: PropertiesModel): String? {
        if (priceText.isNullOrEmpty() || item.property_mode != "S") return null
        val rate = item.pricePerSqft
        if (rate.isNullOrEmpty()) return null
        return "@ ${appContext.getString(R.string.rupee_symbol)}$rate per sq.ft."
    }

    // Builds one filter pill of the given type from the filter form and the server facets; the
    // preference picks the budget filter for type 8, and types without a pill give null.
    private fun buildWidget(
        type: Int,
        filterData: FilterFormUIData,
        facets: Map<String, List<PropertiesSearchResultModel.Facet>>?,
        preference: String? = null,
        searchParams: SearchParamsModel? = null
    ): SrpListItem? = buildPill(type, filterData, facets, preference, null, searchParams)

    // Keeps the tuple's parameters on the item as its extras.
    private fun SrpBundleItem.applyBundle(bundle: Bundle) {
        extras = bundle
    }

    // Builds the search results list, including extra items, filter chips and helper widgets.







    // True for a null list, or for a non-empty list whose codes are all "9", "16" or "20".
    private fun hasNoExcludedCodes(list: java.util.ArrayList<String>?): Boolean {
        val filtered = list?.filter { it == "9" || it == "16" || it == "20" }
        // ["9","20"] gives true, ["9","1"] gives false, and an empty list gives false because its
        // filtered size is 0.
        return filtered?.size != 0 && filtered?.size == list?.size
    }

    /**
     * Turns recommended properties into row models. WhatsApp is on when the config map holds true
     * for the property id. The size, locality and posted-by texts come from the builders above,
     * with the flag passed to both text builders, so it must not be null.
     */
    private fun buildPropertyItems(
        result: java.util.ArrayList<PropertiesModel>,
        isCountHidden: Boolean?,
        transactType: String?
    ): List<PropertyItemUiModel> {
        return result.map { model ->
            val isWhatsappEnabled = AppState.getConfigMap()[model.propId] == true
            PropertyItemUiModel(
                model,
                model.propId,
                model.propPhoto,
                model.propVerified == "Y",
                isWhatsappEnabled,
                buildBhkLabel(model),
                buildLocalityText(model, isCountHidden),
                model.propPrice,
                null,
                transactType,
                buildPostedByText(model, isCountHidden)
            )
        }
    }

    // Adds the result tuples, placing extra items at ad slots, then the page widgets.
    private fun addResultItems(
        result: java.util.ArrayList<PropertiesModel>?, extraItems: List<SrpListItem>, premiumIds: List<String>?, srpDataCallback: PropertiesSearchResultModel,
        srpUiState: SrpUiState, isFiltered: Boolean, config: Map<String, SrpWidgetConfig.WidgetEntry>?, isCountHidden: Boolean
    ) {
        // addRnrWidget runs before any tuple of this page is added, so on a first page its header
        // sits above every tuple.
        try {

            addRnrWidget(srpDataCallback, srpUiState)

            if (result != null) {
                result.forEachIndexed { index, model ->

                    if (isAdSlot(index, extraInterval) && nextExtraIndex < extraItems.size) {
                        // A pill goes in before the tuple at each slot while unused pills remain.
                        // lastExtraPosition records that tuple's page index.
                        srpUiState.items.add(extraItems[nextExtraIndex])
                        lastExtraPosition = index
                        nextExtraIndex++
                    }

                    // Without SRP flags in the response, no tuple of this page is added, but pills
                    // at slots still are.
                    if (srpDataCallback.srpFlags!=null) {
                        // Argument mapping: false goes to localityPage and isFiltered to sabPage.
                        // The search type, POI label, tag map, bhk and property type lists fill
                        // the named slots. The total count and search string are passed only when
                        // the count is not hidden, and index is the position within this page.
                        createPropertyItem(
                            model,
                            premiumIds,
                            srpDataCallback.srpFlags,
                            filters = srpUiState.filters,
                            srpDataCallback.searchResultParams.preference,
                            false,
                            isFiltered,
                            peerBuilderLinks = srpUiState.searchParams?.search_type,
                            sourceCluster = srpUiState.searchParams?.poiLabel,
                            builderInventoryMap = srpDataCallback.tagTypes,
                            projectCompletionCertificateList = srpDataCallback.searchResultParams.bhk,
                            projectLCDetails = srpDataCallback.searchResultParams.propType,
                            sourceLocaliyId = if (!isCountHidden) srpDataCallback.searchResultTotalCount else null,
                            ysfLocality = if (!isCountHidden) srpDataCallback.ysf_string else null,
                            index,
                            hasLocalityCriteria = srpDataCallback.reiDetails?.localityPageCriteria != null,
                            searchParams = srpDataCallback.searchResultParams,
                            bossBanner = srpUiState.bossBanner,
                            tupleReference = result
                        )?.let { srpUiState.items.add(it) }
                    }
                }
            }
            // Ten tuples with the last pill at index 6 leave 4, which the next page adds to its
            // indexes in isAdSlot. A page that places no pill subtracts the lastExtraPosition left
            // by the page before.
            if(!result.isNullOrEmpty()){
                extraInterval = result.size - lastExtraPosition
            }


            // Widgets go in after all tuples, in this order. Later adders count the rows added by
            // earlier ones when they work out their positions.
            insertBrokerWidget(srpDataCallback,srpUiState,config)

            addRentalExpertWidget(srpDataCallback,srpUiState,config)

            //sab/vsb
            if(srpDataCallback.searchResultParams?.pageNo?.toInt()!=null
                && srpDataCallback.searchResultParams?.pageNo?.toInt()!! > srpUiState.resultCount / SearchRequest.defaultPageSize) {
                // The sections are added only once the page number exceeds resultCount divided by
                // the default page size, using integer division. With 45 results and a page size
                // of 20, 45 / 20 is 2, so pages 3 and later qualify.
                addSabRecomWidgets(srpDataCallback, srpUiState, isFiltered)
                addVspWidgets(srpDataCallback, srpUiState, isFiltered)
            }

            addNewLaunchWidget(srpDataCallback, srpUiState, config)

            addMiniTuplesWidget(srpDataCallback, srpUiState, config)

            addNewLaunchProjectsWidget(srpDataCallback, srpUiState, config)

            // The rating widget, and the v2 fraud alert below, are added only from the second page
            // on, as set by onFetchSuccess.
            if(currentPage!! > 1){
                addRnRWidget(srpDataCallback, srpUiState, config)
            }

            addFeaturedDealerWidget(srpUiState, config,srpDataCallback)

            insertArticlesWidget(srpDataCallback, srpUiState, config)

            addFraudAlertV1(srpDataCallback, srpUiState, config)

            if(currentPage!! > 1){
                addFraudAlertV2(srpDataCallback, srpUiState, config)
            }
        } catch (ex: Exception) {

            // The exception is printed and swallowed, so for this page the widgets after the
            // failing step are not added.
            ex.printStackTrace()
        }
    }

    /**
     * Zero-results path: adds one FilterGroupItem with the ZRP heading and subheading and chips
     * for the applied filters, then the SAB and VSP sections. Signed-out users with the
     * "KEY_NRV_CONFIG_PROPERTY_ALERT_ZRP" config on also get a property alert widget inside that
     * item, tagged with the ZRP layer.
     */
    private fun addZrpAlertWidget(
        appliedFilters: FilterFormUIData?,
        appliedFiltersData: PropertiesSearchResultModel,
        srpUiState: SrpUiState,
        isFiltered: Boolean
    ) {

            // The chips list is null only when the search params are null. Otherwise it holds the
            // form's applied filters followed by the param-based chips.
            val option = buildFilterValues(appliedFiltersData.searchResultParams, appliedFilters)
            val item = FilterGroupItem(appContext.resources.getString(R.string.srp_widget_zrp_heading), appContext.resources.getString(R.string.srp_widget_zrp_subheading),
                option
            )
            val isZrpAlertConfigEnabled = AppUtils.helper.isConfigEnabled(
                ValriLix.getInstance(),"KEY_NRV_CONFIG_PROPERTY_ALERT_ZRP", false)

            if (ValriLix.isUserLoggedIn().isNullOrFalse() && isZrpAlertConfigEnabled) {
                val propertyAlertBundle = bundleOf()
                propertyAlertBundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                propertyAlertBundle.putString("componentId", "zrpAlertWidget")
                val data = HashMap<String, Any>()
                data["source"] = "PROPERTY_ALERT_WIDGET"
                data["layer"] = "ZRP_LAYER"
                item.filterGroup =
                    PropertyAlertWidget(propertyAlertBundle).apply { this.data = data }
            }
            srpUiState.items.add(item)

        // These run on every zero-results page, whatever the alert decision. The flag is passed on
        // as their localityPage argument, which they hand to createPropertyItem as sabPage.
        addSabRecomWidgets(appliedFiltersData, srpUiState, isFiltered)
        addVspWidgets(appliedFiltersData, srpUiState, isFiltered)
    }

    // Drops the quick-filter items whose filter is already applied in the search params.
    private fun filterFacetsByModel(facets : List<SrpListItem>, appliedFiltersData: SearchParamsModel?): List<SrpListItem> {
        // A null params model returns the pills unchanged. Each check below removes every pill of
        // one type.
        var filteredFacets = facets
        appliedFiltersData?.run {
            // The new or resale pill 9 is also dropped when the stored search preferences report
            // enabled, even when the params have no transact type.
            if (!this.transactType.isNullOrEmpty() || ValriLix.getDataFactory().getDataManager().getSearchPreferences().isEnabled()) {
                filteredFacets = filteredFacets.filter { it.type != 9 }.toList()
            }
            if (!this.furnish.isNullOrEmpty())
                filteredFacets = filteredFacets.filter { it.type != 6 }.toList()

            if (!this.tenantPref.isNullOrEmpty())
                filteredFacets = filteredFacets.filter { it.type != 17 }.toList()

            if (!this.sharingParam.isNullOrEmpty())
                filteredFacets =
                    filteredFacets.filter { it.type != 16 }.toList()

            if (!this.propType.isNullOrEmpty())
                filteredFacets =
                    filteredFacets.filter { it.type != 4 }
                        .toList()
            if (!this.bhk.isNullOrEmpty())
                filteredFacets =
                    filteredFacets.filter { it.type != 5 }
                        .toList()

            if (!this.localityIds.isNullOrEmpty()) {
                filteredFacets = filteredFacets.filter { it.type != 7 }.toList()
            }
            if (!this.availability.isNullOrEmpty())
                filteredFacets =
                    filteredFacets.filter { it.type != 15 }.toList()
            // The budget pill is dropped only when hasValidPriceRange finds a set range, with the
            // preference as resCom and 8 as the type. ["0","50 Lacs"] drops it and ["0",""] keeps
            // it.
            if (hasValidPriceRange(this.budget,this.preference,8)) {
                filteredFacets = filteredFacets.filter { it.type != 8 }.toList()
            }

            if (!this.seatNum.isNullOrEmpty())
                filteredFacets =
                    filteredFacets.filter { it.type != 26 }.toList()

            if (hasValidPriceRange(this.area,this.preference,27)) {
                filteredFacets = filteredFacets.filter { it.type != 27 }.toList()
            }

            // The last-posted pill 24 is dropped when a freshness period is set or the sort is
            // newest first. The newest-first pill 25 is dropped only for that sort.
            if (!this.freshnessPeriod.isNullOrEmpty() || this.sortBy == SearchFacetsServerKeyValue.SORT_BY.ids["Newest First"]) {
                filteredFacets =
                    filteredFacets.filter { it.type != 24 }.toList()
            }
            if (this.sortBy == SearchFacetsServerKeyValue.SORT_BY.ids["Newest First"]){
                filteredFacets =
                    filteredFacets.filter { it.type != 25 }
                        .toList()
            }
            if (this.verified == SearchFacetsServerKeyValue.VERIFIED.ids["yes"])
                filteredFacets =
                    filteredFacets.filter { it.type != 33 }
                        .toList()
        }
        return filteredFacets
    }

    /**
     * Adds one selected chip per entry with a non-empty name, using the entry's id and name. Each
     * chip gets the given filter name and tracking data recording that name. A null or empty list
     * adds nothing.
     */
    private fun addNameMapFilters(
        maps: java.util.ArrayList<BasicArrayListModel>?,
        out: MutableList<GroupFilterUiValue>,
        type: String
    ) {
        if (maps.isNullOrEmpty()) return
        maps.forEach { map ->
            if (!map.name.isNullOrEmpty()) {
                GroupFilterUiValue(map.id, map.name, true)
                    .apply {
                        filterName = type
                        chipTrackingData = ViewTrackingData(
                            identifier = SectionType.TUPLE.sectionName,
                            customData = mapOf(ListingParamKeys.getFilterTypeKey() to type))
                    }
                    .also(out::add)
            }
        }
    }




    /**
     * Chips for the zero-results item. The form's applied filters come first, as FilterFormHelper
     * builds them for "SRP". Then one chip each is added for the assured returns, lease guarantee,
     * rental yield and ROI params when they are non-null, one for availability, and chips for
     * locality and society names. A null params model gives null.
     */
    private fun buildFilterValues(
        appliedFiltersData: SearchParamsModel?, appliedFilters: FilterFormUIData?
    ): List<GroupFilterUiValue>? {
        if (appliedFiltersData == null) return null
        val option = FilterFormHelper.buildFilterValues(appliedFilters?.filters, false, "SRP").toMutableList()
        // To add project oriented new chips requirments
        appliedFiltersData.apply {
            projectAssuredReturns?.let {
                GroupFilterUiValue("projectAssuredReturns", "Assured Returns", true).apply {
                    filterName = "ASSURED_RETURNS"
                    option.add(this)
                }
            }
            projectLeaseGuarantee?.let {
                GroupFilterUiValue("projectLeaseGuarantee", "Lease Guarantee", true).apply {
                    filterName = "LEASE_GUARANTEED"
                    option.add(this)
                }
            }
            projectRentalYield?.let {
                GroupFilterUiValue("projectRentalYield", "Rental Yield", true).apply {
                    filterName = "RENTAL_YIELD"
                    option.add(this)
                }
            }
            projectRoi?.let {
                GroupFilterUiValue("projectRoi", "ROI", true).apply {
                    filterName = "ROI"
                    option.add(this)
                }
            }
            if (availability != null) {
                // Availability "1", "UC" or "U" shows "Under Construction", "3" shows "New
                // Launch", and any other non-null value shows "Ready to move". The value itself
                // becomes the chip id.
                when (availability) {
                    "1", "UC", "U" -> {
                        GroupFilterUiValue(availability, "Under Construction", true).apply {
                            filterName = "AVAILABILITY"
                            option.add(this)
                        }
                    }
                    "3" -> {
                        GroupFilterUiValue(availability, "New Launch", true).apply {
                            filterName = "AVAILABILITY"
                            option.add(this)
                        }
                    }
                    else -> {
                        GroupFilterUiValue(availability, "Ready to move", true).apply {
                            filterName = "AVAILABILITY"
                            option.add(this)
                        }
                    }
                }
            }
            addNameMapFilters(localityNameMaps, option, "LOCALITIES")
            // Society chips use the filter name "SOCITIES", spelled as here, and localities use
            // "LOCALITIES".
            addNameMapFilters(buildingNameMaps, option, "SOCITIES")
        }

            return option


    }
    /**
     * Drops the "4h" and "12h" last-posted options whose facet counts fewer than 5 properties, and
     * keeps every other option in order. 4h with count 3 and 12h with count 8 keep only the 12h
     * option of the two, and an option whose facet is absent is kept. Null or empty input gives
     * null, which buildPill turns into no pill.
     */
    private fun removeRedundantTimeFacets(list: List<GroupFilterUiValue>?, availableFacetsData: List<PropertiesSearchResultModel.Facet>?
    ): List<GroupFilterUiValue>? {

        if (list.isNullOrEmpty()) {
            return null
        }

        var filteredAppliedFacets: MutableList<GroupFilterUiValue> = mutableListOf()

        list.forEachIndexed { aFacetsIndex, aFacet ->
            when {
                aFacet.serverId.isSameValue("4h") -> {
                    if (!hasSparseFacet(availableFacetsData, "4h"))
                        filteredAppliedFacets.add(list[aFacetsIndex])
                }
                aFacet.serverId.isSameValue("12h") -> {
                    if (!hasSparseFacet(availableFacetsData, "12h"))
                        filteredAppliedFacets.add(list[aFacetsIndex])
                }

                else ->
                    filteredAppliedFacets.add(list[aFacetsIndex])
            }
        }
        return filteredAppliedFacets
    }

    /**
     * Builds the live tour badge for a card: "Live Tour Booked" when the property id is in the
     * booking ids, otherwise "Live Tour Available" when the property has a video tour, otherwise
     * null. Booking wins over availability, and a null id list counts as not booked. The two
     * states swap the light and dark resources between background and text.
     */
    private fun buildLiveTourBadge(prop: PropertiesModel, liveTourBookingIds: List<String>?): LiveTourBookingStatus? {
        val isBooked = liveTourBookingIds?.contains(prop.propId).isTrue()
        val text: String?
        val icon: Int?
        val bgColor: Int?
        val textColor: Int?
        when {
            isBooked -> {
                text = "Live Tour Booked"
                icon = R.drawable.ic_video_plus_p500
                bgColor = R.drawable.rounded_corner_p100_background
                textColor = R.color.P500
            }
            prop.videoTourAvailable -> {
                text = "Live Tour Available"
                icon = R.drawable.ic_video_plus_p100
                bgColor = R.drawable.rounded_corner_p500_background
                textColor = R.color.P100
            }
            else -> {
                text = null
                icon = null
                bgColor = null
                textColor = null
            }
        }
        return if (text.isNullOrEmpty() || icon == null || bgColor == null || textColor == null) null
        else LiveTourBookingStatus(text, icon, bgColor, textColor)
    }
}
