package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the photos to upload (again), e.g. a failed photo whose retry was tapped.
 */
class ImagesSelectedEvent(val images: ArrayList<ImageModel?>?) : BaseEvent()
