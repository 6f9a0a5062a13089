package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.fillterform.models.AreaUnit

/**
 * Posted when the unit of an area filter is tapped: the unit now chosen and all units to choose
 * from.
 */
class AreaUnitClickEvent(val areaUnitFilter: AreaUnit?, val data: List<AreaUnit>?) : BaseEvent()
