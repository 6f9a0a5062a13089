package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** The brochure finished downloading. */
class BrochureDownloadedEvent : BaseEvent("BrochureDownloadedEvent")
