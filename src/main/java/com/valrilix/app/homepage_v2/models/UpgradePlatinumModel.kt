/*
 * Describes a JSON response that Gson reads into a data class, turning its "data" array into a
 * list of subscription line items. Each @SerializedName ties a property to its JSON key, so a
 * property can be renamed without changing the wire format, as upgradePlatinumDataList does for
 * "data". Gson fills fields by reflection and skips Kotlin's null checks, so a key missing from
 * the JSON leaves its non-null property holding null.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * As a data class, its equals, hashCode, copy and toString use only the four constructor
 * properties. The list is compared element by element, but its items are a plain class, so two
 * separately parsed responses with the same content are not equal.
 */
data class UpgradePlatinumModel(

    @SerializedName("data")
    val upgradePlatinumDataList: List<UpGradePlatinumDataItem>,
    @SerializedName("headers")
    val headers: String,
    @SerializedName("responseStatus")
    val responseStatus: String,
    @SerializedName("success")
    val success: Boolean

) : ApiBaseResponse() {

    /**
     * Declared inner, so every item keeps a reference to its enclosing UpgradePlatinumModel.
     * Counts and credits are Double, ids are Int and prices such as unitPrice are String; Gson
     * accepts a JSON number for a String field and keeps its text, so those prices reach callers
     * unparsed.
     */
    inner class UpGradePlatinumDataItem(

        @SerializedName("action") val action: String,
        @SerializedName("actualCode") val actualCode: String,
        @SerializedName("boostingCredits") val boostingCredits: String,
        @SerializedName("brandingCredits") val brandingCredits: String,
        @SerializedName("cancel") val cancel: String,
        @SerializedName("code") val code: String,
        @SerializedName("creditsAvailable") val creditsAvailable: Double,
        @SerializedName("creditsPerProd") val creditsPerProd: Double,
        @SerializedName("discountCode") val discountCode: String,
        @SerializedName("discounted") val discounted: String,
        @SerializedName("entryBy") val entryBy: String,
        @SerializedName("entryDt") val entryDt: String,
        @SerializedName("freeVerifications") val freeVerifications: Double,
        @SerializedName("orderId") val orderId: String,
        @SerializedName("originalSubid") val originalSubid: String,
        @SerializedName("parentSubId") val parentSubId: String,
        @SerializedName("perUnitSellingPrice") val perUnitSellingPrice: String,
        @SerializedName("prodCode") val prodCode: String,
        @SerializedName("prodId") val prodId: Int,
        @SerializedName("prodQtyAvailable") val prodQtyAvailable: Double,
        @SerializedName("prodTag") val prodTag: String,
        @SerializedName("productCityName") val productCityName: String,
        @SerializedName("productName") val productName: String,
        @SerializedName("productValidity") val productValidity: String,
        @SerializedName("profileId") val profileId: Int,
        @SerializedName("propId") val propId: String,
        @SerializedName("quantity") val quantity: Double,
        @SerializedName("quantityLeft") val quantityLeft: Double,
        @SerializedName("renewal") val renewal: String,
        @SerializedName("sellingPrice") val sellingPrice: Double,
        @SerializedName("status") val status: String,
        @SerializedName("subId") val subId: Int,
        @SerializedName("subcapDuration") val subcapDuration: Int,
        @SerializedName("subscriptionEndDate") val subscriptionEndDate: String,
        @SerializedName("subscriptionStartDate") val subscriptionStartDate: String,
        @SerializedName("subscriptionUpdated") val subscriptionUpdated: String,
        @SerializedName("totalCredits") val totalCredits: Double,
        @SerializedName("transId") val transId: String,
        @SerializedName("unitPrice") val unitPrice: String,
        @SerializedName("upgradedQuantity") val upgradedQuantity: Double

    )
}
