/*
 * Editable chip state with a default for every field, so a view can hold an empty item before
 * binding; distanceId stores a spinner position as text.
 */
package com.valrilix.app.customviews.expandablechip

data class ExpandableChipItem(
    var chipId: String = "",
    var chipName: String = "",
    var chipHint: String = "",
    var isSelected: Boolean = false,
    val isExpandable: Boolean = false,
    var distanceText: String = "",
    var distanceId: String = "0",
    var inEditMode: Boolean = false
)
