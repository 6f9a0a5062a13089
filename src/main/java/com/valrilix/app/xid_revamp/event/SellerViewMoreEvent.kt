package com.valrilix.app.xid_revamp.event

import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData

/** "View more" of the seller or dealer list was tapped: the page opens the whole list. */
class SellerViewMoreEvent(
    sellerData: UISellerLayerData?,
    dealerData: UIDealerModel?,
    val projectId: String?
) : SellerContactEvent(sellerData, dealerData)
