/*
 * Gson model for a response whose "data" array holds entries carrying product, order and
 * subscription fields, each with a nested list of actions. Every property uses its own name as its
 * JSON key, so renaming a property is safe only while its @SerializedName stays the same. Dates
 * such as entryDt and subscriptionEndDate are kept as raw strings and are not parsed here, so any
 * date handling falls to the code that reads them.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class PremiumPackNudges(
    @SerializedName("data")
    val data: List<PremiumPackNudgesData>
) : ApiBaseResponse() {

    /**
     * One element of the data array. Only quantity and quantityLeft are Doubles, so they are the
     * only counts here where a fractional JSON number such as 2.5 can be held; the Int fields
     * cannot hold one.
     */
    data class PremiumPackNudgesData(
        @SerializedName("actions")
        val actions: List<Action>,
        @SerializedName("actualCode")
        val actualCode: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("entryBy")
        val entryBy: String,
        @SerializedName("entryDt")
        val entryDt: String,
        @SerializedName("liveListingsCount")
        val liveListingsCount: Int,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("parentSubId")
        val parentSubId: String,
        @SerializedName("prodCode")
        val prodCode: String,
        @SerializedName("prodId")
        val prodId: Int,
        @SerializedName("prodTag")
        val prodTag: String,
        @SerializedName("productCityName")
        val productCityName: String,
        @SerializedName("productName")
        val productName: String,
        @SerializedName("profileId")
        val profileId: Int,
        @SerializedName("propId")
        val propId: String,
        @SerializedName("quantity")
        val quantity: Double,
        @SerializedName("quantityLeft")
        val quantityLeft: Double,
        @SerializedName("subId")
        val subId: Int,
        @SerializedName("subcapDuration")
        val subcapDuration: Int,
        @SerializedName("subscriptionEndDate")
        val subscriptionEndDate: String,
        @SerializedName("subscriptionLabel")
        val subscriptionLabel: String,
        @SerializedName("subscriptionStartDate")
        val subscriptionStartDate: String,
        @SerializedName("transId")
        val transId: String
    ) {
        // One entry of actions, pairing availableCount with totalCount for a given type. Severity
        // and type are free strings, and no enum limits which values are accepted.
        data class Action(
            @SerializedName("availableCount")
            val availableCount: Int,
            @SerializedName("severity")
            val severity: String,
            @SerializedName("totalCount")
            val totalCount: Int,
            @SerializedName("type")
            val type: String
        )
    }
}
