/*
 * Parsed reply to a recall request. The result is in data and error details are in errorInfo, with
 * both a Boolean status and a String responseStatus.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Because headers and message are typed Any, Gson fills them with generic maps, lists, strings or
 * Doubles.
 */
data class RecallResponse(
    @SerializedName("data")
    var data: SubscriptionConsumption,
    @SerializedName("headers")
    var headers: Any,
    @SerializedName("message")
    var message: Any,
    @SerializedName("responseStatus")
    var responseStatus: String,
    @SerializedName("status")
    var status: Boolean,
    @SerializedName("errorInfo")
    var errorInfo:RecallErrorInfo
): ApiBaseResponse()
