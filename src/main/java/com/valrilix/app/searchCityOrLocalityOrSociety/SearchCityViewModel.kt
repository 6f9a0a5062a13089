package com.valrilix.app.searchCityOrLocalityOrSociety

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.models.ExplorePopularCityResponse
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Autosuggestor
import com.valrilix.app.model.CommonAutoSuggestorResponse
import com.valrilix.app.model.CommonSuggestions
import com.valrilix.app.model.PPFLocalityAutoSuggestor
import com.valrilix.app.model.Suggestions
import com.valrilix.app.ppf_revamp.model.AddressListResponse
import com.valrilix.app.ppf_revamp.model.GroupedOptionsResponse
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchSource
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import com.valrilix.app.utils.AppUtils

/**
 * Holds the search screen's inputs and runs its suggestion calls. Single answers (popular and
 * default cities, recent addresses, legacy suggestions) arrive on getCityList(); a typed query
 * under the new search goes out as a batch of the query in the chosen city ("CITY") and, once
 * setSiblingQuery is called, the same query expanded to the neighbouring cities ("SIBLING_CITY").
 */
class SearchCityViewModel : ViewModel() {

    /** All answers of one batch, each paired with the request that asked for it. */
    data class BatchResult(val batchTag: String, val results: List<Pair<DataRequest, ApiBaseResponse?>>)

    var source: SearchSource? = null
    var searchType: SearchType? = null
    var rescom: String? = null
    var pref: String? = null
    var cityID: String? = null
    var stateID: String? = null
    var localityID: String? = null
    var editFlow: Boolean = false
    var heading: String? = null
    var hint: String? = null

    /** The suggestions on screen now. */
    var suggestions: List<Suggestions>? = null

    /** The cities (or sub-localities) that local filtering searches in. */
    var popularCities: List<PopularCityItem>? = null

    private var query: CharSequence? = null
    private var siblingQuery: CharSequence? = null
    private var lastLegacyQuery: String? = null

    /** Id filters taken from grouped options, sent along with the next query. */
    private var groupParams: Map<String, String>? = null

    private val cityList = MutableLiveData<Pair<DataRequest, ApiBaseResponse?>>()
    private val suggestionsLiveData = MutableLiveData<BatchResult>()
    private val batchErrorLiveData = MutableLiveData<List<Pair<DataRequest, VolleyError?>>>()
    private val errorLiveData = MutableLiveData<Pair<DataRequest, VolleyError?>>()

    // The open batch: its tag, how many answers it waits for, and what came back so far
    private var batchCount = 0
    private var openBatchTag: String? = null
    private var openBatchClass: Class<out ApiBaseResponse>? = null
    private var expected = 0
    private val batchResults = mutableListOf<Pair<DataRequest, ApiBaseResponse?>>()
    private val batchErrors = mutableListOf<Pair<DataRequest, VolleyError?>>()

    fun getCityList(): LiveData<Pair<DataRequest, ApiBaseResponse?>> = cityList
    fun getSuggestionsLiveData(): LiveData<BatchResult> = suggestionsLiveData
    fun getBatchErrorLiveData(): LiveData<List<Pair<DataRequest, VolleyError?>>> = batchErrorLiveData
    fun getErrorLiveData(): LiveData<Pair<DataRequest, VolleyError?>> = errorLiveData

    fun getQuery(): CharSequence? = query
    fun getCurrentSuggestions(): List<Suggestions>? = suggestions

    fun getChipHint(): String? = hint ?: when (searchType) {
        SearchType.CITY -> AppUtils.getString(R.string.city_hint)
        SearchType.LOCALITY, SearchType.SUB_LOCALITY -> AppUtils.getString(R.string.locality_hint)
        else -> null
    }

    fun getHeadingText(): String? = heading

    private val singleListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse?) {
            cityList.postValue(Pair(request, response))
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError?) {
            errorLiveData.postValue(Pair(request, error))
        }
    }

    private val batchListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse?) {
            onBatchAnswer(request, response, null, false)
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError?) {
            onBatchAnswer(request, null, error, true)
        }
    }

    /** Answers of a superseded batch are dropped; the batch reports once all its answers are in. */
    @Synchronized
    private fun onBatchAnswer(request: DataRequest, response: ApiBaseResponse?, error: VolleyError?, failed: Boolean) {
        if (request.batchTag == null || request.batchTag != openBatchTag) return
        if (failed) batchErrors.add(Pair(request, error)) else batchResults.add(Pair(request, response))
        if (batchResults.size + batchErrors.size < expected) return
        val tag = openBatchTag ?: return
        openBatchTag = null
        if (batchResults.isNotEmpty()) suggestionsLiveData.postValue(BatchResult(tag, batchResults.toList()))
        if (batchErrors.isNotEmpty()) batchErrorLiveData.postValue(batchErrors.toList())
        batchResults.clear()
        batchErrors.clear()
    }

    private fun fetchSingle(url: String, clazz: Class<out ApiBaseResponse>, tag: String) {
        DataFetcher.cancelRequests(tag)
        DataFetcher.fetch(
            DataRequest.Builder(url, singleListener, clazz, 100)
                .setTag(tag)
                .build()
        )
    }

    private fun suggestUrl(term: CharSequence?, expandCity: Boolean): String =
        ApiUrls.getAutocompleteSuggestUrl(
            term?.toString().orEmpty(), pref, rescom, cityID, localityID,
            searchType?.serverValue, null, source?.name, expandCity, groupParams, null, false
        )

    /** Opens a new batch with the query in the chosen city; earlier batches are dropped. */
    @Synchronized
    private fun startBatch(text: CharSequence, clazz: Class<out ApiBaseResponse>) {
        val batchTag = "SEARCH_CITY_BATCH_" + (++batchCount)
        openBatchTag = batchTag
        openBatchClass = clazz
        expected = 1
        batchResults.clear()
        batchErrors.clear()
        fireBatchRequest(suggestUrl(text, false), clazz, "CITY", batchTag)
    }

    private fun fireBatchRequest(url: String, clazz: Class<out ApiBaseResponse>, tag: String, batchTag: String) {
        DataFetcher.fetch(
            DataRequest.Builder(url, batchListener, clazz, 100)
                .setTag(tag)
                .setBatchTag(batchTag)
                .setCacheable(false)
                .build()
        )
    }

    /** Adds the query expanded to the neighbouring cities to the open batch, if it is still open. */
    @Synchronized
    fun setSiblingQuery(text: CharSequence?) {
        siblingQuery = text
        val batchTag = openBatchTag ?: return
        val clazz = openBatchClass ?: return
        if (text.isNullOrBlank()) return
        expected++
        fireBatchRequest(suggestUrl(text, true), clazz, "SIBLING_CITY", batchTag)
    }

    /** The PPF city list shown before anything is typed. */
    fun loadDefaultCities() {
        query = ""
        fetchSingle(suggestUrl("", false), CommonAutoSuggestorResponse::class.java, "SEARCH_CITY_DEFAULT")
    }

    fun fetchCitySuggestions(text: CharSequence?) {
        query = text
        fetchSingle(suggestUrl(text, false), CommonAutoSuggestorResponse::class.java, "SEARCH_CITY_SUGGEST")
    }

    fun fetchCitySuggestionsV2(text: CharSequence) {
        query = text
        startBatch(text, PPFLocalityAutoSuggestor::class.java)
    }

    /** Nothing typed yet: a PPF search offers the user's recent localities instead. */
    fun fetchLocalitySuggestions(text: CharSequence?) {
        query = text
        if (text.isNullOrBlank()) {
            if (source == SearchSource.PPF) {
                fetchSingle(ApiUrls.getRecentLocalitiesUrl(), AddressListResponse::class.java, "SEARCH_RECENT_LOCALITIES")
            }
            return
        }
        startBatch(text, PPFLocalityAutoSuggestor::class.java)
    }

    fun fetchSocietySuggestions(text: CharSequence?) {
        query = text
        if (text.isNullOrBlank()) return
        startBatch(text, Autosuggestor::class.java)
    }

    /**
     * The legacy path: asks once per changed query for the plain suggestor answer, so the
     * call made again when that answer arrives does not repeat the request.
     */
    fun refreshLegacySuggestions() {
        val text = query?.toString()
        if (text.isNullOrBlank() || text == lastLegacyQuery) return
        lastLegacyQuery = text
        fetchSingle(suggestUrl(text, false), Autosuggestor::class.java, "SEARCH_CITY_LEGACY")
    }

    /** With no city chosen, the popular cities are loaded for local filtering. */
    fun clearCity() {
        cityID = null
        if (popularCities == null) {
            fetchSingle(ApiUrls.getCityHomepageUrl(), ExplorePopularCityResponse::class.java, "SEARCH_CITY_POPULAR")
        }
    }

    /** Loads the sub-localities of the chosen locality (passed as the city id) for local filtering. */
    fun resetSubLocality() {
        popularCities = null
        suggestions = null
        val parentId = cityID ?: localityID ?: return
        fetchSingle(ApiUrls.getSublocalitiesUrl(parentId), ExplorePopularCityResponse::class.java, "SEARCH_SUB_LOCALITIES")
    }

    fun setSocietyGroups(response: GroupedOptionsResponse, text: CharSequence?) {
        groupParams = toGroupParams(response)
        fetchSocietySuggestions(text)
    }

    fun setLocalityGroups(response: GroupedOptionsResponse, text: CharSequence?) {
        groupParams = toGroupParams(response)
        fetchLocalitySuggestions(text)
    }

    /** Each group becomes one filter: its key with the ids of its options, comma separated. */
    private fun toGroupParams(response: GroupedOptionsResponse): Map<String, String>? =
        response.data?.mapValues { entry ->
            entry.value.orEmpty().mapNotNull { it.lastIdSegment }.joinToString(",")
        }?.filterValues { it.isNotEmpty() }

    /** Filters the loaded cities or sub-localities by the typed text. */
    fun fetchSuggestions(text: CharSequence?, type: SearchType): List<Suggestions>? {
        query = text
        val typed = text?.toString()?.trim().orEmpty()
        val matches = popularCities
            ?.filter { typed.isEmpty() || it.title?.contains(typed, ignoreCase = true) == true }
            ?.map { item ->
                Suggestions(item.title, item.getCityId(), item.localityId, item.project, false).apply {
                    eType = item.e_type
                    if (type == SearchType.CITY) cityLabel = item.title
                    latitude = item.longLat?.y
                    longitude = item.longLat?.x
                }
            }
        suggestions = matches
        return matches
    }

    /** Recent addresses as suggestions named by their locality. */
    fun getTopSuggestions(addresses: List<AddressListResponse.AddressItem>?): List<Suggestions> {
        val list = addresses.orEmpty().map {
            Suggestions(it.localityName, it.cityId, it.localityId, it.buildingId, true).apply {
                cityLabel = it.cityName
                latitude = it.lat
                longitude = it.lng
            }
        }
        suggestions = list
        return list
    }

    fun buildLocalitySuggestions(suggest: List<CommonSuggestions>?): ArrayList<Suggestions> {
        val list = ArrayList<Suggestions>()
        suggest?.forEach {
            list.add(Suggestions(it.name, it.city, it.locality, it.project, false).apply {
                eType = it.eType
                latitude = it.longLat?.y
                longitude = it.longLat?.x
            })
        }
        return list
    }
}
