package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the video orientation ("PORTRAIT" or "LANDSCAPE") is confirmed for a video link
 * (empty when there is none).
 */
class VideoOrientationSelectedEvent(val orientation: String, val videoLink: String) : BaseEvent()
