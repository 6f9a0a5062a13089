/*
 * Shows a single-line, multi-select chip row in an InlineFilterView for a MultiSelectGroupFilter
 * item. When a filter is applied, it posts a click event with that filter's type. The view is
 * created in code rather than inflated. The INLINE_BHK identifier and event type are set on the
 * first bind only. Each bind updates the header, icon and button text, and binds chips whenever
 * selectedValues yields values through takeOnce.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.MultiSelectGroupFilter
import com.valrilix.app.srp.listing.SrpListItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent

class InlineBhkViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    /**
     * Flag that limits the tracking setup to the first bind of this holder, since holders are
     * reused across items.
     */
    private var firstBind = true

    override fun bindData(
        item: SrpListItem,
        extras: Map<String, Any>?,
    ) {
        // The safe casts let items or views of other types pass through without changes.
        val selection = item as? MultiSelectGroupFilter
        val inlineFilterView = itemView as? InlineFilterView

        if (firstBind) {
            inlineFilterView?.setIdentifier(SectionType.INLINE_BHK.sectionName)
            inlineFilterView?.setEventType(EventType.ALL)
            firstBind = false
        }

        if (selection != null) {
            inlineFilterView?.setHeader(selection.header)
            inlineFilterView?.setFilterIcon(selection.filterIcon)
            inlineFilterView?.setButtonText(selection.buttonText)
            // takeOnce is called on each bind; a null result, or a null selectedValues, leaves
            // bindChips uncalled.
            val validValues = selection.selectedValues?.takeOnce()
            if (validValues != null) {
                // Because the listener captures this selection, a reused holder posts the type of
                // its latest item.
                inlineFilterView?.bindChips(
                    selection.type,
                    validValues,
                    InlineBhkListener(selection),
                    maxLines = 1,
                    isMultiSelected = true,
                )
            }
        }
    }

    override fun recycle() {}

    /**
     * Only applied filters produce an event; the count argument and requests for more chips are
     * ignored.
     */
    class InlineBhkListener(private val selection: MultiSelectGroupFilter) : InlineFilterView.FilterChangeListener {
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
        fun create(viewGroup: ViewGroup): InlineBhkViewHolder {
            val view = InlineFilterView(viewGroup.context, null)
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            return InlineBhkViewHolder(view)
        }
    }
}
