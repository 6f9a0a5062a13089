/*
 * Builds the detail view model with the application and both referrers, residential when
 * isResidential is set and commercial otherwise.
 */
package com.valrilix.app.pd_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PDFragmentViewModelFactory(private val application: Application, private val mReferrer: String, private val mReferrerSection: String, private val isResidential: Boolean =false) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       return with(modelClass) {
            // modelClass is not consulted, so the requested type must match the flag or the
            // unchecked cast fails where the result is used.
            if(isResidential) PDResidentialViewModel(application, mReferrer, mReferrerSection) as T
            else PDCommercialViewModel(application, mReferrer, mReferrerSection) as T
        }
    }
}
