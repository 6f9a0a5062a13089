/*
 * Section model for a builder's project list, fixed to BUILDER_PROJECTS. It passes heading,
 * menuTabTitle and map to XidUiModel positionally, with null in the other five slots.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

class UIProjectByBuilderModel(
    heading: String?,
    map: HashMap<String, String>?,
    var xidBuilder: List<UIXidBuilder>?,
    menuTabTitle: String? = null
) :
    XidUiModel(heading, null, null, menuTabTitle, null, null, null, map) {
    override val sectionType: XidSection
        get() = XidSection.BUILDER_PROJECTS
}
