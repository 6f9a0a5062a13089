/*
 * Holds a mutable location record mapped by Gson: an id, an entity type, two display flags,
 * optional coordinates and a label. Equality and hashing cover all six fields.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CityModel(

    @SerializedName("locationId")
    var locationId: String? = null,

    @SerializedName("entityType")
    var entityType: String? = null,

    @SerializedName("highlighted")
    var highlighted: Boolean = false,

    @SerializedName("selectable")
    var selectable: Boolean = false,

    @SerializedName("longLat")
    var longLat: LongLat? = null,

    @SerializedName("label")
    var label: String? = null,


    ) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? CityModel ?: return false

        if (locationId != that.locationId) return false
        if (entityType != that.entityType) return false
        if (highlighted != that.highlighted) return false
        if (selectable != that.selectable) return false
        // Coordinates are compared through LongLat's own equals.
        if (longLat != that.longLat) return false
        return label == that.label
    }

    /**
     * Every field is a var, so changing one after the object goes into a hash-based collection
     * moves its hash away from the slot it was stored under.
     */
    override fun hashCode(): Int {
        var result = locationId?.hashCode() ?: 0
        result = 31 * result + (entityType?.hashCode() ?: 0)
        result = 31 * result + (if (highlighted) 1 else 0)
        result = 31 * result + (if (selectable) 1 else 0)
        result = 31 * result + (longLat?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CityModel(locationId=$locationId, entityType=$entityType, highlighted=$highlighted, selectable=$selectable, longLat=$longLat, label=$label)"
    }
}
