package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData

/**
 * "View all floor plans" was tapped: the floor plans, the configuration selected, the area value
 * and the area unit in use.
 */
class OpenAllFloorPlansEvent(
    val floorPlanData: ArrayList<UIFloorPlanData.PropertyConfiguration>?,
    val selectedConfigId: String?,
    val areaValue: Double,
    val areaUnitId: Int,
    val transactType: String? = null,
    val trackingSection: String? = null
) : BaseEvent("OpenAllFloorPlansEvent")
