/*
 * Posts one event upload. Each call builds a fresh Ktor client with full logging, lets the sender
 * fill in the request, hands the response back to the sender and closes the client in a finally.
 * Any throwable from these steps, including building the client, ends in sender.close().
 */
package com.payu.payuanalytics.analytics.network

import com.payu.payuanalytics.analytics.model.EventSender
import io.ktor.client.HttpClient
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal class UploadTask(
    val sender: EventSender,
    val url: String,
) {

    suspend fun push() {
        try {
            val client = HttpClient {
                install(Logging) {
                    logger = Logger.DEFAULT
                    level = LogLevel.ALL
                }
            }

            try {
                val request = sender.prepare(HttpRequestBuilder(), url.toString())
                // This is set after prepare, so the method is always POST whatever prepare chose.
                request.method = HttpMethod.Post

                HttpStatement(request, client).execute().also { sender.handleResponse(it) }
            } finally {
                client.close()
            }
        }
        catch (e: Throwable) {
            sender.close()
        }
    }
}
