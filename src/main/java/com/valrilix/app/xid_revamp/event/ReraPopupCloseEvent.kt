package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** The licence popup was closed. */
class ReraPopupCloseEvent : BaseEvent("ReraPopupCloseEvent")
