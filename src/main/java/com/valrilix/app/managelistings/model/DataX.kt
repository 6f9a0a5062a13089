/*
 * Gson model for a record keyed by propId, holding its result flag, expiry date, consumed
 * subscription detail, consumptions and Errors. All fields are private, so code outside the class
 * cannot read them directly.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.ppf_revamp.model.revivelisting.ConsumedSubscriptionDetail

data class DataX(
    @SerializedName("consumedSubscriptionDetails")
    private val consumedSubscriptionDetails: ConsumedSubscriptionDetail,
    @SerializedName("consumptions")
    private val consumptions: List<Any>,
    @SerializedName("errors")
    private val errors: Errors,
    @SerializedName("expiryDate")
    private val expiryDate: String,
    @SerializedName("propId")
    private val propId: String,
    @SerializedName("result")
    private val result: Boolean
)
