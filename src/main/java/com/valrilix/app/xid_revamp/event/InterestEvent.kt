package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** Asks the page to open the search results for the given query string. */
class InterestEvent(val srpUrl: String?) : BaseEvent("InterestEvent") {
    /** The section the search was opened from, for tracking. */
    var name: String? = null

    /** A new event with the same query, so it can be posted again. */
    fun copyEvent(): InterestEvent = InterestEvent(srpUrl).also { it.name = name }
}
