/*
 * Response adding a nullable originalUrl to ApiBaseResponse fields.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class UrlShortnerResponse(
    @SerializedName("originalUrl")
    val originalUrl: String?
) : ApiBaseResponse()
