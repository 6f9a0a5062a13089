package com.valrilix.app.webinar.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams

/** Posted when the about-the-project section is tapped: the project page to open. */
class AboutProjectEvent(val xidInitParams: XidInitParams) : BaseEvent(null)
