/*
 * Holds a min-to-max area range read by Gson, with a Type, primary and secondary unit codes, and
 * display text.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * min and max are kept as strings, not numbers, and of all the properties only secondaryDisplay is
 * declared nullable.
 */
data class Area(@SerializedName("type") val type: Type,
                @SerializedName("min") val min: String,
                @SerializedName("max") val max: String,
                @SerializedName("unit") val unit: Int,
                @SerializedName("secondaryUnit") val secondaryUnit: Int,
                @SerializedName("display") val display: String,
                @SerializedName("secondaryDisplay") val secondaryDisplay:String?) : Serializable
