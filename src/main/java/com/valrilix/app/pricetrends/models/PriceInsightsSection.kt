/*
 * Gson model that nests the key price point section and the trends section under one labelled
 * insights block, which PriceTrends holds as priceInsights.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class PriceInsightsSection : ApiBaseResponse() {

    @SerializedName("label")
    val label: String? = null

    @SerializedName("keyPricePoints")
    val keyPricePoints: KeyPricePointSection? = null

    @SerializedName("priceTrends")
    val priceTrendsSection: TrendsSection? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceInsightsSection) return false

        if (label != other.label) return false
        // Equality and hashing recurse into the nested sections' own equals and hashCode, so two
        // insights blocks match only when their whole subtrees match.
        if (keyPricePoints != other.keyPricePoints) return false
        if (priceTrendsSection != other.priceTrendsSection) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (keyPricePoints?.hashCode() ?: 0)
        result = 31 * result + (priceTrendsSection?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PriceInsightsSection(label=$label, keyPricePoints=$keyPricePoints, priceTrendsSection=$priceTrendsSection)"
    }


}
