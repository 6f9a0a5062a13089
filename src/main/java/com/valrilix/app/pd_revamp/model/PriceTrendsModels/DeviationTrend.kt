/*
 * Holds a budget range with its deviation text, label and inflated flag, which Gson reads from
 * JSON.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because inflated is a nullable Boolean, an absent key leaves it neither true nor false.
 */
data class DeviationTrend(
    @SerializedName("budgetRange") val budgetRange: String?,
    @SerializedName("deviation") val deviation: String?,
    @SerializedName("inflated") val inflated: Boolean?,
    @SerializedName("label") val label: String?
) : Serializable
