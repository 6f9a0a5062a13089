/*
 * Recommended projects section whose type comes from the caller. Like the builder model, it fills
 * only heading, menu title and query map in XidUiModel.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.model.RecomProjectModel
import com.valrilix.app.xid_revamp.xidutils.XidSection

class UIRecommendationData(
    heading: String?,
    var recommProjectList: List<RecomProjectModel>?,
    val eoiData: EoiData?,
    val type: XidSection,
    map: HashMap<String, String>?,
    menuTabTitle:String? = null
) : XidUiModel(heading, null, null, menuTabTitle, null, null, null, map) {
    override val sectionType: XidSection
        get() = type
}
