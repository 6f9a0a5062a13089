/*
 * Wraps an InlineFilterView built in code, full width and wrap-content height, and fills it from a
 * ToggleGroupFilter. The clickstream identifier and event type are set once per holder. The
 * header, icon and button text are set on every bind, but the chips are bound only when
 * selectedValues.takeOnce() returns a non-null value. Applying a filter posts an
 * SrpTupleClickEvent with the filter's type.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.srp.listing.ToggleGroupFilter

class InlineFiltersViewHolder private constructor(view: View) : BaseItemViewHolder(view) {

    private var firstBind = true

    companion object Factory {

        fun create(parent: ViewGroup) : InlineFiltersViewHolder {
            return InlineFiltersViewHolder(
                InlineFilterView(parent.context, null).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        }
    }

    override fun bindData(data: ListItem, extras: Map<String, Any>?) {
        // Safe casts are used here, so a mismatched item or view skips all setup except the
        // first-bind tagging.
        val widget = data as? ToggleGroupFilter
        val view = itemView as? InlineFilterView
        if (firstBind) {
            view?.setIdentifier(SectionType.INLINE_FURNISH.sectionName)
            view?.setEventType(EventType.ALL)
            firstBind = false
        }
        widget?.let {
            view?.setHeader(it.header)
            view?.setFilterIcon(it.filterIcon)
            view?.setButtonText(it.buttonText)
            // A null from takeOnce() leaves the chips from an earlier bind in place.
            it.selectedValues?.takeOnce()?.let { values ->
                view?.bindChips(it.type, values, FilterListener(it), 1, true) }
        }
    }

    private class FilterListener(private val filter: ToggleGroupFilter) : InlineFilterView.FilterChangeListener {

        /**
         * Uses the stored filter's type and ignores the type argument.
         */
        override fun onFilterApplied(type: Int) {
            SrpTupleClickEvent((filter.type)).post()
        }

        override fun onMoreChipsRequested(type: Int, sheetSelectedValues: List<FilterOption>?) {
        }
    }

    override fun recycle() {

    }
}
