package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a valid video link is entered in the video field.
 */
class UrlSubmitEvent(val url: String) : BaseEvent()
