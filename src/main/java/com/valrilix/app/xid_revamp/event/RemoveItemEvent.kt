package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the project page to remove the section row at adapter [position].
 */
class RemoveItemEvent(val position: Int) : BaseEvent("RemoveItemEvent")
