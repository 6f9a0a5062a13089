package com.valrilix.app.fillterform.models

import com.valrilix.app.customviews.ChipItem

/**
 * The row of applied filters at the top of a flat form; filterData is the form's filter list the
 * chips are made from. It sends nothing to the server itself.
 */
class AppliedFiltersUI(
    title: String,
    filters: List<BaseFilterUI>?,
    var dropDownData: ChipItem?
) : BaseFilterUI(title, "APPLIED") {
    var filterData: List<BaseFilterUI>? = filters

    override fun getServerValue(separator: String): String? = null
}
