/*
 * Describes one advertiser as Gson reads it: name, company, logo media, label, seller class, price
 * and price components, and two Eoi values; it is Serializable for Java serialization.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable, so any key missing from the JSON leaves null; the JSON keys
 * variants, label, priceComponents, specificSellerEoi and detailSellerEoi fill differently named
 * properties.
 */
data class Advertisers(@SerializedName("name") val name: String?,
                       @SerializedName("companyName") val companyName: String?,
                       @SerializedName("variants") val logo: MediaVariants?,
                       @SerializedName("label") val reraLabel: String?,
                       @SerializedName("sellerClass") val sellerClass: String?,
                       @SerializedName("price") val price: Price?,
                       @SerializedName("priceComponents") val priceComponent: List<PriceComponent>?,
                       @SerializedName("specificSellerEoi") val specificEoi: Eoi?,
                       @SerializedName("detailSellerEoi") val detailEoi: Eoi?,
                       @SerializedName("authorizedBy") val authorizedBy:String?,
                       @SerializedName("sellerInitial") val sellerInitial:String?):Serializable
