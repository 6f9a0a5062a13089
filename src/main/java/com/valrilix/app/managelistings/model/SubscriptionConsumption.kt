package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * What a recall consumed from the subscription: the recall request's subscription, quantity and
 * listings, as echoed by the server. Every value may be absent.
 */
data class SubscriptionConsumption(
    @SerializedName("subId")
    var subId: Int? = null,
    @SerializedName("quantity")
    var quantity: String? = null,
    @SerializedName("quantityType")
    var quantityType: String? = null,
    @SerializedName("propIds")
    var propIds: List<String>? = null
)
