/*
 * Gson maps JSON keys "1" and "3" here, and an absent key leaves its field null.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropYearWiseAppreciation(
    @SerializedName("1")
    val x1: X1?,
    @SerializedName("3")
    val x3: X3?
): Serializable
