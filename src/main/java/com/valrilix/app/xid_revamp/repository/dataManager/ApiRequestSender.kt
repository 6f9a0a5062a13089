/*
 * Singleton wrapper for one API call: it builds a DataRequest from the URL, listener, response
 * class, tag, priority and params, logs the tag, and hands the request to DataFetcher.fetch.
 * Results come back only through the listener the caller passes in, so this class keeps no state
 * between calls.
 */
package com.valrilix.app.xid_revamp.repository.dataManager

import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.utils.AppLog

enum class ApiRequestSender {
    INSTANCE;

    fun <T : ApiBaseResponse> hitApi(url: String?, responseModelClass: Class<T>, listener: DataFetchListener, tag: String,
                                                priority: Int, params: HashMap<String, String>?, rawPost: Boolean = false, dataSourcePriority: Int? = null) {
        var request: DataRequest? = null
        // The two branches differ only in data-source priority: a null dataSourcePriority falls
        // back to 1. A null URL is sent as an empty string rather than rejected here.
        if (dataSourcePriority != null){
            request = DataRequest.Builder(url.orEmpty(), listener, responseModelClass, priority).setTag(tag)
                .setParams(params)
                .setDataSourcePriority(dataSourcePriority)
                .setRawPost(rawPost)
                .build()
        }else{
            request = DataRequest.Builder(url.orEmpty(), listener, responseModelClass, priority).setTag(tag)
                .setParams(params)
                .setDataSourcePriority(1)
                .setRawPost(rawPost)
                .build()
        }
        AppLog.logDebug("RESALE_RENTAL", "Request sent for $tag")
        DataFetcher.fetch(request)
    }
}
