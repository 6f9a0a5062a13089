/*
 * Dealer search result parsed by Gson: a count, an optional error and a nullable list of
 * DealerTuple rows under "tuples".
 */
package com.valrilix.app.xid_revamp.model.RawModel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * relaxation keeps the raw String read from "configRelaxtionDone", not a parsed Boolean.
 */
@StabilityInferred(parameters = 0)
data class XidDealer(
    @SerializedName("count")
    val count: Int,
    @SerializedName("error")
    val error: XidError?,
    @SerializedName("configRelaxtionDone")
    val relaxation:String,
    @SerializedName("tuples")
    val dealers: List<DealerTuple>?
)
