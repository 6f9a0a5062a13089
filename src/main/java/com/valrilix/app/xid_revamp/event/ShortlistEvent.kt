package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** The shortlist icon of the project was tapped. */
class ShortlistEvent(
    val shortlistType: String?,
    val projectId: String?,
    val section: String?
) : BaseEvent("ShortlistEvent")
