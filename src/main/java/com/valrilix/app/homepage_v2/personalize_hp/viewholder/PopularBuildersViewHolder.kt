/*
 * Shows a horizontal list of builders in one RecyclerView, filled in one of two ways that share a
 * single layout manager. bind fills the list from a PopularBuildersUiModel through a
 * PopularBuilderAdapter created on first use. bindRei takes the per-transaction-type data and an
 * endless adapter from a REIPopularBuildersUIModel, and attaches a scroll component that posts a
 * LoadMorePayloadEvent for the latest model when onScrollEnd fires. In both paths, the
 * shouldSendTracking flag triggers a jump to position 0 and sets the tracking identifier, and is
 * then cleared. The info icon posts an InfoIconClickEvent carrying the model's info and component
 * id.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PopularBuildersUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PopularBuilderAdapter
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.LoadMorePayloadEvent
import com.valrilix.app.rei.localityzone.adapters.PopularBuildersAdapter
import com.valrilix.app.rei.localityzone.models.uimodels.REIPopularBuildersUIModel
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent

class PopularBuildersViewHolder(view: View) : HpBaseViewHolder(view) {
    private var adapter: PopularBuilderAdapter? = null
    private var endlessAdapter: PopularBuildersAdapter? = null
    /**
     * One layout manager instance is shared by both adapters, since both target the same
     * RecyclerView.
     */
    private var layoutManager = WrapContentLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    private var endlessScrollListener : BaseComponent? = null
    /**
     * Holds the model from the most recent bindRei; the endless-scroll callback reads it when it
     * fires.
     */
    private var reiModel: REIPopularBuildersUIModel? = null
    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (model !is PopularBuildersUiModel) {
            return
        }
        if (model.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).scrollToPosition(0)
            (itemView as? TrackableView2)?.setIdentifier(model.trackingIdentifier)
            model.shouldSendTracking = false
        }
        bindHeader(model)
        // The plain adapter and the layout manager are attached only on the first bind call.
        if (adapter == null) {
            adapter = PopularBuilderAdapter()
            itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).adapter = adapter
            itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).layoutManager = layoutManager
        }
        adapter?.submitList(model.contentList)
    }

    fun bindRei(model: REIPopularBuildersUIModel) {

        // uiData is keyed by the model's transactType. If there is no entry for that type, the
        // holder is hidden and nothing else is bound.
        val upModel = model.uiData.get(model.transactType)
        if (upModel == null) LocalityZoneHelper.hideViewHolder(this)
        else {
            // An empty content list only changes visibility; the header, items and icon are still
            // bound below.
            if (upModel.contentList.isEmpty()) LocalityZoneHelper.setItemVisible(this,false)
            else LocalityZoneHelper.setItemVisible(this,true)

            //send tracking
            if (model.shouldSendTracking) {
                itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).scrollToPosition(0)
                (itemView as? TrackableView2)?.run{
                    setIdentifier(model.trackingIdentifier)
                    customData = model.createTrackingCustomObj()
                }
                model.shouldSendTracking = false
            }

            // The listener is created once per holder and posts the most recently bound model.
            reiModel = model
            // The listener is built once and given the shared layout manager, so it follows the
            // same list across binds.
            if(endlessScrollListener == null){
                endlessScrollListener = object : BaseComponent(layoutManager,itemView.context){
                    override fun onScrollStart() {
                    }

                    override fun onScrollEnd() {
                        reiModel?.let { LoadMorePayloadEvent(it).post() }
                    }

                    override fun onLoadMore() {
                    }
                }
            }

            bindHeader(upModel)
            // The endless adapter is taken from the model and attached again whenever the model's
            // adapter changes; otherwise later binds reuse it and only update its items.
            if (endlessAdapter == null || endlessAdapter !== model.endlessAdapter) {
                endlessAdapter = model.endlessAdapter
                endlessAdapter?.setListener(endlessScrollListener)
                itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).adapter = endlessAdapter
                itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).layoutManager = layoutManager
                // Removing the listener before adding it keeps a single registration, even though
                // this block can run more than once for the same holder.
                endlessScrollListener?.let {
                    itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).removeOnScrollListener(it)
                    itemView.findViewById<RecyclerView>(ViewIds.popular_builders_recycler).addOnScrollListener(it)
                }

            }
            // After the block above, model.endlessAdapter is the attached adapter, so the items
            // and start value go to the list being shown.
            model.endlessAdapter?.setItems(upModel.contentList, model.start)

            val infoIcon = itemView.findViewById<ImageView>(ViewIds.infoIcon)
            // The icon is visible only when info is neither null nor empty.
            ViewExtensions.setVisible(infoIcon, (! model.info.isNullOrEmpty()))

            // The click listener is replaced on each bind, so it always uses the model bound most
            // recently.
            infoIcon.setOnClickListener{
                onInfoClicked(model, it)
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): PopularBuildersViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.popular_builders, parent, false)
            return PopularBuildersViewHolder(view)
        }

        private fun onInfoClicked(model: REIPopularBuildersUIModel, it: View) {
            InfoIconClickEvent(model.info, model.componentId).post()
        }
    }
}
