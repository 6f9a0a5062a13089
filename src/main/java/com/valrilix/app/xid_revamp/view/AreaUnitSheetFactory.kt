package com.valrilix.app.xid_revamp.view

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel

/** Builds the area unit picker (any one-choice list of options) with the selected id, the options, the title and the section. */
object AreaUnitSheetFactory {
    fun create(
        areaId: Int?,
        areaUnits: List<XidPropertyConfigurationModel>?,
        areaUnitTitle: String?,
        from: SectionType?
    ): UnitOptionBottomSheet = AreaUnitBottomSheet.newInstance(areaUnits, areaId, areaUnitTitle, from)

    fun newInstance(
        areaId: Int?,
        areaUnits: List<XidPropertyConfigurationModel>?,
        areaUnitTitle: String?,
        from: SectionType?
    ): UnitOptionBottomSheet = create(areaId, areaUnits, areaUnitTitle, from)
}
