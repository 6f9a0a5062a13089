/*
 * One date string with its slots. The slots list and its entries may be null.
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SellerInfoItem(
    @field:SerializedName("date")
    val date: String,

    @field:SerializedName("slots")
    val slots: List<SlotsItem?>? = null
)
