/*
 * Describes one element of PriceTrendCards.priceTrendCardsList; all five fields are nullable
 * strings read from the annotated JSON keys.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PriceTrendCardsX(
    @SerializedName("colorCode") val colorCode: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("subLabel") val subLabel: String?
) : Serializable
