package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * The panel section: a description and the people who take part.
 */
class UIWebinarInteractionSectionModel(
    heading: String? = null,
    subHeading: String? = null,
    var description: String? = null,
    var pannelList: ArrayList<Pannel>? = null
) : UIWebinarDetailModel(heading, subHeading) {
    override val sectionType: HomeWidgetType
        get() = HomeWidgetType.INTERACTION
}
