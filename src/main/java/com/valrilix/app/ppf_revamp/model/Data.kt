/*
 * Gson maps high, low and the JSON key total_price into averagePrice, all non-null Long values.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("high") val high: Long,
    @SerializedName("low") val low: Long,
    @SerializedName("total_price") val averagePrice: Long
)
