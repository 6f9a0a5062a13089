/*
 * Describes one place that Gson parses from the geometry, name, photos, types and vicinity keys.
 * It also carries distance and time values, which are not constructor parameters: they start null
 * and are set later. Location matching goes through Geometry2 to an exact coordinate comparison.
 */
package com.valrilix.app.location.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Landmark(
    @SerializedName("geometry")
    val geometry: Geometry2,

    @SerializedName("name")
    val name: String,

    @SerializedName("photos")
    private val photos: List<Any?>?,

    @SerializedName("types")
    private val types: List<String?>,

    @SerializedName("vicinity")
    private val vicinity: String
) : Serializable {

    // From Distance Matrix Response
    var distance: DistanceMatrixElementValue? = null
    /**
     * Both mutable fields take part in equals and hashCode, so setting them changes a landmark's
     * hash. Do not set them while the landmark sits in a hash-based set or map.
     */
    var time: DistanceMatrixElementValue? = null

    // Helper method
    fun containsLocation(latLng: LatLng): Boolean {
        return geometry.containsLocation(latLng)
    }

    /**
     * True when at least one of distance or time is set, so a landmark with only a distance
     * counts.
     */
    fun hasDistanceOrTime(): Boolean {
        return distance != null || time != null
    }

    // equals and hashCode for meaningful comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Landmark) return false
        if (geometry != other.geometry) return false
        if (name != other.name) return false
        if (photos != other.photos) return false
        if (types != other.types) return false
        if (vicinity != other.vicinity) return false
        if (distance != other.distance) return false
        if (time != other.time) return false
        return true
    }

    override fun hashCode(): Int {
        var result = geometry.hashCode()
        result = 31 * result + name.hashCode()
        // A null photos list, distance or time hashes as 0 through Kotlin's nullable hashCode
        // extension, so unset values still feed the running total.
        result = 31 * result + photos.hashCode()
        result = 31 * result + types.hashCode()
        result = 31 * result + vicinity.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "Landmark(" +
                "geometry=" + geometry +
                ", name=" + name +
                ", photos=" + photos +
                ", types=" + types +
                ", vicinity=" + vicinity +
                ", distance=" + distance +
                ", time=" + time +
                ')'
    }
}
