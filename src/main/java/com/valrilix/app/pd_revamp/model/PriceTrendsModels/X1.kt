/*
 * Holds four nullable doubles that Gson fills from the JSON keys "1", "3", "5" and "10".
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class X1(
    @SerializedName("1")
    val x1: Double?,

    @SerializedName("10")
    val x10: Double?,

    @SerializedName("3")
    val x3: Double?,

    @SerializedName("5")
    val x5: Double?
): Serializable
