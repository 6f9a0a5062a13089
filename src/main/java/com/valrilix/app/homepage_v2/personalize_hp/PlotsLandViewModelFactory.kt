/*
 * Builds the plots and lands view model for ViewModelProvider, passing the application and a page
 * identifier that may be null; the view model then falls back to the "HP" identifier.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.model.PageIdentifierModel

/** Creates the PlotsLandViewModel of the plots and lands page with its page identifier. */
class PlotsLandViewModelFactory(
    private val application: Application,
    private val pageIdentifier: PageIdentifierModel?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts a request for a supertype such as ViewModel, since that class is
        // assignable from PlotsLandViewModel; any other class throws.
        if (modelClass.isAssignableFrom(PlotsLandViewModel::class.java)) {
            return PlotsLandViewModel(application, pageIdentifier) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
