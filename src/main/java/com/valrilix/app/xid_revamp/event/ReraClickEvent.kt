package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIRera

/** The licence (RERA) tag was tapped: the licence details and the page's id. */
class ReraClickEvent(
    val reraData: UIRera,
    val projectId: String?
) : BaseEvent("ReraClickEvent")
