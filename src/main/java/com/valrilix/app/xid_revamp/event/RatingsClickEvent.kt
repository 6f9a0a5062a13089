package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.xidutils.XidSection

/** The rating on the summary was tapped: scroll to the given section. */
class RatingsClickEvent(val section: XidSection) : BaseEvent("RatingsClickEvent")
