/*
 * Carries XID init parameters, under the same BaseEvent key constant that PdRemoveAdapterItemEvent
 * passes.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.XidConstants

data class PdOpenXIDEvent(
        val initParams: XidInitParams): BaseEvent(XidConstants.removeAdapterItemKey)
