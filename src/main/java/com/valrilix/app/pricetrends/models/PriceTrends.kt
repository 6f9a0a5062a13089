/*
 * Top-level Gson model for the price trends payload, holding heading text, a price label, a
 * disclaimer, a link label and the nested insights section. Unlike the other models, it takes its
 * fields through the constructor, so each annotation targets the backing field.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class PriceTrends(
    @field:SerializedName("text") val text: String?,
    @field:SerializedName("priceLabel") val priceLabel: String?,
    @field:SerializedName("disclaimer") val disclaimer: String?,
    @field:SerializedName("linkLabel") val linkLabel: String?,
    @field:SerializedName("priceInsights") val priceInsights: PriceInsightsSection?
) : ApiBaseResponse() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PriceTrends) return false

        if (text != o.text) return false
        if (priceLabel != o.priceLabel) return false
        if (disclaimer != o.disclaimer) return false
        if (linkLabel != o.linkLabel) return false
        if (priceInsights != o.priceInsights) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (priceLabel?.hashCode() ?: 0)
        result = 31 * result + (disclaimer?.hashCode() ?: 0)
        result = 31 * result + (linkLabel?.hashCode() ?: 0)
        result = 31 * result + (priceInsights?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints disclaimer and priceInsights under the names infoIconDisclaimer and
        // priceInsightsSection.
        return "PriceTrends(text=$text, priceLabel=$priceLabel, infoIconDisclaimer=$disclaimer, linkLabel=$linkLabel, priceInsightsSection=$priceInsights)"
    }


}
