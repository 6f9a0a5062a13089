package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the near-me button of the search box is tapped.
 */
class NearMeClickEvent : BaseEvent()
