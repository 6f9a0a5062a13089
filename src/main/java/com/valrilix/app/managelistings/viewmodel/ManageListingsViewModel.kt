/*
 * Fetches a page of the seller's manage-listings data and reports the outcome through the supplied
 * SrpListingListener. Filter parameters are assembled synchronously, then the use case runs in
 * viewModelScope, so the work stops when the ViewModel is cleared. On success onSrpDetailLoaded is
 * called before any refresh, and failures other than cancellation reach onSrpDetailError.
 */
package com.valrilix.app.managelistings.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.extensions.parseRows
import com.valrilix.app.interfaces.SrpListingListener
import com.valrilix.app.managelistings.usecases.GetAllManageListingsUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ManageListingsViewModel(
    application: Application, private val useCase: GetAllManageListingsUseCase
) : BaseViewModel2(application) {

    fun getAllManageListings(
        pageNoToFetch: Int,
        rows: String,
        listingId: String,
        status: String,
        sort: String,
        propIds: List<String>,
        showCarousel: Boolean,
        srpListingListener: SrpListingListener,
    ) {

        // propIds are comma-joined, so an empty list sends an empty others value; filter and
        // moduleName are fixed.
        val params = mapOf(
            "status" to status,
            "filter" to "LP",
            "sort" to sort,
            "others" to propIds.joinToString(","),
            "moduleName" to "ML_APP"
        )

        viewModelScope.launch {

            // runCatching also catches CancellationException; it is rethrown so a cancelled
            // scope stops without reporting onSrpDetailError.
            runCatching {
                useCase.getManageListingsInSrpDetail(
                    pageNoToFetch = pageNoToFetch,
                    rows = rows.parseRows(),
                    params = params
                )
            }.onSuccess { srpDetail ->
                srpListingListener.onSrpDetailLoaded(
                    srpDetail, listingId
                )
                // An empty page prompts a refresh only when showCarousel is set, and only after
                // the loaded callback has fired.
                if (srpDetail.prodTuples.isNullOrEmpty()) {
                    if (showCarousel) srpListingListener.onSrpRefresh()
                }
            }.onFailure { reason ->
                if (reason is CancellationException) throw reason
                // The failure is wrapped in a VolleyError so it fits the listener's error
                // callback.
                srpListingListener.onSrpDetailError(
                    listingId, VolleyError(reason)
                )
            }
        }
    }
}
