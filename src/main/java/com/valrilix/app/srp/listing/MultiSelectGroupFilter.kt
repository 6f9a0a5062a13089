/*
 * Card model with item type 5 that keeps a multi-select group filter's values and joins the server
 * ids of the selected values into one delimited string.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.utils.OneShotValue

/**
 * UI model for a Multi Select Group Filter
 */
class MultiSelectGroupFilter(
    filterId: String,
    @DrawableRes drawable: Int,
    name: String,
    hint: String
) : BaseCardItem(5, filterId, drawable, name, hint) {

    var selectedValues: OneShotValue<List<GroupFilterUiValue>?>? = null

    override fun joinSelectedIds(delim: String): String? {
        // The result is null when no values are set, and an empty string when none of them is
        // selected.
        return selectedValues?.value
            ?.filter { it.isSelected }
            ?.joinToString(separator = delim, transform = { it.serverId })
    }
}
