/*
 * An event named after PpfEvent.OPEN_GALLERY that carries an optional enabled flag, false by
 * default.
 */
package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.constant.PpfEvent

class GalleryEvent(private val enabled: Boolean? = false) : BaseEvent(PpfEvent.OPEN_GALLERY.name)
