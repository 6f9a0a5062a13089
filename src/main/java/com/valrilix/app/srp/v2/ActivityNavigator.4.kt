package com.valrilix.app.srp.v2

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.isNumeric
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.models.InputBoxFilterUI
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.OneShotValue
import java.text.DecimalFormat

// Builds the filter pill items for the search results screen and inserts the articles
// and broker widgets into the result list.
class ActivityNavigator {

    private val appContext: Context = ValriLix.getInstance()

    private var cachedKey: String? = null

    private fun buildPill(
        type: Int,
        filterFormUIData: FilterFormUIData,
        facetMap: HashMap<String, MutableList<PropertiesSearchResultModel.Facet>>?,
        resCom: String?,
        cachedWidgetItem: WidgetEntry,
        srpRequestParams: SearchParamsModel?
    ): ListItem? {
        return when(type) {
        33 -> {
            val count = getVerifiedCount(facetMap?.get("VERIFIED")).toString()
            // Counts of ten or more get a trailing plus, so 12 is shown as "12+", while 7 stays
            // "7".
            val displayVal = if (count.isNumeric() && count.toInt() >= 10) "$count+" else count
            val title = "View over $displayVal verified properties"
            val widgetItem = ImageLinkItem(
                title, R.drawable.ic_verified_inline,
                "View verified properties", "VERIFIED_PILLS"
            ).apply {
                // An empty city list gives an empty city name, so the caption reads "In " followed
                // by nothing.
                val cityName = srpRequestParams?.cityMap?.getOrNull(0)?.name ?: ""
                caption = if (srpRequestParams?.localityNameMaps.isNullOrEmpty()) {
                    "In $cityName"
                } else {
                    // Each locality drops its ", <city> Rent" suffix before its ", <city>" suffix.
                    // The longer form is tried first, so a name like "Sector 5, Pune Rent" becomes
                    // "in Sector 5" and not "in Sector 5, Pune Rent".
                    val locality = srpRequestParams?.localityNameMaps?.joinToString(", ") {
                        "in ${it.name?.removeSuffix(", $cityName Rent")?.removeSuffix(", $cityName")}"
                    }
                    "In $cityName $locality"
                }
                tag = SearchFacetsServerKeyValue.VERIFIED.ids["yes"]
            }
            // The item is always built, but it is dropped when no verified facet count is above
            // zero.
            if(getVerifiedCount(facetMap?.get("VERIFIED")) > 0) widgetItem else null
        }
        4->{
            val ogFilter = findFilterByName(filterFormUIData, "PROPERTY_TYPES") as? GroupFilterUI
            ogFilter?.groupFilterValues?.forEach{
                // Each property type's subtitle starts with its facet count for the matching
                // serverId. The filter on the next line relies on that leading digit.
                it.subtitle = "${DecimalFormat("##,##,###").format(CommonUtils.parseAmount(facetMap?.get("PROPERTY_TYPE")?.find { fItem-> fItem.id == it.serverId  }?.count, true))} properties"
            }
            // A subtitle starting with "0" means no results for that type, so those options are
            // removed before the pill is built. This replaces the list held on the filter object
            // itself.
            ogFilter?.groupFilterValues = ogFilter?.groupFilterValues?.filter{ !it.subtitle.startsWith("0")}?.toMutableList()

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

            // resCom "S" uses the buy budget. "L" prefers the commercial budget and falls back to
            // the rent budget. Any other value, including null, uses the rent budget.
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
            // The furnishing options are fixed here rather than read from the filter form, so
            // their ids must match what the server expects.
            ToggleGroupFilter(
                "Looking for Furnished Property?",
                R.drawable.ic_furnishing,
                "Apply Filters",
                "FURNISH_PILLS"
            ).apply{this.selectedValues = OneShotValue(listOf(GroupFilterUiValue("1", "Yes, Furnished"), GroupFilterUiValue("2", "Unfurnished"), GroupFilterUiValue("4", "Semi-furnished"))) }
        }
        7->{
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
                // The transaction options are fixed, with "N" for new booking and "R" for re-sale.
                this.groupFilterValues = listOf(
                    GroupFilterUiValue("N", "New Booking Properties", subtitle = "Become first time owner of the property"),
                    GroupFilterUiValue("R", "Re-sale Properties", subtitle = "Buy a pre-owned property")
                )
            }
        }
        15->{
            // Values from the filter form win. Facet values are only used when the form gives
            // none, and with neither the whole function returns null.
            val selection = findFilterByName(filterFormUIData, "AVAILABILITY") as? GroupFilterUI
            if(selection?.groupFilterValues.isNullOrEmpty()){
                val selectedItems = facetMap?.get("AVAILABILITY")?.map{ it.convertToGroupFilterModel()}?.filterNotNull()
                // This return leaves buildPill itself, not just this branch.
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
            // The seat pill is built even when the filter is missing, in which case the input type
            // and max digits come from null input properties.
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
                // Returning from inside apply exits buildPill with null, so the partly set up item
                // is discarded when there is no area range.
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
            // Freshness facets are reconciled with the form's last-posted options. The pill is
            // skipped when nothing remains.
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
                this.label = buildFreshnessLabel(freshnessFacet)
                // The sort hint carries the server id for "Newest First", looked up by that exact
                // key.
                hint = SearchFacetsServerKeyValue.SORT_BY.ids["Newest First"]
            }
        }
        else -> null
        }
    }


    private fun insertArticlesWidget(
        dataModel: PropertiesSearchResultModel,
        searchResult: SrpResultsState,
        cachedItems: Map<String, WidgetEntry>
    ) {
        // Bail if an articles item (type 48) is already in the list.
        val alreadyPresent = searchResult.items.any { it.type == 48 }
        // This guard keeps repeated calls from adding a second articles item.
        if (alreadyPresent) return

        // Articles are skipped when resCom is "C".
        if (dataModel.searchResultParams.resCom == "C") return

        val articles = dataModel.articles ?: return

        dataModel.searchResultTotalCount.toInt()
        // "showAfter" is read, but the widget position is fixed.
        if (articles["showAfter"]?.asInt != null) {
            articles["showAfter"]?.asInt
        }
        // The articles item goes after the 29th content card, counting property cards and bundles
        // only.
        val showAfter = 29
        val widgetData = bundleOf(
            "key_id" to ReactNativeScreen.ARTICLES.identifier,
            "pageName" to "SRP",
            "tuples" to articles.getAsJsonArray("articles")?.toString()
        )
        val articlesItem = SrpKeyedItem(48, widgetData)

        // Find the index (within the list) that holds the (showAfter)th content card.
        var contentCardCount = 0
        // -1 means no card has reached the target count yet.
        var targetIndex = -1
        // Non-card items leave the count unchanged. The targetIndex == -1 check keeps the index of
        // the card that first reached the count, not any later item.
        searchResult.items?.forEachIndexed { index, item ->
            if (item is PropertyCardItem || item is SrpBundleState) contentCardCount++
            if (contentCardCount == showAfter && targetIndex == -1) targetIndex = index
        }

        // With fewer than 29 content cards nothing is inserted. Otherwise, if the 29th card sits
        // at index 31, the articles item lands at index 32.
        if (contentCardCount >= showAfter) {
            searchResult.items?.add(targetIndex + 1, articlesItem)
        }
    }

    private fun insertBrokerWidget(
        dataModel: PropertiesSearchResultModel,
        searchResult: SrpResultsState,
        cachedItems: Map<String, WidgetEntry>
    ) {
        // Broker widget is skipped when resCom is "R".
        if (dataModel.searchResultParams.resCom == "R") return

        // Bail if a broker item (type 50) is already in the list.
        val alreadyPresent = searchResult.items.any { it.type == 50 }
        // This guard keeps repeated calls from adding a second broker item.
        if (alreadyPresent) return

        // The widget is only added when the response carries broker data.
        val brokerData = dataModel.creExperts ?: return

        val widgetData = bundleOf(
            "key_id" to ReactNativeScreen.BROKER_WIDGET.identifier,
            "resCom" to dataModel.searchResultParams.resCom,
            "preference" to dataModel.searchResultParams.preference,
            "city" to dataModel.searchResultParams.cityMap[0].name,
            "propertyArray" to TextUtils.join(",", dataModel.searchResultParams.propType),
            "creExperts" to brokerData.toString()
        )
        // The query and result count travel with the item, so the widget shows the search that was
        // current when it was inserted.
        val brokerItem = SrpKeyedItem(50, widgetData,
            searchResult.query, searchResult.resultCount.toString())
        // The broker widget always goes at the head of the list, ahead of every result.
        searchResult.items?.add(0, brokerItem)
    }


}
