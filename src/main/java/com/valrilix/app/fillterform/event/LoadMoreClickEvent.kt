package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the "more filters" row is tapped.
 */
class LoadMoreClickEvent : BaseEvent()
