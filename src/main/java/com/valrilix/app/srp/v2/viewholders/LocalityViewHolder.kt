/*
 * Binds an inline locality filter widget with single-select zone chips and an optional zone
 * suggestions section. create builds an InlineFilterView in code, and the section identifier and
 * event type are set only on the holder's first bind. Each bind with a SearchFilterItem rewrites
 * header, sub header, icon, button text, the suggestion section and the chips, so each of those
 * parts reflects the current item. Filter changes and requests for more chips post TrackingEvents
 * keyed by the chip location.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SearchFilterItem
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.suggestion.view.SuggestionViewType
import com.valrilix.app.suggestion.view.ZoneSuggestionBinder
import com.valrilix.app.viewbinder.createAdapterFromArray

class LocalityViewHolder private constructor(view: View) : BaseItemViewHolder(view) {

    private var firstBind = true

    override fun bindData(item: ListItem, extras: Map<String, Any?>) {
        val filterItem = item as? SearchFilterItem
        val filterWidget = itemView as? InlineFilterView

        // Tracking identifiers are set only on the first bind
        if (firstBind) {
            filterWidget?.setIdentifier(SectionType.INLINE_LOCALITY.sectionName)
            filterWidget?.setEventType(EventType.ALL)
            firstBind = false
        }

        if (filterItem != null) {
            filterWidget?.setHeader(filterItem.header)
            filterWidget?.setSubHeader(filterItem.zoneFilter)
            filterWidget?.setFilterIcon(filterItem.filterIcon)
            filterWidget?.setButtonText(filterItem.buttonText)

            // With no suggestions the section is hidden; a suggestion block without a heading
            // falls back to a fixed title, and a missing zone list to an empty one.
            if (filterItem.zoneSuggestions == null) {
                filterWidget?.hideReiSection()
            } else {
                filterWidget?.bindRecommendations(
                    filterItem.zoneSuggestions?.heading ?: "Get More Insights about",
                    createAdapterFromArray(ZoneSuggestionBinder(SuggestionViewType.REGULAR)),
                    filterItem.zoneSuggestions?.zoneItems ?: emptyList()
                )
            }

            // Chips are always rebound, with an empty list when there is no groupFilterResult.
            filterWidget?.bindChips(
                position = filterItem.type,
                chipData = filterItem.groupFilterResult?.value ?: emptyList(),
                isMultiSelected = false,
                maxLines = 3,
                listener = LocalityFilterListener()
            )
        }
    }

    override fun recycle() {
    }

    private class LocalityFilterListener : InlineFilterView.FilterChangeListener {
        override fun onFilterApplied(location: Int) {
            // Unlike the resource group filter listener, the event is keyed by the location passed
            // in, not by an item type.
            TrackingEvent(location).post()
        }

        override fun onMoreChipsRequested(location: Int, currentChips: List<FilterOption>?) {
            // The chips currently shown, possibly null, travel under KEY_DATA with the location.
            TrackingEvent(location, mapOf("KEY_DATA" to currentChips)).post()
        }
    }

    companion object Factory {
        fun create(group: ViewGroup): LocalityViewHolder {
            val root = InlineFilterView(group.context)
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return LocalityViewHolder(root)
        }
    }
}
