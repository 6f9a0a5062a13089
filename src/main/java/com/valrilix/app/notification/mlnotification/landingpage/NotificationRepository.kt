/*
 * Fetches notification landing pages through the shared ApiManager and exposes the results as
 * LiveData. Both fetch methods hand the same listener to hitApi. Responses and errors of both
 * kinds therefore land in the same two fields, each paired with its DataRequest, which callers use
 * to tell them apart. LiveData setValue must run on the main thread, so the listener callbacks are
 * expected there.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.notification.mlnotification.landingpage.model.DsProjectNotificationPageResponse
import com.valrilix.app.notification.mlnotification.landingpage.model.DsPropertyNotificationPageResponse

class NotificationRepository {
    companion object{
        const val DEFAULT_PAGE_SIZE = 8
    }

    private val dataManager = ApiManager.INSTANCE

    /**
     * Observers that are inactive while several results arrive receive only the latest one.
     */
    val successLiveData = MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
    val errorLiveData = MutableLiveData<Pair<DataRequest, VolleyError>>()

    private val fetchListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            successLiveData.value = Pair(request, response)
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            errorLiveData.value = Pair(request, error)
        }


    }

    fun fetchProjectNotifications(
        apiCode: String,
        tag: String,
        pageIndex: Int,
        params: HashMap<String, String>? = null
    ) {
        dataManager.hitApi(
            apiCode,
            DsProjectNotificationPageResponse::class.java,
            fetchListener,
            tag,
            pageIndex,
            params
        )
    }

    /**
     * Unlike project fetches, this takes no extra parameters and always passes null.
     */
    fun fetchPropertyNotifications(apiCode: String, tag: String, pageIndex: Int) {
        dataManager.hitApi(
            apiCode,
            DsPropertyNotificationPageResponse::class.java,
            fetchListener,
            tag,
            pageIndex,
            null
        )
    }

}
