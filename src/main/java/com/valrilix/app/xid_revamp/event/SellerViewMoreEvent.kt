package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData

/** "View more" of the seller or dealer list was tapped. */
class SellerViewMoreEvent(
    val sellerData: UISellerLayerData?,
    val dealerData: UIDealerModel?,
    val projectId: String?
) : BaseEvent("SellerViewMoreEvent")
