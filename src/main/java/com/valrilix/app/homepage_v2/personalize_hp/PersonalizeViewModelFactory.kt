package com.valrilix.app.homepage_v2.personalize_hp

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.model.PageIdentifierModel

/**
 * Creates the PersonalizeViewModel of a home page fragment with the page identifier taken from
 * the fragment's arguments. Any other view model class is refused.
 */
class PersonalizeViewModelFactory(
    private val application: Application,
    private val pageIdentifier: PageIdentifierModel,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PersonalizeViewModel::class.java)) {
            return PersonalizeViewModel().apply { pageIdentifierModel = pageIdentifier } as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
