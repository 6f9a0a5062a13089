package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted when an info icon is tapped: the text to explain and which icon it was. */
class InfoIconClickEvent(val infoData: String?, val type: String?) : BaseEvent(null)
