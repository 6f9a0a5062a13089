package com.valrilix.app.webinar.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.webinar.model.Webinar

/** Posted when a webinar tuple is tapped: the webinar to open. */
class WebinarClickEvent(val webinar: Webinar?) : BaseEvent(null)
