/*
 * Listing pack summary parsed by Gson: credit and listing totals plus the ListingPackDetails list
 * read from the details key.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ListingPack(
    @SerializedName("credit_qty")
    val creditQty: Int,
    @SerializedName("details")
    val listingPackDetails: List<ListingPackDetails>,
    @SerializedName("listing_qty")
    val listingQty: Double,
    @SerializedName("totalQuantity")
    val totalQuantity: Double
)
