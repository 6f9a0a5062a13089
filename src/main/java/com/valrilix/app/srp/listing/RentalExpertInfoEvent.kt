package com.valrilix.app.srp.listing

import com.facebook.react.bridge.ReadableMap
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the rental expert sheet's data from JS; the receiver copies every entry into its launch bundle.
 */
class RentalExpertInfoEvent(val data: ReadableMap) : BaseEvent("RENTAL_EXPERT_INFO")
