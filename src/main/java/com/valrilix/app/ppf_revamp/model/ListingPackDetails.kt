/*
 * One listing pack entry as sent in JSON, with mixed snake_case and camelCase keys mapped onto
 * Kotlin properties.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Quantity fields arrive in mixed types: listingQty is a Double and creditQty an Int, while qty
 * and creditsPerProd stay Strings and the dates stay raw text.
 */
@Keep
data class ListingPackDetails(
    @SerializedName("cityLabel")
    val cityLabel: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("credit_qty")
    val creditQty: Int,
    @SerializedName("credits_per_prod")
    val creditsPerProd: String,
    @SerializedName("entryDate")
    val entryDate: String,
    @SerializedName("expiry")
    val expiry: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("labelNew")
    val labelNew: String,
    @SerializedName("listing_qty")
    val listingQty: Double,
    @SerializedName("qty")
    val qty: String,
    @SerializedName("selected")
    val selected: Boolean
)
