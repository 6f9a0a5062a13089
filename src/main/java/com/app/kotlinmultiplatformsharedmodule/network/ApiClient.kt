/*
 * Builds a top-level Ktor HttpClient, `client`, that any code importing it can use for API calls.
 * Every request starts from a default base URL and a fixed set of headers. Responses with a
 * failing status throw rather than return. The request, connect and socket timeouts are all capped
 * at 30 seconds, and JSON bodies are read through content negotiation.
 */
package com.app.kotlinmultiplatformsharedmodule.network

import com.app.kotlinmultiplatformsharedmodule.AppConstant
import com.valrilix.app.constants.ApiUrls
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders
import io.ktor.http.headers
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

val client = HttpClient {
    Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }
    defaultRequest {
        // The trailing slash makes relative request paths resolve under api-aggregator/ rather
        // than replacing its last segment.
        // Read on each request: the app's server setting (the stored "Rest_URL").
        url { takeFrom(ApiUrls.getBaseUrl() + "/api-aggregator/") }
        // Headers attached to every request made through this client
        headers.apply {
            append(HttpHeaders.UserAgent, "homelistings android app useragent")
            append(HttpHeaders.AcceptLanguage, "en")
            append(HttpHeaders.Accept, "*/*")
            append("clientId", AppConstant.INSTANCE.getCLIENT_ID())
        }
    }

    // With expectSuccess set, a non-2xx status throws, so callers must catch it. For example, a
    // 404 surfaces as a ClientRequestException.
    expectSuccess = true

    install(HttpTimeout) {
        // 30000 ms is 30 seconds, used alike for the whole request, for connecting, and for idle
        // gaps on the socket.
        val timeout = 30000L
        requestTimeoutMillis = timeout
        connectTimeoutMillis = timeout
        socketTimeoutMillis = timeout
    }

    install(Logging) {
        logger = Logger.DEFAULT
        // HEADERS logs request and response lines with their headers, clientId included, but not
        // bodies.
        level = LogLevel.HEADERS
    }
    // Decoding skips fields the target classes don't declare and accepts relaxed JSON such as
    // unquoted strings.
    install(ContentNegotiation) {
        json(Json {
            ignoreUnknownKeys = true
            isLenient = true
        })
        json(json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        })
    }
}
