package com.valrilix.app.customviews.expandablechip

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the CollapsedChipView of one row (the row itself, a child of it, or one added to it).
 */
internal class CollapsedChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chipView: CollapsedChipView = itemView as? CollapsedChipView
        ?: (itemView as ViewGroup).children.filterIsInstance<CollapsedChipView>().firstOrNull()
        ?: CollapsedChipView(itemView.context).also { (itemView as ViewGroup).addView(it) }

    fun bind(item: CollapsedChipItem, listener: CollapsedChipListener) {
        chipView.bind(item, listener, adapterPosition)
    }
}
