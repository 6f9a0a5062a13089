/*
 * Holds the current filter list, builds each row as a QuickFilterChipHolder and hands every bind
 * the listener and the showCustomChips flag, so the holder decides which callback to fire.
 * updateQuickFilters replaces the whole list and redraws every chip.
 */
package com.valrilix.app.srp.listing

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.model.NewSrpQuickFilter

/**
 * Strip of quick-filter chips above the results; each chip is a QuickFilterChipHolder that
 * reports taps, checks, removals and the reset chip to the listener.
 */
open class QuickFilterActions(
    private var items: List<NewSrpQuickFilter>?,
    private val listener: QuickFilterListener?,
    private val showCustomChips: Boolean = true
) : RecyclerView.Adapter<QuickFilterChipHolder>() {

    interface QuickFilterListener {
        fun onFilterClicked(filter: NewSrpQuickFilter)
        fun onFilterChecked(filter: NewSrpQuickFilter, isChecked: Boolean)
        fun onFilterRemoved(filter: NewSrpQuickFilter)
        fun onResetClicked()
    }

    fun getListItems(): List<NewSrpQuickFilter>? = items

    fun updateQuickFilters(filters: List<NewSrpQuickFilter>?) {
        items = filters
        // Every row is redrawn because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFilterChipHolder {
        return QuickFilterChipHolder.create(parent)
    }

    override fun onBindViewHolder(holder: QuickFilterChipHolder, position: Int) {
        // The non-null assertion holds because getItemCount returns 0 while items is null, so no
        // bind happens on a null list.
        holder.bind(items!![position], listener, showCustomChips)
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
