package com.valrilix.app.srp.v2

import android.content.Context
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.model.PropertiesSearchResultModel

class ActivityNavigator {

    private val appContext: Context
    private val adInterval: Int
    private var feedItems: List<SrpListItem>
    private var currentPage: Int?
    private var nextExtraIndex = 0
    private var lastExtraPosition = 0
    private var extraInterval = 0
    private var disabled = false
    private var cachedKey: String? = null
    private var cachedIds: List<String>? = null

    init {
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
        facetMap: Map<String?, SrpWidgetConfig.WidgetEntry>?
    ): List<SrpListItem> {
        val preference = model.searchResultParams.preference
        val resCom = model.searchResultParams.resCom
        val propType = model.searchResultParams.propType
        val search_type = model.searchResultParams.search_type
        val items: MutableList<SrpListItem> = ArrayList<SrpListItem>()






        // Landscape ignores preference and res/com and shows only widgets 15 and 9.
        if (isLandscape) {
            val w15 = buildWidget(15, filterData, model.facets)
            // Widgets that cannot be built come back null and are left out, keeping the remaining
            // order.
            if (w15 != null) items.add(w15)
            val w9 = buildWidget(9, filterData, model.facets, preference)
            if (w9 != null) items.add(w9)
        } else if ((preference == "S") && (resCom == "R")) {
            // Location counts as chosen when any locality id or a non-empty latitude is present;
            // without one, widget 7 is added between 9 and 5.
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
            // An "LS" search skips widget 7 here.
            if (search_type != "LS")
            {
                val w7 = buildWidget(7, filterData, model.facets)
                if (w7 != null) items.add(w7)
            }
            val totalRes = model.searchResultTotalCount
            // A null total count is treated as 0, so the map widget (25) is still offered when the
            // count is unknown.
            val totalResInt = if ((totalRes == null)) 0 else totalRes.toInt()
            // Map widget only for result sets of at most 200 and never for an "LS" search; 200
            // itself qualifies.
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
        // Every branch, including the empty commercial ones, passes through filterFacetsByModel,
        // so the list may shrink further.
        return filterFacetsByModel(items, model.searchResultParams)

    }



    private fun hasSparseFacet(facets: List<PropertiesSearchResultModel.Facet>?, id: String): Boolean {
        // Sparse means a matching facet id with a count under 5; the first such match decides.
        if (facets != null) for (i in facets.indices) if ((facets[i].id.equals(id)) && (facets[i].count.toInt() < 5)) return true
        return false
    }


    private fun indexAfterNthCard(items: List<SrpListItem>, n: Int): Int {
        var c = 0
        for (i in items.indices) {
            if ((items[i] is PropertyCardItem) || (items[i] is PropertyRequest) || (items[i] is PropertyDetailScreen)) {
                // Returns the slot just after the nth card, request or detail screen; with n = 2
                // and cards at 0 and 3 this gives 4.
                if (n == ++c) return i + 1
            }
        }
        // Fewer than n matching items gives the match count, not the list size, so the result can
        // land before trailing non-card items.
        return c
    }

    private fun indexOfDivider(items: List<SrpListItem>): Int {
        for (i in items.indices) if (items[i] is DividerItem) return i
        // No divider means the position after the last item, so callers can insert at the end.
        return items.size
    }

    private fun countPropertyItems(items: List<SrpListItem>): Int {
        var c = 0
        // Only PropertyCardItem is counted; requests and detail screens are not.
        for (item in items) if (item is PropertyCardItem) c++
        return c
    }


    private fun indexAfterNthItem(items: List<SrpListItem>, n: Int): Int {
        var c = 0
        for (i in items.indices) {
            if ((items[i] is PropertyCardItem) || (items[i] is PropertyRequest)) {
                if (n == ++c) return i + 1
            }
        }
        // Fewer than n cards or requests falls back to the end of the list.
        return items.size
    }
}
