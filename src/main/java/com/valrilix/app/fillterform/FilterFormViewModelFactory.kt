package com.valrilix.app.fillterform

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchParamsModel

/**
 * Builds the filter form's view model with the form source, page identity, search params and
 * facets the screen was opened with.
 */
class FilterFormViewModelFactory(
    private val application: Application,
    private val formSource: String,
    private val pageIdentifier: PageIdentifierModel,
    private val searchParams: SearchParamsModel?,
    private val facetsMap: HashMap<String, List<PropertiesSearchResultModel.Facet>>?
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilterFormViewModel(application, formSource, pageIdentifier, searchParams, facetsMap) as T
    }
}
