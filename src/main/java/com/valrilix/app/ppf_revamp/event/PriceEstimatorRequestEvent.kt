package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: reaches PPFAddPhotoAndPricingFragment.onPriceEstimatorRequest.
 */
class PriceEstimatorRequestEvent : BaseEvent()
