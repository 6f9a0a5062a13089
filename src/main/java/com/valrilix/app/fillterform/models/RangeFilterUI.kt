package com.valrilix.app.fillterform.models

/**
 * A range filter (budget, area ...). The selection holds bucket keys (the seek bar's positions);
 * its server value is "min,max" of the chosen buckets' server ids, either side empty when not
 * chosen or when that bucket has no id, or null when nothing is chosen.
 */
class RangeFilterUI(
    title: String?,
    type: String,
    var rangeFilterValues: RangeFilterValue?
) : BaseFilterUI(title ?: "", type) {

    override fun getServerValue(separator: String): String? {
        val values = rangeFilterValues ?: return null
        if (values.selectedMinValue == null && values.selectedMaxValue == null) return null
        val min = values.selectedMinValue?.let { values.buckets?.get(it)?.serverId }
        val max = values.selectedMaxValue?.let { values.buckets?.get(it)?.serverId }
        return "${min ?: ""}$separator${max ?: ""}"
    }

    override fun toString(): String {
        return "RangeFilterUI(rangeFilterValues=$rangeFilterValues)"
    }
}
