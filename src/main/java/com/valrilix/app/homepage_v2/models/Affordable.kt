/*
 * Holds a labelled min and max range parsed from JSON, where every field may be absent.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class Affordable(
    @SerializedName("label")
    val label: String?,
    @SerializedName("max")
    val max: Int?,
    @SerializedName("min")
    val min: Int?
)
