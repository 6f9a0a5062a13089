/*
 * Compares list items of mixed types by handing each check to the binder registered under the
 * item's exact runtime class; an item whose class has no binder never matches.
 */
package com.valrilix.app.viewbinder

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class ViewBinderDiffCallback(private val binders: Map<Class<out Any>, ItemViewBinder<Any, RecyclerView.ViewHolder>>) :
    DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Items of different classes never count as the same, so a binder is only asked to compare
        // two items of its own class.
        if (oldItem.javaClass != newItem.javaClass) return false
        return binders[oldItem.javaClass]?.areItemsTheSame(oldItem, newItem) ?: false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return binders[oldItem.javaClass]?.areContentsTheSame(oldItem, newItem) ?: false
    }
}
