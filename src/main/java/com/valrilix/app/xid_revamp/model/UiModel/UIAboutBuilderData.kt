package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/** About the builder section: the builder's name, logo, experience, project count and details. */
class UIAboutBuilderData(
    heading: String?,
    val name: String?,
    val logo: String?,
    val yearsOfExperience: String?,
    val numOfProjects: String?,
    val registrationNumber: String?,
    val webContent: String?,
    val eoi: EoiData?,
    val frontLayerEoi: FrontLayerEoiData?,
    val description: String?,
    val descTitle: String?,
    menuTabTitle: String?
) : XidUiModel(heading, menuHeader = menuTabTitle) {
    override val sectionType: XidSection
        get() = XidSection.BUILDER
}
