/*
 * One selectable option of a group filter: a FilterOption plus the id sent to the server and
 * display extras.
 */
package com.valrilix.app.fillterform.models

import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.model.ViewTrackingData

/**
 * isDisabled defaults to true, so an enabled option needs false passed explicitly.
 */
class GroupFilterUiValue(
    var serverId: String,
    label: String,
    isSelected: Boolean = false,
    var subtitle: String? = null,
    var isDisabled: Boolean = true,
    var description: String? = null
) : FilterOption(
    label,
    isSelected
) {

    var chipTrackingData: ViewTrackingData? = null

    override fun toString(): String {
        return "GroupFilterValue(serverId=$serverId, label=$label)"
    }
}
