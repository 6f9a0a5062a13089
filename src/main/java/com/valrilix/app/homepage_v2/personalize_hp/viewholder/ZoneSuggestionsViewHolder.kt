/*
 * Binds a zone suggestions section from an HpZoneSuggestions model. It sets tracking once, fills
 * the header, and shows the zones in a nested list through a view binder adapter. When onboarding
 * data holds a city page URL, it also shows a footer that opens city insights. bindOtherZones
 * reuses the same path by turning an OtherZonesUIModel into an HpZoneSuggestions and calling bind.
 * The adapter is made once per holder and reused on later binds.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.CityInsightsEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.OnBoardingData
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.uimodels.OtherZonesUIModel
import com.valrilix.app.suggestion.model.HpZoneSuggestions
import com.valrilix.app.suggestion.view.SuggestionViewType
import com.valrilix.app.suggestion.view.ZoneSuggestionBinder
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.viewbinder.ViewBinderAdapter
import com.valrilix.app.viewbinder.createAdapterFromArray

class ZoneSuggestionsViewHolder(itemView: View) : HpBaseViewHolder(itemView) {

    /**
     * Built on the first bind with an expanded ZoneSuggestionBinder and kept for the holder's
     * life.
     */
    private var adapter: ViewBinderAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun bind(uiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (uiModel !is HpZoneSuggestions) return
        // Cleared after use, so the scroll reset and the tracking identifier and custom data are
        // applied only on a model's first bind.
        if (uiModel.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            (itemView as? TrackableView2)?.setIdentifier(uiModel.trackingIdentifier)
            (itemView as? TrackableView2)?.setCustomData(uiModel.trackingCustomData)
            uiModel.shouldSendTracking = false
        }

        bindHeader(uiModel)

        if (adapter == null) {
            adapter = createAdapterFromArray(
                ZoneSuggestionBinder(SuggestionViewType.EXPANDED)
            )
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).addItemDecoration(
                SpacingItemDecoration2(
                    DECORATION_SPACING
                )
            )
        }
        adapter?.submitList(uiModel.contentList as List<Any>)

        val data = AppUtils.onBoardingData
        // With no onboarding data or no city page URL, the footer views are not changed in this
        // bind.
        data?.let { onBoardingData: OnBoardingData ->
            if (onBoardingData.cityPageUrl != null) {
                itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // On tap, the footer gets its section identifier before the click events
                        // are posted.
                        itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle)
                            .setIdentifier(PageSection("OTHER_ZONES.VIEW_ALL_INSIGHTS"))

                        SectionItemClickAlternateEvent(
                            mapOf(
                                "KEY_DATA"
                                        to uiModel,
                                "KEY_SECTION_ID"
                                        to "OTHER_ZONES.VIEW_ALL_INSIGHTS"
                            )
                        ).post()
                        // Onboarding data is read again at tap time, so the URL posted is the one
                        // stored then, which may be null.
                        val boardingData = AppUtils.onBoardingData

                        CityInsightsEvent(
                            boardingData?.cityPageUrl,
                            AppUtils.storedString
                        ).post()
                    }
                }
                // Drops the title's first word, so "Top Zones" gives "Zones". With no space,
                // indexOf returns -1 and the whole title is kept, and an empty title gives "View
                // all  Insights".
                val text = uiModel.title.substring(uiModel.title.indexOf(" ") + 1)
                itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle).text = "View all $text Insights"
                itemView.findViewById<TextView>(ViewIds.footerSubtitle).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.line_divider).visibility = View.VISIBLE

            }
        }

    }

    fun bindOtherZones(zonesUiModel: OtherZonesUIModel) {
        // Visibility follows whether any zones are present.
        LocalityZoneHelper.setItemVisibility(this, zonesUiModel.zones.isNotEmpty())

        // A missing id falls back to OTHER_ZONES and a missing title to an empty string, and the
        // third argument is null.
        val model = HpZoneSuggestions(
            zonesUiModel.componentId ?: "OTHER_ZONES",
            zonesUiModel.title ?: "",
            null
        ).apply {
            contentList = zonesUiModel.zones
            trackingIdentifier = zonesUiModel.trackingIdentifier
            trackingCustomData = zonesUiModel.createTrackingCustomObj()
        }

        // No view pool is passed, and bind does not use one.
        bind(model, null)
    }

    companion object Factory {
        private const val DECORATION_SPACING: Int = 8

        fun create(parent: ViewGroup) = ZoneSuggestionsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.hp_personalized_section_layout,
                parent,
                false
            )
        )
    }
}
