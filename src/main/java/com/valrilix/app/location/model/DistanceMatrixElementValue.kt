/*
 * Holds one text/number pair that Gson reads from the "text" and "value" JSON keys. Instances
 * compare, hash and print by both fields, so two parsed copies with the same content are equal.
 */
package com.valrilix.app.location.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DistanceMatrixElementValue(
    @SerializedName("text")
    val text: String,

    @SerializedName("value")
    private val value: Int
) : Serializable {

    // Override equals() and hashCode() for meaningful comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DistanceMatrixElementValue) return false
        if (text != other.text) return false
        return if (value != other.value) false else true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Combines both fields: text "a" (hash 97) with value 5 gives 31 * 97 + 5 = 3012.
        result = 31 * result + value
        return result
    }

    override fun toString(): String {
        return "DistanceMatrixElementValue(text=$text, value=$value)"
    }
}
