/*
 * Event carrying price details, a title and a price, all nullable, labelled "Price Details" for
 * BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceDetails

data class PDPriceDetailsEvent(
    val pdSummaryPriceDetails: PDSummaryPriceDetails?,
    val title: String?,
    val price: String?
): BaseEvent("Price Details")
