package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: tells PPFAddPhotoAndPricingFragment that a video was added to the video field.
 */
class PpfVideoAddedEvent : BaseEvent()
