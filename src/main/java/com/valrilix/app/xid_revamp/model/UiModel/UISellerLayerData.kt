package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * Seller list section: the sellers grouped by configuration id, the tabs to pick one, how many
 * sellers show before "view more" and the heading of the configuration sheet.
 */
class UISellerLayerData(
    heading: String?,
    subHeading: String?,
    val viewThreshold: Int?,
    selectedConfigId: String?,
    val sellerConfigurationMap: MutableMap<String, SellerModel>,
    val bottomSheetHeading: String?,
    val configTabList: ArrayList<XidPropertyConfigurationModel>?,
    footerTitle: String?,
    menuTabTitle: String?
) : XidUiModel(heading, subHeading, selectedConfigId, menuTabTitle, null, footerTitle) {
    override val sectionType: XidSection
        get() = XidSection.SELLER
}
