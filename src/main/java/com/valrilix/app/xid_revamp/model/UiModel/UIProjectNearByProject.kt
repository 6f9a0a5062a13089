package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * The nearby projects layer of the location page: its heading, the EOI of its project cards and
 * the search parameters of the nearby projects request.
 */
class UIProjectNearByProject(
    layerTitle: String?,
    data: EoiData?,
    params: HashMap<String, String>?
) : XidUiModel(heading = layerTitle, _params = params) {
    val eoiData: EoiData? = data

    override val sectionType: XidSection
        get() = XidSection.LOCATION_MAP
}
