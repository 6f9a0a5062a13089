/*
 * Gson-mapped suggestion entry, where the JSON key localityName fills locality.
 */
package com.valrilix.app.suggestion.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DYMSuggestionItem(
    @field:SerializedName("city") val city: List<String>,
    @field:SerializedName("entityLabel") var entityLabel: String,
    @field:SerializedName("localityName") var locality: String,
) : Serializable {
    /**
     * Returns the first city entry and throws IndexOutOfBoundsException when city is empty.
     */
    val cityId: String
        get() = city[0]
}
