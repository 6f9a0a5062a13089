/*
 * Gson model for one deviation entry of a trend series, holding a label, the deviation as text and
 * a nullable inflated flag; equality and hashing compare all three fields, and null fields hash to
 * 0.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class DeviationTrends: ApiBaseResponse() {

    @SerializedName("label")
    val label: String? = null

    @SerializedName("deviation")
    val deviation: String? = null

    /**
     * Boxed Boolean, so an absent key stays null, which is distinct from false.
     */
    @SerializedName("inflated")
    val inflated: Boolean ? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviationTrends) return false

        if (label != other.label) return false
        if (deviation != other.deviation) return false
        if (inflated != other.inflated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (deviation?.hashCode() ?: 0)
        result = 31 * result + (inflated?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints label and inflated under the names deviationLabel and isInflated.
        return "DeviationTrends(deviationLabel=$label, deviation=$deviation, isInflated=$inflated)"
    }


}
