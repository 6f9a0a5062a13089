package com.valrilix.app.notification.mlnotification.landingpage.model

import com.valrilix.app.srp.listing.PropertyCardItem

/** A recommended property shown as a search result card. */
class PropertyTupleItem : LandingItem() {
    var propertyCard: PropertyCardItem? = null
    override val viewType: Int get() = 1
}
