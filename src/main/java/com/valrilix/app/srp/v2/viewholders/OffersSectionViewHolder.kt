/*
 * Shows a horizontal strip of campaign projects for a CampaignItem, with a header and a view-all
 * link that is kept hidden. The holder creates one CampaignProjectAdapter lazily and reuses it
 * across binds, handing it each item's campaigns. The item's visible flag gates one-time work: the
 * section tag and a single spacing decoration. Tapping a campaign posts an SrpTupleClickEvent with
 * code 23 and the project under "KEY_DATA". Tapping view-all posts a ProjectViewAllEvent with the
 * item's type and search params.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.applyLayoutParams
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.personalize_hp.adapter.CampaignProjectAdapter
import com.valrilix.app.srp.listing.CampaignItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.ProjectViewAllEvent
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.utils.SpacingItemDecoration2

class OffersSectionViewHolder private constructor(view: View) : BaseItemViewHolder(view) {

    companion object Factory {

        fun create(parent: ViewGroup) = OffersSectionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.offers_section, parent, false)
        )
    }

    /**
     * Created on the first bind and kept for this holder's lifetime. Its click lambda forwards to
     * postCampaignClick.
     */
    private val adapterLazy by lazy {
        CampaignProjectAdapter(
            { item, position, pageName ->
                postCampaignClick(item, position, pageName)
            },
            null
        )
    }

    override fun bindData(data: ListItem, extras: Map<String, Any>?) {
        // Any other item returns early and leaves the previous content showing.
        if (data !is CampaignItem) return
        // data.visible acts as a one-shot flag on the item. Decorations accumulate on each call,
        // so one is added only while the list has none.
        if (data.visible) {
            (itemView as? TrackableView2)?.setIdentifier(
                PageSection("OFFERS_SECTION")
            )
            // The flag is cleared on the item, not on the holder, so a different holder that later
            // binds the same item skips this block.
            data.visible = false
            if (itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview).itemDecorationCount == 0) {
                itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview)
                    .addItemDecoration(SpacingItemDecoration2(4))
            }
        }
        // The top margin is set on every bind from R.dimen.large.
        itemView.applyLayoutParams<RecyclerView.LayoutParams> {
            topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.large)
        }
        itemView.findViewById<TextView>(ViewIds.offers_header_text).text = data.title
        itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview).apply {
            adapter = adapterLazy
            // A new LinearLayoutManager replaces the previous one on every bind.
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        }
        itemView.findViewById<NNTextView>(ViewIds.tv_view_all).visibility = View.GONE
        itemView.findViewById<NNTextView>(ViewIds.tv_view_all).setOnClickListener { view ->
            onViewAllClick(this, data, view)
        }
        // Runs on every bind, even when the adapter is already attached.
        adapterLazy.submitList(data.campaigns)
    }

    private fun onViewAllClick(holder: OffersSectionViewHolder, item: ListItem, view: View) {
        holder.itemView.findViewById<NNTextView>(ViewIds.tv_view_all)
            .setIdentifier(SectionType.VIEW_MORE.sectionName)
        // This cast also narrows item for the next line. It holds because the listener is set only
        // after bindData's CampaignItem check.
        item as CampaignItem
        ProjectViewAllEvent(item.type, item.searchParams).post()
    }

    private fun postCampaignClick(item: CampaignProjectItem, position: Int, pageName: String) {
        // Only the project item travels with the event; position and pageName are not passed on.
        SrpTupleClickEvent(23, mapOf("KEY_DATA" to item)).post()
    }

    override fun recycle() {

    }
}
