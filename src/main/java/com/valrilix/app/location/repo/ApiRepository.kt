/*
 * Sends API requests through a shared request sender and publishes each successful response into
 * one LiveData. fetchApi fills in defaults and passes the shared listener to hitApi. The listener
 * stamps the request's tag and url onto the response before posting it. Every call returns the
 * same apiResponse, so observers see responses from all requests and must tell them apart by
 * apiRequestTag. Failures are only logged, and nothing is posted for them.
 */
package com.valrilix.app.location.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.repository.dataManager.ApiRequestSender
import com.valrilix.app.xid_revamp.xidutils.DataSourceType
import com.valrilix.app.xid_revamp.xidutils.XidConstants

class ApiRepository {
    private val dataManager = ApiRequestSender.INSTANCE

    val apiResponse = MutableLiveData<ApiBaseResponse>()

    private val responseListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            // The tag and url let observers match a response to the request that produced it; with
            // a null response nothing is stamped and null is posted.
            response?.apiRequestTag = request?.tag
            response?.apiRequestUrl = request?.url

            // LiveData.setValue throws off the main thread, so this relies on the listener being
            // called there.
            apiResponse.value = response
        }

        override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
            AppLog.logDebug("Api Response", "Error in response")
        }

    }

    /**
     * JvmOverloads generates Java overloads for the trailing defaulted parameters.
     */
    @JvmOverloads
    fun <T : ApiBaseResponse> fetchApi(
        apiName: String,
        clazz: Class<T>,
        tag: String = XidConstants.locationMapRequestsTag,
        params: HashMap<String, String>? = null,
        dataSourceType :DataSourceType = DataSourceType.NETWORK,
        priority: Int = XidConstants.maxCount

    ) : LiveData<ApiBaseResponse> {
        // The result arrives later on the shared LiveData; a new observer first receives whatever
        // response was posted last, possibly from another request.
        dispatchApi(apiName, clazz, responseListener, tag,priority,params)

        return apiResponse
    }

    private fun <T : ApiBaseResponse> dispatchApi(
        apiName: String,
        clazz: Class<T>,
        listener: DataFetchListener,
        tag: String,
        priority: Int,
        params: HashMap<String, String>?
    ) {
        dataManager.hitApi(apiName,clazz,listener, tag = tag,priority = priority,params = params)
    }

}
