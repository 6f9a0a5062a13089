package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted by the photo grid when a photo is deleted; carries the photo so the screen can offer to
 * restore it.
 */
class ImageDeleteEvent(val image: ImageModel?) : BaseEvent()
