package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FurnishFieldUiModel

/**
 * Posted when an "add more" link of the furnishing field is tapped; viewId tells which link.
 */
class PpfFurnishClickEvent(val field: FurnishFieldUiModel, val viewId: Int) : BaseEvent()
