package com.valrilix.app.customviews.expandablechip

/**
 * A tap on a plain-text item ("Add Other") asks for a new chip at that position.
 */
interface SimpleTextListener {
    fun onChipAdded(item: SimpleTextViewItem, position: Int)
}
