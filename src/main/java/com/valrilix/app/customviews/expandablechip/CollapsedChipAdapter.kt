/*
 * Binds collapsed chip rows into a list. The layout resource id returned by getViewType also
 * serves as the view type. One comparator decides whether an old and a new CollapsedChipItem are
 * the same row and another whether that row must be redrawn. Each bound view holder gets its item
 * and the listener passed in at construction.
 */
package com.valrilix.app.customviews.expandablechip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.viewbinder.ItemViewBinder

internal class CollapsedChipAdapter(
    private val listener: CollapsedChipListener
) : ItemViewBinder<CollapsedChipItem, CollapsedChipViewHolder>(
    CollapsedChipItem::class.java
) {

    override fun getViewType(): Int = R.layout.item_layout_collapsed_chip

    override fun areItemsTheSame(
        oldItem: CollapsedChipItem,
        newItem: CollapsedChipItem
    ): Boolean {
        // Items are identified by chip name, so a field change updates the item in place
        // rather than making it count as different.
        return oldItem.chipName == newItem.chipName
    }

    override fun areContentsTheSame(
        oldItem: CollapsedChipItem,
        newItem: CollapsedChipItem
    ): Boolean {
        // A row counts as unchanged only when the name, selection and lock checks all hold;
        // otherwise it is rebound.
        return (oldItem.chipName == newItem.chipName) &&
            (oldItem.isSelected == newItem.isSelected) &&
            (oldItem.isLocked && newItem.isLocked)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false)

        return CollapsedChipViewHolder(rootView)
    }

    override fun bindViewHolder(item: CollapsedChipItem, vh: CollapsedChipViewHolder) {
        vh.bind(item, listener)
    }
}
