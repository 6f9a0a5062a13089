/*
 * Renders a ListGroupFilterWidget in a TransactTypeInlineFilterView built in code, and turns the
 * view's done and cancel actions into TrackingEvent posts keyed by the widget's type. The Factory
 * creates the view and the holder together. bindData tags the views for clickstream tracking once
 * per holder, then sets header, icon, options and button on every bind. The button listener is a
 * new InlineFilterCallbacks wrapping the widget bound at that moment, so its events carry the
 * current item's type.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.inlineFilters.TransactTypeInlineFilterView
import com.valrilix.app.srp.listing.ListGroupFilterWidget
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.inlineFilters.InlineFilterView
import com.valrilix.app.srp.listing.SingleSelectGroupFilter

@StabilityInferred(parameters = 0)
class InlineFilterViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    companion object Factory {
        fun create(parent: ViewGroup): InlineFilterViewHolder {
            val context = parent.context
            // The view is created with a null AttributeSet instead of being inflated, so layout
            // params are set by hand here: width fills the parent and height wraps content.
            val inlineView = TransactTypeInlineFilterView(context, null)
            inlineView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return InlineFilterViewHolder(inlineView)
        }
    }

    /**
     * Kept per holder, so the findViewById lookups and identifier assignments run once per view
     * even when the holder is rebound to other items.
     */
    private var firstBind = true

    override fun bindData(listItem: ListItem, params: Map<String, Any>?) {
        // Any other ListItem type leaves item null, so only the one-time tagging runs and the view
        // keeps whatever it showed before.
        val item = if (listItem is ListGroupFilterWidget) {
            listItem
        } else null
        val inlineFilterView = itemView as? TransactTypeInlineFilterView
        // Tracking identifiers are assigned only on the first bind of this holder
        if (firstBind) {
            inlineFilterView?.identifier = SectionType.INLINE_SALE.sectionName
            inlineFilterView?.eventType = EventType.ALL
            itemView.findViewById<NNRelativeLayout>(ViewIds.footer_root_view).identifier = SectionType.INLINE_SALE.sectionName
            itemView.findViewById<NNTextView>(ViewIds.cancelAction).identifier = SectionType.APPLY.sectionName
            itemView.findViewById<NNTextView>(ViewIds.doneAction).identifier = SectionType.NOT_NOW.sectionName
            firstBind = false
        }

        item?.let {
            inlineFilterView?.setHeader(it.header)
            inlineFilterView?.setFilterIcon(it.filterIcon)
            // Options are rebound only when the list is present; a null list leaves the options
            // from the previous bind on screen.
            it.groupFilterValues?.let { values ->
                inlineFilterView?.bindBookingOptions(values)
            }
            inlineFilterView?.setButtonText(it.buttonText)
            inlineFilterView?.setButtonClickListener(InlineFilterCallbacks(it))
        }
    }

    override fun recycle() {}

    class InlineFilterCallbacks(private val widget: ListGroupFilterWidget) : TransactTypeInlineFilterView.ActionListener {
        override fun onDone() {
            TrackingEvent(widget.type).post()
        }

        override fun onCancel() {
            // The only difference from the done event is this extra map entry, whose value is an
            // empty string.
            val map = mutableMapOf<String, Any>(Pair("KEY_REMOVE_INLINE_FILTER", ""))
            TrackingEvent(widget.type, map).post()
        }

    }

    class InlineFilterListener(private val filter: SingleSelectGroupFilter) : InlineFilterView.FilterChangeListener {

        override fun onFilterApplied(position: Int) {
            TrackingEvent(filter.type).post()
        }

        override fun onMoreChipsRequested(position: Int, remainingOptions: List<FilterOption>?) {
        }
    }
}
