package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: asks PPFAddPhotoAndPricingFragment to scroll to the pre-lease field.
 */
class PreLeaseBannerClickEvent : BaseEvent()
