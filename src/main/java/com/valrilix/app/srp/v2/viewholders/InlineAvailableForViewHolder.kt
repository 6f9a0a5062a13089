/*
 * Shows a single-line, multi-select chip row in an InlineFilterView for an
 * AsyncGroupFilterSelection item. When a filter is applied, it posts a click event with the
 * selection's type. The factory creates the view in code at full width and wrapped height. The
 * first bind sets the INLINE_AVAILABLEFOR identifier and event type once. Every bind then
 * refreshes the header, icon, button text and, when values arrive, the chips.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.AsyncGroupFilterSelection
import com.valrilix.app.srp.listing.SrpListItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent

class InlineAvailableForViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    /**
     * Makes the identifier and event type setup run only on the first bind of this holder.
     */
    private var firstBind = true

    override fun bindData(
        item: SrpListItem,
        extras: Map<String, Any>?,
    ) {
        // A mismatched item or view type makes these null, and every step that depends on them is
        // skipped.
        val selection = item as? AsyncGroupFilterSelection
        val inlineFilterView = itemView as? InlineFilterView

        if (firstBind) {
            inlineFilterView?.setIdentifier(SectionType.INLINE_AVAILABLEFOR.sectionName)
            inlineFilterView?.setEventType(EventType.ALL)
            firstBind = false
        }

        if (selection != null) {
            inlineFilterView?.setHeader(selection.header)
            inlineFilterView?.setFilterIcon(selection.filterIcon)
            inlineFilterView?.setButtonText(selection.buttonText)
            // The chip values are read through takeOnce on the async result; when that yields
            // null, whether the result or its value is missing, the chips are not rebound on this
            // bind.
            val validValues = selection.selectedValuesResult?.takeOnce()
            if (validValues != null) {
                // The listener is created per bind, so the event it posts uses the type of the
                // selection bound now.
                inlineFilterView?.bindChips(
                    selection.type,
                    validValues,
                    InlineAvailableForListener(selection),
                    maxLines = 1,
                    isMultiSelected = true,
                )
            }
        }
    }

    override fun recycle() {}

    /**
     * Reacts only to applied filters, posting the selection's type; the option count and requests
     * for more chips are ignored.
     */
    class InlineAvailableForListener(private val selection: AsyncGroupFilterSelection) : InlineFilterView.FilterChangeListener {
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
        fun create(viewGroup: ViewGroup): InlineAvailableForViewHolder {
            val view = InlineFilterView(viewGroup.context, null)
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            return InlineAvailableForViewHolder(view)
        }
    }
}
