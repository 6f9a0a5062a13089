package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** A listed property was tapped: the ids of the list, the tapped position and the project. */
class PropertyTupleClickEvent2(
    val postingData: ArrayList<String>?,
    val position: Int,
    val projectId: String?
) : BaseEvent("PropertyTupleClickEvent2")
