package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UILocationHighlightsData

/** "View all" of the location highlights was tapped. */
class LocationHighlightsEvent(val highlightsData: UILocationHighlightsData?) : BaseEvent("LocationHighlightsEvent")
