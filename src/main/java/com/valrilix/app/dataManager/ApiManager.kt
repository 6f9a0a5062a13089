/*
 * Wraps DataFetcher behind one shared enum instance, turning argument lists into DataRequest
 * objects and offering both a callback entry point and coroutine entry points. hitApi is the base
 * path: it builds a DataRequest tagged with the URL and passes it to DataFetcher.fetch, and
 * results reach the given listener. hitSuspendableApi calls hitApi with its own listener that
 * resumes a suspended coroutine. hitSuspendableLoggerApi turns any exception from that into null.
 * The companion function drops null-valued params and then forwards to the instance's suspend
 * call.
 */
package com.valrilix.app.dataManager

import com.android.volley.VolleyError
import com.valrilix.app.constants.ApiConstants
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The single enum constant gives one process-wide instance, reached as ApiManager.INSTANCE.
 */
enum class ApiManager {
    INSTANCE;

    @JvmOverloads
    fun <T : ApiBaseResponse> hitApi(
        apiTag: String,
        clazz: Class<T>,
        listener: DataFetchListener,
        url: String,
        apiCacheCode: Int,
        postParams: HashMap<String, String>? = null,
        isRawJSONPostRequest: Boolean = false,
        dataSourcePriority: Int = 3,
        offlineExpiryTime: Long = ApiConstants.OFFLINE_EXPIRY_TIME,
        onlineExpiryTime: Long = ApiConstants.ONLINE_EXPIRY_TIME,
        extraTag: String? = null,
    ) {
        DataFetcher.fetch(
            DataRequest.Builder2(apiTag, listener, clazz, apiCacheCode).apply {
                // The URL becomes the request's tag, and the cancellation handler in
                // hitSuspendableApi passes the same value to DataFetcher.cancelRequests.
                setTag(url)
                setOfflineExpiryTime(offlineExpiryTime)
                setOnlineExpiryTime(onlineExpiryTime)
                setParams(postParams)
                setDataSourcePriority(dataSourcePriority)
                setShouldUpdateCache(false)
                setRawPost(isRawJSONPostRequest)
                // extraTag travels as the batch tag, which RequestBatcher reads back from the
                // DataRequest to match a response to its batch.
                setBatchTag(extraTag)
            }.build()
        )
    }

    suspend fun <T: ApiBaseResponse> hitSuspendableLoggerApi(
        apiTag: String,
        clazz: Class<T>,
        url: String,
        apiCacheCode: Int,
        postParams: HashMap<String, String>? = null,
        isRawJSONPostRequest: Boolean = false,
        dataSourcePriority: Int = 3,
        offlineExpiryTime: Long = ApiConstants.OFFLINE_EXPIRY_TIME,
        onlineExpiryTime: Long = ApiConstants.ONLINE_EXPIRY_TIME,
        extraTag: String? = null,
    ): ApiBaseResponse? {
        // Any Exception ends up as null. That covers the VolleyError raised for an empty response
        // or a failed fetch, and also a coroutine CancellationException, since it is an Exception
        // subclass.
        return try {
             hitSuspendableApi(
                apiTag,
                clazz,
                url,
                apiCacheCode,
                postParams,
                isRawJSONPostRequest,
                dataSourcePriority,
                offlineExpiryTime,
                onlineExpiryTime,
                extraTag,
            )
        }catch (e: Exception){
            null
        }
    }

    /**
     * The default priority here is 1, while hitApi and the logger wrapper default to 3.
     */
    suspend fun <T : ApiBaseResponse> hitSuspendableApi(
        apiTag: String,
        clazz: Class<T>,
        url: String,
        apiCacheCode: Int,
        postParams: HashMap<String, String>? = null,
        isRawJSONPostRequest: Boolean = false,
        dataSourcePriority: Int = 1,
        offlineExpiryTime: Long = ApiConstants.OFFLINE_EXPIRY_TIME,
        onlineExpiryTime: Long = ApiConstants.ONLINE_EXPIRY_TIME,
        extraTag: String? = null,
    ): ApiBaseResponse? {
        // Runs on the IO dispatcher, and the coroutine stays suspended until one of the listener
        // callbacks below resumes it.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                hitApi(
                    apiTag,
                    clazz,
                    object : DataFetchListener {
                        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse?) {
                           // A null response is turned into a VolleyError instead of resuming with
                           // null, so a successful call returns a non-null value even though the
                           // return type is nullable.
                           if(response == null){
                               continuation.resumeWithException(VolleyError("Empty response"))
                               return
                           }
                            continuation.resume(response)

                        }

                        override fun onDataFetchedError(request: DataRequest, error: VolleyError?) {
                            // A missing error object still fails the call, with the same "Empty
                            // response" message used for a null response.
                            if (error == null) {
                                continuation.resumeWithException(VolleyError("Empty response"))
                                return
                            } else {
                                continuation.resumeWithException(error)
                            }
                        }
                    },
                    url,
                    apiCacheCode,
                    postParams,
                    isRawJSONPostRequest,
                    dataSourcePriority,
                    offlineExpiryTime,
                    onlineExpiryTime,
                    extraTag,
                )
                // Drop the pending network request when the caller is cancelled
                continuation.invokeOnCancellation {
                    // If the coroutine is already cancelled when this handler is registered, the
                    // handler runs at once.
                    DataFetcher.cancelRequests(url)
                }
            }
        }
    }

    /**
     * Params entries with a null value are dropped, so {a=1, b=null} becomes {a=1}. The arguments
     * are then passed by position: urlWithFilterId fills apiTag, tracking fills url, functionID
     * fills apiCacheCode, isVerifiedAPI fills isRawJSONPostRequest and retryCount fills
     * dataSourcePriority.
     */
    companion object {
        /** The shared instance's [hitSuspendableApi], reached from the class with named arguments. */
        suspend fun <T : ApiBaseResponse> hitSuspendableApi(
            urlWithFilterId: String,
            modelClass: Class<T>,
            tracking: String,
            functionID: Int,
            params: Map<String, String?>? = null,
            isVerifiedAPI: Boolean = false,
            retryCount: Int = 1,
        ): ApiBaseResponse? = INSTANCE.hitSuspendableApi(
            urlWithFilterId, modelClass, tracking, functionID,
            params?.let { map -> HashMap<String, String>().apply { map.forEach { (key, value) -> if (value != null) put(key, value) } } },
            isVerifiedAPI, retryCount
        )
    }
}
