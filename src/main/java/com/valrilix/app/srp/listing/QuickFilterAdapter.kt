package com.valrilix.app.srp.listing

import com.valrilix.app.model.NewSrpQuickFilter

/**
 * Quick-filter strip of the results screen: a plain chip tap selects the filter, a check toggles
 * it, the reset chip is the sort nudge and closing a fixed chip asks to unhide properties.
 */
class QuickFilterAdapter(
    filters: List<NewSrpQuickFilter>?,
    listener: QuickFilterListener?
) : QuickFilterActions(filters, listener?.let { ChipListener(it) }) {

    interface QuickFilterListener {
        fun onSortNudge()
        fun onFilterSelected(filter: NewSrpQuickFilter)
        fun onFilterToggled(filter: NewSrpQuickFilter, selected: Boolean)
        fun onUnhideRequested(filter: NewSrpQuickFilter)
    }

    private class ChipListener(private val listener: QuickFilterListener) :
        QuickFilterActions.QuickFilterListener {
        override fun onFilterClicked(filter: NewSrpQuickFilter) = listener.onFilterSelected(filter)

        override fun onFilterChecked(filter: NewSrpQuickFilter, isChecked: Boolean) =
            listener.onFilterToggled(filter, isChecked)

        override fun onFilterRemoved(filter: NewSrpQuickFilter) = listener.onUnhideRequested(filter)

        override fun onResetClicked() = listener.onSortNudge()
    }
}
