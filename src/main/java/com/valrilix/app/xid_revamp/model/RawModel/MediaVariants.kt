/*
 * Gson-mapped set of strings for one media item, one per size variant, read from upper-case JSON
 * keys such as SMALL and OPTIMISED.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MediaVariants(
    @SerializedName("SMALL") val small: String,
    @SerializedName("ORIGINAL") val original: String,
    @SerializedName("MEDIUM") val medium: String,
    @SerializedName("LARGE") val large: String,
    @SerializedName("OPTIMISED") val optimised: String
) : Serializable
