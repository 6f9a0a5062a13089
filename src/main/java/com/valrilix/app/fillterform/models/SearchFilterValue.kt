package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.Suggestions
import java.io.Serializable

/**
 * Config of the search box filter: its hint and the suggestions it holds.
 */
data class SearchFilterValue(
    @SerializedName("placeHolder") var placeHolder: String? = null,
    @SerializedName("suggestionsList") var suggestionsList: List<Suggestions>? = null
) : Serializable
