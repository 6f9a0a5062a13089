package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.UILocationDetailPageData

/** The map was tapped: the project's position, its name and the location page's data. */
class MapLocationEvent(
    val latitude: String?,
    val longitude: String?,
    val projectName: String?,
    val detailPageData: UILocationDetailPageData?
) : BaseEvent("MapLocationEvent")
