/*
 * Gson model for a subscription-pack response that extends ApiBaseResponse. Only dropDownData and
 * zeroRecords are public. data, headers and message are Any, so their shape depends entirely on
 * the JSON.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * dropDownData is declared non-null, but Gson can leave it null when the key is missing, so
 * readers cannot rely on it being set.
 */
data class ListingSubscriptionPackResponse(
    @SerializedName("data")
    private val data: Any,
    @SerializedName("dropDownData")
    val dropDownData: DropDownData,
    @SerializedName("headers")
    private val headers: Any,
    @SerializedName("message")
    private val message: Any,
    @SerializedName("optionMsg")
    private val optionMsg: String,
    @SerializedName("responseStatus")
    private val responseStatus: String,
    @SerializedName("zeroRecords")
    val zeroRecords: Boolean,
    @SerializedName("info")
    private val info: Info,
    @SerializedName("gaiaErrors")
    private val gaiaErrors: GaiaErrors
) : ApiBaseResponse()
