/*
 * Binds a PropertyListSection into a titled, horizontally scrolling grid of recommended
 * properties. The holder keeps its own RecommendedPropertiesAdapter and the section used to build
 * it. A new adapter and GridLayoutManager, with span count data.count, are made only when the
 * count, extra or preference differ. While the item's expanded flag is set, the grid scrolls to
 * the start and tracking data is built from the properties and preferences; then the flag is
 * cleared. notifyShortlistChange forwards a shortlist id to the current adapter.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.applyLayoutParams
import com.valrilix.app.homepage_v2.personalize_hp.adapter.RecommendedPropertiesAdapter
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.PropertyListSection
import com.valrilix.app.utils.ClickstreamEventBuilder
import com.valrilix.app.utils.SpaceItemDecoration

class PersonalizedSectionViewHolder2 private constructor(view: View) : BaseItemViewHolder(view) {

    /**
     * Null until the first PropertyListSection bind. Until then notifyShortlistChange does
     * nothing.
     */
    private var adapter: RecommendedPropertiesAdapter? = null
    /**
     * Compared field by field with the next item (count, extra, preference), not by identity.
     */
    private var boundSection: PropertyListSection? = null

    companion object Factory {
        fun create(parent: ViewGroup) = PersonalizedSectionViewHolder2(
            LayoutInflater.from(parent.context).inflate(R.layout.hp_personalized_section_layout, parent, false)
        )
    }

    override fun bindData(data: ListItem, extras: Map<String, Any>?) {
        if (data is PropertyListSection) {
            if (data.expanded) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                // Maps each section entry to its propertiesModel for the tracking payload.
                val propertyList = data.items.map { it.propertiesModel }
                val extra = data.extra
                val prefX = data.preference?.resCom
                val prefY = data.preference?.preference
                val clickstreamData = ClickstreamEventBuilder.buildPropertyEventNoClick(
                    extra, null, propertyList, prefX, prefY
                )
                (itemView as? TrackableView2)?.setCustomData(mapOf("recommendation" to clickstreamData))
                (itemView as? TrackableView2)?.setIdentifier(PageSection("FRESH_LISTINGS"))
                data.expanded = false
            }

            // The adapter and layout manager are set up on the first bind of this holder and again
            // whenever the extra, preference or count differ; the item decoration is added once.
            if (adapter == null || data.count != boundSection?.count ||
                data.extra != boundSection?.extra || data.preference != boundSection?.preference
            ) {
                // Captured before the assignment below, because adapter is non-null afterwards and
                // the decoration must be added only once.
                val isFirstSetup = adapter == null
                adapter = RecommendedPropertiesAdapter(data.extra, data.preference, data.count)
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
                if (isFirstSetup) {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).addItemDecoration(SpaceItemDecoration(12, 10))
                }
                // With HORIZONTAL orientation the span count is the number of rows. For example, a
                // first bind with count 2 creates an adapter, one decoration and two rows; a later
                // bind with count 3 builds a new adapter and three rows but adds no second
                // decoration.
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).layoutManager =
                    GridLayoutManager(itemView.context, data.count, RecyclerView.HORIZONTAL, false)
                // Stores the whole item, and later binds compare against its fields.
                boundSection = data
            }
            itemView.applyLayoutParams<RecyclerView.LayoutParams> {
                topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.large)
                bottomMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.small)
            }
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = data.title
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = data.subtitle
            // Runs on every bind, so an unchanged adapter still receives the current items.
            adapter?.submitList(data.items)
        }
    }

    fun notifyShortlistChange(shortListId: String) {
        adapter?.notifyShortlistChange(shortListId)
    }

    override fun recycle() {

    }
}
