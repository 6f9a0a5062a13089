package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when an applied filter item changes; deletedView holds the filter's name and its state
 * label (e.g. "APPLIED").
 */
class AppliedFilterItemClickEvent(val deletedView: List<String?>) : BaseEvent()
