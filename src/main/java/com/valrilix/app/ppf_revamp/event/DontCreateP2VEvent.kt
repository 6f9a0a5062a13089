package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: reaches PPFAddPhotoAndPricingFragment.onDontCreateP2V when the user declines a video made from the photos.
 */
class DontCreateP2VEvent : BaseEvent()
