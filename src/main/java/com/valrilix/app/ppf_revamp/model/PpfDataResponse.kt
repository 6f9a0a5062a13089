package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Answer of the coordinate lookup: the societies, localities and cities near the given point.
 */
class PpfDataResponse : ApiBaseResponse() {
    @SerializedName("nearbyPlaces")
    var nearbyPlaces: ArrayList<NearbyPlaceModelItem>? = null
}
