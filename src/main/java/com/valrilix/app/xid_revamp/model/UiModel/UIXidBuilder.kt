package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/** One tab of the builder's projects (e.g. a city or status) and the project cards under it. */
class UIXidBuilder : Serializable {
    var label: String? = null
    var value: List<XidUIProjectModel> = emptyList()
}
