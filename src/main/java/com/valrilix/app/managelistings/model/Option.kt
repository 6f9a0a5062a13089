/*
 * Holds one option record that Gson parses from JSON. It carries boost, product and listing codes,
 * credit and product quantities, a duration, subscription ids and dates, and a diff-strip display
 * flag. Each property is mutable, and its annotation fixes the JSON key.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * Keys must match exactly as written, including creditQunatityAvailable. The numeric types differ:
 * creditQunatityAvailable is an Int, prodQuantityAvailable is a Double, subscriptionEntryDate is a
 * Long, and subscriptionEndDate is a String, so convert before comparing them.
 */
data class Option(
    @SerializedName("boostCode")
    var boostCode: String,
    @SerializedName("cityLabel")
    var cityLabel: String,
    @SerializedName("creditQunatityAvailable")
    var creditQunatityAvailable: Int,
    @SerializedName("creditsPerProd")
    var creditsPerProd: Int,
    @SerializedName("duration")
    var duration: Int,
    @SerializedName("formattedExpiryDate")
    var formattedExpiryDate: String,
    @SerializedName("formattedSubscriptionCode")
    var formattedSubscriptionCode: String,
    @SerializedName("listingCode")
    var listingCode: String,
    @SerializedName("listingType")
    var listingType: String,
    @SerializedName("newProductDescription")
    var newProductDescription: String,
    @SerializedName("prodCode")
    var prodCode: String,
    @SerializedName("prodId")
    var prodId: Int,
    @SerializedName("prodQuantityAvailable")
    var prodQuantityAvailable: Double,
    @SerializedName("productDescription")
    var productDescription: String,
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("showDiffStrip")
    var showDiffStrip: Boolean,
    @SerializedName("subCatCode")
    var subCatCode: String,
    @SerializedName("subId")
    var subId: Int,
    @SerializedName("subscriptionCode")
    var subscriptionCode: String,
    @SerializedName("subscriptionEndDate")
    var subscriptionEndDate: String,
    @SerializedName("subscriptionEntryDate")
    var subscriptionEntryDate: Long,
    @SerializedName("type")
    var type: String
)
