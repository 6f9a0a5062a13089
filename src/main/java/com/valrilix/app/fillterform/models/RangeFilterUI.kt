package com.valrilix.app.fillterform.models

/**
 * A range filter (budget, area ...). Its server value is "min,max" of the selection, either side
 * empty when not chosen, or null when nothing is chosen.
 */
class RangeFilterUI(
    title: String?,
    type: String,
    var rangeFilterValues: RangeFilterValue?
) : BaseFilterUI(title ?: "", type) {

    override fun getServerValue(separator: String): String? {
        val values = rangeFilterValues ?: return null
        if (values.selectedMinValue == null && values.selectedMaxValue == null) return null
        return "${values.selectedMinValue ?: ""}$separator${values.selectedMaxValue ?: ""}"
    }

    override fun toString(): String {
        return "RangeFilterUI(rangeFilterValues=$rangeFilterValues)"
    }
}
