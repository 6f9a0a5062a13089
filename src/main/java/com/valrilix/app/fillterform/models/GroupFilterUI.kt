/*
 * Multi-value filter whose options are GroupFilterUiValue entries. Selection state lives on each
 * value: getServerValue reads it and setSelected writes it.
 */
package com.valrilix.app.fillterform.models

import com.valrilix.app.customviews.ToggleItem

class GroupFilterUI(
    title: String,
    type: String,
    var groupFilterValues: List<GroupFilterUiValue>?,
    val uiProperties: UiProperties,
    var dropDownData: ToggleItem?
) : BaseFilterUI(title, type) {
    var showWarning: Boolean = false
    var miscHeading: String? = null

    /**
     * The values, for callers that read them through a getter; same as groupFilterValues.
     */
    @JvmName("groupFilterValuesOf")
    fun getGroupFilterValues(): List<GroupFilterUiValue>? = groupFilterValues

    /**
     * Joins the serverIds of the selected values in list order. With values a, b and c where b and
     * c are selected, the default separator gives "b,c". A null list gives null, and no selection
     * gives an empty string.
     */
    override fun getServerValue(separator: String): String? {
        return groupFilterValues
            ?.filter { it.isSelected }
            ?.joinToString(separator) { it.serverId }
    }

    /**
     * Sets every value to the same flag; the base implementation is empty.
     */
    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        if (isSelected) {
            groupFilterValues?.forEach { it.isSelected = true }
        } else {
            groupFilterValues?.forEach { it.isSelected = false }
        }
    }

    override fun toString(): String {
        return "GroupFilterUI(groupFilterValues=$groupFilterValues)"
    }
}
