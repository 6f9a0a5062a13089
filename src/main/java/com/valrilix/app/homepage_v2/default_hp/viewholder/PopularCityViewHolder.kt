/*
 * Shows popular cities in a nested RecyclerView, with a shimmer placeholder until the model holds
 * data. bind picks one of three states. While loading, it shows and starts the shimmer. For an
 * empty city list, it hides both the container and the shimmer. For a filled list, it tags the
 * container once, submits the list to the adapter and swaps the shimmer for the content. The
 * adapter is created on the first filled bind and kept for the life of the holder.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.adapter.PopularCityAdapter
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PopularCityModel
import com.valrilix.app.utils.SpacingItemDecoration2

class PopularCityViewHolder(view: View) : HpBaseViewHolder(view) {
    /**
     * This stays null until the first bind with data; later binds reuse it, so the tracking
     * identifier passed when it was created stays the one from that first model.
     */
    private var adapter: PopularCityAdapter? = null

    companion object Factory {
        fun create(parent: ViewGroup) = PopularCityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.explore_popular_city_section, parent, false)
        )
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // The data check comes before the type check, so any model without data shows the shimmer,
        // whatever its type.
        if (model.isContainData.not()) {
            // Data not loaded yet: show the shimmer placeholder
            itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).apply {
                visibility = View.VISIBLE
                startShimmer()
            }
        } else {
            if (model !is PopularCityModel) return
            // An empty list hides the content and any shimmer left from the loading state, and
            // returns before tracking or binding.
            if (model.cityList.isEmpty()) {
                itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).visibility = View.GONE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility = View.GONE
                return
            }
            if (model.shouldSendTracking) {
                itemView.findViewById<RecyclerView>(ViewIds.rvCities).apply {
                    scrollToPosition(0)
                }
                val trackableContainer: TrackableCustomView? =
                    itemView.findViewById<NNLinearLayout>(ViewIds.llContainer)
                trackableContainer?.setIdentifier(model.trackingIdentifier)
                model.shouldSendTracking = false
            }
            bindCommon(model)
            itemView.findViewById<RecyclerView>(ViewIds.rvCities).apply {
                isNestedScrollingEnabled = false
                // The null check also means the spacing decoration is added only once; adding it
                // on every bind would stack extra spacing each time.
                if (this@PopularCityViewHolder.adapter == null) {
                    this@PopularCityViewHolder.adapter = PopularCityAdapter(model.trackingIdentifier)
                    this.adapter = this@PopularCityViewHolder.adapter
                    addItemDecoration(SpacingItemDecoration2(8))
                    setHasFixedSize(true)
                }
                this@PopularCityViewHolder.adapter?.submitList(model.cityList)
            }
            // The content is shown only after the list is submitted, and the shimmer is stopped as
            // well as hidden so that its animation does not keep running.
            itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).visibility = View.VISIBLE
            itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).apply {
                visibility = View.GONE
                stopShimmer()
            }
        }
    }
}
