package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * The project's selling points, shown as icon, title and sub title rows.
 */
class UIWebinarUSP(
    heading: String? = null,
    subHeading: String? = null,
    var guideItem: List<GuideItem>? = null
) : UIWebinarDetailModel(heading, subHeading) {
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.USP
}
