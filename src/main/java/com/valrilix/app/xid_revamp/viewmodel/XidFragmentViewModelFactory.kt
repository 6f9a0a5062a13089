/*
 * Creates XidFragmentViewModel with the application, referrer and referrer section given to this
 * factory, since the default factory cannot pass these values.
 */
package com.valrilix.app.xid_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the detail fragment's view model with the page's referrer and referrer section. */
class XidFragmentViewModelFactory(
    private val application: Application,
    private val referrer: String?,
    private val referrerSection: String?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is XidFragmentViewModel or one of its
        // supertypes.
        if (modelClass.isAssignableFrom(XidFragmentViewModel::class.java)) {
            return XidFragmentViewModel(application, referrer, referrerSection) as T
        }
        // Any other requested class fails here instead of returning a wrong view model.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
