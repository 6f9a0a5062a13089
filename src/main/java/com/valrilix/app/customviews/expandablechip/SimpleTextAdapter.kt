/*
 * Binds simple text rows by inflating the text row layout for each SimpleTextViewHolder, with rows
 * identified by name. Each bound holder gets its item and the SimpleTextListener given at
 * construction.
 */
package com.valrilix.app.customviews.expandablechip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.viewbinder.ItemViewBinder

internal class SimpleTextAdapter(
    private val listener: SimpleTextListener
) : ItemViewBinder<SimpleTextViewItem, SimpleTextViewHolder>(
    SimpleTextViewItem::class.java
) {

    override fun getViewType(): Int = R.layout.item_simple_text_view_layout

    override fun areItemsTheSame(
        oldItem: SimpleTextViewItem,
        newItem: SimpleTextViewItem
    ): Boolean {
        // Rows with the same name count as the same item.
        return oldItem.chipName == newItem.chipName
    }

    override fun areContentsTheSame(
        oldItem: SimpleTextViewItem,
        newItem: SimpleTextViewItem
    ): Boolean {
        // Once the names match, only a change in isLocked makes the row redraw.
        return (oldItem.chipName == newItem.chipName) && (oldItem.isLocked == newItem.isLocked)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false)

        return SimpleTextViewHolder(rootView)
    }

    override fun bindViewHolder(item: SimpleTextViewItem, vh: SimpleTextViewHolder) {
        vh.bind(item, listener)
    }
}
