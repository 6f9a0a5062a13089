/*
 * Event wrapping a VideoTourStatusRecentProperty, passing the string "CANCEL" to BaseEvent.
 */
package com.valrilix.app.model

import com.valrilix.app.eventbus.BaseEvent

data class StartNowEvent(val videoTourStatusRecentProperty: VideoTourStatusRecentProperty) : BaseEvent("CANCEL")
