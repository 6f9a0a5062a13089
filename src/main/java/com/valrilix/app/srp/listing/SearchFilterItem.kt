/*
 * A search filter card with fixed type 7 that keeps zone text, zone suggestions and group filter
 * results, and joins the selected group values into one string.
 */
package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.suggestion.model.ZoneSuggestions
import com.valrilix.app.utils.OneShotValue

class SearchFilterItem(itemName: String, @DrawableRes itemImage: Int, itemValue: String, itemQueryParam: String): BaseCardItem(7,
    itemName, itemImage, itemValue, itemQueryParam) {
    var zoneFilter: String? = null
    var groupFilterResult: OneShotValue<List<GroupFilterUiValue>>? = null
    var zoneSuggestions: ZoneSuggestions? = null

    /**
     * Gives null when no group result is set, and otherwise joins the serverId of each selected
     * value with s; if none is selected the result is empty.
     */
    override fun joinSelectedServerIds(s: String): String? {
        return (groupFilterResult?.value
            ?.filter { it.isSelected }
            ?.joinToString(separator = s){ it.serverId })
    }
}
