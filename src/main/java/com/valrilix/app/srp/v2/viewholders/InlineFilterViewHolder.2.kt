package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SingleSelectGroupFilter
import com.valrilix.app.srp.listing.TrackingEvent

@StabilityInferred(parameters = 0)
class InlineFilterViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    private var firstBind = true

    override fun bindData(item: ListItem, trackableData: Map<String, Any>) {
        val filterItem = item as? SingleSelectGroupFilter
        val filterView = itemView as? InlineFilterView
        // Identifier and event type are set once per holder, since they do not depend on the bound
        // item and survive rebinding.
        if (firstBind) {
            filterView?.identifier = SectionType.INLINE_SHARING.sectionName
            filterView?.eventType = EventType.ALL
            firstBind = false
        }
        if (filterItem != null) {
            filterView?.header = filterItem.header
            filterView?.setFilterIcon(filterItem.filterIcon)
            filterView?.buttonText = filterItem.buttonText
            // Chips are bound only when takeOnce yields a value, so a rebind with the same item
            // does not rebuild them; header, icon and button text are still refreshed every time.
            filterItem.selectedValues?.takeOnce()?.let {
                filterView?.bindChips(
                    listId = filterItem.type,
                    selectedValues = it,
                    listener = InlineFilterListener(filterItem),
                    maxVisibleCount = 1,
                    isSingleSelection = true
                )
            }
        }
    }

    override fun recycle() {
    }

    /**
     * Each bind creates a fresh listener tied to the current filter item, so a recycled holder
     * never reports the previous item's type.
     */
    class InlineFilterListener(private val filter: SingleSelectGroupFilter) : InlineFilterView.FilterChangeListener {

        override fun onFilterApplied(position: Int) {
            TrackingEvent(filter.type).post()
        }

        override fun onMoreChipsRequested(position: Int, remainingOptions: List<FilterOption>) {
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): InlineFilterViewHolder {
            val view = InlineFilterView(parent.context, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            return InlineFilterViewHolder(view)
        }
    }
}
