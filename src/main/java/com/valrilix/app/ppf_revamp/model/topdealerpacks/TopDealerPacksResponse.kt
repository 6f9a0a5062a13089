/*
 * Gson model for the top dealer packs reply, built on ApiBaseResponse.
 */
package com.valrilix.app.ppf_revamp.model.topdealerpacks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * The JSON data array lands in packs; message is typed Any?, so any JSON value deserializes there.
 */
@Keep
data class TopDealerPacksResponse(
    @SerializedName("data")
    var packs:List<Data>?,
    @SerializedName("message")
    var message: Any?,
    @SerializedName("responseStatus")
    var responseStatus: String?,
    @SerializedName("success")
    var success: Boolean?
):ApiBaseResponse()
