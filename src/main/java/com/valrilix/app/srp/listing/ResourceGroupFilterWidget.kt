/*
 * Card item of type 24 holding group filter values inside a one-shot wrapper, whose selected
 * server ids it can join in list order.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.utils.OneShotValue

class ResourceGroupFilterWidget(key: String, @DrawableRes icon: Int, title: String, subtitle: String) : BaseCardItem(24, key, icon, title, subtitle) {
    var resourceFilterValues: OneShotValue<List<GroupFilterUiValue>>? = null

    /**
     * Reads the list through the wrapper's value and returns null when no wrapper is set.
     */
    override fun joinSelectedServerIds(separator: String): String? =
        resourceFilterValues?.value?.filter { it.isSelected }?.joinToString(separator = separator) { it.serverId }
}
