package com.valrilix.app.customviews.expandablechip

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valrilix.app.R

/**
 * Turns chip items of ExpandableChipGroupView from one form into another (collapsed, expandable
 * for editing, new from "Add Other") and picks the icon, tint and location text a chip shows.
 */
object ChipFactory {

    /** An expandable item opened from a collapsed chip; the chip's name is its hint. */
    fun toExpandableItem(
        item: CollapsedChipItem,
        isSelected: Boolean,
        inEditMode: Boolean
    ): ExpandableChipItem = ExpandableChipItem(
        chipId = item.chipId,
        chipName = item.chipName,
        chipHint = item.chipName,
        isSelected = isSelected,
        isExpandable = true,
        distanceText = item.distanceText,
        distanceId = item.distanceId,
        inEditMode = inEditMode
    )

    fun copyCollapsedItem(item: CollapsedChipItem): CollapsedChipItem = item.copy()

    /** A new, empty entry for a chip added through the text item, with the given id. */
    fun createExpandableItem(item: SimpleTextViewItem, chipId: String): ExpandableChipItem =
        ExpandableChipItem(
            chipId = chipId,
            chipHint = item.chipName,
            isExpandable = true
        )

    /**
     * The collapsed form of an edited chip. A chip that is no longer selected goes back to its
     * hint as name.
     */
    fun toCollapsedItem(item: ExpandableChipItem): CollapsedChipItem {
        val name = if (item.isSelected || item.chipHint.isEmpty()) item.chipName else item.chipHint
        return CollapsedChipItem(
            item.chipId,
            name,
            item.isSelected,
            false,
            item.isExpandable,
            item.distanceId,
            if (item.isSelected) distanceIcon(item.distanceId) else "",
            chipBackground(true, item.isSelected),
            chipTextColor(item.isSelected)
        )
    }

    /** Text put after a chip's name for its location id; empty for no known id. */
    fun distanceIcon(distanceId: String): String {
        val icon = LocationIdMapper.getSpinnerIconDrawable(distanceId)
        return if (icon.isEmpty()) "" else " $icon"
    }

    /** Start icon of a collapsed chip: add for an unselected chip of an expanded group, else edit. */
    @DrawableRes
    fun chipBackground(isExpanded: Boolean, isSelected: Boolean): Int =
        if (isExpanded && !isSelected) R.drawable.ic_add_ng500_vector else R.drawable.ic_edit_grey600

    /** Tint of the start icon: -1 keeps the drawable's own colours. */
    @ColorRes
    fun chipTextColor(isSelected: Boolean): Int = if (isSelected) R.color.P500 else -1

    /**
     * Location ids are the positions of R.array.location_advantage_array (school, hospital,
     * market, metro station, airport, railway station); each has a symbol shown beside the spinner.
     */
    object LocationIdMapper {
        private val icons = listOf("\uD83C\uDFEB", "\uD83C\uDFE5", "\uD83D\uDED2", "\uD83D\uDE87", "\u2708", "\uD83D\uDE89")

        fun getSpinnerIconDrawable(locationId: String): String =
            locationId.toIntOrNull()?.let { icons.getOrNull(it) } ?: ""
    }
}
