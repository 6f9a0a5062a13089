package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanItemUiModel

/**
 * Posted when a floor plan is picked from the list; floorPlan is the picked item.
 */
class FloorPlanSelectedEvent(val floorPlan: FloorPlanItemUiModel) : BaseEvent()
