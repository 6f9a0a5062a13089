/*
 * Wraps the suggestion array that Gson parses, comparing arrays by content.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class CommonAutoSuggestorResponse(
    @SerializedName(value = "suggest")
    val suggest: Array<CommonSuggestions>
) : ApiBaseResponse() {

    /**
     * A data class compares arrays by reference, so this override compares elements in order and
     * treats same-content responses as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != CommonAutoSuggestorResponse::class.java) return false

        other as CommonAutoSuggestorResponse

        if (!suggest.contentEquals(other.suggest)) return false

        return true
    }

    /**
     * Hashes the array contents so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        return suggest.contentHashCode()
    }
}
