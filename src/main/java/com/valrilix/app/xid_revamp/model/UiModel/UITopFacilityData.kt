package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * Amenities section: the amenities shown (label, discriminator, icon url), the total count for the
 * "view all" text, and the html of the full list with its EOI.
 */
class UITopFacilityData(
    heading: String?,
    val count: String?,
    val facilityList: List<Triple<String?, String?, String?>>?,
    footer: String?,
    val html: String?,
    val eoiData: EoiData?,
    menuTabTitle: String?
) : XidUiModel(heading, null, null, menuTabTitle, null, footer) {
    override val sectionType: XidSection
        get() = XidSection.FACILITIES
}
