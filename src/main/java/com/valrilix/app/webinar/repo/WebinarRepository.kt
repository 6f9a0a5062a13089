/*
 * Sends webinar requests through the shared ApiManager and republishes their results as LiveData.
 * fetchData passes NETWORK requests to dispatchRequest, which calls hitApi with one listener
 * shared by every call. That listener writes successes to apiResponse and failures to
 * errorResponse. Each value carries its request's tag and url so observers can tell requests
 * apart.
 */
package com.valrilix.app.webinar.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.xidutils.DataSourceType
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.HashMap

class WebinarRepository {

    private val dataManager = ApiManager.INSTANCE

    /**
     * Receives every successful response, and fetchData returns this same object, so all callers
     * observe one shared stream.
     */
    val apiResponse = MutableLiveData<ApiBaseResponse>()
    /**
     * fetchData does not return failures, so observers must subscribe to this field directly.
     */
    val errorResponse = MutableLiveData<ApiBaseResponse>()

    private val responseCallback = object : DataFetchListener {

        // Assigning value is only allowed on the main thread, so this callback must arrive there.
        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            response?.apiRequestTag = request?.tag
            response?.apiRequestUrl = request?.url
            apiResponse.value = response
        }

        override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
            AppLog.logDebug("Api Response","Error in response")
            // Builds an empty response that carries only the VolleyError and the request identity.
            // It is published with postValue, so it may come from any thread.
            val params = ApiBaseResponse().apply {
                volleyError = error
                apiRequestTag = request?.tag
                apiRequestUrl = request?.url
            }
            errorResponse.postValue(params)
        }

    }

    fun <T: ApiBaseResponse> fetchData(
        url: String,
        responseModelClass: Class<T>,
        tag: String = XidConstants.xidRequestsTag,
        params: HashMap<String, String>? = null,
        shouldUpdateCache: Boolean = false,
        dataSource: DataSourceType = DataSourceType.NETWORK,
        maxCount: Int = XidConstants.maxCount
    ): LiveData<ApiBaseResponse> {

        when (dataSource) {
            DataSourceType.NETWORK -> {
                dispatchRequest(
                    url = url,
                    responseModelClass = responseModelClass,
                    listener = responseCallback,
                    tag = tag,
                    maxCount = maxCount,
                    params = params,
                    shouldUpdateCache = shouldUpdateCache
                )
            }
            else -> {

            }
        }
        return apiResponse
    }

    private fun <T: ApiBaseResponse> dispatchRequest(
        url: String,
        responseModelClass: Class<T>,
        listener: DataFetchListener,
        tag: String,
        maxCount: Int,
        params: HashMap<String, String>?,
        shouldUpdateCache: Boolean
    ) {
        // Positional, like the other callers: the url first, the tag fourth. The cache is never
        // refreshed through hitApi, so shouldUpdateCache has no effect here.
        dataManager.hitApi(
            url,
            responseModelClass,
            listener,
            tag,
            maxCount,
            params
        )
    }
}
