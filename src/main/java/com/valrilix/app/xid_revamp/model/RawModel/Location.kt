/*
 * Gson model of a location: ids and names for its locality, city and state, plus coordinates.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON keys latitude and longitude map to lat and lng, kept as strings that callers must parse
 * before any numeric use.
 */
data class Location(
    @SerializedName("locationId") val locationId: String,
    @SerializedName("localityId") val localityId: String,
    @SerializedName("localityName") val localityName: String,
    @SerializedName("cityId") val cityId: String,
    @SerializedName("cityName") val cityName: String,
    @SerializedName("stateId") val stateId: String,
    @SerializedName("stateName") val stateName: String,
    @SerializedName("latitude") val lat: String,
    @SerializedName("longitude") val lng: String
) : Serializable
