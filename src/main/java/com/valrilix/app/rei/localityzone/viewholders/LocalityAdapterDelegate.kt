/*
 * Adapts LocalityItem entries into LocalityViewHolder rows, choosing one layout and one bind
 * routine from the ExpandState fixed at construction, so every row from a given delegate uses the
 * same style; for list diffing, two items are the same entry when their ids match and have the
 * same contents when the items are equal.
 */
package com.valrilix.app.rei.localityzone.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.viewbinder.ItemViewBinder

class LocalityAdapterDelegate(private val layoutMode: ExpandState) :
    ItemViewBinder<LocalityItem, LocalityViewHolder>(LocalityItem::class.java) {

    override fun getViewType() = 2000

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The bind method below switches on the same layoutMode, which keeps the inflated layout
        // and the bind routine that fills it paired.
        val layoutResource = when (layoutMode) {
            ExpandState.REGULAR -> R.layout.locality_listing_item
            ExpandState.EXPANDED -> R.layout.locality_shortlist_item
        }
        val inflater = LayoutInflater.from(parent.context)
        return LocalityViewHolder(inflater.inflate(layoutResource, parent, false))
    }

    override fun bind(item: LocalityItem, holder: LocalityViewHolder) {
        when (layoutMode) {
            ExpandState.REGULAR -> holder.bindRegularItem(item)
            ExpandState.EXPANDED -> holder.bindShortlistItem(item)
        }
    }

    override fun areItemsTheSame(oldItem: LocalityItem, newItem: LocalityItem): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: LocalityItem, newItem: LocalityItem): Boolean = oldItem == newItem
}
