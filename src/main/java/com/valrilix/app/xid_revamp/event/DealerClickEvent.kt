package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData

/** A dealer row was tapped: the dealer and the EOIs of the dealer section by preference. */
class DealerClickEvent(
    val dealerData: XidDealerData?,
    val eoiDataMap: HashMap<String, EoiData>?
) : BaseEvent("DealerClickEvent")
