/*
 * Serializable base for property configuration entries holding a label, id, text-update flag and
 * tag; each subclass must name its item type.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.ppf_revamp.model.LocationItem
import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType
import java.io.Serializable

abstract class XidPropertyConfigurationModel(
    var configLabel: String? = null,
    var configId: String? = null,
    var shouldUpdateText: Boolean = true
) : Serializable {
    var tag: String? = null

    /**
     * Returns null unless a subclass overrides it.
     */
    open val state: LocationItem?
        get() {
            return null
        }

    abstract val propConfigItemType: PropConfigItemType
}
