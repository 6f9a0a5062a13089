/*
 * Renders the home page offers section: a header title above a horizontal list of campaign
 * projects fed by CampaignProjectAdapter. When shouldSendTracking is true, binding first does some
 * setup. It scrolls the list back to its start and attaches click-stream data and an identifier to
 * the root view if that view is a TrackableView2. It also adds spacing if the list has no
 * decorations yet. After that, every bind resets the root's top margin and submits the model's
 * contentList. Taps on an offer are posted as SectionItemClickAlternateEvents tagged
 * OFFERS_SECTION.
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
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.OffersSectionUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.CampaignProjectAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.utils.SpacingItemDecoration2

class OffersSectionViewHolder private constructor(view: View) : HpBaseViewHolder(view) {

    /**
     * Created on the first bind and kept for the life of this holder, so later binds reuse it and
     * only submit new lists.
     */
    private var offersAdapter : CampaignProjectAdapter? = null

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Any other model type returns here without touching the view.
        val offerSectionUiModel = model as? OffersSectionUiModel ?: return
        // The flag is cleared at the end of this block, so tracking data and identifier are
        // applied only once per model instance.
        if (offerSectionUiModel.shouldSendTracking == true) {
            itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview).scrollToPosition(0)
            // The same section name, OFFERS_SECTION, is used for click events in
            // trackOfferSelected.
            val clickStreamSection = HomePageUtils.buildCampaignSection(
                sectionName = "OFFERS_SECTION",
                resCom = offerSectionUiModel.selectedBaseCombination?.resCom,
                preference = offerSectionUiModel.selectedBaseCombination?.preference,
                campaignProjects = offerSectionUiModel.contentList,
                selectedProjectPosition = -1
            )
            (itemView as? TrackableView2)?.apply {
                setCustomData(mapOf("recommendation" to clickStreamSection))
            }
            (itemView as? TrackableView2)?.setIdentifier(offerSectionUiModel.trackingIdentifier)
            // Decorations accumulate on each call, so one is added only while the list has none.
            if (itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview).itemDecorationCount == 0) {
                itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview).addItemDecoration(
                    SpacingItemDecoration2(
                        4
                    )
                )
            }
            offerSectionUiModel.shouldSendTracking = false
        }
        // Runs on every bind, so the root's top margin is always 0, whatever it was before.
        ViewExtensions.applyLayoutParams(itemView.findViewById<NNConstraintLayout>(ViewIds.cl_root), { params: RecyclerView.LayoutParams ->
            params.topMargin = 0
        })

        if (offersAdapter == null) {
            // The selected combination captured here comes from the first model bound to this
            // holder, and later models do not replace it.
            offersAdapter = CampaignProjectAdapter(
                { item, position, section ->
                    trackOfferSelected(item, position, section)
                },
                offerSectionUiModel.selectedBaseCombination
            )
            itemView.findViewById<RecyclerView>(ViewIds.offers_recyclerview).apply {
                adapter = offersAdapter
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            }
        }
        itemView.findViewById<TextView>(ViewIds.offers_header_text).text =
            offerSectionUiModel.title

        offersAdapter?.submitList(offerSectionUiModel.contentList)
    }

    /**
     * Posts the tapped item and the fixed section id OFFERS_SECTION, in a map under the keys
     * KEY_DATA and KEY_SECTION_ID.
     */
    private fun trackOfferSelected(item: CampaignProjectItem, position: Int, source: String?) {
       SectionItemClickAlternateEvent(
            mapOf(
                "KEY_DATA" to item,
                "KEY_SECTION_ID" to "OFFERS_SECTION"
            )
        ).post()
    }

    companion object {

        fun create(parent: ViewGroup): OffersSectionViewHolder {
            return OffersSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.offers_section, parent, false)
            )
        }
    }

}
