package com.valrilix.app.location.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality and hashing depend only on location.
 */
class Geometry2(
    // Latitude/longitude of the place
    @SerializedName("location")
    val location: Location2
) : Serializable {

    // True when the given LatLng equals the location
    fun containsLocation(latLng: LatLng): Boolean {
        // Delegates to an exact double comparison with no tolerance.
        return location.matchesLatLng(latLng)
    }

    // Override equals() and hashCode() for meaningful comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Geometry2) return false
        if (location != other.location) return false
        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints as "lat,lng", for example "12.5,77.6", without the class name.
        return "" + location.lat + "," + location.lng
    }
}
