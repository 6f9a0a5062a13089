/*
 * Gson model that wraps the SubscriptionDetail entries found under the subscriptionDetails key.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The list is nullable, so callers must handle a missing key.
 */
@Keep
data class ConsumedSubscriptionDetail(
    @SerializedName("subscriptionDetails")
    var subscriptionDetails: List<SubscriptionDetail>?
)
