/*
 * Gson model for one plotted series. It holds identity and naming text, the PricePoint list,
 * stroke and fill color codes, deviation entries, two string-to-string criteria maps, and budget
 * and per-square-foot price text. Equality compares all twelve fields, with nested lists and maps
 * compared by content.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class TrendSeries : ApiBaseResponse() {

    @SerializedName("id")
    val id: String? = null

    @SerializedName("label")
    val label: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("localityName")
    val localityName: String? = null

    /**
     * Kept in JSON order. Each point's xVal and yVal stay text until a consumer converts them.
     */
    @SerializedName("dataPoints")
    val dataPoints: MutableList<PricePoint>? = null

    /**
     * Color codes are kept as raw strings; nothing here checks their format.
     */
    @SerializedName("strokeColorCode")
    val strokeColorCode: String? = null

    @SerializedName("fillColorCode")
    val fillColorCode: String? = null

    @SerializedName("deviationTrends")
    val deviationTrends: MutableList<DeviationTrends>? = null

    /**
     * Numbers and booleans as map values are read as their text, but a nested object or array as a
     * value makes the parse fail.
     */
    @SerializedName("localityPageCriteria")
    val localityPageCriteria: Map<String, String>? = null

    @SerializedName("srpCriteria")
    val srpCriteria: Map<String, String>? = null

    @SerializedName("budgetRange")
    val budgetRange: String? = null

    @SerializedName("pricePerSqFt")
    val pricePerSqFt: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrendSeries) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (name != other.name) return false
        if (localityName != other.localityName) return false
        if (dataPoints != other.dataPoints) return false
        if (strokeColorCode != other.strokeColorCode) return false
        if (fillColorCode != other.fillColorCode) return false
        if (deviationTrends != other.deviationTrends) return false
        if (localityPageCriteria != other.localityPageCriteria) return false
        if (srpCriteria != other.srpCriteria) return false
        if (budgetRange != other.budgetRange) return false
        if (pricePerSqFt != other.pricePerSqFt) return false

        return true
    }

    /**
     * Folds the fields in equals order with multiplier 31. List and map hashes depend on their
     * elements, so mutating dataPoints changes the hash of a series already stored in a hash set.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (localityName?.hashCode() ?: 0)
        result = 31 * result + (dataPoints?.hashCode() ?: 0)
        result = 31 * result + (strokeColorCode?.hashCode() ?: 0)
        result = 31 * result + (fillColorCode?.hashCode() ?: 0)
        result = 31 * result + (deviationTrends?.hashCode() ?: 0)
        result = 31 * result + (localityPageCriteria?.hashCode() ?: 0)
        result = 31 * result + (srpCriteria?.hashCode() ?: 0)
        result = 31 * result + (budgetRange?.hashCode() ?: 0)
        result = 31 * result + (pricePerSqFt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrendSeries(id=$id, label=$label, name=$name, localityName=$localityName, dataPoints=$dataPoints, strokeColorCode=$strokeColorCode, fillColorCode=$fillColorCode, deviationTrends=$deviationTrends, localityPageCriteria=$localityPageCriteria, srpCriteria=$srpCriteria, budgetRange=$budgetRange, pricePerSqFt=$pricePerSqFt)"
    }


}
