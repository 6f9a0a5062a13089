/*
 * Serializable suggestion entry that Gson builds from upper-case JSON keys, with every field
 * nullable so a missing key stays null.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.ppf_revamp.model.LongLat

import java.io.Serializable

/**
 * Java serialization of an instance whose longLat is non-null also needs LongLat to be
 * Serializable, otherwise writing it throws.
 */
data class CommonSuggestions(
    @SerializedName("RESCOM") val resCom: String?,
    @SerializedName("PROPERTY_COUNT") val propertyCount: String?,
    @SerializedName("CITY") val city: String?,
    @SerializedName("LOCALITY") val locality: String?,
    @SerializedName("PROJECT") val project: String?,
    @SerializedName("E_TYPE") val eType: String?,
    @SerializedName("MARKER") val marker: String?,
    @SerializedName("longLat") val longLat: LongLat?,
    @SerializedName("PREFERENCE") val preference: String?,
    @SerializedName("NAME") val name: String?,
) : Serializable
