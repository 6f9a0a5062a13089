/*
 * Binds a curated-services section into a shared section layout. A model without data shows a
 * shimmer placeholder and hides the header and the horizontal list. A model with data hides the
 * shimmer, shows the header and list, and feeds its cards to a child CuratedServicesAdapter. The
 * holder creates that adapter on the first bind with data and reuses it after that, refreshing
 * only its width mode from the card count on later binds. Tracking setup runs once per model,
 * because the model's flag is cleared after it is used.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.models.CuratedServicesUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.CuratedServicesAdapter
import com.valrilix.app.clickstreamsdk.TrackableView2

class CuratedServicesViewHolder(view: View) : HpBaseViewHolder(view) {

    companion object Factory {
        fun create(group: ViewGroup): CuratedServicesViewHolder {
            return CuratedServicesViewHolder(
                LayoutInflater.from(group.context).inflate(
                    R.layout.hp_personalized_section_layout, group, false
                )
            )
        }
    }

    private var adapter: CuratedServicesAdapter? = null
    /**
     * Size of the last bound card list. It is passed to the adapter as its width mode and is read
     * with a fallback of 0.
     */
    private var cardCount: Int? = null
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // This check runs before the type cast, so any model without data shows the placeholder,
        // whatever its concrete type.
        if (!model.isContainData) {
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerViewCuratedServices).visibility =
                View.VISIBLE
            itemView.findViewById<View>(ViewIds.header).visibility = View.GONE
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.GONE
            return
        }
        // A model that has data but is not a CuratedServicesUiModel returns here and leaves every
        // view unchanged.
        val baseModel = (model as? CuratedServicesUiModel) ?: return
        cardCount = baseModel.cardsList?.size
        itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerViewCuratedServices).visibility =
            View.GONE
        itemView.findViewById<View>(ViewIds.header).visibility = View.VISIBLE
        itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.VISIBLE

        if (baseModel.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            (itemView as? TrackableView2)?.setIdentifier(baseModel.trackingIdentifier)
            baseModel.shouldSendTracking = false
        }

        bindHeader(model)

        // An empty card list hides the whole row, even though the header and list were made
        // visible just above.
        itemView.visibility = if (baseModel.cardsList.isEmpty()) View.GONE else View.VISIBLE

        val currentAdapter = adapter
        if (currentAdapter == null) {
            adapter = CuratedServicesAdapter(
                R.layout.curated_service_item, baseModel.id, cardCount ?: 0,
                bindingAdapter !is PersonalizeHpAdapter
            )
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
        } else {
            currentAdapter.widthMode = cardCount ?: 0
        }

        // An observer is registered once, when the adapter is created.
        if (currentAdapter == null) adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(itemCount)
            }
        })
        // The same adapter instance receives each new card list, so its registered observer fires
        // on later binds too.
        adapter?.submitList(baseModel.cardsList)
    }
}
