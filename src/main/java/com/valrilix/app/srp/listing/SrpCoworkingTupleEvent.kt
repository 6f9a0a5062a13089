package com.valrilix.app.srp.listing

import com.facebook.react.bridge.ReadableMap
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the tapped tuple's data as JS sent it.
 */
class SrpCoworkingTupleEvent(val data: ReadableMap) : BaseEvent("SRP_COWORKING_TUPLE_CLICK")
