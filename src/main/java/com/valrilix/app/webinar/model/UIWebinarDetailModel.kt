package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType
import java.io.Serializable

/**
 * One section of the webinar detail screen: its heading and sub heading, the kind of section, and
 * its order on the screen (which is also its view type).
 */
abstract class UIWebinarDetailModel(
    var heading: String? = null,
    var subHeading: String? = null
) : Serializable {

    /** The section's place on the screen; -1 until the screen's ordering is applied. */
    var sectionOrder: Int = -1

    abstract val sectionType: HomeWidgetType
}
