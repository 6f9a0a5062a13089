/*
 * Card model with item type 16 that holds a single-select group filter's values in a OneShotValue
 * and joins the selected values' server ids.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.utils.OneShotValue

/**
 * UI model for a Single Select Group Filter
 */
class SingleSelectGroupFilter(
    filterId: String,
    @DrawableRes drawable: Int,
    name: String,
    hint: String
) : BaseCardItem(16, filterId, drawable, name, hint) {

    var selectedValues: OneShotValue<List<GroupFilterUiValue>?>? = null

    override fun joinSelectedIds(delim: String): String? {
        // The result is null if no value list is set, and an empty string if nothing is selected.
        return selectedValues?.value
            ?.filter { it.isSelected }
            ?.joinToString(separator = delim, transform = { it.serverId })
    }
}
