package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import java.io.Serializable

/** Asks the page to open the location detail page with the given data and sheet. */
class LocationDetailEvent(
    val detailData: String?,
    val latitude: String?,
    val projectName: String?,
    val sheetType: Serializable?
) : BaseEvent("LocationDetailEvent")
