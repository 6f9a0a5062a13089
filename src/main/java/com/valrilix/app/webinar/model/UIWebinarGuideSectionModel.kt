package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * The "how to join" section: its points and the help line number.
 */
class UIWebinarGuideSectionModel(
    heading: String? = null,
    subHeading: String? = null,
    var guideItem: List<GuideItem>? = null,
    var helplineNumber: String? = null
) : UIWebinarDetailModel(heading, subHeading) {
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.GUIDE
}
