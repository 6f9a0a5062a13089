package com.valrilix.app.xid_revamp.event

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel

/**
 * Asks the page to open the area unit sheet: the unit selected now, the units to pick from, the
 * sheet's title and the section it was opened from.
 */
class AreaUnitSheetEvent(
    val selectedAreaUnit: Int?,
    val areaUnits: List<XidPropertyConfigurationModel>?,
    val areaValue: String?,
    val trackingSection: SectionType
) : BaseEvent("AreaUnitSheetEvent") {
    val selectedUnit: Int?
        get() = selectedAreaUnit
    val areaType: List<XidPropertyConfigurationModel>?
        get() = areaUnits
}
