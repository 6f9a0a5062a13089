package com.valrilix.app.pricetrends.events

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pricetrends.models.TrendHistory

/**
 * The defaults allow an event with only a locality: no items, and the first index selected.
 */
class PriceTrendsBottomSheetEvent(
    val locality: String,
    val items: List<TrendHistory> = emptyList(),
    val selectedIndex: Int = 0
) : BaseEvent("PriceTrendsBottomSheet") {
    /** The graph that posts the event puts its content (project) id in [locality]. */
    val projectId: String
        get() = locality
}
