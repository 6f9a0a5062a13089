/*
 * Shows a CampaignWidgetModel as a titled section with a horizontal list of projects, and keeps
 * one CampaignProjectAdapter2 per holder across binds. On each bind it attaches clickstream
 * section data once per model, then sets margins and texts, creates the adapter on first use and
 * submits the model's projects. Project clicks reach onProjectClick through the adapter's
 * ItemClickListener and are posted as a TrackingEvent carrying the clicked item.
 * notifyShortlistChange passes shortlist updates on to the adapter and does nothing before the
 * first bind.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.updateRecyclerLayoutParams
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.personalize_hp.adapter.CampaignProjectAdapter2
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.srp.listing.CampaignWidgetModel
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.TrackingEvent

@StabilityInferred(parameters = 0)
class PersonalizedSectionViewHolder private constructor(itemView: View) :
    HpBaseViewHolder(itemView) {
    /**
     * Null until the first bind of a CampaignWidgetModel, then kept for the life of the holder.
     */
    private var adapter: CampaignProjectAdapter2? = null

    companion object {
        fun create(parent: ViewGroup): PersonalizedSectionViewHolder {
            val context = parent.context
            val personalizedView =
                LayoutInflater.from(context).inflate(R.layout.hp_personalized_section_layout, parent, false)
            return PersonalizedSectionViewHolder(personalizedView)
        }
    }

    /**
     * position and imageUrl are accepted to match the listener signature, but only the item goes
     * into the event, under KEY_DATA.
     */
    private fun onProjectClick(item: CampaignProjectItem, position: Int, imageUrl: String?) {
        TrackingEvent(
            21,
            mutableMapOf<String, Any?>(Pair("KEY_DATA", item))
        ).post()
    }

    override fun bindData(listItem: ListItem, params: Map<String, Any>?) {
        val item = listItem as? CampaignWidgetModel
        item?.let {
            // Section tracking data is attached only once per widget
            if (it.shouldTrack) {
                (itemView as? TrackableView2)?.identifier =
                    PageSection("FEATURED_PROJECTS")
                val data: RecommendationParentModel = HomePageUtils.buildCampaignSection(
                    "FEATURED_PROJECTS",
                    it.searchParams?.resCom,
                    it.searchParams?.preference,
                    it.projects, -1
                )
                (itemView as? TrackableView2)?.customData = mapOf("recommendation" to data)
                it.shouldTrack = false
            }
            itemView.updateRecyclerLayoutParams {
                it.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.large)
                // Both margins are in pixels: the top comes from the large dimension resource, and
                // the bottom is a fixed -20.
                it.bottomMargin = -20
            }
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = it.title
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = it.subtitle

            // tag and subTag come from the first model bound to this holder; later models with
            // other search params reuse the same adapter unchanged.
            if (adapter == null) {
                adapter = CampaignProjectAdapter2(
                    object : ItemClickListener<CampaignProjectItem> {
                        override fun onItemClick(item: CampaignProjectItem, position: Int, imageUrl: String?) {
                            this@PersonalizedSectionViewHolder.onProjectClick(item, position, imageUrl)
                        }

                    },
                    260,
                    tag = it.searchParams?.resCom.orEmpty(),
                    subTag = it.searchParams?.preference.orEmpty()
                )
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
            }

            // Runs on every bind, so the shared adapter always lists the current model's projects.
            adapter?.submitList(it.projects)
        }
    }

    override fun recycle() {}
    fun notifyShortlistChange(resultId: String?) {
        adapter?.notifyShortlistChange(resultId)
    }

}
