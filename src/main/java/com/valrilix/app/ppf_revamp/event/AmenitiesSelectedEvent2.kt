package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.AmenityItem

/**
 * Posted when "add more" of the amenities field is tapped; items are the amenities to pick from.
 */
class AmenitiesSelectedEvent2(val items: List<AmenityItem>) : BaseEvent()
