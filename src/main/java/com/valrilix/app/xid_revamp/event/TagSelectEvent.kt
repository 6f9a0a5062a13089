package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * A transact-type chip picked for the project [projectId]; [configId] is the configuration that was
 * selected when the chip was tapped, null when none was.
 */
class TagSelectEvent(
    val transactType: String?,
    val projectId: String?,
    val configId: String? = null
) : BaseEvent("TagSelectEvent")
