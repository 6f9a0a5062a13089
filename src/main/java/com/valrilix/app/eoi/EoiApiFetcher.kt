package com.valrilix.app.eoi

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.Logger2
import com.valrilix.app.xid_revamp.repository.dataManager.ApiRequestSender

/**
 * Wraps one ApiRequestSender call and exposes its results through responseLiveData.
 */
class EoiApiFetcher {

    private val repository = ApiRequestSender.INSTANCE

    /**
     * The setter is private so only the listener below can publish; observers just read.
     */
    var responseLiveData = MutableLiveData<ApiBaseResponse>()
        private set

    private val responseListener = object : DataFetchListener {

        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            // tag the response with its request so observers can tell the calls apart
            response?.apiRequestTag = request?.tag

            // postValue is used because the callback may arrive off the main thread; back-to-back
            // posts before dispatch keep only the last one.
            responseLiveData.postValue(response)
        }

        // Errors are not posted, so observers get no signal on failure; the user is shown the error.
        override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
            Logger2.logDebug("Api Response", "Error in response")
            AppUtils.showVolleyError(ValriLix.getInstance(), error)
        }
    }

    fun <T : ApiBaseResponse> fetchEoiData(
        url: String,
        responseModelClass: Class<T>,
        tag : String?,
        additionalParams: HashMap<String, String>?
    ) {
        // The 130 is passed through as-is to hitApi on every call.
        repository.hitApi(url, responseModelClass, responseListener, tag.orEmpty(), 130, additionalParams ?: HashMap())
    }

}
