/*
 * Wraps ApiManager for the recall view model. Every request shares one listener, which publishes
 * the request together with its response or error into one of two LiveData fields, so observers
 * can tell which call finished. Because the values are set directly, callbacks have to arrive on
 * the main thread.
 */
package com.valrilix.app.ppf.recall

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse

class RecallRequester {
    private val dataManager = ApiManager.INSTANCE
    val responseLiveData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = MutableLiveData()
    val errorLiveData: MutableLiveData<Pair<DataRequest, VolleyError>> = MutableLiveData()

    private val callback = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            responseLiveData.value = Pair(request, response)
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            errorLiveData.value = Pair(request, error)
        }
    }

    /**
     * url and tag must not be null, because the !! operators throw on null.
     */
    fun <T : ApiBaseResponse> hitRequest(
        url: String?, responseClass: Class<T>,
        tag: String?,
        dataSourcePriority: Int, params: Map<String, String?>? = null
    ) {
        // The params are copied into a HashMap without their null values, and a null map stays null.
        dataManager.hitApi(
            url!!, responseClass, callback, tag!!, dataSourcePriority,
            params?.let { map -> HashMap<String, String>().apply { map.forEach { (key, value) -> if (value != null) put(key, value) } } }, false,
            3
        )
    }
}
