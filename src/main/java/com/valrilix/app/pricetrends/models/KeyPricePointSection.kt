/*
 * Gson model that pairs a section label with the list of KeyPricePoint cards read from the JSON
 * key pricePoints.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class KeyPricePointSection : ApiBaseResponse() {

    @SerializedName("label")
    val label: String? = null

    @SerializedName("pricePoints")
    val keyPricePoints: MutableList<KeyPricePoint>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyPricePointSection) return false

        if (label != other.label) return false
        // List equality is element by element, so it relies on KeyPricePoint.equals. A null list
        // and an empty list do not compare equal.
        if (keyPricePoints != other.keyPricePoints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (keyPricePoints?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KeyPricePointSection(label=$label, keyPricePoints=$keyPricePoints)"
    }


}
