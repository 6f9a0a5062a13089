package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the landmark chip of the search box is tapped or removed.
 */
class LandmarkEvent : BaseEvent()
