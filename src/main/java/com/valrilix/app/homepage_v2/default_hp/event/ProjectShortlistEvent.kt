package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel

/**
 * Posted when a project or property card's shortlist icon is tapped: the state before the tap
 * and the item (a ProjectModel or PropertiesModel).
 */
class ProjectShortlistEvent(val isShortlisted: Boolean, val projectItem: ProModel?) : BaseEvent(null) {

    /** The id of the item: a project's id or a property's id. */
    val projectId: String?
        get() = when (projectItem) {
            is ProjectModel -> projectItem.projId
            is PropertiesModel -> projectItem.propId
            else -> null
        }

    /** Same as [projectId], under the name property pages read it by. */
    val propId: String? get() = projectId
    val shortlisted: Boolean get() = isShortlisted
    val payload: ProModel? get() = projectItem

    /** What the tap asks for: removal of a shortlisted item, else shortlisting it. */
    val shortlistAction: String get() = if (isShortlisted) "UN_SHORTLIST" else "SHORTLIST"

    val entityId: String? get() = projectId

    /** The shortlist entity type: 2 for a project, 1 for a property. */
    val entityType: Int get() = if (projectItem is ProjectModel) 2 else 1
}
