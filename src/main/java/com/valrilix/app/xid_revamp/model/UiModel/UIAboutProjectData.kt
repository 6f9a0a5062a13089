package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * More about the project section: the description cut to its limit, whether it was cut (so a
 * "view more" is added), the full html and the EOI of the detail page.
 */
class UIAboutProjectData(
    heading: String?,
    val description: String?,
    val descriptionLimit: Int?,
    html: String?,
    val eoiData: EoiData?,
    isViewMore: Boolean?,
    val viewLink: String?,
    label: String?
) : XidUiModel(heading, menuHeader = label) {
    val htmlString: String? = html
    val toAddSpannable: Boolean? = isViewMore

    override val sectionType: XidSection
        get() = XidSection.MORE_ABOUT_PROJECT
}
