package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** A project of the builder's projects was tapped: open its page. */
class XidEvent(
    val projectName: String?,
    val projectRescom: String?
) : BaseEvent("XidEvent")
