package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.RecomProjectModel

/** The shortlist icon of a recommended project was tapped. */
class ProjectShortlistEvent(
    val projectModel: RecomProjectModel?,
    val projectId: String?,
    val shortlistType: String?
) : BaseEvent("ProjectShortlistEvent") {
    val shortlistAction: String?
        get() = shortlistType
}
