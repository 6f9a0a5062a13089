package com.valrilix.app.srp.listing

import com.facebook.react.bridge.ReadableMap
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the tapped tuple's data as JS sent it.
 */
class SrpFeaturedWidgetTupleEvent(val data: ReadableMap) : BaseEvent("SRP_FEATURED_WIDGET_TUPLE_CLICK")
