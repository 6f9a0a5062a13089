/*
 * An event bus event for a top dealer click, whose from and to page names both default to the same
 * detail page string.
 */
package com.valrilix.app.bottomSheet.event

import com.valrilix.app.eventbus.BaseEvent

class TopDealerClickEvent(
    val fromPage: String = "TOP_DEALER_DETAIL_PAGE",
    val toPage: String = "TOP_DEALER_DETAIL_PAGE"
) : BaseEvent("TopDealer Click")
