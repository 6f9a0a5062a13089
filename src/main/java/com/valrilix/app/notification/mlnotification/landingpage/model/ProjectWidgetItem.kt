package com.valrilix.app.notification.mlnotification.landingpage.model

import com.valrilix.app.srp.listing.SrpProjectListItem

/**
 * The horizontal widget of other recommended projects. sectionId is the list item type its
 * section is made with.
 */
class ProjectWidgetItem : LandingItem() {
    val sectionId: Int get() = viewType
    var section: SrpProjectListItem? = null
    override val viewType: Int get() = 4
}
