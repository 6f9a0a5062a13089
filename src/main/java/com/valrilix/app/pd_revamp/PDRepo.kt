/*
 * Issues property-page API calls through the shared ApiManager and exposes their outcomes as
 * LiveData. A single listener serves every request made through getResponseData, tagging each
 * result with its request's tag and URL before publishing successes to responseData and failures
 * to errorData. Because both LiveData objects are shared, an observer sees every request's result
 * and must tell them apart by those fields.
 */
package com.valrilix.app.pd_revamp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.pd_revamp.Utils.DataSource
import com.valrilix.app.utils.AppLog

class PDRepo {

    private val mApiManager = ApiManager.INSTANCE
    /**
     * onDataFetched sets this synchronously through value, which LiveData allows only on the main
     * thread; a null response is published as null.
     */
    val responseData = MutableLiveData<ApiBaseResponse>()
    val errorData = MutableLiveData<ApiBaseResponse>()

    val mListener = object : DataFetchListener {

        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            response?.apiRequestTag = request?.tag
            response?.apiRequestUrl = request?.url
            responseData.value = response
        }

        // Failures are wrapped in a fresh ApiBaseResponse carrying the VolleyError and posted with
        // postValue, which may be called from any thread.
        override fun onDataFetchedError(dataRequest: DataRequest?, error: VolleyError?) {
            AppLog.logDebug("Api Response", "Error in response")
            val resp = ApiBaseResponse()
            resp.volleyError = error
            resp.apiRequestTag = dataRequest?.tag
            resp.apiRequestUrl = dataRequest?.url
            errorData.postValue(resp)
        }

    }

    /**
     * isAlreadyEncoded marks params that the caller has encoded itself; the network layer sends
     * params as given and never encodes them, so both kinds go out unchanged.
     */
    fun <T: ApiBaseResponse> getResponseData(apiCode: String, responseModelClass: Class<T>, batchTag: String = "TAG_PD_REQUESTS",
                                             params: HashMap<String, String>? = null, dataSource: DataSource = DataSource.NETWORK, onlineExpiryTime: Int = 1111, dataSourcePriority: Int = 2, sequential: Boolean = false,
                                             isAlreadyEncoded: Boolean = false)
            : LiveData<ApiBaseResponse> {
        // Only the NETWORK source issues a request; any other source does nothing, yet the same
        // responseData is still returned.
        when (dataSource) {

            DataSource.NETWORK -> {
                getDataFromApi(apiCode, responseModelClass, mListener, batchTag, onlineExpiryTime, params, dataSourcePriority, sequential)
            }

            else -> {}
        }
        // Errors go to errorData, so observing only the returned LiveData never reports a failure.
        return responseData
    }

    private fun <T:ApiBaseResponse> getDataFromApi(apiCode: String, responseModelClass: Class<T>, listener: DataFetchListener, batchTag: String
                                                    , onlineExpiryTime: Int, params: HashMap<String, String>?, dataSourcePriority: Int, sequential: Boolean = false) {
        // The arguments are passed in ApiManager's order, where sequential comes before
        // dataSourcePriority.
        mApiManager.hitApi(apiCode, responseModelClass, listener, batchTag, onlineExpiryTime, params, sequential, dataSourcePriority)
    }

    /**
     * Unlike getResponseData, results go to the caller's own listener and not to this repository's
     * LiveData.
     */
    fun <T:ApiBaseResponse> hitApi(apiCode: String, responseModelClass: Class<T>, listener: DataFetchListener, batchTag: String
                                    , onlineExpiryTime: Int, params: HashMap<String, String>?, sequential: Boolean = false, dataSourcePriority: Int) {
        mApiManager.hitApi(apiCode, responseModelClass, listener, batchTag, onlineExpiryTime, params, sequential, dataSourcePriority)
    }

}
