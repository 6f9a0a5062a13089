/*
 * Groups the localityTrends and societyTrends lists with several string fields, all parsed from
 * one JSON object by Gson.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * localityTrends allows null elements, so iteration must skip them; societyTrends elements are
 * declared non-null.
 */
data class PriceTrendsResponse(
    @SerializedName("currentPropType") val currentPropType: String?,
    @SerializedName("displayUnitLabel") val displayUnitLabel: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("localityTrends") val localityTrends: List<LocalityTrend?>?,
    @SerializedName("overviewContent") val overviewContent: String?,
    @SerializedName("selected") val selected: String?,
    @SerializedName("societyTrends") val societyTrends: List<SocietyTrend>?
) : Serializable
