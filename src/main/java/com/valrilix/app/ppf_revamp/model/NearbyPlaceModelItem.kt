/*
 * Describes a nearby city, locality and society entry that Gson fills from JSON, since every
 * property is a read-only val starting at null. Hand-written equals, hashCode and toString cover
 * all eight fields, so two items with the same values compare equal, hash alike and print the
 * same.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName

class NearbyPlaceModelItem{
    @SerializedName("cityId")
    val cityId: String? = null

    @SerializedName("cityName")
    val cityName: String? = null

    @SerializedName("localityId")
    val localityId: String? = null

    /**
     * Typed Any? and private, so it accepts any JSON shape and is only read by equals, hashCode
     * and toString.
     */
    @SerializedName("localityLatLong")
    private val localityLatLong: Any? = null

    @SerializedName("localityName")
    val localityName: String? = null

    @SerializedName("societyId")
    val societyId: String? = null

    @SerializedName("societyLatLong")
    val societyLatLong:List<String>? = null

    @SerializedName("societyName")
    val societyName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NearbyPlaceModelItem) return false

        if (cityId != other.cityId) return false
        if (cityName != other.cityName) return false
        if (localityId != other.localityId) return false
        if (localityLatLong != other.localityLatLong) return false
        if (localityName != other.localityName) return false
        if (societyId != other.societyId) return false
        if (societyLatLong != other.societyLatLong) return false
        if (societyName != other.societyName) return false

        return true
    }

    /**
     * Calling hashCode on a null property yields 0 in Kotlin, so an all-null item hashes to 0
     * instead of throwing.
     */
    override fun hashCode(): Int {
        var result = cityId.hashCode()
        result = 31 * result + cityName.hashCode()
        result = 31 * result + localityId.hashCode()
        result = 31 * result + localityLatLong.hashCode()
        result = 31 * result + localityName.hashCode()
        result = 31 * result + societyId.hashCode()
        result = 31 * result + societyLatLong.hashCode()
        result = 31 * result + societyName.hashCode()
        return result
    }

    override fun toString(): String {
        return "NearbyPlaceModelItem(cityId=$cityId, cityName=$cityName, localityId=$localityId, localityLatLong=$localityLatLong, localityName=$localityName, societyId=$societyId, societyLatLong=$societyLatLong, societyName=$societyName)"
    }


}
