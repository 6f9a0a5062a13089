package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: asks the property detail form to act on the plots and lands banner.
 */
class PlotsLandsBannerEvent : BaseEvent()
