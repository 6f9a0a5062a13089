package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel

/**
 * Posted when a video source (selectedOption) is picked in the video field; isSectionVisible tells
 * whether that source's section was already shown.
 */
class VideoSourceSelectedEvent(
    val selectedOption: AddVideoModel.VideoInput,
    val isSectionVisible: Boolean
) : BaseEvent()
