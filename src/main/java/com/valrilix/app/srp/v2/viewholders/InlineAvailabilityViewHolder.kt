/*
 * Shows a single-line, multi-select chip row in an InlineFilterView for a GroupFilterSelection
 * list item. When the view reports that a filter was applied, it posts a click event carrying the
 * selection's type. The factory builds the view in code at full width and wrapped height, so
 * nothing is inflated. bindData sets the tracking identifier and event type only on the first
 * bind, then refreshes the header, icon, button text and chips on every bind.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.GroupFilterSelection
import com.valrilix.app.srp.listing.SrpListItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent

class InlineAvailabilityViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    /**
     * Cleared after the first bind, so the section identifier and event type are set once for the
     * life of this holder even as it is rebound to other items.
     */
    private var firstBind = true

    override fun bindData(
        item: SrpListItem,
        extras: Map<String, Any>?,
    ) {
        // If the item is another type or the view is not an InlineFilterView, the safe casts give
        // null and the matching steps are skipped without error.
        val selection = item as? GroupFilterSelection
        val inlineFilterView = itemView as? InlineFilterView

        if (firstBind) {
            inlineFilterView?.setIdentifier(SectionType.INLINE_AVAILABILITY.sectionName)
            inlineFilterView?.setEventType(EventType.ALL)
            firstBind = false
        }

        if (selection != null) {
            inlineFilterView?.setHeader(selection.header)
            inlineFilterView?.setFilterIcon(selection.filterIcon)
            inlineFilterView?.setButtonText(selection.buttonText)
            val selectedValues = selection.selectedValues
            // When selectedValues is null, bindChips is not called on this bind.
            if (selectedValues != null) {
                // A new listener is built on each bind, so it holds the item that is bound now
                // rather than an earlier one.
                inlineFilterView?.bindChips(
                    selection.type,
                    selectedValues,
                    InlineAvailabilityListener(selection),
                    maxLines = 1,
                    isMultiSelected = true,
                )
            }
        }
    }

    override fun recycle() {}

    /**
     * Only onFilterApplied acts; it ignores the count it receives, and requests for more chips do
     * nothing.
     */
    class InlineAvailabilityListener(private val selection: GroupFilterSelection) : InlineFilterView.FilterChangeListener {
        override fun onFilterApplied(selectedOptionsCount: Int) {
            SrpTupleClickEvent(selection.type).post()
        }

        override fun onMoreChipsRequested(
            remainingCount: Int,
            remainingOptions: List<FilterOption>?,
        ) {
        }
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): InlineAvailabilityViewHolder {
            val view = InlineFilterView(viewGroup.context, null)
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            return InlineAvailabilityViewHolder(view)
        }
    }
}
