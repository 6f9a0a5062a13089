/*
 * Holds a group filter card's plain list of values and reports the selected ones' server ids; e.g.
 * selected "a" and "c" with "," give "a,c", and a null list gives null.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue

class GroupFilterSelection(
    title: String,
    @DrawableRes icon: Int,
    key: String,
    tag: String
) : BaseCardItem(
    15,
    title,
    icon,
    key,
    tag
) {
    var selectedValues: List<GroupFilterUiValue>? = null

    override fun joinSelectedServerIds(separator: String): String? {
        return selectedValues?.filter { it.isSelected }?.joinToString(separator) { filterValue ->
            filterValue.serverId
        }
    }
}
