/*
 * Supplies SuggestionDetailViewModel instances to a ViewModelProvider, passing along the
 * application, search form property and optional page identifier model that the factory holds.
 */
package com.valrilix.app.suggestion

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.suggestion.model.SearchFormProperty

/**
 * The application defaults to ValriLix.getInstance() when the caller omits it.
 */
class SuggestionViewModelFactory(
    private val application: Application = ValriLix.getInstance(),
    private val searchFormProperty: SearchFormProperty,
    private val pageIdentifierModel: PageIdentifierModel?,
) :
    ViewModelProvider.Factory {
    public override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        // Accepts SuggestionDetailViewModel or any of its supertypes; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(
                SuggestionDetailViewModel::class.java
            )
        ) {
            @Suppress("UNCHECKED_CAST") return SuggestionDetailViewModel(
                application, searchFormProperty, pageIdentifierModel
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
