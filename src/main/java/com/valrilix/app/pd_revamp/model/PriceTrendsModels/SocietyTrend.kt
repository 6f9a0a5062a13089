/*
 * Gson fills one trend object with chart points, fill and stroke colour codes, 1, 3 and 5 year
 * figures, and nested page criteria. Every field is nullable, so callers must check for absent
 * keys.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance also needs DataPointX, PropYearWiseAppreciationX, SrpCriteriaX
 * and XidPageCriteria to be Serializable.
 */
data class SocietyTrend(
    @SerializedName("dataPoints")
    val dataPoints: List<DataPointX>?,
    @SerializedName("fillColorCode")
    val fillColorCode: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("last1year")
    val last1year: Double?,
    @SerializedName("last3year")
    val last3year: Double?,
    @SerializedName("last5year")
    val last5year: Double?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("priceTrendsAvailability")
    val priceTrendsAvailability: List<String>?,
    @SerializedName("propYearWiseAppreciation")
    val propYearWiseAppreciation: PropYearWiseAppreciationX?,
    @SerializedName("srpCriteria")
    val srpCriteria: SrpCriteriaX?,
    @SerializedName("strokeColorCode")
    val strokeColorCode: String?,
    @SerializedName("xidPageCriteria")
    val xidPageCriteria: XidPageCriteria?
): Serializable
