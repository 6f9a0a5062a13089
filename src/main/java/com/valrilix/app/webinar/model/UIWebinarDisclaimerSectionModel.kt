package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * The footer: the disclaimer and the extra text shown when it is expanded.
 */
class UIWebinarDisclaimerSectionModel(
    heading: String? = null,
    subHeading: String? = null,
    var disclaimer: String? = null,
    var moreText: String? = null
) : UIWebinarDetailModel(heading, subHeading) {
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.FOOTER
}
