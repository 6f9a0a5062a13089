/*
 * Holds one entry of PriceTrendsResponse.localityTrends; Gson binds each property to the JSON key
 * in its SerializedName annotation, so renaming a Kotlin property leaves parsing intact but
 * changing a key does not.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable, so a key absent from the JSON arrives as null; the three yearly
 * figures are Doubles, and nested lists and objects are filled by the same annotations.
 */
data class LocalityTrend(
    @SerializedName("budgetRange") val budgetRange: String?,
    @SerializedName("dataPoints") val dataPoints: List<DataPoint>?,
    @SerializedName("deviationTrends") val deviationTrends: List<DeviationTrend>?,
    @SerializedName("fillColorCode") val fillColorCode: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("label") val label: String?,
    @SerializedName("last1year") val last1year: Double?,
    @SerializedName("last3year") val last3year: Double?,
    @SerializedName("last5year") val last5year: Double?,
    @SerializedName("localityPageCriteria") val localityPageCriteria: LocalityPageCriteria?,
    @SerializedName("name") val name: String?,
    @SerializedName("priceTrendsAvailability") val priceTrendsAvailability: List<String>?,
    @SerializedName("propYearWiseAppreciation") val propYearWiseAppreciation: PropYearWiseAppreciation?,
    @SerializedName("propYearWisePrice") val propYearWisePrice: PropYearWisePrice?,
    @SerializedName("srpCriteria") val srpCriteria: SrpCriteria?,
    @SerializedName("strokeColorCode") val strokeColorCode: String?
) : Serializable
