package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.RangeFilterValue

/**
 * An inline range filter card (budget, area): its header, icon, button text and section key, the
 * range it edits, a title shown above the range and whether the range unit can be changed.
 */
class FilterSectionItem(
    type: Int,
    header: String?,
    @DrawableRes filterIcon: Int,
    buttonText: String?,
    val sectionKey: String?
) : BaseCardItem(type, sectionKey, filterIcon, header, buttonText) {
    var rangeValues: RangeFilterValue? = null
    var title: String? = null
    var expanded: Boolean = false
}
