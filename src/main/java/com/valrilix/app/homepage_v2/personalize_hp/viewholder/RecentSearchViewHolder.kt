/*
 * Binds recent searches into a nested NNRecyclerView backed by RecentSearchAdapter and inflated
 * from hp_recent_item_layout. A model that is not a RecentSearchUiModel is ignored.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNRecyclerView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.RecentSearchUiModel
import com.valrilix.app.utils.SpacingItemDecoration2

class RecentSearchViewHolder(view: View) : HpBaseViewHolder(view) {

    private var adapter: RecentSearchAdapter? = null
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is RecentSearchUiModel) {
            // The first bind creates the adapter and adds one spacing decoration. Later binds skip
            // this block, so decorations do not pile up when the holder is reused.
            if (adapter == null) {
                adapter = RecentSearchAdapter()
                itemView.findViewById<NNRecyclerView>(ViewIds.rvRecentCard).adapter =
                    adapter
                itemView.findViewById<NNRecyclerView>(ViewIds.rvRecentCard).addItemDecoration(
                    SpacingItemDecoration2(
                        1
                    )
                )
            }
            adapter?.setRecentSearch(model)
            // Each bind resets the scroll position after passing in the new model, so the list
            // always starts at its first item.
            itemView.findViewById<NNRecyclerView>(ViewIds.rvRecentCard).scrollToPosition(0)
        }
    }

    companion object {
        fun create(parent: ViewGroup): RecentSearchViewHolder {
            return RecentSearchViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.hp_recent_item_layout, parent, false)
            )
        }
    }

}
