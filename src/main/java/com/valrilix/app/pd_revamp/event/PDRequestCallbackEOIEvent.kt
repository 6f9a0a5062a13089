/*
 * Pairs a callback type string with optional EOI property data in one event.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.EOIPropertyData

data class PDRequestCallbackEOIEvent(val type: String, val eoiData: EOIPropertyData?) :
    BaseEvent("Request Callback EOI")
