/*
 * Shows a SelectedGroupFilter in a PropertyTypeInlineFilter view that is built in code. Each bind
 * sets the header, icon, button text and selected property types. The apply click posts a
 * TrackingEvent carrying the item's type. The tracking identifier and event type are set only on
 * this holder's first bind.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.inlineFilters.propertyTypeInlineFilter.PropertyTypeInlineFilter
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SelectedGroupFilter
import com.valrilix.app.srp.listing.TrackingEvent

class PropertyTypeFilterHolder private constructor(view: View) : BaseItemViewHolder(view) {

    /**
     * Per holder, so a recycled view keeps the tracking identifier from its first bind.
     */
    private var firstBind = true

    companion object {
        fun create(parent: ViewGroup): PropertyTypeFilterHolder =
                PropertyTypeFilterHolder(PropertyTypeInlineFilter(parent.context, null).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                })
    }

    override fun bindData(item: ListItem, map: Map<String, Any>) {
        // For any other ListItem the content setters are skipped, but the first-bind tracking
        // setup below still runs.
        val selectedGroupFilter = item as? SelectedGroupFilter
        (itemView as? PropertyTypeInlineFilter)?.run {
            if (firstBind) {
                identifier = SectionType.INLINE_PROPTYPE.sectionName
                eventType = EventType.ALL
                firstBind = false
            }
            selectedGroupFilter?.let {
                setHeader(it.header)
                setFilterIcon(it.filterIcon)
                setButtonText(it.buttonText)
                // Null selectedValues skip setPropertyTypes, so a recycled view keeps the types it
                // showed before.
                it.selectedValues?.let { data ->
                    setPropertyTypes(data)
                }
                // A new listener on every bind, capturing this item through it, so apply always
                // reports the item currently shown.
                setButtonClickListener(object : PropertyTypeInlineFilter.ApplyClickListener {
                    override fun onApplyClick() {
                        TrackingEvent(it.type).post()
                    }
                })
            }
        }
    }

    override fun recycle() {}
}
