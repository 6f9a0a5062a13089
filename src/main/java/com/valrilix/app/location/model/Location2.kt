/*
 * Holds a latitude/longitude pair that Gson reads from the "lat" and "lng" keys; both start at
 * 0.0. It can be checked against a map LatLng and compares, hashes and prints by both values.
 */
package com.valrilix.app.location.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Location2 : Serializable {
    // Latitude value
    @SerializedName("lat")
    val lat: Double = 0.0

    // Longitude value
    @SerializedName("lng")
    val lng: Double = 0.0

    // Helper method to compare with LatLng
    fun matchesLatLng(latLng: LatLng): Boolean {
        // Uses exact == on doubles with no tolerance, so 12.5 against 12.500001 does not match.
        return latLng.latitude == lat && latLng.longitude == lng
    }

    // Override equals() and hashCode() for meaningful comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location2) return false
        if (lat != other.lat) return false
        return if (lng != other.lng) false else true
    }

    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lng.hashCode()
        return result
    }

    override fun toString(): String {
        return "Location(lat=$lat, lng=$lng)"
    }
}
