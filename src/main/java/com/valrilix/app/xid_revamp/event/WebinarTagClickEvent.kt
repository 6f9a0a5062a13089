package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.xidutils.XidSection

/** The webinar tag was tapped: scroll to the given section. */
class WebinarTagClickEvent(val section: XidSection?) : BaseEvent("WebinarTagClickEvent")
