/*
 * Binds an inline filter widget whose chips carry resource group filter values. create builds an
 * InlineFilterView in code, full width and wrapped height, and that view is the holder's itemView.
 * Each bind refreshes the header, icon and button text from a ResourceGroupFilterWidget, while
 * chip values are bound only when takeOnce yields them. Chip selection changes post a
 * TrackingEvent keyed by the item's type.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.ResourceGroupFilterWidget
import com.valrilix.app.srp.listing.TrackingEvent

class InlineFiltersViewHolder2 private constructor(view: View) : BaseItemViewHolder(view) {

    /**
     * Per holder, not per item: a reused holder keeps the identifiers set on its first bind.
     */
    private var firstBind = true

    override fun bindData(item: ListItem, extras: Map<String, Any?>) {
        // Both casts yield null on a mismatch, so an unexpected item or view makes the bind do
        // nothing instead of throwing.
        val filterItem = item as? ResourceGroupFilterWidget
        val filterWidget = itemView as? InlineFilterView

        // Tracking identifiers are set only on the first bind
        if (firstBind) {
            filterWidget?.setIdentifier(SectionType.INLINE_LAST_POSTED.sectionName)
            filterWidget?.setEventType(EventType.ALL)
            firstBind = false
        }

        if (filterItem != null) {
            filterWidget?.setHeader(filterItem.header)
            filterWidget?.setFilterIcon(filterItem.filterIcon)
            filterWidget?.setButtonText(filterItem.buttonText)
            // takeOnce means the chip values are bound only once; later binds keep the chips
            // already shown, with their selection.
            filterItem.resourceFilterValues?.takeOnce()?.let { values ->
                // Chips are cleared only before fresh values are bound, so a rebind does not
                // unselect chips it cannot rebuild.
                filterWidget?.resetChips()
                // Chips allow several selections on a single line; the listener captures this
                // filterItem so its type is used for tracking.
                filterWidget?.bindChips(
                    position = filterItem.type,
                    chipData = values,
                    isMultiSelected = true,
                    maxLines = 1,
                    listener = InlineFilterListener(filterItem)
                )
            }
        }
    }

    override fun recycle() {
    }

    private class InlineFilterListener(
        private val item: ResourceGroupFilterWidget
    ) : InlineFilterView.FilterChangeListener {
        /**
         * The location argument is not used; the event is keyed by the widget type captured at
         * bind time.
         */
        override fun onFilterApplied(location: Int) {
            TrackingEvent(item.type).post()
        }

        override fun onMoreChipsRequested(location: Int, currentChips: List<FilterOption>?) {
        }
    }

    companion object Factory {
        fun create(group: ViewGroup): InlineFiltersViewHolder2 {
            val root = InlineFilterView(group.context)
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return InlineFiltersViewHolder2(root)
        }
    }
}
