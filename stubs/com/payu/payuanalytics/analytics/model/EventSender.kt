// Stand-in for PayU analytics' EventSender (com.payu:payu-analytics, not served): what an upload needs from the events it sends - build the request, take the reply, release on failure.
package com.payu.payuanalytics.analytics.model

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

interface EventSender {

    /** Fills [builder] with the target [url] and the events to send, and returns it. */
    fun prepare(builder: HttpRequestBuilder, url: String): HttpRequestBuilder

    suspend fun handleResponse(response: HttpResponse)

    fun close()
}
