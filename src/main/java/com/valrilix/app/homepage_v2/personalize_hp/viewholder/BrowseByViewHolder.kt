/*
 * Binds a browse-by section for a BrowseByUiModel and ignores other models. bindHeader fills the
 * header, and the model's items go to a nested list. That list's adapter and spacing decoration
 * are added on the first bind only, then refreshed through submitList.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.BrowseByUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.BrowseByItemAdapter
import com.valrilix.app.utils.SpacingItemDecoration2

class BrowseByViewHolder(itemView: View) : HpBaseViewHolder(itemView) {

    /**
     * Built once per holder, so its layout and section id come from the first model bound, even
     * after the holder is recycled.
     */
    private var adapter: BrowseByItemAdapter? = null

    override fun bind(uiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {

        if (uiModel is BrowseByUiModel) {

            // The flag is cleared below, so the scroll back to the first item and the tracking
            // identifier happen only on a model's first bind.
            if (uiModel.shouldSendTracking) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                (itemView as? TrackableView2)?.setIdentifier(uiModel.trackingIdentifier)
                uiModel.shouldSendTracking = false
            }

            bindHeader(uiModel)

            if (adapter == null) {
                adapter = BrowseByItemAdapter(
                    R.layout.hp_browse_by_varient_three_type_item,
                    uiModel.id
                )
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).addItemDecoration(
                    SpacingItemDecoration2(
                        DECORATION_SPACING
                    )
                )
            }
            // Runs on every bind, including the first, so each rebind replaces the shown items.
            adapter?.submitList(uiModel.browseByItemList)
        }
    }

    companion object Factory {
        private const val DECORATION_SPACING: Int = 8

        fun create(parent: ViewGroup) = BrowseByViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.hp_personalized_section_layout,
                parent,
                false
            )
        )
    }
}
