package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel

/**
 * Posted when the video field switches between its inputs; videoInput is the one now chosen.
 */
class VideoTypeChangedEvent(val videoInput: AddVideoModel.VideoInput) : BaseEvent()
