/*
 * Carries an integer position, under the same key constant that PdOpenXIDEvent passes.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.xidutils.XidConstants

data class PdRemoveAdapterItemEvent(val position: Int) : BaseEvent(XidConstants.removeAdapterItemKey)
