package com.valrilix.app.notification.mlnotification.landingpage.model

import com.valrilix.app.customviews.newProjectTuple.ProjectTupleData

/** A recommended project shown as a project card. */
class ProjectTupleItem : LandingItem() {
    var projectTuple: ProjectTupleData? = null
    override val viewType: Int get() = 2
}
