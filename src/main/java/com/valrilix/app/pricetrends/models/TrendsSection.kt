/*
 * Gson model for the trends block of the insights section. It holds a label, a title, a subtitle,
 * a display unit label, two lists of TrendSeries and a list of TrendHistory options. label is the
 * only var, so it is the only field that can be reassigned after parsing.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class TrendsSection : ApiBaseResponse() {

    @SerializedName("label")
    var label: String? = null

    @SerializedName("subTitle")
    val subTitle: String? = null

    @SerializedName("title")
    val title: String? = null

    /**
     * The Kotlin name unitLabel maps to the JSON key displayUnitLabel.
     */
    @SerializedName("displayUnitLabel")
    val unitLabel: String? = null

    /**
     * Filled from salesTrends or sequenceTrends; if both keys appear, the one later in the JSON
     * wins.
     */
    @SerializedName(value = "salesTrends", alternate = ["sequenceTrends"])
    val salesTrends: MutableList<TrendSeries>? = null

    /**
     * The same rule applies to rentTrends and barTrends, so payloads using either naming parse
     * into this field.
     */
    @SerializedName(value = "rentTrends", alternate = ["barTrends"])
    val rentalTrends: MutableList<TrendSeries>? = null

    @SerializedName("trendHistory")
    val trendHistories: MutableList<TrendHistory>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrendsSection) return false

        if (label != other.label) return false
        if (subTitle != other.subTitle) return false
        if (title != other.title) return false
        if (unitLabel != other.unitLabel) return false
        if (salesTrends != other.salesTrends) return false
        if (rentalTrends != other.rentalTrends) return false
        if (trendHistories != other.trendHistories) return false

        return true
    }

    /**
     * label is a var and part of the hash, so changing it after the object is placed in a
     * hash-based collection leaves the object filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (unitLabel?.hashCode() ?: 0)
        result = 31 * result + (salesTrends?.hashCode() ?: 0)
        result = 31 * result + (rentalTrends?.hashCode() ?: 0)
        result = 31 * result + (trendHistories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrendsSection(label=$label, subTitle=$subTitle, title=$title, unitLabel=$unitLabel, salesTrends=$salesTrends, rentalTrends=$rentalTrends, trendHistories=$trendHistories)"
    }


}
