/*
 * Holds one refresh option parsed by Gson. It pairs a code and label with credit and product
 * quantities, a subscription id, an end date and a diff-strip flag.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike Option, creditsPerProd and quantity are Doubles here and entryDt is a String, so convert
 * values copied between the two.
 */
data class OptionRefresh(
    @SerializedName("code")
    var code: String,
    @SerializedName("creditsAvailable")
    var creditsAvailable: Double,
    @SerializedName("creditsPerProd")
    var creditsPerProd: Double,
    @SerializedName("entryDt")
    var entryDt: String,
    @SerializedName("label")
    var label: String,
    @SerializedName("listingType")
    var listingType: String,
    @SerializedName("prodId")
    var prodId: Int,
    @SerializedName("prodQtyAvailable")
    var prodQtyAvailable: Double,
    @SerializedName("quantity")
    var quantity: Double,
    @SerializedName("showDiffStrip")
    var showDiffStrip: Boolean,
    @SerializedName("subId")
    var subId: Int,
    @SerializedName("subscriptionEndDate")
    var subscriptionEndDate: String
)
