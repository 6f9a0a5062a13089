/*
 * Gson model describing one property group for display, with a label, an icon and optional detail
 * blocks.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Redirection, type, price and area may be null when the JSON leaves them out.
 */
data class PropertyGroup(
    @SerializedName("propertyCountLabel")
    val propCountLabel: String,
    @SerializedName("icon")
    val iconUrl:String,
    @SerializedName("redirection")
    val redirectionParams:GroupRedirectionParams?,
    @SerializedName("type")
    val groupType:Type?,
    @SerializedName("price")
    val groupPriceInfo:Price?,
    @SerializedName("area")
    val groupAreaInfo:Area?,
)
