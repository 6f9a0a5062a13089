/*
 * Groups API calls under a batch tag and reports them to a BatchListener once every call in that
 * batch has answered. submitRequests and submitBatches stamp each Request2 with the tag, record
 * all of them as pending, then fire them through ApiManager.hitApi with one shared response
 * listener. That listener pairs each response or error with its pending request and calls
 * flushBatch. flushBatch waits until the number of collected results for the tag equals the
 * pending count, then clears the tag's state and makes at most one success callback and one error
 * callback. The submit methods and flushBatch are @Synchronized over these shared lists.
 */
package com.valrilix.app.datafetcher

import androidx.annotation.MainThread
import com.android.volley.VolleyError
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.utils.AppLog

class RequestBatcher(
    private val listener: BatchListener
) {


        /**
         * Both callbacks can fire for the same batch when it ends with a mix of successes and
         * errors, and success is reported first.
         */
        interface BatchListener {
            fun onSuccessBatch(batch: SuccessResponse)
            fun onErrorBatch(batch: ErrorResponse)
        }


    private val apiManager = ApiManager.INSTANCE
    private val pendingRequests = mutableListOf<Request2>()
    private val successBatches = mutableListOf<Pair<Request2, ApiBaseResponse>>()
    private val errorBatches = mutableListOf<Pair<Request2, VolleyError>>()

    private val responseListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            // Matches on apiTag and batchTag over a snapshot copy of the pending list. If two
            // pending requests share both values, the first one is credited each time, and a
            // response with no match is ignored.
            val pending = pendingRequests.toList().firstOrNull { it.apiTag == request.tag && it.batchTag == request.batchTag }
            pending?.let {
                successBatches.add(Pair(pending,response))
                flushBatch(pending.batchTag)
            }
        }
        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            val pending = pendingRequests.toList().firstOrNull { it.apiTag == request.tag  && it.batchTag == request.batchTag}
            pending?.let {
                errorBatches.add(Pair(pending,error))
                flushBatch(pending.batchTag)
            }
        }
     }


    /**
     * Arguments are passed by position, so request.url fills hitApi's apiTag and request.apiTag
     * fills its url. That url becomes the DataRequest tag compared against apiTag in
     * responseListener.
     */
    private fun fireRequest(request: Request2) {
        apiManager.hitApi(
            request.url,
            request.clazz,
            responseListener,
            request.apiTag,
            request.apiCacheCode,
            request.postParams,
            request.rawJsonPost,
            request.priority,
            extraTag = request.batchTag
        )
    }

    // Reports the batch only once every request carrying the tag has answered
    @MainThread
    @Synchronized
    private fun flushBatch(batchTag: String) {
        val successResponses = successBatches.filter { it.first.batchTag == batchTag }
        val errorResponses = errorBatches.filter { it.first.batchTag == batchTag }
        val totalRequests = pendingRequests.toList().filter { it.batchTag == batchTag }
        // Example: a tag with 3 pending requests that has collected 2 successes and 1 error gives
        // 2 + 1 == 3, so the batch closes; with only 2 answers it keeps waiting.
        if (successResponses.size + errorResponses.size == totalRequests.size){
            // The tag's pending entries are removed before either listener callback runs.
            pendingRequests.removeAll { it.batchTag == batchTag }
            if (successResponses.isNotEmpty()) {
                successBatches.removeAll(successResponses)
                // batchSize is the whole batch count, not the number of successes; in the example
                // the SuccessResponse carries 2 pairs and batchSize 3.
                listener.onSuccessBatch(SuccessResponse(batchTag,successResponses,totalRequests.size))
            }

            if (errorResponses.isNotEmpty()) {
                errorBatches.removeAll(errorResponses)
                listener.onErrorBatch(ErrorResponse(batchTag,errorResponses,totalRequests.size))
            }
        }
    }

    @Synchronized
    fun submitRequests(batchTag: String, requests : List<Request2>) {
        // All requests are recorded as pending before any is fired, so an early response cannot
        // close the batch against a partial count. An empty list fires nothing, and no callback
        // ever comes.
        requests.forEach {
            it.batchTag = batchTag
            pendingRequests.add(it)
        }
        requests.forEach { fireRequest(it) }
    }


    @Synchronized
    fun submitBatches(batchTag: String, requests : List<List<Request2>>) : Boolean{
        requests.forEach { list ->
            list.forEach {
                it.batchTag = batchTag
                pendingRequests.add(it)
            }
        }
        requests.forEach { list ->
            list.forEach {
                fireRequest(it)
            }
        }
        pendingRequests.forEach {
            AppLog.logDebug("TAG::",it.apiTag)
        }
        return true
    }


    data class SuccessResponse(
        val batchTag : String,
        val responses: List<Pair<Request2, ApiBaseResponse>>,
        val batchSize : Int
    )

    data class ErrorResponse(
        val batchTag : String,
        val responses: List<Pair<Request2,VolleyError>>,
        val batchSize : Int
    )

    class Request2(
        val apiTag: String,
        val url: String,
        val clazz: Class<out ApiBaseResponse>,
        val apiCacheCode: Int = 104,
        val postParams: HashMap<String, String>? = null,
        val rawJsonPost: Boolean = false
    ){
        /**
         * Passed to hitApi as dataSourcePriority; batchTag is overwritten whenever the request is
         * submitted.
         */
        var priority : Int = 1
        var batchTag : String = ""

        /**
         * Equality ignores clazz, rawJsonPost, priority and batchTag.
         */
        override fun equals(other: Any?): Boolean {
            val that = other as? Request2 ?: return false
            return apiTag == that.apiTag && url == that.url && apiCacheCode == that.apiCacheCode && postParams == that.postParams
        }

        override fun hashCode(): Int {
            // Combines the same four fields that equals compares with multiplier 31, using 0 for
            // null params, so equal requests get equal hashes.
            return 31 * (31 * (31 * apiTag.hashCode() + url.hashCode()) + apiCacheCode) + (postParams?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Request(apiTag=$apiTag, url=$url, clazz=$clazz, apiCacheCode=$apiCacheCode, postParams=$postParams, isRawJSONPostRequest=$rawJsonPost)"
        }

    }


}
