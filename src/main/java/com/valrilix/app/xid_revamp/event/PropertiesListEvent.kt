package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** A property of a listings strip was tapped: its position, the data of the list and the property. */
class PropertiesListEvent(
    val position: Int,
    val data: Any?,
    val model: Any?
) : BaseEvent("PropertiesListEvent")
