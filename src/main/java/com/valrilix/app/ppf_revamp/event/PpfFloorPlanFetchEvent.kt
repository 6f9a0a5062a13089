package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks for the floor plans of the society named in request (null when none is chosen).
 */
class PpfFloorPlanFetchEvent(val request: String?) : BaseEvent()
