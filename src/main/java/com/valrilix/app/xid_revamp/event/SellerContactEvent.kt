package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData

/** Asks the page to open the list of sellers or dealers. */
open class SellerContactEvent(
    val sellerData: UISellerLayerData?,
    val dealerData: UIDealerModel?
) : BaseEvent("SellerContactEvent")
