/*
 * Carries landmark settings read from JSON: a radius as a Double, an integer threshold, a type, an
 * apiCallType and a label, all Serializable.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LandMarkDetail(
    @SerializedName("radius")
    val radius: Double,
    @SerializedName("threshold")
    val threshold: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("apiCallType")
    val apiCallType: String,
    @SerializedName("label")
    val label: String
) : Serializable
