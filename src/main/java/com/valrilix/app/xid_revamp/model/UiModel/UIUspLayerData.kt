package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.model.RawModel.DetailLayer
import com.valrilix.app.xid_revamp.model.RawModel.USPTuple
import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * Highlights (USP) section: the heading icon, the highlights, how many show before "view more",
 * the action text and the detail layer with its EOI.
 */
class UIUspLayerData(
    heading: String?,
    headingIconUrl: String?,
    uspDataList: List<USPTuple>?,
    menuTabTitle: String?,
    maxUspVisibleCount: String?,
    val actionText: String?,
    val detailLayer: DetailLayer?,
    val eoi: EoiData?
) : XidUiModel(heading, menuHeader = menuTabTitle) {
    val headingIcon: String? = headingIconUrl
    val uspList: List<USPTuple>? = uspDataList
    val threshold: String? = maxUspVisibleCount

    override val sectionType: XidSection
        get() = XidSection.USP
}
