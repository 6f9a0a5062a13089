package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.xidutils.XidEventType

/**
 * Event tagged FLOOR_PLAN; scale defaults to 0.0 and selectedIndex to -1 when the caller gives
 * none.
 */
class FloorPlanEvent constructor(
    private var planIndex: Int,
    var configuration: UIFloorPlanData.PropertyConfiguration?,
    val scale: Double = 0.0,
    val selectedIndex: Int? = -1,
    val label: String? = null
) :
    BaseEvent(XidEventType.FLOOR_PLAN.name) {
    /** The unit-category tab and the units shown in it; left null unless set after construction. */
    var tabPosition: Int? = null
    var unitData: java.io.Serializable? = null
    /** A floor plan asked for by name (the configuration's label) from section sectionId. */
    constructor(
        sectionId: Int,
        sectionData: UIFloorPlanData.PropertyConfiguration?,
        selectedName: String?
    ) : this(sectionId, sectionData, label = selectedName)

    /** The floor plan opened. */
    val floorPlanDetail: UIFloorPlanData.PropertyConfiguration?
        get() = configuration

    /** The area converted to the unit in use. */
    val conversionFactor: Double
        get() = scale

    /** The area unit in use. */
    val areaUnit: Int?
        get() = selectedIndex
}
