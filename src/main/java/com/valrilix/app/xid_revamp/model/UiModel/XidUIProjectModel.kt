package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.model.ProjectModel
import java.io.Serializable

/** A project card of the builder's projects: what the card shows and the project it opens. */
class XidUIProjectModel : Serializable {
    var coverImage: String? = null
    var city: String? = null
    var projectAddress: String? = null
    var price: String? = null
    var projectName: String? = null
    var possessionDate: String? = null
    var isRera: Boolean = false
    var reraStatus: String? = null
    var projectModel: ProjectModel? = null
}
