/*
 * Loads subscription packs for a listing and records pack-selection tracking events.
 * requestSubscription sets a loading state and asks the repository for the packs. The repository's
 * response LiveData is a source of a MediatorLiveData, so a PPFSubscriptionPackResponse is mapped
 * to a ResultGroup, published once, and the state becomes success. Because MediatorLiveData
 * observes its sources only while it is active, responses are handled only while
 * subscriptionPacksLiveData has an active observer.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.SubscriptionPacksRequest
import com.valrilix.app.ppf_revamp.model.uimodels.ResultGroup
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.ppf_revamp.uimappers.SubscriptionPackUiMapper
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.OneShotValue

class SubscriptionViewModel(application: Application) : BaseViewModel2(application) {

    private val repository = ListingRepository()
    private val uiMapper = SubscriptionPackUiMapper()
    /**
     * Kept private so callers get a read-only view through subscriptionPacksLiveData.
     */
    private val subscriptionPacks = MediatorLiveData<OneShotValue<ResultGroup>>()
    val subscriptionState = MutableLiveData<OneShotValue<NetworkState>>()


    val subscriptionPacksLiveData: LiveData<OneShotValue<ResultGroup>>
        get() = subscriptionPacks


    init {
        // The response is taken from the pair's second component. Responses of any other type are
        // ignored.
        subscriptionPacks.addSource(repository.responseLiveData) { result ->
            when (val response = result.second) {
                is PPFSubscriptionPackResponse -> {
                    response.let { handleSubscriptionResponse(it) }
                }
            }
        }
    }

    private fun handleSubscriptionResponse(response: PPFSubscriptionPackResponse) {
        // The state is set synchronously but the packs are posted, so a state observer may see
        // success before the packs arrive.
        subscriptionState.value = OneShotValue(
            NetworkState.success()
        )
        subscriptionPacks.postValue(
            OneShotValue(
                uiMapper.toPackUiState(
                    response
                )
            )
        )
    }

    /**
     * Sends nothing when page is null or empty. customTracking is always a new map, and extra is
     * copied into it only when it is non-empty.
     */
    fun trackPackSelection(
        page: String?,
        section: String?,
        event: String?,
        extra: HashMap<String, Any>?
    ) {
        if (page.isNullOrEmpty()) return
        // Combines the fixed "SUBSCRIPTION" prefix with the given section.
        val sectionWithDynaFiller = AppUtils2.buildSectionName(
            "SUBSCRIPTION",
            section
        )
        val action = CsAction.ActionBuilder(
            page,
            event
        )
            .withSection(sectionWithDynaFiller)
            .build()
        CsTrackingUtils.sendEvent(TrackingModel2(action).apply {
            customTracking = HashMap()
            if (!extra.isNullOrEmpty()) {
                customTracking?.putAll(extra)
            }
        }, "PPFPackSelection")
    }

    /**
     * A listingId of "0" is sent as an empty string, so "0" becomes "" while "123" stays "123".
     */
    fun requestSubscription(listingId: String, productCode: String, countryCode: String) {
        subscriptionState.value = OneShotValue(NetworkState.loading)
        repository.fetchSubscriptionPacks(
            mapOf(
                "RAW_POST_JSON" to SubscriptionPacksRequest(
                    ValriLix.getEmptyUserProfile(),
                    listingId.takeIf { it != "0" }?: "",
                    true,
                    productCode,
                    true,
                    listOf(countryCode)
                ).toJsonString()
            )
        )
    }

    /**
     * Maps with the same mapper but touches no LiveData.
     */
    fun mapSubscriptionResponse(response: PPFSubscriptionPackResponse): ResultGroup {
        return uiMapper.toPackUiState(response)
    }
}
