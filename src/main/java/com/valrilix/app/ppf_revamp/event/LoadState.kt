package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: asks the amenities step to show its form progress field again.
 */
class LoadState : BaseEvent()
