package com.valrilix.app.xid_revamp.model.UiModel

/** A floor plan row of a grouped configuration list: its area label, price and area type. */
class XidGroupFloorPlanSubTypeModel(
    configLabel: String?,
    configId: String?,
    val priceDisplay: String?,
    val areaType: String?
) : XidPropertyConfigurationSubTypeModel(configLabel, configId)
