/*
 * Gson model for a refresh API reply; data, headers and message are typed Any, so any JSON shape
 * deserializes, while info may be absent.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class RefreshResponse(
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("headers")
    val headers: Any,
    @SerializedName("info")
    val info: InfoRefresh?,
    @SerializedName("message")
    val message: Any,
    @SerializedName("responseStatus")
    val responseStatus: String
) : ApiBaseResponse()
