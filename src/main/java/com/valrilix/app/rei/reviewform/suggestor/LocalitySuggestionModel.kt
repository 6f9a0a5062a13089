/*
 * Holds one locality suggestion that Gson fills from the JSON keys id, displayLabel, entityType
 * and city; the setters are private, so other code can only read the fields. Equality and the hash
 * use all four fields. Two nulls count as equal, and a null hashes to 0.
 */
package com.valrilix.app.rei.reviewform.suggestor

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@StabilityInferred(parameters = 0)
class LocalitySuggestionModel : ApiBaseResponse() {

    @SerializedName("id")
    var localityId: String? = null
        private set

    @SerializedName("displayLabel")
    var label: String? = null
        private set

    @SerializedName("entityType")
    var entityType: String? = null
        private set

    @SerializedName("city")
    var city: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalitySuggestionModel) return false

        if (localityId != other.localityId) return false
        if (label != other.label) return false
        if (entityType != other.entityType) return false
        if (city != other.city) return false

        return true
    }

    override fun hashCode(): Int {
        // This is the usual multiply-by-31 chain. For example, a model whose fields are all null
        // hashes to 0, and a model with only the id set hashes to 31*31*31 times that id's hash.
        var result = localityId?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (entityType?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalitySuggestionModel(localityId=$localityId, label=$label, entityType=$entityType, city=$city)"
    }
}
