package com.valrilix.app.location.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One distance matrix entry: the distance and travel time to a destination, and the entry's own
 * status.
 */
data class PlaceDetail(
    @SerializedName("distance")
    val distance: DistanceMatrixElementValue? = null,

    @SerializedName("duration")
    val time: DistanceMatrixElementValue? = null,

    @SerializedName("status")
    val status: String? = null
) : Serializable
