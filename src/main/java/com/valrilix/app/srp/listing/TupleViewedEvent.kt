package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/** A search result card came into view; the screen tracks it once and marks it as tracked. */
class TupleViewedEvent(val item: PropertyCardItem) : BaseEvent(null)
