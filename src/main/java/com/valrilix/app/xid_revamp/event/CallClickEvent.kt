package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.RecomProjectModel

/** The call button of a recommended project card was tapped. */
class CallClickEvent(
    val projectData: RecomProjectModel?,
    val section: String?
) : BaseEvent("CallClickEvent") {
    val projectId: String?
        get() = projectData?.projectid
}
