/*
 * Maps a seller-update reply onto ApiBaseResponse, with the payload as a plain string beside
 * message, errorMessage, responseStatus and status fields.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * headers is Any?, so Gson keeps whatever JSON structure is sent.
 */
@Keep
class UpdateSellerResponse(
        @SerializedName("data") var data: String? = null,
        @SerializedName("headers") var headers: Any? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("errorMessage") var errorMessage: String? = null,
        @SerializedName("responseStatus") var responseStatus: String? = null,
        @SerializedName("status") var status: Boolean? = null
) : ApiBaseResponse()
