/*
 * Holds one date and its time slots as parsed by Gson; slots may be null.
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BuyerInfoItem(
    @SerializedName("date")
    val date: String,

    @SerializedName("slots")
    val slots: List<SlotsItem>? = null
)
