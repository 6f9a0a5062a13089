package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** Asks the page to load listings: the query of the request and which listings section it fills. */
class ListingEvent(
    val listingId: String?,
    val listingType: String?
) : BaseEvent("ListingEvent")
