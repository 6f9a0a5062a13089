/*
 * Gson model for one trend history option with a label, an integer value and an integer id.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class TrendHistory : ApiBaseResponse() {

    @SerializedName("label")
    val label: String? = null

    /**
     * Int? so a missing key stays null; a JSON number with a fraction here makes Gson fail the
     * whole parse.
     */
    @SerializedName("value")
    val value: Int? = null

    @SerializedName("id")
    val id: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrendHistory) return false

        if (label != other.label) return false
        if (value != other.value) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrendHistory(label=$label, value=$value, id=$id)"
    }


}
