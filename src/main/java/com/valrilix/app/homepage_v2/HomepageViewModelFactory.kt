package com.valrilix.app.homepage_v2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.bottomSheet.BottomSheetUiData

/**
 * Creates the HomepageViewModel of the base combination sheet with the sheet's data from the
 * fragment's arguments; without arguments the sheet starts with nothing chosen. Any other view
 * model class is refused.
 */
class HomepageViewModelFactory(
    private val application: Application,
    private val sheetData: BottomSheetUiData.CitySuggestionData?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomepageViewModel::class.java)) {
            val data = sheetData ?: BottomSheetUiData.CitySuggestionData(null, null, null)
            return HomepageViewModel(application, data) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
