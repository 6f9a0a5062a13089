/*
 * Event carrying a PDOtherDealerTuple with an optional params string and optional EoiData,
 * labelled PDOtherDealer for BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOtherDealerTuple
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

data class PDOtherDealersEvent(
    val item: PDOtherDealerTuple,
    val params: String?,
    val eoiData: EoiData?
) : BaseEvent("PDOtherDealer")
