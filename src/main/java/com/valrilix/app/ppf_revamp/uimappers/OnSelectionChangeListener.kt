package com.valrilix.app.ppf_revamp.uimappers

import com.valrilix.app.customviews.FilterOption

/**
 * Hears a chip's selection change. It is set as the chip's onSelectionChange, so it runs on every
 * assignment of isSelected and is told the new value.
 */
interface OnSelectionChangeListener : (Boolean, Boolean, FilterOption) -> Unit {

    fun onSelectionChanged(isSelected: Boolean)

    override fun invoke(oldValue: Boolean, newValue: Boolean, option: FilterOption) {
        onSelectionChanged(newValue)
    }
}
