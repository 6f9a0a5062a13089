package com.valrilix.app.xid_revamp.repository

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.XidResponseData
import com.valrilix.app.xid_revamp.repository.dataManager.ApiRequestSender

/**
 * Fetches the project page's data. The page's main response (the project details) and any failure
 * of that request go to [dataLiveData]; the responses of the sections loaded later (listings,
 * recommendations, builder projects, dealers) and their failures go to [adapterDataLiveData].
 * Every response carries the tag and url of its request. A failed request is sent again up to its
 * retry count before the failure is handed on.
 */
class XidRepository {

    private val dataLiveData = MutableLiveData<ApiBaseResponse>()
    private val adapterDataLiveData = MutableLiveData<ApiBaseResponse>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun dataLiveData(): LiveData<ApiBaseResponse> = dataLiveData

    fun adapterDataLiveData(): LiveData<ApiBaseResponse> = adapterDataLiveData

    fun <T : ApiBaseResponse> fetchData(
        url: String?,
        responseModelClass: Class<T>,
        tag: String? = null,
        params: HashMap<String, String?>? = null,
        rawPost: Boolean = false,
        retryCount: Int = 0
    ) {
        val isMainRequest = responseModelClass == XidResponseData::class.java
        val requestParams = params?.let { map ->
            HashMap<String, String>().apply { map.forEach { (key, value) -> if (value != null) put(key, value) } }
        }
        val listener = object : DataFetchListener {
            override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                if (response == null) {
                    onDataFetchedError(request, VolleyError("Empty response"))
                    return
                }
                response.apiRequestTag = tag
                response.apiRequestUrl = url
                post(isMainRequest, response)
            }

            override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                if (retryCount > 0) {
                    fetchData(url, responseModelClass, tag, params, rawPost, retryCount - 1)
                    return
                }
                val response = ApiBaseResponse()
                response.volleyError = error
                response.apiRequestTag = tag
                response.apiRequestUrl = url
                post(isMainRequest, response)
            }
        }
        ApiRequestSender.INSTANCE.hitApi(
            url, responseModelClass, listener, tag ?: responseModelClass.simpleName,
            XID_API_CODE, requestParams, rawPost
        )
    }

    /**
     * Hands [response] on from the main thread. Each one is set in turn: posting a LiveData value
     * keeps only the latest of those not yet delivered, and sections that answer together would
     * lose all but one.
     */
    private fun post(isMainRequest: Boolean, response: ApiBaseResponse) {
        mainHandler.post { if (isMainRequest) dataLiveData.value = response else adapterDataLiveData.value = response }
    }

    private companion object {
        const val XID_API_CODE = 0
    }
}
