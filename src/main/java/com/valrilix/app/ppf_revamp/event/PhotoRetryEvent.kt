package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.constant.PpfEvent

/**
 * Asks the photo screen to offer replacing a photo instead of deleting it; tagType is the value the
 * screen keeps as the selected tag type.
 */
class PhotoRetryEvent(val tagType: String?) : BaseEvent(PpfEvent.RETRY.name)
