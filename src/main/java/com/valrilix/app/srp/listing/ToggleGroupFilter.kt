/*
 * Card model with item type 6 for a toggle group filter, storing values in a OneShotValue and
 * joining the selected ones' server ids.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.utils.OneShotValue

/**
 * UI model for a Toggle Group Filter
 */
class ToggleGroupFilter(
    filterId: String,
    @DrawableRes drawable: Int,
    name: String,
    hint: String
) : BaseCardItem(6, filterId, drawable, name, hint) {

    var selectedValues: OneShotValue<List<GroupFilterUiValue>?>? = null

    override fun joinSelectedIds(delim: String): String? {
        // The result is null without values, and an empty string when none is selected.
        return selectedValues?.value
            ?.filter { it.isSelected }
            ?.joinToString(separator = delim, transform = { it.serverId })
    }


}
