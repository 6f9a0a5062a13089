package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: reaches PPFAddPhotoAndPricingFragment.onReplaceVideoWithP2V when the video is to be replaced by one made from the photos.
 */
class ReplaceVideoWithP2VEvent : BaseEvent()
