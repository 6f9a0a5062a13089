/*
 * Adapts ZoneSuggestionItem to the ItemViewBinder contract. The layoutType fixed at construction
 * picks the layout when holders are created and picks the bind method used on them. One binder
 * instance therefore always pairs search_locality_card with bindRegular, and zone_tuple_item with
 * bindExpanded.
 */
package com.valrilix.app.suggestion.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.viewbinder.ItemViewBinder

class ZoneSuggestionBinder(private val layoutType: SuggestionViewType) :
    ItemViewBinder<ZoneSuggestionItem, ZoneSuggestionViewHolder>(
        ZoneSuggestionItem::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ZoneSuggestionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(when (layoutType) {
                    SuggestionViewType.REGULAR -> R.layout.search_locality_card
                    SuggestionViewType.EXPANDED -> R.layout.zone_tuple_item
                },
                    parent,
                    false
                )
        )
    }

    override fun bindViewHolder(item: ZoneSuggestionItem, holder: ZoneSuggestionViewHolder) =
        when (layoutType) {
            SuggestionViewType.REGULAR -> holder.bindRegular(item)
            SuggestionViewType.EXPANDED -> holder.bindExpanded(item)
        }


    /**
     * The view type is the same constant for REGULAR and EXPANDED binders.
     */
    override fun getViewType(): Int = 1000

    override fun areContentsTheSame(
        old: ZoneSuggestionItem,
        new: ZoneSuggestionItem
    ): Boolean = old == new

    /**
     * Identity is the title alone, so two items sharing a title are treated as one item. The
     * contents check then decides whether to rebind.
     */
    override fun areItemsTheSame(
        old: ZoneSuggestionItem,
        new: ZoneSuggestionItem
    ): Boolean = old.title == new.title

}
