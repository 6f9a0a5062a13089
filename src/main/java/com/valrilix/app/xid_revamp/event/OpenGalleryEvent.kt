package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** Asks the page to open its gallery. */
class OpenGalleryEvent : BaseEvent("OpenGalleryEvent")
