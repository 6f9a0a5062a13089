package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a photo is tapped on the cover image screen: position is the photo's index,
 * isSelected whether it is now the chosen cover.
 */
class CoverImageClickEvent(val position: Int, val isSelected: Boolean) : BaseEvent()
