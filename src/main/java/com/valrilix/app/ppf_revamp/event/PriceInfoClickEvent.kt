package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: posted by PpfExpectedPriceView to reach PPFAddPhotoAndPricingFragment.openPriceInclusiveBottomSheet.
 */
class PriceInfoClickEvent : BaseEvent()
