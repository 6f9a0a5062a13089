/*
 * Gson model of a landmarks section with its detail entries.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this object also serializes tuples, so each LandMarkDetail must be
 * Serializable or writing fails.
 */
data class LandMarks(
    @SerializedName("heading") val heading: String,
    @SerializedName("subHeading") val subHeading: String,
    @SerializedName("layerHeading") val layerHeading: String,
    @SerializedName("showDistanceAndTime") val showDistanceAndTime: Boolean,
    @SerializedName("tuples") val tuples: List<LandMarkDetail>
) : Serializable
