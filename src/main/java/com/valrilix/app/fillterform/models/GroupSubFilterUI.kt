/*
 * Group filter that also carries nested sub-filters: a default list and per-key specific lists.
 * getServerValue packs this filter's selected values and its default sub-filters into one JSON
 * string through ServerValues.
 */
package com.valrilix.app.fillterform.models

import com.valrilix.app.customviews.ChipItem
import com.valrilix.app.extensions.toJsonString

class GroupSubFilterUI(
    title: String,
    type: String,
    var groupFilterValues: List<GroupFilterUiValue>?,
    val uiProperties: UiProperties,
    var dropDownData: ChipItem?,
) : BaseFilterUI(title, type) {

    var defaultSubFilters: List<BaseFilterUI>? = null
    var specificSubFilters: HashMap<String, List<BaseFilterUI>>? = null

    /**
     * The values, for callers that read them through a getter; same as groupFilterValues.
     */
    @JvmName("groupFilterValuesOf")
    fun getGroupFilterValues(): List<GroupFilterUiValue>? = groupFilterValues

    /**
     * Only defaultSubFilters feed the result; specificSubFilters are not read here.
     */
    override fun getServerValue(separator: String): String? {
        val self = groupFilterValues
            ?.filter { it.isSelected }
            ?.joinToString(separator) { it.serverId }
        // self is null when groupFilterValues is null.
        val applicableFilters = mutableMapOf<String, MutableList<String>>()
        defaultSubFilters?.forEach {
            // Buckets each sub-filter by kind. For example, two GroupFilterUI and one
            // RangeFilterUI give GROUP with two JSON strings and RANGE with one. Any other kind
            // gets an empty key and is skipped.
            val type = when (it) {
                is GroupFilterUI -> "GROUP"
                is RangeFilterUI -> "RANGE"
                else -> ""
            }
            if (type.isNotEmpty()) {
                if (applicableFilters.containsKey(type)) {
                    // The !! throws if toJsonString returns null for a sub-filter.
                    applicableFilters[type]?.add(it.toJsonString()!!)
                } else {
                    applicableFilters[type] = mutableListOf(it.toJsonString()!!)
                }
            }
        }
        return ServerValues(self, applicableFilters).toJsonString()
    }

    override fun toString(): String {
        return "GroupSubFilterUI(groupFilterValues=$groupFilterValues, uiProperties=$uiProperties, dropDownData=$dropDownData, defaultSubFilters=$defaultSubFilters, specificSubFilters=$specificSubFilters)"
    }

    data class ServerValues(val self: String?, val applicableSubFilters: Map<String, List<String>>)
}
