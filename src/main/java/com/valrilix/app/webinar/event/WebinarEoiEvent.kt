package com.valrilix.app.webinar.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.webinar.model.Webinar

/** Posted when the register button of a webinar is tapped: the webinar to register for. */
class WebinarEoiEvent(val webinar: Webinar?) : BaseEvent(null)
