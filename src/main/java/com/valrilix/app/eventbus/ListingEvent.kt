package com.valrilix.app.eventbus

/** A contact request (EOI) done on a listing: the property, the kind of request and where it came from. */
class ListingEvent(val propId: String?, val eoiType: Int, val source: String?) : BaseEvent("ListingEvent")
