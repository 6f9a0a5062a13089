/*
 * Card item of type 9 holding group filter values, whose selected server ids it can join.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue

class ListGroupFilterWidget(key: String, @DrawableRes icon: Int, title: String, subtitle: String) : BaseCardItem(9, key, icon, title, subtitle) {
    var groupFilterValues: MutableList<GroupFilterUiValue>? = null

    /**
     * Returns null when no list is set, and an empty string when nothing is selected.
     */
    override fun joinSelectedServerIds(separator: String): String? =
        groupFilterValues?.filter { it.isSelected }?.joinToString(separator = separator) { it.serverId }
}
