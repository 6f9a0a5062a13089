/*
 * Event carrying landmark layers grouped under string keys, plus an Eoi, labelled
 * PDOpenLandmarkBottomsheet for BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.Eoi
import com.valrilix.app.pd_revamp.model.LandmarkLayerTuple

data class PDLandmarkDetailsBottomsheetEvent(
    val map: LinkedHashMap<String,List<LandmarkLayerTuple>>,
    val eoi: Eoi,
) : BaseEvent("PDOpenLandmarkBottomsheet")
