package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An area range with its unit ids; min and max are equal for a single value.
 */
data class Area(
    @SerializedName("max")
    val max: Double? = null,
    @SerializedName("min")
    val min: Double? = null,
    @SerializedName("secondaryUnit")
    val secondaryUnit: Int? = null,
    @SerializedName("unit")
    val unit: Int? = null
) : Serializable
