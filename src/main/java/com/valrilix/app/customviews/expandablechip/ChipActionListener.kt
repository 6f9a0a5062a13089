package com.valrilix.app.customviews.expandablechip

/**
 * Receives the actions of an ExpandableChipView: a submitted entry (onSubmit) replaces the
 * expanded chip by its collapsed form, a deleted entry (onSave, isSelected cleared) changes it.
 */
interface ChipActionListener {
    fun onChipChanged(item: ExpandableChipItem, position: Int)

    fun onChipReplaced(item: ExpandableChipItem, position: Int)

    fun onSave(item: ExpandableChipItem, position: Int) = onChipChanged(item, position)

    fun onSubmit(item: ExpandableChipItem, position: Int) = onChipReplaced(item, position)
}
