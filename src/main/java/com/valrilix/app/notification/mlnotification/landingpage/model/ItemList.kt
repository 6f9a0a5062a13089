package com.valrilix.app.notification.mlnotification.landingpage.model

import com.valrilix.app.srp.listing.ListChangeType

/**
 * The rows of a landing page section. A change made in place to a row is recorded as
 * (start, count, kind) in lastChange, so the list can redraw just those rows.
 */
class ItemList : ArrayList<LandingItem>() {
    var lastChange: Triple<Int, Int, ListChangeType>? = null
        private set

    fun notifyChange(change: Triple<Int, Int, ListChangeType>) {
        lastChange = change
    }
}
