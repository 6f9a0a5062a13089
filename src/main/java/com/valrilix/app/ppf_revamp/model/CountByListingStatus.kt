/*
 * Gson reads integer counts from the JSON keys D, E, N, S and Y into nullable fields; absent keys
 * stay null.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CountByListingStatus(
    @SerializedName("D")
    var d: Int?,
    @SerializedName("E")
    var e: Int?,
    @SerializedName("N")
    var n: Int?,
    @SerializedName("S")
    var s: Int?,
    @SerializedName("Y")
    var y: Int?
)
