package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** A listed property was tapped: the ids of the list to page through and the tapped position. */
class PropertyTupleClickEvent(
    val postingData: ArrayList<String>?,
    val position: Int
) : BaseEvent("PropertyTupleClickEvent")
