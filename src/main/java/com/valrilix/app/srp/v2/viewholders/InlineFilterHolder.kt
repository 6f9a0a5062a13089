/*
 * Shows an SrpIconItem in a OneClickInlineFilterView that is built in code. Each bind sets the
 * header, sub-label, a fixed icon and the button text, and makes both the button and the whole row
 * post a TrackingEvent of the item's type. The tracking identifier and event type are set only on
 * this holder's first bind. Items of any other type leave the view as it was.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.inlineFilters.OneClickInlineFilterView
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SrpIconItem
import com.valrilix.app.srp.listing.TrackingEvent

class InlineFilterHolder(view: View) : BaseItemViewHolder(view) {

    /**
     * Per holder, not per item, so a recycled view keeps the tracking identifier from its first
     * bind.
     */
    private var firstBind = true

    companion object {
        /**
         * Casts to SrpIconItem, which bindData has already checked, and posts a TrackingEvent
         * carrying that item's type.
         */
        private fun postFilterClick(item: ListItem, view: View) {
            TrackingEvent((item as SrpIconItem).type).post()
        }

        fun create(parent: ViewGroup): InlineFilterHolder =
                InlineFilterHolder(OneClickInlineFilterView(parent.context, null).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                })
    }

    override fun bindData(item: ListItem, map: Map<String, Any>) {
        if (item is SrpIconItem) {
            (itemView as? OneClickInlineFilterView)?.run {
                if (firstBind) {
                    identifier = SectionType.INLINE_NEWEST_FIRST.sectionName
                    eventType = EventType.ALL
                    firstBind = false
                }
                setHeader(item.header)
                setSubHeader(item.label)
                setFilterIcon(R.drawable.ic_last_posted)
                setButtonText(item.buttonText)
                // Listeners are replaced on every bind, so they capture the item currently shown.
                // The button and the row post the same event type.
                setButtonClickListener {
                    TrackingEvent(item.type).post()
                }
                itemView.setOnClickListener { postFilterClick(item, it) }
            }

        }
    }

    override fun recycle() {}
}
