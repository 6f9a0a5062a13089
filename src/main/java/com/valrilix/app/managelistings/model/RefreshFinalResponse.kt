/*
 * Parsed reply to the final refresh call. It carries an action label and status next to a loosely
 * typed payload.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Gson reads numbers inside data as Doubles and nested objects as maps, so callers cast each value
 * they read.
 */
data class RefreshFinalResponse(
    @SerializedName("actionLabel")
    var actionLabel: String,
    @SerializedName("actionStatus")
    var actionStatus: Boolean,
    @SerializedName("data")
    var data: Map<String,Any>,
    @SerializedName("headers")
    var headers: Any,
    @SerializedName("message")
    var message: Any,
    @SerializedName("responseStatus")
    var responseStatus: String
):ApiBaseResponse()
