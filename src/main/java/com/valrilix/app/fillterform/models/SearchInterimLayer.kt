package com.valrilix.app.fillterform.models

import com.valrilix.app.model.Suggestions

/**
 * Asks the form screen to show the last-search layer over the given form data and suggestions.
 */
class SearchInterimLayer(
    val shouldOpen: Boolean,
    val filterFormData: FilterFormUIData,
    val suggestions: List<Suggestions>?
)
