/*
 * Gson reads whole numbers under JSON keys "1" and "3"; a missing key reads as null.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropYearWisePrice(
    @SerializedName("1")
    val x1: Int?,
    @SerializedName("3")
    val x3: Int?
): Serializable
