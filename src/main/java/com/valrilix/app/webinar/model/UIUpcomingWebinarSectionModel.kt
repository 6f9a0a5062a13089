/*
 * A detail section carrying one UIWebinarModel; heading and subheading go to the
 * UIWebinarDetailModel constructor.
 */
package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

class UIUpcomingWebinarSectionModel(
        heading: String? = null,
        subHeading: String? = null,
        var webinarData: UIWebinarModel? = null,
) : UIWebinarDetailModel(
        heading,
        subHeading,
) {

    /**
     * Constant, whatever webinarData holds.
     */
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.UPCOMMING_WEBINARS
}
