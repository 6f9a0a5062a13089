package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * The top section of the webinar detail screen: the webinar itself (cover, project, date, time,
 * panel and tags).
 */
class UIWebinarSummarySectionModel(
    heading: String? = null,
    subHeading: String? = null,
    var summaryData: Webinar? = null
) : UIWebinarDetailModel(heading, subHeading) {
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.WIDGET
}
