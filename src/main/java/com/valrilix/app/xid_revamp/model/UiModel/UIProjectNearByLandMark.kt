package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.model.RawModel.LandMarkDetail
import java.io.Serializable

/** The landmark layer of the location page: its heading, the landmark kinds and whether distance and time are shown. */
class UIProjectNearByLandMark(
    layerTitle: String?,
    data: List<LandMarkDetail>?,
    isDistanceEnabled: Boolean?
) : Serializable {
    val heading: String? = layerTitle
    val nearByLandmarks: List<LandMarkDetail>? = data
    val isDistTimeShow: Boolean? = isDistanceEnabled
}
