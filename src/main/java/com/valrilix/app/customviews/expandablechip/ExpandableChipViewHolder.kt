package com.valrilix.app.customviews.expandablechip

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the ExpandableChipView of one row (the row itself, a child of it, or one added to it).
 */
internal class ExpandableChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chipView: ExpandableChipView = itemView as? ExpandableChipView
        ?: (itemView as ViewGroup).children.filterIsInstance<ExpandableChipView>().firstOrNull()
        ?: ExpandableChipView(itemView.context).also { (itemView as ViewGroup).addView(it) }

    fun bind(item: ExpandableChipItem, listener: ChipActionListener) {
        chipView.bind(item, listener, adapterPosition)
    }
}
