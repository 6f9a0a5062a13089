package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.model.ListingPackDetails
import com.valrilix.app.model.TopDealerListingPacks
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFModel
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFModelImpl
import com.valrilix.app.ppf_revamp.model.uimodels.PPFBoostDataUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSubscriptionPack
import com.valrilix.app.ppf_revamp.model.uimodels.TopDealerUiModel
import com.valrilix.app.utils.Event

/**
 * The selected pack screen's data: the top dealer packs the user holds, fetched as the older posting form
 * fetches them, and the boost figures of the listing's locality. No address for the boost figures is in the
 * app, so [boostInfoLiveData] is never filled.
 */
class PackSelectionViewModel(application: Application) : BaseViewModel2(application) {

    private val topDealers = MutableLiveData<Event<TopDealerUiModel>>()

    val boostInfoLiveData: LiveData<Event<PPFBoostDataUiModel>> = MutableLiveData()

    val topDealerLiveData: LiveData<Event<TopDealerUiModel>>
        get() = topDealers

    /** The boost figures of the pack's locality would be fetched here; nothing is, for want of their address. */
    @Suppress("UNUSED_PARAMETER")
    fun loadSelection(pack: PPFSubscriptionPack, city: String, locality: String?, resCom: String, preference: String) {
    }

    /** Boost credits can be spent on a listing with a locality, from a pack that has credits left. */
    fun isBoostAvailable(locality: String?, pack: PPFSubscriptionPack?): Boolean =
        !locality.isNullOrEmpty() && (pack?.minimumAmount ?: 0.0) > 0.0

    /** Fetches the user's top dealer packs for the city of the listing posted with the pack [propertyTimeStamp] (its sub id), through the older form's model. */
    @Suppress("UNUSED_PARAMETER")
    fun loadTopDealers(propertyTimeStamp: Long, city: String, locality: String?, resCom: String) {
        ResidentialPPFModelImpl(getApplication()).fetchTopDealerPacks(object : ResidentialPPFModel.ListingPackCallback {
            override fun onPacksFetched(apiRequest: DataRequest?, response: TopDealerListingPacks?) {
                val packs = response?.topDealerPacks
                if (!packs.isNullOrEmpty()) {
                    topDealers.value = Event(TopDealerUiModel(packs.map { toPack(it) }))
                }
            }

            // Without its packs the top dealer section stays hidden.
            override fun onFetchError(error: VolleyError?) = Unit
        }, propertyTimeStamp.toString(), city)
    }

    /** A top dealer pack labelled as the older form shows it: the badges left of all, and its expiry. */
    private fun toPack(details: ListingPackDetails): PPFSubscriptionPack =
        PPFSubscriptionPack(
            "Top Dealer Badges (${details.getQUANTITYLEFT()}/${details.getQUANTITY()} left)",
            null,
            details.getSUBSCRIPTIONENDDATE()?.let { "Expires on $it" },
            ""
        ).apply {
            packId = details.getSUBID()?.toLongOrNull()
            description = details.getCODE()
        }

    fun trackEvent(page: String?, section: String, event: String, extra: HashMap<String, Any?>) {
        if (page.isNullOrEmpty()) return
        val action = CsAction.ActionBuilder(page, event).withSection(section).build()
        CsTrackingUtils.sendEvent(TrackingModel2(action).apply { customTracking = extra }, "PPFPackSelection")
    }
}
