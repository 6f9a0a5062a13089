package com.valrilix.app.srp.listing

import com.facebook.react.bridge.ReadableMap
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the tapped tuple's data as JS sent it.
 */
class SrpOfferWidgetTupleEvent(val data: ReadableMap) : BaseEvent("SRP_OFFER_WIDGET_TUPLE_CLICK")
