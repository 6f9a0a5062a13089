/*
 * Holds the search form's values, which SuggestionViewModelFactory hands to
 * SuggestionDetailViewModel.
 */
package com.valrilix.app.suggestion.model

import com.valrilix.app.model.Suggestions

data class SearchFormProperty(
    val resCom: String,
    val preference: String,
    val propType: String?,
    var suggestions: ArrayList<Suggestions>?,
    val source: String
)
