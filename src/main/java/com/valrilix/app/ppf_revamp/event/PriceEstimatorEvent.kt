package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel

/**
 * Posted from the expected price field to open its property highlights sheet; highlights is that
 * price field.
 */
class PriceEstimatorEvent(val highlights: PPFExpectedPriceUiModel) : BaseEvent()
