package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel

/**
 * Posted by PpfFloorDetailsFieldView when its floor picker is tapped: floorCount is the building's
 * total floors as typed, labels the floors picked so far (key to label), floorField the field.
 */
class FloorCountEvent(
    val floorCount: Int,
    val labels: Map<String, String>?,
    val floorField: PPFFloorFieldUiModel
) : BaseEvent()
