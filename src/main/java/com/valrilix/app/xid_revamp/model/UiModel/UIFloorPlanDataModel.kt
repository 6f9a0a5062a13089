package com.valrilix.app.xid_revamp.model.UiModel

/** Holds the floor plan section last built by the mapper, for the screens that open from it. */
object UIFloorPlanDataModel {
    var uiFloorPlanData: UIFloorPlanData? = null
}
