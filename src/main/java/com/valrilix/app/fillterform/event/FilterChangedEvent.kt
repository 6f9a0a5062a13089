package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a switch filter changes; filterField is the filter's name.
 */
class FilterChangedEvent(val filterField: String) : BaseEvent()
