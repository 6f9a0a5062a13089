package com.valrilix.app.pd_revamp.event

import com.valrilix.app.activity.SummaryCoverVideoView
import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the detail page to show the cover video full screen (doFullScreen true) or to leave full
 * screen; the video view is the one to move into the full-screen sheet.
 */
class YoutubeVideoFullScreenEvent(
    val doFullScreen: Boolean,
    val youtubeViewHolder: SummaryCoverVideoView?
) : BaseEvent("YoutubeVideoFullScreenEvent")
