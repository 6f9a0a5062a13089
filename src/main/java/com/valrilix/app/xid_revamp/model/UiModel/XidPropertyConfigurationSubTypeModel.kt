/*
 * Concrete configuration entry whose item type is always SUB_TYPE; it only passes its constructor
 * arguments on to the base model.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType

open class XidPropertyConfigurationSubTypeModel(
    configLabel: String?,
    configId: String?,
    shouldUpdateText: Boolean = true
) : XidPropertyConfigurationModel(configLabel, configId, shouldUpdateText) {
    override val propConfigItemType: PropConfigItemType
        get() = PropConfigItemType.SUB_TYPE
}
