package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel

/**
 * Posted when the area type of the expected price field is tapped; options is the field that
 * holds the area types.
 */
class AreaTypeClickEvent(val options: PPFExpectedPriceUiModel) : BaseEvent()
