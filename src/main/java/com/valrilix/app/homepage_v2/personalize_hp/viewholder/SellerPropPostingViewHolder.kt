/*
 * Binds a seller's property posting carousel from a SellerListingsUiModel. It sets the title,
 * keeps the model's count and listings for later indicator updates, and shows the listings in a
 * horizontal list with a snap helper. Scrolling feeds the snapped position to
 * updatePostingIndicator, which writes the "n out of count" text and posts a
 * SellerListingScrollEvent for the listing at that position. The adapter and layout manager are
 * created once and reused, and later binds push new listings through updateData. The view-all link
 * posts the whole model as a section click.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.snapPosition
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.ListingTupleAdapter
import com.valrilix.app.homepage_v2.personalize_hp.event.SellerListingScrollEvent
import com.valrilix.app.model.ListingTuple

class SellerPropPostingViewHolder private constructor(itemView: View) :
    HpBaseViewHolder(itemView) {

    /**
     * Built lazily on first use and shared across binds, so the list keeps one manager for the
     * holder's life.
     */
    val layoutManager by lazy {
        LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

    val scrollState = CenterSnapHelper()

    private var adapter: ListingTupleAdapter? = null
    /**
     * Total shown in the indicator text; it comes from the model, not from the list size.
     */
    private var count=0
    /**
     * Listings of the last bound model, whose size and items updatePostingIndicator reads; it
     * stays empty until the first bind.
     */
    private var origListContentList = emptyList<ListingTuple>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        private var lastPosition: Int = RecyclerView.NO_POSITION

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val position = scrollState.snapPosition(recyclerView)
            if (lastPosition != position) {
                lastPosition = position
                updatePostingIndicator(position)
            }
        }
    }

    override fun bind(uiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (uiModel !is SellerListingsUiModel) return

        if (uiModel.shouldSendTracking) {
            (itemView as? TrackableView2)?.setIdentifier(uiModel.trackingIdentifier)
            uiModel.shouldSendTracking = false
        }
        itemView.findViewById<TextView>(ViewIds.tvPropPostingTitle).text = uiModel.title
        count=uiModel.count
        origListContentList = uiModel.contentList
        if (adapter == null)
            adapter = ListingTupleAdapter(uiModel.contentList)
        else
            adapter?.updateData(uiModel.contentList)

        itemView.findViewById<RecyclerView>(ViewIds.rv_prop_posting).apply {
            adapter = this@SellerPropPostingViewHolder.adapter
            layoutManager = this@SellerPropPostingViewHolder.layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                private var lastPosition: Int = RecyclerView.NO_POSITION

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val position = this@SellerPropPostingViewHolder.scrollState.snapPosition(recyclerView)
                    // onScrolled fires many times per gesture, and comparing with the last snapped
                    // position limits the indicator and scroll event to one update per new
                    // position.
                    if (lastPosition != position) {
                        lastPosition = position
                        updatePostingIndicator(position)
                    }
                }
            })
            isNestedScrollingEnabled = true
        }
        itemView.findViewById<NNTextView>(ViewIds.view_all_listings)
            .setOnClickListener {
                // The click posts the model that was bound when the listener was set, under the
                // KEY_DATA key.
                SectionItemClickAlternateEvent(
                    mapOf(
                        "KEY_DATA"
                               to uiModel
                    )
                ).post()
            }

        // The snap helper is attached after the adapter and layout manager are in place.
        scrollState.attachToRecyclerView(itemView.findViewById<RecyclerView>(ViewIds.rv_prop_posting))
    }

    private fun updatePostingIndicator(position: Int) {
        // The shown index is capped at MAX_ITEMS and at the list's last index; for position 7,
        // ten listings and count 10, pos is 4 and the text shows 5 out of 10.
        val pos=minOf(position,minOf(MAX_ITEMS,origListContentList.size-1))
        itemView.findViewById<TextView>(ViewIds.tvPropPostingCount).text =
            itemView.resources.getString(
                R.string.property_number_out_of,
                pos + 1,
                count
            )

        // Only a position equal to the list size reports false; for ten listings, position 10
        // gives false and positions 0 to 9 give true.
        val notAtListEnd = if (position == origListContentList.size) false else true
        // pos indexes origListContentList; the cap above keeps it inside the list, and an empty
        // list (a section shown before it has listings) has no listing to report.
        origListContentList.getOrNull(pos)?.let { SellerListingScrollEvent(it, notAtListEnd).post() }
    }

    companion object Factory {
        private const val MAX_ITEMS=4

        fun create(parent: ViewGroup) = SellerPropPostingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.homepage_seller_prop_posting,
                parent,
                false
            )
        )
    }
}
