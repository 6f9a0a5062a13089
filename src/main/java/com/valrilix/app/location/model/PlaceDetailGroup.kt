package com.valrilix.app.location.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of a distance matrix answer: the entries from one origin to each destination, in the
 * order the destinations were sent.
 */
data class PlaceDetailGroup(
    @SerializedName("elements")
    val placeDetails: List<PlaceDetail> = emptyList()
) : Serializable
