package com.valrilix.app.xid_revamp.model.UiModel

import java.io.Serializable

/** What the location detail page shows: the landmark layer and the nearby projects layer. */
class UILocationDetailPageData(
    val landmarkLayerData: UIProjectNearByLandMark?,
    val nearByProjectLayerData: UIProjectNearByProject?
) : Serializable
