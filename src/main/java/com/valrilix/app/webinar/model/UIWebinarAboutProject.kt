package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * The about-the-project section: its description, the footer link text, and whether the
 * description is shown as plain text (true) or with highlighting (false or null).
 */
class UIWebinarAboutProject(
    heading: String? = null,
    subHeading: String? = null,
    var description: String? = null,
    var footerTitle: String? = null,
    var toAddSpannable: Boolean? = null
) : UIWebinarDetailModel(heading, subHeading) {
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.ABOUT_PROJECT
}
