package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel

/**
 * Posted when "add pricing details" of the expected price field is tapped.
 */
class PricingDetailEvent(val pricingModel: PPFExpectedPriceUiModel) : BaseEvent() {
    fun getPricingDetails(): PPFExpectedPriceUiModel = pricingModel
}
