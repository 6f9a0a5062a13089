/*
 * Event holding nullable property and response ids, passed CANCEL for BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class CancelBookingEvent(
        val propId: String?,
        val responseId: String?
) : BaseEvent("CANCEL")
