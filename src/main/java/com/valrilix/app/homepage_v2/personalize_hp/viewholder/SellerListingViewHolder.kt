/*
 * Binds a seller listing section from a SellerResponseUiModel. It logs the tuple data, sets
 * tracking once, fills the header and shows the tuples in a horizontal NNRecyclerView. The
 * TuplesAdapter and its data observer are made on the first bind and kept. Every bind then
 * attaches a fresh horizontal LinearLayoutManager, reattaches the adapter and submits the model's
 * tuples, and the spacing decoration is added only while the list has none.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNRecyclerView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.SellerResponseUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.TuplesAdapter
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.SpacingItemDecoration2

class SellerListingViewHolder private constructor(private val rootView: View) :
    HpBaseViewHolder(rootView) {

    private var adapter: TuplesAdapter? = null

    override fun bind(uiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        // Any other model type returns before logging or touching the views.
        if (uiModel !is SellerResponseUiModel) return
        AppLog.logDebug("SellerListingUiModel", "${uiModel.tuplesData}")

        // Cleared after use, so the identifier is set only on the first bind of a model.
        if (uiModel.shouldSendTracking) {
            (itemView as? TrackableView2)?.setIdentifier(uiModel.trackingIdentifier)
            uiModel.shouldSendTracking = false
        }

        // A new manager is built on every bind and replaces the one set before.
        val layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)

        if (adapter == null) {
            // The tuple count passed in is taken from the first model bound, and a null tuple list
            // gives 0.
            adapter =
                TuplesAdapter(R.layout.seller_listing_response_tuple, uiModel.id, uiModel.tuplesData?.size ?: 0)
            // An observer is registered once, when the adapter is created.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // When items change in place, the list jumps back to its first tuple.
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    itemView.findViewById<NNRecyclerView>(ViewIds.rv_seller_listing_tuple).scrollToPosition(0)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    itemView.findViewById<NNRecyclerView>(ViewIds.rv_seller_listing_tuple).scrollToPosition(itemCount)
                }
            })
        }
        bindHeader(uiModel)
        rootView.findViewById<NNRecyclerView>(ViewIds.rv_seller_listing_tuple).apply {
            this.layoutManager = layoutManager
            this.adapter = this@SellerListingViewHolder.adapter
        }
        adapter?.submitList(uiModel.tuplesData)

        // bind runs again on every rebind, so the spacing is added only once
        val tupleList = rootView.findViewById<NNRecyclerView>(ViewIds.rv_seller_listing_tuple)
        if (tupleList.itemDecorationCount == 0) {
            tupleList.addItemDecoration(
                SpacingItemDecoration2(DECORATION_SPACING)
            )
        }
    }

    companion object Factory {
        private const val DECORATION_SPACING: Int = 8

        fun create(parent: ViewGroup) = SellerListingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.seller_listing_response,
                parent,
                false
            )
        )
    }
}
