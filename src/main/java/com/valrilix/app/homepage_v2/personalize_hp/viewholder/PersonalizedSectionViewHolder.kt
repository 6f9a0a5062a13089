/*
 * Binds a personalized recommended-properties section. For a PropertyWidgetUiModel it sets up the
 * nested rvBrowse list with a RecommendedPropertiesAdapter, a layout manager and spacing, attaches
 * clickstream data to the item view once per model, binds the header and submits the properties.
 * The adapter and layout manager can be supplied through create so a caller can share them;
 * otherwise the adapter is built from the first bound model and a horizontal grid is used. When
 * the supplied manager is a WrapContentLinearLayoutManager, a scroll listener posts a
 * LoadMoreEvent tagged with this holder's view type and marks loading. Shortlist changes are
 * passed on to the adapter.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PropertyWidgetUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.RecommendedPropertiesAdapter
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.srp.listing.LoadMoreEvent
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.ClickstreamEventBuilder
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.SpaceItemDecoration

class PersonalizedSectionViewHolder(view: View) : HpBaseViewHolder(view) {
    /**
     * Set only through create; when it is null, bind falls back to a horizontal GridLayoutManager.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Either supplied through create or built on the first bind from that model's recomType,
     * selectedBaseCombination and spanCount; later models reuse it without changing those values.
     */
    var adapter: RecommendedPropertiesAdapter? = null
    /**
     * Exists only when a WrapContentLinearLayoutManager was supplied, and is replaced on every
     * bind.
     */
    var scrollListener: BaseComponent? = null
        private set

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        when (model) {
            is PropertyWidgetUiModel -> {
                Logger2.logDebug("ONBIND::::", "PROPERTY_WIDGET_ITEMTYPE")
                // Runs once per model. The list is scrolled back to the start, and the view's
                // custom data gets a recommendation event built from the property models.
                // algo_name is taken from the first property, so it is null when the list is
                // empty.
                if (model.shouldSendTracking) {
                    (itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)).scrollToPosition(0)
                    val recomType = model.recomType
                    val searchResultProperties =
                        model.searchResultProperties.map {
                            it.propertiesModel
                        }
                    val recommendation = ClickstreamEventBuilder.buildEvent(
                        recomType,
                        null,
                        searchResultProperties,
                        model.selectedBaseCombination?.resCom,
                        model.selectedBaseCombination?.preference
                    )
                    (itemView as? TrackableView2)?.apply {
                        customData = mapOf(
                            "recommendation" to recommendation, "algo_name" to model.searchResultProperties?.firstOrNull(
                            )?.propertiesModel?.algoType
                        )
                    }
                    (itemView as? TrackableView2)?.setIdentifier(
                        model.trackingIdentifier
                    )
                    model.shouldSendTracking = false
                }
                if (adapter == null) {
                    adapter = RecommendedPropertiesAdapter(
                        model.recomType, model.selectedBaseCombination,
                        model.spanCount
                    )
                }
                // Checking before attaching keeps the adapter a recycled view already has; the
                // decoration-count check stops the spacing from stacking.
                if (itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter == null) {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
                }
                if (itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).itemDecorationCount == 0) {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                        .addItemDecoration(SpaceItemDecoration(12, 10))
                }
                // A supplied layout manager is reassigned on each bind; when it is a
                // WrapContentLinearLayoutManager a new scroll listener also replaces the previous one.
                layoutManager?.apply {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).layoutManager =
                        layoutManager
                    if (this is WrapContentLinearLayoutManager) {
                        scrollListener?.let {
                            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                                .removeOnScrollListener(it)
                        }
                        scrollListener = PropertyWidgetScrollListener(this, itemView.context)
                        itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                            .addOnScrollListener(scrollListener!!)
                    }
                } ?: run {
                    // Created only when the list has no manager, so the spanCount of the first
                    // model bound this way stays in effect for all later models.
                    if (itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).layoutManager == null) {
                        itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                            .apply {
                                layoutManager = GridLayoutManager(
                                    itemView.context,
                                    model.spanCount,
                                    GridLayoutManager.HORIZONTAL,
                                    false
                                )
                            }
                    }
                }

                // Adds a 40-pixel top margin. A false flag does not reset the margins, so a margin
                // set by an earlier bind remains.
                if (model.marginTop) {
                    itemView.findViewById<NNConstraintLayout>(ViewIds.view).apply {
                        layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                            setMargins(
                                0,
                                40,
                                0,
                                0
                            )
                        }
                    }
                }
                // When the adapter reports a known section state other than success, the current
                // listener's loading state is reset.
                if (adapter?.section != null) {
                    if (adapter?.section != NetworkState.successState) {
                        scrollListener?.resetLoadingState()
                    }
                }
                bindHeader(model)
                adapter?.submitList(model.searchResultProperties)
            }
        }
    }

    /**
     * An inner class, so it can read the holder's itemViewType and its current scrollListener.
     */
    inner class PropertyWidgetScrollListener :
        BaseComponent {
        constructor(layoutManager: WrapContentLinearLayoutManager, context: Context) : super(
            layoutManager,
            context
        )

        override fun onLoadMore() {
            // The event carries this section's view type so its receiver can tell which section
            // asked for more. Loading is then marked on whichever listener the holder currently
            // holds.
            LoadMoreEvent(itemViewType).post()
            scrollListener?.startLoading()
        }

        override fun onScrollUp() {

        }

        override fun onScrolledDown() {

        }
    }

    companion object {
        /**
         * Both arguments are optional; when they are left null, bind builds the adapter and layout
         * manager itself.
         */
        fun create(
            viewGroup: ViewGroup,
            adapter: RecommendedPropertiesAdapter? = null,
            layoutManager: RecyclerView.LayoutManager? = null
        ): PersonalizedSectionViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.hp_personalized_section_layout, viewGroup, false)
            return PersonalizedSectionViewHolder(itemView).apply {
                this.adapter = adapter
                this.layoutManager = layoutManager
            }
        }
    }

    /**
     * Does nothing until an adapter has been supplied or created by a bind.
     */
    fun notifyShortlistChange(id: String?) {
        adapter?.notifyShortlistChange(id)
    }
}
