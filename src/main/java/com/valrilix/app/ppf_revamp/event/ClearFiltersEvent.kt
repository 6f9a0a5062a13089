package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: asks PPFAddPhotoAndPricingFragment to refresh the office "previously used as" field after its sheet's options are picked.
 */
class ClearFiltersEvent : BaseEvent()
