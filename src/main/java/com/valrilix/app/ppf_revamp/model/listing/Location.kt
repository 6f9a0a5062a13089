/*
 * Holds a listing's location as Gson reads it from JSON. Each property is bound to its JSON key by
 * @SerializedName, so Kotlin names can change without breaking parsing. Ids often arrive beside
 * their labels, such as city with cityName.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Location(
    @SerializedName("address")
    val address: String,
    @SerializedName("buildingId")
    val buildingId: Int,
    @SerializedName("buildingName")
    val buildingName: String,
    @SerializedName("city")
    val city: Int,
    @SerializedName("cityName")
    val cityName: String,
    @SerializedName("floorNum")
    val floorNum: Any?,
    @SerializedName("latLongAccuracy")
    val latLongAccuracy: Int,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("localityId")
    val localityId: Int,
    @SerializedName("localityName")
    val localityName: String,
    @SerializedName("locationType")
    val locationType: Any?,
    @SerializedName("locationTypeLabel")
    val locationTypeLabel: Any?,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("mapStatus")
    val mapStatus: String,
    @SerializedName("otherCityLabel")
    val otherCityLabel: Any?,
    @SerializedName("source")
    val source: String,
    @SerializedName("stateName")
    val stateName: String,
    @SerializedName("subLocality")
    val subLocality: Any?,
    @SerializedName("tower")
    val tower: Any?,
    @SerializedName("zoneType")
    val zoneType: Any?,
    @SerializedName("zoneTypeLabel")
    val zoneTypeLabel: Any?,
    @SerializedName("zoomLevel")
    val zoomLevel: Int
)
