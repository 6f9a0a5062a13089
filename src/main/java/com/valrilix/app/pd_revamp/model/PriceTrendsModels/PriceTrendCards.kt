/*
 * Wraps the priceTrendCardsList JSON array so Gson parses it as one object.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PriceTrendCards(
    @SerializedName("priceTrendCardsList") val priceTrendCardsList: List<PriceTrendCardsX>?
) : Serializable
