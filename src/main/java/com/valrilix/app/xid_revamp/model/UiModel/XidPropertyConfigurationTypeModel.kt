package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/**
 * One configuration / type choice of a project page list (a BHK type, a resale or rental
 * header, a construction status group ...): the label shown and the id of the group it selects.
 * Floor plan and unit options extend it with their own details.
 */
open class XidPropertyConfigurationTypeModel(
    var label: String? = null,
    var groupId: String? = null
) : Serializable {
    /** The configuration id the choice stands for (the same id as groupId). */
    val configId: String?
        get() = groupId
}
