/*
 * Maps a card's JSON into labels, a Price, a seller count and a Seller.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * sellersCount is read from its own key, not counted from sellers.
 */
data class Card(
    @SerializedName("subLabel")
    val subLabel: String,
    @SerializedName("possessionDate")
    val possessionDate: String,
    @SerializedName("priceLabel")
    val priceLabel: String,
    @SerializedName("price")
    val price: Price,

    @SerializedName("sellersCount")
    val sellersCount: Int,

    @SerializedName("sellers")
    val sellers: Seller
)
