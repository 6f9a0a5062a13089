/*
 * Binds recent searches into a nested NNRecyclerView backed by RecentSearchAdapterV2 and inflated
 * from hp_recent_item_v2_layout. Models of any other type leave the view unchanged.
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

class RecentSearchV2ViewHolder(view: View) : HpBaseViewHolder(view) {

    private var adapter: RecentSearchAdapterV2? = null
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is RecentSearchUiModel) {
            // The adapter and its spacing decoration are set up together on the first bind only,
            // so reusing this holder neither replaces the adapter nor stacks extra decorations.
            if (adapter == null) {
                adapter = RecentSearchAdapterV2()
                itemView.findViewById<NNRecyclerView>(ViewIds.rvRecentCard).adapter =
                    adapter
                itemView.findViewById<NNRecyclerView>(ViewIds.rvRecentCard).addItemDecoration(
                    SpacingItemDecoration2(
                        1
                    )
                )
            }
            adapter?.setRecentSearch(model)
            // Runs after the new data is handed to the adapter, so each bind starts the list at
            // its first item.
            itemView.findViewById<NNRecyclerView>(ViewIds.rvRecentCard).scrollToPosition(0)
        }
    }

    companion object {
        fun create(parent: ViewGroup): RecentSearchV2ViewHolder {
            return RecentSearchV2ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.hp_recent_item_v2_layout, parent, false)
            )
        }
    }

}
