/*
 * Binds the featured-projects home page section. Once data has arrived it shows a header and a
 * horizontal list of campaign projects; before that it shows a shimmer placeholder. One
 * CampaignProjectAdapter2 per holder is created on the first data bind, and every later bind
 * submits the current content list to it. Tracking identifier and recommendation data are attached
 * to the item view once per model, guarded by shouldSendTracking. Project clicks become
 * SectionItemClickEvent or SectionItemClickAlternateEvent depending on the hosting adapter, and
 * notifyShortlistChange forwards shortlist updates to the inner adapter.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import com.valrilix.app.nnBase.ItemClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.FeatureProjectUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.CampaignProjectAdapter2
import com.valrilix.app.homepage_v2.utils.HomePageUtils

/**
 * The constructor is private, so holders come only from create; isHighlighted is passed on
 * unchanged to the inner adapter.
 */
@StabilityInferred(parameters = 0)
class FeatureProjectViewHolder private constructor(
    view: View,
    private val isHighlighted: Boolean
) : HpBaseViewHolder(view) {

    companion object {
        private fun onItemClick(
            holder: FeatureProjectViewHolder,
            campaignProject: CampaignProjectItem,
            position: Int,
            userResType: String?
        ) {
            // The outer adapter picks the event: PersonalizeHpAdapter hosts post
            // SectionItemClickAlternateEvent, and any other host posts SectionItemClickEvent. Both
            // carry the project and the section id FEATURED_PROJECTS.
            if (holder.bindingAdapter !is PersonalizeHpAdapter) {
                SectionItemClickEvent(
                    mapOf(
                        "KEY_DATA" to campaignProject,
                        "KEY_SECTION_ID" to "FEATURED_PROJECTS"
                    )
                ).post()
            } else {
                SectionItemClickAlternateEvent(
                    mapOf(
                        "KEY_DATA" to campaignProject,
                        "KEY_SECTION_ID" to "FEATURED_PROJECTS"
                    )
                ).post()
            }
        }

        /**
         * isHighlighted defaults to false; the view is inflated without attaching, because
         * RecyclerView adds it itself.
         */
        fun create(parent: ViewGroup, isHighlighted: Boolean = false): FeatureProjectViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hp_personalized_section_layout, parent, false)
            return FeatureProjectViewHolder(view, isHighlighted)
        }
    }

    private var adapter: CampaignProjectAdapter2? = null

    override fun bind(item: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        // Any other model type is ignored, leaving the views as they were.
        val baseModel = item as? FeatureProjectUiModel
        baseModel?.let {
            if (it.isContainData) {
                // Data is loaded but empty, so list, header and shimmer are all hidden. The early
                // return skips tracking and adapter setup.
                if (baseModel.contentList.isEmpty()) {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.GONE
                    itemView.findViewById<View>(ViewIds.header).visibility = View.GONE
                    itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility =
                        View.GONE
                    return
                }

                // Runs once per model because the flag is cleared below, so rebinding the same
                // model does not reset the list to its first card or rebuild tracking data.
                if (it.shouldSendTracking) {
                    itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)

                    (itemView as? com.valrilix.app.clickstreamsdk.TrackableView2)?.setIdentifier(it.trackingIdentifier)

                    val customDataForRecommendation =
                        HomePageUtils.buildCampaignSection(
                            "FEATURED_PROJECTS",
                            baseModel.selectedBaseCombination?.resCom,
                            baseModel.selectedBaseCombination?.preference,
                            baseModel.contentList,
                            -1
                        )

                    (itemView as? com.valrilix.app.clickstreamsdk.TrackableView2)?.customData =
                        mapOf("recommendation" to customDataForRecommendation)

                    it.shouldSendTracking = false
                }
                bindHeader(baseModel)
                val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                // Only the first data bind creates the adapter, so its listener, tags and
                // highlight come from that model; later binds only submit new lists.
                if (adapter == null) {
                    adapter = CampaignProjectAdapter2(
                        listener = ItemClickListener { data, adapterPosition, userResType ->
                            onItemClick(this, data, adapterPosition, userResType)
                        },
                        baseSize = 340,
                        tag = baseModel.selectedBaseCombination?.resCom.orEmpty(),
                        subTag = baseModel.selectedBaseCombination?.preference.orEmpty(),
                        isHighlighted = isHighlighted
                    )
                    recyclerView.adapter = adapter
                }

                // Submitted on every bind, so the inner list follows the latest model contents.
                adapter?.submitList(baseModel.contentList)

                recyclerView.visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.header).visibility = View.VISIBLE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility =
                    View.GONE
                // Pairs with startShimmer in the loading branch, so the placeholder stops once
                // real content is shown.
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).stopShimmer()
            } else {
                // isContainData false means still loading: the shimmer takes the place of list and
                // header.
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.header).visibility = View.GONE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).visibility =
                    View.VISIBLE
                itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmerView).startShimmer()
            }
        }
    }

    /**
     * Does nothing until a data bind has created the inner adapter.
     */
    fun notifyShortlistChange(loadedKey: String?) {
        adapter?.notifyShortlistChange(loadedKey)
    }
}
