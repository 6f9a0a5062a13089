package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.model.RawModel.XidOffersItem
import com.valrilix.app.xid_revamp.xidutils.XidSection

/** Offers section: its title and the offers shown. */
class XidOffersUIData(
    title: String?,
    val offersList: List<XidOffersItem>?
) : XidUiModel(title) {
    override val sectionType: XidSection
        get() = XidSection.OFFERS
}
