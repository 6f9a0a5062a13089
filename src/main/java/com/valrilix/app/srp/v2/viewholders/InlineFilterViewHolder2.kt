/*
 * Shows a filter section item in an inline budget view that is built in code at full width with
 * its header view hidden. Binding sets the view's section identifier on every bind and its event
 * type once per holder, then copies the item's header, icon, button text, unit label and title
 * into the view. It then wires the view's range controls and buttons so that the user's min and
 * max are written back into the item's range values and announced through TrackingEvent.
 * PaddedInlineFilterViewHolder reuses this binding with different view setup.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.customviews.HeaderCustomView
import com.valrilix.app.customviews.inlineFilters.InlineBudgetView
import com.valrilix.app.srp.listing.FilterSectionItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.TrackingEvent

/**
 * Declared open so the padded variant inherits bindData unchanged; the firstBind flag lives per
 * holder instance.
 */
open class InlineFilterViewHolder2(view: View) : BaseItemViewHolder(view) {

	/**
	 * Only bindData clears this flag and recycle leaves it alone, so a recycled holder never
	 * re-applies the event type.
	 */
	private var firstBind = true

	override fun bindData(item: ListItem, extras: Map<String, Any>) {
		// With the as? casts, an item of another type gives null data and binding stops after the
		// identifier step. A root that is not an InlineBudgetView makes every view call a no-op.
		val data = item as? FilterSectionItem
		val view = itemView as? InlineBudgetView
		// The identifier is set on every bind, even when the item is not a FilterSectionItem, so a
		// recycled holder takes the section name of its current item. The event type is set once
		// per holder, on the first bind.
		view?.identifier = Utils.findSectionByName(data?.sectionKey.orEmpty()).sectionName
		if (firstBind) {
			view?.eventType = EventType.ALL
			firstBind = false
		}
		if (data == null) return
		view?.setHeader(data.header)
		view?.setFilterIcon(data.filterIcon)
		view?.setButtonText(data.buttonText)
		view?.setOptionalText(data.rangeValues?.selectedUnit?.label)
		view?.setHeading(data.title)
		// Only expanded sections get the down arrow, range padding and unit-text listener. That
		// listener posts the range values under KEY_DATA only when both a selected unit and a unit
		// list exist.
		if (data.expanded) {
			view?.showDownArrowIcon()
			view?.applyRangePadding()
			view?.setOptionalTextClickListener {
				if (data.rangeValues?.selectedUnit != null && data.rangeValues?.unitsList != null) {
					TrackingEvent(
						data.type, mutableMapOf(
							"KEY_DATA" to data.rangeValues
						)
					).post()
				}
			}
		}
		// The bounds and the selection both start at minRangeValue and maxRangeValue. For example,
		// bounds 10 and 50 show 10 to 50 selected on each bind, whatever selectedMinValue or
		// selectedMaxValue hold.
		data.rangeValues?.let { range ->
			view?.updateRange(
				Pair(range.minRangeValue, range.maxRangeValue),
				range
			)
			view?.setSelectedMinRange(range.minRangeValue)
			view?.setSelectedMaxRange(range.maxRangeValue)

			view?.let {
				// The apply callback stores the chosen values on the item's range object as
				// strings, so they stay with the data after the view is rebound, and then posts a
				// TrackingEvent for the item's type.
				val lambda: (Int?, Int?) -> Unit = { minVal, maxVal ->
					range.selectedMinValue = minVal.toString()
					range.selectedMaxValue = maxVal.toString()
					TrackingEvent(data.type).post()
				}
				it.setButtonClickListener(lambda)
			}
		}
	}

	override fun recycle() {
	}

	companion object {
		fun create(parentView: ViewGroup): InlineFilterViewHolder2 {
			val view = InlineBudgetView(parentView.context, null)
			view.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			// The header custom view is hidden for every holder made here; the padded variant's
			// factory does not hide it.
			view.findViewById<HeaderCustomView>(ViewIds.headerView).visibility = View.GONE
			return InlineFilterViewHolder2(view)
		}
	}
}
