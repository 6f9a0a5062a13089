package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the tag of a photo in the grid is tapped: the tag shown and the photo's position.
 */
class PhotoTagClickEvent(val tagName: String, val pos: Int) : BaseEvent()
