package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted whenever a filter or form value changes, so the open form refreshes itself.
 */
class FilterFormChangedEvent : BaseEvent()
