package com.valrilix.app.webinar.model

import com.valrilix.app.srp.listing.ListItem

/**
 * The webinar row of the listing screen (view type 22): its heading, sub heading and the webinar
 * widget's model.
 */
class SrpWebinarUIModel(
    val heading: String? = null,
    val subHeading: String? = null
) : ListItem(22) {
    var uiWebinarModel: UIWebinarModel? = null
}
