/*
 * Binds a top-dealers section. After binding the header and the one-time tracking setup, it shows
 * the model's dealers in a horizontal grid. The row count comes from HomePageUtils.clampRandom,
 * given the dealer count and 3. The holder keeps one lazily created adapter, but assigns a new
 * GridLayoutManager on every bind, so the row count follows each model.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.TopDealersUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.TopDealerAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils

class TopDealersViewHolder(view: View) : HpBaseViewHolder(view) {

    companion object Factory {
        fun create(group: ViewGroup): TopDealersViewHolder {
            return TopDealersViewHolder(
                LayoutInflater.from(group.context).inflate(
                    R.layout.top_dealer_seller_page_layout, group, false
                )
            )
        }
    }

    /**
     * Created on first access in bind and kept for the life of the holder, so rebinds only submit
     * a new list.
     */
    private val dealersAdapter by lazy { TopDealerAdapter() }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        val baseModel = (model as? TopDealersUiModel) ?: return
        bindHeader(model)
        if (baseModel.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.rv_top_dealer).scrollToPosition(0)
            (itemView as? TrackableView2)?.setIdentifier(baseModel.trackingIdentifier)
            // Clearing the flag means later rebinds of this model neither scroll back nor reset
            // the identifier.
            baseModel.shouldSendTracking = false
        }
        itemView.findViewById<RecyclerView>(ViewIds.rv_top_dealer).apply {
            adapter = dealersAdapter
            // In a horizontal grid the span count is the number of rows.
            layoutManager = GridLayoutManager(
                context,
                HomePageUtils.clampRandom(baseModel.contentList.size, 3),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            isNestedScrollingEnabled = true
        }
        dealersAdapter.submitList(baseModel.contentList)
    }
}
