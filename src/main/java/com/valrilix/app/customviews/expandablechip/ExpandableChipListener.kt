package com.valrilix.app.customviews.expandablechip

/**
 * Told by ExpandableChipGroupView of every chip change, with the chip's id (server value), name,
 * location id and selection.
 */
interface ExpandableChipListener {
    fun onChipSelected(serverValue: String, label: String, distanceId: Int, selected: Boolean)

    fun onChipItemChanged(chipId: String, chipName: String, distanceId: Int, isSelected: Boolean) =
        onChipSelected(chipId, chipName, distanceId, isSelected)
}
