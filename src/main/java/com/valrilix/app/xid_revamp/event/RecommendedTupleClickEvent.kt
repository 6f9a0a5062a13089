/*
 * Carries the tapped card's id, rescom, section and model on the event bus.
 */
package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.RecomProjectModel

/** A recommended project card was tapped. */
class RecommendedTupleClickEvent(
    val projectId: String?,
    val projectRescom: String?,
    val section: String?,
    val projectData: RecomProjectModel?
) : BaseEvent("RecommendedTupleClickEvent") {
    /**
     * Read on each access, and null when projectData is null.
     */
    val projectName: String?
        get() = projectData?.projName
}
