/*
 * Holds five integer counters that Gson parses from the JSON keys named in each annotation.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * The fields are non-null Int, so a key missing from the JSON reads as 0.
 */
@Keep
@StabilityInferred(parameters = 0)
data class Tracking(
    @SerializedName("ctv")
    val ctv: Int,
    @SerializedName("leads")
    val leads: Int,
    @SerializedName("ntimes")
    val ntimes: Int,
    @SerializedName("query")
    val query: Int,
    @SerializedName("stimes")
    val stimes: Int
)
