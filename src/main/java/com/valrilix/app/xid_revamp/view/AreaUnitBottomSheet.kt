package com.valrilix.app.xid_revamp.view

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel

/**
 * The area unit picker: the unit options sheet listing the units, with the current one selected,
 * whose choice toggles the area unit (it comes back as a ConfigurationEvent).
 */
class AreaUnitBottomSheet private constructor() {
    companion object {
        fun newInstance(
            areaUnits: List<XidPropertyConfigurationModel>?,
            selectedAreaUnit: Int?,
            title: String?,
            trackingSection: SectionType?
        ): UnitOptionBottomSheet = UnitOptionBottomSheet.newInstance(
            ArrayList(areaUnits ?: emptyList()),
            selectedAreaUnit?.toString(),
            title,
            trackingSection,
            actionType = SectionType.AREA_UNIT_TOGGLE
        )
    }
}
