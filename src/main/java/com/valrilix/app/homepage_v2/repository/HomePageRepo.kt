/*
 * Fetches home page sections, search results, entity resolutions, onboarding data and locally
 * saved searches, and hands the results to observers through LiveData. Most network calls go
 * through DataFetcher with a listener that pairs each response or VolleyError with its DataRequest
 * and moves it onto the main thread via handOn, so several sections can share homePageLiveData,
 * searchResultsLiveData and errorLiveData. fetchApi instead goes through ApiManager and the shared
 * fetchListener. resolveEntity either reports the resolved entity or chains straight into a
 * keyword search. Batched requests report through RequestBatcher to mediatorLiveData and
 * campaignLiveData, and the async helpers run suspend or database work on Dispatchers.Default.
 */
package com.valrilix.app.homepage_v2.repository

import android.os.Handler
import android.os.Looper
import androidx.annotation.WorkerThread
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiConstants
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.RequestBatcher
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.homepage_v2.models.HpCampaignModel
import com.valrilix.app.homepage_v2.models.OnBoardingData
import com.valrilix.app.homepage_v2.models.WebViewData
import com.valrilix.app.model.ActivityLogRecentSearchesModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EntityResolved
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.SearchResultModel
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The two constructor values replace the expiry times of any fetchApi request whose tag contains
 * TAG_DEFAULT_HP: the first becomes the offline expiry and the second the online expiry.
 */
class HomePageRepo(
    private val defaultLatitude: Long = ApiConstants.DEFAULT_OFFLINE_EXPIRY_TIME,
    private val defaultLongitude: Long = ApiConstants.DEFAULT_ONLINE_EXPIRY_TIME
    ) {


    private val dataManager = ApiManager.INSTANCE

    /**
     * Shared by fetchApi, the keyword search, web view, campaign and entity resolution calls, so
     * observers can tell the sources apart only by the DataRequest in each pair.
     */
    val homePageLiveData = MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
    /**
     * Receives the failures from every fetch method in this class, each paired with the request
     * that failed.
     */
    val errorLiveData: MutableLiveData<Pair<DataRequest, VolleyError>> = MutableLiveData()
    /**
     * Receives the results of the url-based and secondary searches, which keeps them apart from
     * homePageLiveData.
     */
    val searchResultsLiveData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = MutableLiveData()
    /**
     * Bound to the main looper so that handOn can run setValue there, whatever thread a listener
     * is called on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sets [value] from the main thread, each in turn: posting a LiveData value keeps only the latest of those
     * not yet delivered, and sections that answer together would lose all but one.
     */
    private fun <T> MutableLiveData<T>.handOn(value: T) {
        mainHandler.post { this.value = value }
    }

    /**
     * Fed only by successful batches from dataFetcher, through postValue, so a batch not yet
     * delivered is replaced by a newer one.
     */
    val mediatorLiveData = MediatorLiveData<RequestBatcher.SuccessResponse>()


    /**
     * Sends the request through ApiManager with the shared fetchListener, so a success goes to
     * homePageLiveData and a failure to errorLiveData. clazz must be non-null or the call throws a
     * NullPointerException. A null url or tag is sent as an empty string, and a null tag keeps the
     * given expiry times.
     */
    fun <T : ApiBaseResponse> fetchApi(
        url: String?,
        clazz: Class<T>?,
        tag: String?,
        priority: Int,
        offlineExpiryTime: Long = ApiConstants.DEFAULT_OFFLINE_EXPIRY_TIME,
        onlineExpiryTime: Long = ApiConstants.DEFAULT_ONLINE_EXPIRY_TIME,
        isJsonPost: Boolean = false,
        postParams: HashMap<String, String>? = null,
    ){
        var offlineExpiryTime = offlineExpiryTime
        var onlineExpiryTime = onlineExpiryTime
        // Default home page requests use the expiry times this repository was created with
        if (tag != null) {
            // This is a substring match, so a tag such as TAG_DEFAULT_HP_TOP also takes the
            // constructor's expiry times.
            if (tag.contains("TAG_DEFAULT_HP")) {
                offlineExpiryTime = defaultLatitude
                onlineExpiryTime = defaultLongitude
            }
        }
        dataManager.hitApi(
            url.orEmpty(),
            clazz!!,
            fetchListener,
            tag.orEmpty(),
            priority,
            postParams,
            isJsonPost,
            offlineExpiryTime = offlineExpiryTime,
            onlineExpiryTime = onlineExpiryTime
        )
    }


    // True when two neighbouring suggested locations belong to different cities
    fun hasDifferentCities(resolved: EntityResolved): Boolean {
        // Only adjacent pairs are compared, which is enough: if no neighbours differ, every entry
        // has the same cityId. For example, cityIds 4, 4, 9 return true at i = 1, and an empty or
        // one-entry list returns false. dymLocation must be non-null, as both callers check first,
        // or the !! throws.
        val dymList = resolved.dymLocation
        for (i in resolved.dymLocation!!.indices) {
            if ((i + 1) < resolved.dymLocation!!.size && dymList!![i].cityId != dymList!![i + 1].cityId) {
                return true
            }
        }
        return false
    }

    /**
     * Asks ApiManager for onboarding data parsed as OnBoardingData and returns it, or returns null
     * when hitSuspendableApi throws any Exception.
     */
    suspend fun fetchOnboardingData(): ApiBaseResponse? {


        try {
            val response =  dataManager.hitSuspendableApi(ApiUrls.getOnboardingUrl(), OnBoardingData::class.java, "FETCH_CALL_INSIGHTS_LOGIC", 2020, dataSourcePriority = 3)
            return response
        }catch (e : Exception){
            // a failed request yields no onboarding data
        }
        return null

    }
    /**
     * Adds both coordinates when both are given, otherwise the city if there is one, otherwise
     * nothing; a single coordinate falls through to the city. For example, latitude 12.9 and
     * longitude 77.6 give base?keyword=E&latitude=12.9&longitude=77.6, with E the encoded keyword,
     * while city Pune gives base?keyword=E&city= plus the encoded city. Coordinates are appended
     * as given, without encodeValue. Results go to homePageLiveData.
     */
    fun fetchSearchResults(keyword: String,
                           latitude : String? = null,
                           longitude : String? = null,
                           city : String? = null) {
        val stringRequest: String
        stringRequest = ApiUrls.getSrpSearchBaseUrl() + "?keyword=" +
                AppUtils2.utils.encodeValue(keyword) + if (latitude != null && longitude != null) {
            "&latitude=$latitude&longitude=$longitude"
        } else {
            if (city != null) {
                "&city=" + AppUtils2.utils.encodeValue(city)
            } else {
                ""
            }
        }
        DataFetcher.fetch(DataRequest.Builder2(
            stringRequest, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {

                    homePageLiveData.handOn(Pair(request,response))

                }

                override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                    errorLiveData.handOn(Pair(request,error))
                }
            }, SearchResultModel::class.java, 215
        ).setDataSourcePriority(3).build())
    }

    /**
     * Fetches the listings at a ready-made search url (a GET), tagged with trackingTag and grouped
     * under searchTag. Results go to searchResultsLiveData, errors to errorLiveData.
     */
    fun fetchSearchResults(apiUrl: String, trackingTag: String?, searchTag: String?) {
        DataFetcher.fetch(DataRequest.Builder2(
            apiUrl, searchResultsListener, SearchResultModel::class.java, 215
        ).setDataSourcePriority(3).setTag(trackingTag).setBatchTag(searchTag).build())
    }

    /**
     * Posts postParams (a JSON body, sent raw) to a search url. Results go to
     * searchResultsLiveData, errors to errorLiveData.
     */
    fun fetchSearchResults(apiUrl: String, postParams: String) {
        DataFetcher.fetch(DataRequest.Builder2(
            apiUrl, searchResultsListener, SearchResultModel::class.java, 215
        ).setDataSourcePriority(3)
            .setParams(hashMapOf("RAW_POST_JSON" to postParams))
            .setRawPost(true)
            .build())
    }

    /**
     * Shared by both url-based search calls, so their results reach the same LiveData and are told
     * apart by the DataRequest in the pair. It is declared after the methods that use it, which
     * works because it is read only when those methods run, after construction.
     */
    private val searchResultsListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            searchResultsLiveData.handOn(Pair(request, response))
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            errorLiveData.handOn(Pair(request, error))
        }
    }

    /**
     * Uses the same url rules as fetchSearchResults(keyword, ...), but delivers to
     * searchResultsLiveData; resolveEntityToSecondary relies on this to keep its chained search
     * off homePageLiveData.
     */
    fun fetchSearchResultsToSecondary(keyword: String,
                           latitude : String? = null,
                           longitude : String? = null,
                           city : String? = null) {
        val stringRequest: String
        stringRequest = ApiUrls.getSrpSearchBaseUrl() + "?keyword=" +
                AppUtils2.utils.encodeValue(keyword) + if (latitude != null && longitude != null) {
            "&latitude=$latitude&longitude=$longitude"
        } else {
            if (city != null) {
                "&city=" + AppUtils2.utils.encodeValue(city)
            } else {
                ""
            }
        }
        DataFetcher.fetch(DataRequest.Builder2(
            stringRequest, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {

                   searchResultsLiveData.handOn(Pair(request,response))

                }

                override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                    errorLiveData.handOn(Pair(request,error))
                }
            }, SearchResultModel::class.java, 215
        ).setDataSourcePriority(3).build())
    }

    /**
     * Loads the static content for contentId as WebViewData and delivers it on homePageLiveData
     * like the other home page sections.
     */
    fun fetchWebViewData(contentId : String){
        val url = ApiUrls.getReviewsStaticContentUrl(contentId)
        DataFetcher.fetch(
            DataRequest.Builder2(
                url, object : DataFetchListener {
                    override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {

                        homePageLiveData.handOn(Pair(request,response))

                    }

                    override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                        errorLiveData.handOn(Pair(request,error))
                    }
                }, WebViewData::class.java, 201
            ).setDataSourcePriority(3).build())
    }

    /**
     * Resolves the keyword to an EntityResolved. When it is not a near-me search, has suggested
     * locations and all of them share one city, the entity is dropped and
     * fetchSearchResults(keyword) runs, so observers then get a SearchResultModel on
     * homePageLiveData instead. In every other case the entity itself is delivered. An empty
     * location list counts as one city and also triggers the search.
     */
    fun resolveEntity(keyword: String) {
        var stringRequest: String = ""
        stringRequest = "http://staging.example/api-aggregator/discovery/resolve/v2?keyword=" + AppUtils2.utils.encodeValue(keyword)

        DataFetcher.fetch(
            DataRequest.Builder2(
                stringRequest, object : DataFetchListener {
                    override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {

                        // The request was built for EntityResolved, so the response is cast to it;
                        // a response of any other type would throw a ClassCastException here.
                        val entityResolved = response as EntityResolved
                        val undef = entityResolved.nearMeSearch
                        if (!entityResolved.nearMeSearch) {
                            if (entityResolved.dymLocation != null) {
                                if (!hasDifferentCities(entityResolved)) {

                                    fetchSearchResults(keyword)
                                } else {
                                    homePageLiveData.handOn(Pair(request,response))
                                }
                            } else {
                                homePageLiveData.handOn(Pair(request,response))
                            }
                        } else {
                            homePageLiveData.handOn(Pair(request,response))
                        }
                    }

                    override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                        errorLiveData.handOn(Pair(request,error))
                    }
                }, EntityResolved::class.java, 214
            ).setDataSourcePriority(3).build())
    }

    /**
     * Mirrors resolveEntity but delivers to searchResultsLiveData and chains into
     * fetchSearchResultsToSecondary, so neither the entity nor the follow-up search reaches
     * homePageLiveData.
     */
    fun resolveEntityToSecondary(keyword: String) {
        var stringRequest: String = ""
        stringRequest = "http://staging.example/api-aggregator/discovery/resolve/v2?keyword=" + AppUtils2.utils.encodeValue(keyword)

        DataFetcher.fetch(
            DataRequest.Builder2(
                stringRequest, object : DataFetchListener {
                    override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {

                        val entityResolved = response as EntityResolved
                        val undef = entityResolved.nearMeSearch
                        if (!entityResolved.nearMeSearch) {
                            if (entityResolved.dymLocation != null) {
                                if (!hasDifferentCities(entityResolved)) {

                                    fetchSearchResultsToSecondary(keyword)
                                } else {
                                    searchResultsLiveData.handOn(Pair(request,response))
                                }
                            } else {
                                searchResultsLiveData.handOn(Pair(request,response))
                            }
                        } else {
                            searchResultsLiveData.handOn(Pair(request,response))
                        }
                    }

                    override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                        errorLiveData.handOn(Pair(request,error))
                    }
                }, EntityResolved::class.java, 214
            ).setDataSourcePriority(3).build())
    }

    /**
     * Used only by fetchApi. It is declared later than fetchApi, which works because it is read
     * when fetchApi runs, not during construction.
     */
    private val fetchListener: DataFetchListener =
        object : DataFetchListener {
            override fun onDataFetched(
                request: DataRequest,
                response: ApiBaseResponse
            ) {

                homePageLiveData.handOn(Pair(request,response))


            }

            override fun onDataFetchedError(
                request: DataRequest,
                error: VolleyError
            ) {

                // setValue must run on the main thread and notifies observers immediately.
                errorLiveData.setValue(Pair(request,error))
            }
        }

    /**
     * Loads the form for formId as HpCampaignModel and delivers it on homePageLiveData.
     */
    fun fetchHpCampaign(formId : String) {
        val url = ApiUrls.getReviewsFormUrl(formId)

        DataFetcher.fetch(DataRequest.Builder2(url, object : DataFetchListener {
            override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {

                homePageLiveData.handOn(Pair(request,response))

            }

            override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                errorLiveData.handOn(Pair(request,error))
            }
        }, HpCampaignModel::class.java, 201)
            .setDataSourcePriority(3).build())
    }


    /**
     * Receives every failed batch from dataFetcher.
     */
    val campaignLiveData: MutableLiveData<RequestBatcher.ErrorResponse> = MutableLiveData()





    private val batchListener = object : RequestBatcher.BatchListener {
        override fun onErrorBatch(errorBatch: RequestBatcher.ErrorResponse) {
            // Assigning value directly needs the main thread, unlike the postValue used for
            // successful batches.
            campaignLiveData.value = errorBatch
        }

        override fun onSuccessBatch(successBatch: RequestBatcher.SuccessResponse) {
            mediatorLiveData.postValue(successBatch)
        }

    }

    /**
     * Must stay below batchListener: property initializers run top to bottom, and if placed above
     * it, the batcher would receive a null listener.
     */
    val dataFetcher = RequestBatcher(batchListener)

    @WorkerThread
    fun getOnboardingDataAsync(): Deferred<ApiBaseResponse?> {
        // Each call makes a new scope on Dispatchers.Default that is tied to no lifecycle. Because
        // fetchOnboardingData catches its own exceptions, awaiting yields the response or null.
        return CoroutineScope(Dispatchers.Default).async {
            fetchOnboardingData()
        }
    }

    @WorkerThread
    fun getRecentSearchesCountAsync(): Deferred<List<SearchParamsModel>> {
        return CoroutineScope(Dispatchers.Default).async {
            // Opens a new ActivityLogSavedSearchesDBHelper on the application instance for each
            // call and returns the list from fetchRecentSearchParamsItems(1) as it is. Any
            // exception is held in the Deferred and rethrown by await.
            return@async ActivityLogSavedSearchesDBHelper(
                ValriLix.getInstance()
            ).fetchRecentSearchParamsItems(1)
        }
    }

    @WorkerThread
    fun getRecentSearchesDataAsync(): Deferred<List<ActivityLogRecentSearchesModel>> {
        return CoroutineScope(Dispatchers.Default).async {
            // Follows the same pattern as getRecentSearchesCountAsync, returning every entry that
            // fetchCompleteData reads.
            return@async ActivityLogSavedSearchesDBHelper(ValriLix.getInstance()).fetchCompleteData()
        }
    }

    companion object
}
