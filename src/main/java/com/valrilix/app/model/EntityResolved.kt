/*
 * Gson response giving a near-me search flag and did-you-mean location suggestions on top of
 * ApiBaseResponse.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.suggestion.model.DYMSuggestionItem

class EntityResolved(
    @SerializedName("nearMeSearch")
    val nearMeSearch: Boolean = false,
    @SerializedName("dymLocation")
    val dymLocation: List<DYMSuggestionItem>
) : ApiBaseResponse()
