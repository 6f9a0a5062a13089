package com.valrilix.app.xid_revamp.view

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel

/** The project page's option sheets, for the screens that open them. */
object XidSheetFactories {
    /** The area unit picker, as [com.valrilix.app.xid_revamp.view.AreaUnitSheetFactory]. */
    val AreaUnitSheetFactory: com.valrilix.app.xid_revamp.view.AreaUnitSheetFactory
        get() = com.valrilix.app.xid_revamp.view.AreaUnitSheetFactory

    /** A one-choice option sheet: the selected id, the options, the title and the section. */
    fun newInstance(
        selectedId: Int?,
        options: List<XidPropertyConfigurationModel>?,
        title: String?,
        from: SectionType?
    ): UnitOptionBottomSheet = AreaUnitBottomSheet.newInstance(options, selectedId, title, from)

    /** The area unit picker for an AreaUnitSheetEvent: its title, selected unit, units and section. */
    fun fetchAreaUnitSheet(
        title: String?,
        selectedUnit: Int?,
        areaUnits: List<XidPropertyConfigurationModel>?,
        trackingSection: SectionType?
    ): UnitOptionBottomSheet = AreaUnitBottomSheet.newInstance(areaUnits, selectedUnit, title, trackingSection)
}
