/*
 * Starts network requests through the shared API manager and routes their results into two
 * LiveData streams. Each event pairs the originating request with either its parsed response or
 * its Volley error. All fetch methods except the image fetch pass the same internal listener, so
 * an observer needs the request in the pair to tell which call a value belongs to. The image fetch
 * hands its results to a caller-supplied listener and never touches the LiveData. Separately, the
 * SRP widget configuration is read from remote config and parsed with Gson on the IO dispatcher.
 */
package com.valrilix.app.srp.listing

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.models.BOCResponse
import com.valrilix.app.homepage_v2.models.CampaignResponse
import com.valrilix.app.homepage_v2.models.RentalExpertsResponse
import com.valrilix.app.homepage_v2.models.RentalServicesResponse
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ProjectRecomModel
import com.valrilix.app.model.PropertiesImages
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.rei.localityzone.LocalityUrlBuilder
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.suggestion.model.ZoneSuggestionsResponse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class SearchSessionStore {

    val successLiveData = MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
    val errorLiveData = MutableLiveData<Pair<DataRequest, VolleyError>>()

    private val dataManager = ApiManager.INSTANCE

    /**
     * Publishes with setValue rather than postValue, so these callbacks must run on the main
     * thread, because LiveData throws on setValue from any other thread.
     */
    private val fetchListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            successLiveData.value = Pair(request, response)
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            errorLiveData.value = Pair(request, error)
        }
    }


    /**
     * Passes lng before the URL-formatted lat when building the zones URL, while lng goes in
     * unformatted. The request uses number 100, the same number as fetchPropertiesSearchResults.
     */
    fun fetchZoneSuggestions(location: String, lat: String, lng: String, label: String) {
        val url = LocalityUrlBuilder.INSTANCE.buildZonesUrl(
            LocalityUrlBuilder.SrpZoneType.SRP_ZONES,
            location,
            lng,
            Utils.formatUrlParam(lat),
        )

        dataManager.hitApi(
            url,
            ZoneSuggestionsResponse::class.java,
            fetchListener,
            label,
            100,
        )
    }

    /**
     * Each call builds a fresh IO scope and awaits it, so the caller suspends until parsing
     * finishes. A null or empty remote config string counts as missing and falls back to the
     * srp_config entry of the default map, logging that fallback.
     */
    suspend fun getSrpWidgetModel(): SrpWidgetConfig = CoroutineScope(Dispatchers.IO + SupervisorJob()).async {
        val srpJson = RemoteConfigManager.getSrpConfig()?.takeIf { it.isNotEmpty() } ?: run {
            AppLog.logDebug("SEARCH_FORM_DEBUG", "Json resolved from default map instead of remoteConfig")
            Utils.defaultConfig["srp_config"] as String?
        }
        Gson().fromJson(srpJson, SrpWidgetConfig::class.java)
    }.await()

    fun fetchBocResponse(url: String, label: String, listingIds: HashMap<String, String>) {
        // Passes the listing ids map and true as extra arguments, as the campaign and rental
        // services fetches also do.
        dataManager.hitApi(url, BOCResponse::class.java, fetchListener, label, 221, listingIds, true,)
    }

    fun fetchPropertyRecomGrouping(url: String, label: String,) {
        // Passes null for the map and leaves out the flag, unlike the id-carrying fetches.
        dataManager.hitApi(url, PropertyRecomGroupingModel::class.java, fetchListener, label, 250, null)
    }

    fun fetchCampaign(url: String, label: String, listingIds: HashMap<String, String>) {
        dataManager.hitApi(url, CampaignResponse::class.java, fetchListener, label, 191, listingIds, true)
    }

    /**
     * Makes the same call as fetchCampaign, including the number 191; only the parameter name
     * differs.
     */
    fun fetchCampaignGroup(url: String, label: String, hash: HashMap<String, String>) {
        dataManager.hitApi(url, CampaignResponse::class.java, fetchListener, label, 191, hash, true)
    }

    fun fetchCampaignBanner(url: String, label: String, propertyIds: HashMap<String, String>) {
        dataManager.hitApi(url, CampaignResponse::class.java, fetchListener, label, 192, propertyIds, true)
    }

    fun fetchProjectRecommendations(url: String, label: String) {
        // Passes a null map with no flag, like the other plain URL fetches.
        dataManager.hitApi(url, ProjectRecomModel::class.java, fetchListener, label, 150, null)
    }

    fun fetchPropertiesSearchResults(url: String, label: String) {
        // Shares the number 100 with the zone suggestions request but parses into
        // PropertiesSearchResultModel.
        dataManager.hitApi(url, PropertiesSearchResultModel::class.java, fetchListener, label, 100, null)
    }

    fun fetchPropertyImages(url: String, label: String, listener: DataFetchListener,) {
        dataManager.hitApi(url, PropertiesImages::class.java, listener, label, 162, null,)
    }

    fun fetchRentalServices(url: String, label: String, listingIds: HashMap<String, String>) {
        dataManager.hitApi(url, RentalServicesResponse::class.java, fetchListener, label, 203, listingIds, true,)
    }

    fun fetchRentalExperts(url: String, label: String) {
        dataManager.hitApi(url, RentalExpertsResponse::class.java, fetchListener, label, 226, null)
    }
}
