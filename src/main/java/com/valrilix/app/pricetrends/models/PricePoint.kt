/*
 * Gson model for a single chart point whose x and y values are kept as text, plus a quarter label.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class PricePoint : ApiBaseResponse() {

    /**
     * Gson reads xVal or, failing that, quarterDate. If both keys appear, the one last in the JSON
     * wins.
     */
    @SerializedName(value = "xVal", alternate = ["quarterDate"])
    val xVal: String? = null

    /**
     * The same applies to yVal and priceTrendsValue. The text is not parsed here, so a bad number
     * only surfaces where a caller converts it.
     */
    @SerializedName(value = "yVal", alternate = ["priceTrendsValue"])
    val yVal: String? = null

    @SerializedName("quarterLabel")
    val quarterLabel: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is PricePoint) return false

        if (xVal != o.xVal) return false
        if (yVal != o.yVal) return false
        if (quarterLabel != o.quarterLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xVal?.hashCode() ?: 0
        result = 31 * result + (yVal?.hashCode() ?: 0)
        result = 31 * result + (quarterLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PricePoint(xVal=$xVal, yVal=$yVal, quarterLabel=$quarterLabel)"
    }


}
