package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.constant.PpfEvent

/**
 * Posted when a photo of the grid is tapped; carries its position for the full-screen preview.
 */
class ImageOpenEvent(val position: Int) : BaseEvent(PpfEvent.OPEN_IMAGE.name)
