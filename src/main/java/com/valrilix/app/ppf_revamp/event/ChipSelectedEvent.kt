package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted from an expandable chip's "Find on Google Maps" link; value is the chip's group name,
 * searched for around the listing's location.
 */
class ChipSelectedEvent(val value: String) : BaseEvent()
