package com.valrilix.app.srp.listing

import androidx.core.os.bundleOf
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isSameValue
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.BasicArrayListModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.AppUtils

// Builds the search results list, including extra items, filter chips and helper widgets.
class SrpMapper {

    private val appContext = ValriLix.getInstance()

    private var extraInterval   = 0

    private var lastExtraPosition = 0

    private var nextExtraIndex    = 0

    private var cachedIds: List<String>? = null
    private var cachedKey: String?       = null

    private var currentPage: Int? = null

    // True for a null list, or for a non-empty list whose codes are all "9", "16" or "20".
    private fun hasNoExcludedCodes(list: java.util.ArrayList<String>?): Boolean {
        // Keeps only codes "9", "16" or "20"; the function is true when every code is one of these
        // and the list is non-empty. A null list gives null sizes, so null != 0 and null == null
        // make the result true.
        val filtered = list?.filter { it == "9" || it == "16" || it == "20" }
        return filtered?.size != 0 && filtered?.size == list?.size
    }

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
        srpUiState: SrpUiState, isFiltered: Boolean, config: Map<String, SrpWidgetConfig.WidgetEntry>, isCountHidden: Boolean
    ) {
        // Any exception stops adding the remaining items and widgets but keeps what was already
        // added, so the list may be partial rather than the screen failing.
        try {

            addRnrWidget(srpDataCallback, srpUiState)

            if (result != null) {
                result.forEachIndexed { index, model ->

                    if (isAdSlot(index, extraInterval) && nextExtraIndex < extraItems.size) {
                        srpUiState.items.add(extraItems[nextExtraIndex])
                        // Index within this page only; combined with the result size below it
                        // carries the remaining gap into the next page.
                        lastExtraPosition = index
                        nextExtraIndex++
                    }

                    // Without flags no tuple is built, but ad slots are still filled for the same
                    // index.
                    if (srpDataCallback.srpFlags!=null) {
                        buildResultItem(
                            model,
                            premiumIds,
                            srpDataCallback.srpFlags,
                            filterData = srpUiState.filters,
                            srpDataCallback.searchResultParams.preference,
                            false,
                            isFiltered,
                            searchType = srpUiState.searchParams?.search_type,
                            poiLabel = srpUiState.searchParams?.poiLabel,
                            tagTypes = srpDataCallback.tagTypes,
                            bhkLabel = srpDataCallback.searchResultParams.bhk,
                            List_mainCategory = srpDataCallback.searchResultParams.propType,
                            searchResultTotalCount = if (!isCountHidden) srpDataCallback.searchResultTotalCount else null,
                            ysfString = if (!isCountHidden) srpDataCallback.ysf_string else null,
                            index,
                            hh = srpDataCallback.reiDetails?.localityPageCriteria != null,
                            searchResultParams = srpDataCallback.searchResultParams,
                            firstTupleProp = srpUiState.bossBanner,
                            propertiesList = result
                        )?.let { srpUiState.items.add(it) }
                    }
                }
            }
            // Records how many tuples of this page came after the last extra item, so the next
            // page's slot check starts from that spacing; an empty or null page leaves the
            // previous value. Example: 20 results with the last extra at index 14 gives 6.
            if(!result.isNullOrEmpty()){
                extraInterval = result.size - lastExtraPosition
            }


            insertBrokerWidget(srpDataCallback,srpUiState,config)

            addRentalExpertWidget(srpDataCallback,srpUiState,config)

            //sab/vsb
            if(srpDataCallback.searchResultParams?.pageNo?.toInt()!=null
                && srpDataCallback.searchResultParams?.pageNo?.toInt()!! > srpUiState.resultCount / SearchRequest.defaultPageSize) {
                addSabRecomWidgets(srpDataCallback, srpUiState, isFiltered)
                addVspWidgets(srpDataCallback, srpUiState, isFiltered)
            }

            addNewLaunchWidget(srpDataCallback, srpUiState, config)

            addMiniTuplesWidget(srpDataCallback, srpUiState, config)

            addNewLaunchProjectsWidget(srpDataCallback, srpUiState, config)

            // Throws if currentPage was never set; the surrounding catch then swallows the error
            // and every widget after this point is skipped for the page.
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

            ex.printStackTrace()
        }
    }

    private fun addZrpAlertWidget(
        appliedFilters: FilterFormUIData?,
        appliedFiltersData: PropertiesSearchResultModel,
        srpUiState: SrpUiState,
        isFiltered: Boolean
    ) {

            val option = buildFilterValues(appliedFiltersData.searchResultParams, appliedFilters)
            val item = FilterGroupItem(appContext.resources.getString(R.string.srp_widget_zrp_heading), appContext.resources.getString(R.string.srp_widget_zrp_subheading),
                appliedList = option
            )
            val isZrpAlertConfigEnabled = AppUtils.helper.isConfigEnabled(
                ValriLix.getInstance(),"KEY_NRV_CONFIG_PROPERTY_ALERT_ZRP", false)

            // The alert form is attached only for users not logged in and only when the config key
            // is on; otherwise the ZRP item is shown with just its headings and chips.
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

        // Recommendation widgets are added after the ZRP item so they appear below it.
        addSabRecomWidgets(appliedFiltersData, srpUiState, isFiltered)
        addVspWidgets(appliedFiltersData, srpUiState, isFiltered)
    }

    // Drops the quick-filter items whose filter is already applied in the search params.
    private fun filterFacetsByModel(facets : List<SrpListItem>, appliedFiltersData: SearchParamsModel?): List<SrpListItem> {
        // Each applied parameter removes its matching facet type independently, so several may be
        // removed; a null params model returns the facets unchanged.
        var filteredFacets = facets
        appliedFiltersData?.run {
            // Removes facet type 9 when a transaction type is set or when search preferences are
            // enabled, even with no transaction type.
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
            // The price facet is hidden only when the budget counts as a valid range for the
            // preference, not merely when a budget is present; the same rule applies to area with
            // type 27.
            if (hasValidPriceRange(this.budget,this.preference,8)) {
                filteredFacets = filteredFacets.filter { it.type != 8 }.toList()
            }

            if (!this.seatNum.isNullOrEmpty())
                filteredFacets =
                    filteredFacets.filter { it.type != 26 }.toList()

            if (hasValidPriceRange(this.area,this.preference,27)) {
                filteredFacets = filteredFacets.filter { it.type != 27 }.toList()
            }

            // Type 24 is hidden by a freshness period or by the "Newest First" sort; type 25 below
            // is hidden only by that sort.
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

    private fun addNameMapFilters(
        maps: java.util.ArrayList<BasicArrayListModel>?,
        out: MutableList<GroupFilterUiValue>,
        type: String
    ) {
        // Null or empty maps add nothing; entries without a name are skipped so no empty chip is
        // shown.
        if (maps.isNullOrEmpty()) return
        maps.forEach { map ->
            if (!map.name.isNullOrEmpty()) {
                GroupFilterUiValue(map.id, map.name, true)
                    .apply {
                        filterName = type
                        chipTrackingData = ViewTrackingData(
                            sectionName = SectionType.TUPLE.sectionName,
                            trackingData = mapOf(ListingParamKeys.filterNameKey to type))
                    }
                    .also(out::add)
            }
        }
    }




    private fun buildFilterValues(
        appliedFiltersData: SearchParamsModel?, appliedFilters: FilterFormUIData?
    ): List<GroupFilterUiValue>? {
        // Returns null rather than an empty list when there are no search params, so callers can
        // tell "no data" from "no chips".
        if (appliedFiltersData == null) return null
        val option = FilterFormHelper.buildFilterValues(appliedFilters?.filters, false, "SRP")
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
            // Any availability code other than "1", "UC", "U" or "3", including an empty string,
            // is labelled "Ready to move".
            if (availability != null) {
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
            // Locality and society chips are appended after the project and availability chips,
            // which fixes their display order.
            addNameMapFilters(localityNameMaps, option, "LOCALITIES")
            addNameMapFilters(buildingNameMaps, option, "SOCITIES")
        }

            return option


    }
    private fun removeRedundantTimeFacets(list: List<GroupFilterUiValue>?, availableFacetsData: List<PropertiesSearchResultModel.Facet>
    ): List<GroupFilterUiValue>? {

        // Null or empty input gives null, not an empty list.
        if (list.isNullOrEmpty()) {
            return null
        }

        var filteredAppliedFacets: MutableList<GroupFilterUiValue> = mutableListOf()

        list.forEachIndexed { aFacetsIndex, aFacet ->
            when {
                aFacet.serverId.isSameValue("4h") -> {
                    // A "4h" or "12h" chip is dropped when hasSparseFacet reports that facet for
                    // the available data; every other chip is kept in its original order.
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

    private fun buildLiveTourBadge(prop: PropertiesModel, liveTourBookingIds: List<String>?): LiveTourBookingStatus? {
        // A null booking list counts as not booked.
        val isBooked = liveTourBookingIds?.contains(prop.propId).isTrue()
        val text: String?
        val icon: Int?
        val bgColor: Int?
        val textColor: Int?
        when {
            // A booked tour takes precedence over availability, so a booked property always shows
            // the booked badge.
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
        // Returns null when no badge applies, so callers show nothing rather than an empty badge.
        return if (text.isNullOrEmpty() || icon == null || bgColor == null || textColor == null) null
        else LiveTourBookingStatus(text, icon, bgColor, textColor)
    }
}
