package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "data" of a property detail response: one result per property asked for.
 */
data class Data(
    @SerializedName("results")
    val results: List<Result>
) : Serializable
