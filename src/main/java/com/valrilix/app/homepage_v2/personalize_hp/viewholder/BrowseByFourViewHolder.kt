/*
 * Binds a BrowseByUiModel into a section holding a horizontal list, through a BrowseByItemAdapter
 * that is created on the first matching bind and reused afterwards. While the model's
 * shouldSendTracking flag is set, a bind jumps the list back to its start and gives a trackable
 * root view the model's identifier. The flag is then cleared, so later binds of the same model
 * keep their scroll position.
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

class BrowseByFourViewHolder(view: View) : HpBaseViewHolder(view) {

    private var adapter: BrowseByItemAdapter? = null

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        // Models of any other type are ignored, and the view keeps whatever it showed before.
        if (model is BrowseByUiModel) {
            if (model.shouldSendTracking) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                (itemView as? TrackableView2)?.setIdentifier(model.trackingIdentifier)
                model.shouldSendTracking = false
            }

            // Setup runs only once per holder. RecyclerView keeps every decoration it is given, so
            // adding one on each bind would stack the spacing.
            if(adapter == null){
                // The id passed here comes from the first bound model; later binds only submit new
                // lists to this adapter.
                adapter = BrowseByItemAdapter(R.layout.browse_by_item_varient_four_layout, model.id)
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).addItemDecoration(
                        SpacingItemDecoration2(itemSpacing))
            }
            bindHeader(model)
            adapter?.submitList(model.browseByItemList)

        }
    }

    companion object Factory {
        private const val itemSpacing = 8
        fun create(parent: ViewGroup): BrowseByFourViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.hp_personalized_section_layout, parent, false)
            return BrowseByFourViewHolder(view)
        }
    }
}
