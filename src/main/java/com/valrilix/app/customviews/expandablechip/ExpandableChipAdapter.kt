/*
 * Binds editable chip rows by inflating the expandable chip layout for each
 * ExpandableChipViewHolder. Every bound holder gets its item and the ChipActionListener given at
 * construction.
 */
package com.valrilix.app.customviews.expandablechip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.viewbinder.ItemViewBinder

internal class ExpandableChipAdapter(
    private val listener: ChipActionListener
) : ItemViewBinder<ExpandableChipItem, ExpandableChipViewHolder>(
    ExpandableChipItem::class.java
) {

    override fun getViewType(): Int = R.layout.item_layout_expandable_chip

    override fun areItemsTheSame(
        oldItem: ExpandableChipItem,
        newItem: ExpandableChipItem
    ): Boolean {
        // Data-class equality compares every constructor field, so a changed name or selection
        // makes the old and new item count as different rows, not as one row that was updated.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ExpandableChipItem,
        newItem: ExpandableChipItem
    ): Boolean {
        return (oldItem.chipName == newItem.chipName) && (oldItem.isSelected == newItem.isSelected) && oldItem.chipId == newItem.chipId
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false)

        return ExpandableChipViewHolder(rootView)
    }

    override fun bindViewHolder(item: ExpandableChipItem, vh: ExpandableChipViewHolder) {
        vh.bind(item, listener)
    }
}
