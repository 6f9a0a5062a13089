package com.valrilix.app.customviews.expandablechip

/**
 * Taps on a CollapsedChipView: the start icon reports onChipUpdated, the text
 * onChipSelectionChanged.
 */
interface CollapsedChipListener {
    fun onChipUpdated(item: CollapsedChipItem, position: Int)

    fun onChipSelectionChanged(item: CollapsedChipItem, position: Int)
}
