/*
 * A card item that holds group filter values and reports the server ids of only the selected ones.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue

class SelectedGroupFilter(key: String, @DrawableRes iconRes: Int, label: String, hint: String) :
    BaseCardItem(4, key, iconRes, label, hint) {

    var selectedValues: List<GroupFilterUiValue>? = null

    /**
     * Returns null when no values are set and an empty string when none is selected; selected ids
     * "a" and "c" with "," give "a,c".
     */
    override fun joinSelectedIds(separator: String): String? {
        return selectedValues?.filter { it.isSelected }?.joinToString(separator) { it.serverId }
    }
}
