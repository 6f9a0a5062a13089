package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted from the listing summary when a section's edit control is tapped; viewId tells which
 * section (basic details, property details, pricing, amenities or photos).
 */
class ShortlistPropertyEvent(val viewId: Int) : BaseEvent()
