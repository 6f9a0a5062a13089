/*
 * Price trends section model fixed to PRICE_TRENDS, holding a list of UIPriceTrendsSection
 * entries. It passes heading, menu title and the selected transaction type up to XidUiModel as its
 * selected preference type.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

data class UIPriceTrendsData(
    val priceTrendSections: List<UIPriceTrendsSection>,
    val priceTrendsHeading: String?,
    val priceTrendMenuHeading: String?,
    val selectedTransactType: String?,
    val zoneId: String?
) :
    XidUiModel(heading =  priceTrendsHeading, menuHeader = priceTrendMenuHeading, selectedPreferenceType = selectedTransactType) {
    override val sectionType: XidSection
        get() = XidSection.PRICE_TRENDS
}
