/*
 * Gson maps the single JSON key "1" here, and an absent key leaves the field null.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropYearWiseAppreciationX(
    @SerializedName("1")
    val x1: X1X?
): Serializable
