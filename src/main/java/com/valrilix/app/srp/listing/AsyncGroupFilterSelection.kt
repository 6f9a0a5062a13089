/*
 * Holds a group filter card's selection, which arrives later wrapped in a OneShotValue, and
 * reports the server ids of the selected values joined by a separator.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.utils.OneShotValue

class AsyncGroupFilterSelection(
    title: String,
    @DrawableRes icon: Int,
    key: String,
    tag: String
) : BaseCardItem(
    17,
    title,
    icon,
    key,
    tag
) {
    var selectedValuesResult: OneShotValue<List<GroupFilterUiValue>?>? = null

    override fun joinSelectedServerIds(separator: String): String? {
        // Null when no result or list is set; an empty string when nothing is selected.
        return selectedValuesResult?.value?.filter { it.isSelected }?.joinToString(separator) { value ->
            value.serverId
        }
    }
}
