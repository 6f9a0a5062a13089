/*
 * Sends API requests for the PPF screens and reports their outcome through two shared LiveData
 * holders, one for successes and one for failures. fetchStaticTags sends a fixed static-attributes
 * request through DataFetcher. fetchData picks a path by DataSourceType and, for the network case,
 * hands the request to the shared ApiRequestSender. In both paths the callback stamps the
 * request's tag and url onto the response, so observers can tell which call a value belongs to.
 * Both methods post into the same two holders, so a later response replaces an earlier one for
 * anyone observing.
 */
package com.valrilix.app.ppf_revamp.repo

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.repository.dataManager.ApiRequestSender
import com.valrilix.app.xid_revamp.xidutils.DataSourceType

@StabilityInferred(parameters = 0)
class PpfRepository {

    private val apiManager: ApiRequestSender = ApiRequestSender.INSTANCE
    /**
     * Shared by fetchStaticTags and every fetchData call; fetchData returns this same object,
     * whatever request was made.
     */
    val responseLiveData = MutableLiveData<ApiBaseResponse>()
    val errorLiveData = MutableLiveData<ApiBaseResponse>()

    fun fetchStaticTags() {
        val fetchCallback = object : DataFetchListener {
            override fun onDataFetchedError(request: DataRequest, error: VolleyError?) {
                val response = ApiBaseResponse().apply {
                    this.volleyError = error
                    this.apiRequestTag = request.tag
                    this.apiRequestUrl = request.url
                }
                // postValue may be called off the main thread; values posted before the main
                // thread runs are merged, so only the last one reaches observers.
                errorLiveData.postValue(response)
            }

            override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                // The response carries the request tag and url, as in fetchData, so observers can
                // match it by apiRequestTag.
                response?.apiRequestTag = request?.tag
                response?.apiRequestUrl = request?.url
                responseLiveData.postValue(response)
            }

        }

        val staticTagsUrl =
            ApiUrls.getStaticAttributesByIdsUrl("PROP_PHOTO_MAPPING,FSL_PHOTO_MESSAGES,CITY_LIST")
        // Id 201 is passed to the builder and, as the string "201", set as the tag, so observers
        // of responseLiveData can pick this response out by apiRequestTag.
        DataFetcher.fetch(
            DataRequest.Builder2(
                staticTagsUrl,
                fetchCallback,
                StaticAttributeImageTagsResponse::class.java,
                201
            ).setDataSourcePriority(3)
                .setTag(201.toString())
                .build()
        )
    }
    /**
     * responseClass, tag, priority, params and cacheable are passed unchanged to
     * ApiRequestSender.hitApi; the defaults make a non-cacheable network request tagged
     * PPF_TAGGING_REQUEST with priority 2001.
     */
    fun <T : ApiBaseResponse> fetchData(
        url: String,
        responseClass: Class<T>,
        tag: String = "PPF_TAGGING_REQUEST",
        params: HashMap<String, String>? = null,
        cacheable: Boolean = false,
        dataSourceType: DataSourceType = DataSourceType.NETWORK,
        priority: Int = 2001
    ): LiveData<ApiBaseResponse> {

        // Centralized callback
        val fetchCallback = object : DataFetchListener {
            override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                response?.apiRequestTag = request?.tag
                response?.apiRequestUrl = request?.url
                // Unlike fetchStaticTags, this sets value directly, which LiveData allows only on
                // the main thread, so the listener must be invoked there.
                responseLiveData.value = response
            }

            override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                AppLog.logDebug("Api Response", "Error in response")
                val response = ApiBaseResponse().apply {
                    this.volleyError = error
                    this.apiRequestTag = request?.tag // attach request tag for reference
                    this.apiRequestUrl = request?.url // attach request url for reference
                }
                errorLiveData.value = response
            }
        }

        // Based on the data source type, fetch data
        when (dataSourceType) {
            DataSourceType.NETWORK -> requestFromNetwork(url, responseClass, fetchCallback, tag, priority, params, cacheable)
            DataSourceType.CACHE -> loadFromCache()
            DataSourceType.DATABASE -> loadFromDatabase()
        }

        // The returned holder is the shared responseLiveData; failures go only to errorLiveData,
        // so callers must observe that separately.
        return responseLiveData
    }


    private fun <T : ApiBaseResponse> requestFromNetwork(
        url: String,
        responseClass: Class<T>,
        fetchCallback: DataFetchListener,
        tag: String,
        priority: Int,
        params: HashMap<String, String>?,
        cacheable: Boolean
    ) {
        apiManager.hitApi(url, responseClass, fetchCallback, tag, priority, params, cacheable)
    }

    private fun loadFromCache() {
    }

    private fun loadFromDatabase() {
    }
}
