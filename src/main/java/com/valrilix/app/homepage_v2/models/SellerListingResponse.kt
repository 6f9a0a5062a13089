/*
 * Gson model for a seller-listing API reply: its optional data wraps a map from string keys to
 * entries. Each entry pairs a campaign id with a buyer's contact details and the time the query
 * was received.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import java.io.Serializable

data class SellerListingResponse(
        @SerializedName("data")
        val sellerListingResponseData: SellerListingResponseTuplesData?
) : ApiBaseResponse() {

    /**
     * The JSON key must stay spelled "tupples" for Gson to fill this map. Renaming only the Kotlin
     * property has no effect on parsing.
     */
    inner class SellerListingResponseTuplesData(
            @SerializedName("tupples")
            val tuples: Map<String, TuplesData>
    ) : Serializable

    inner class TuplesData(
            @SerializedName("campaignId")
            val campId: String,
            @SerializedName("contactDetails")
            val contactDetails: ContactDetailsSellerResponse,
            @SerializedName("queryC2V")
            val queryC2V: QueryC2VResponse
    ): Serializable

    inner class QueryC2VResponse(
            @SerializedName("receivedOn")
            val receivedOn: String
    ): Serializable

    /**
     * Every field is a plain string exactly as received, including the phone verification status.
     * Nothing here parses or checks these values.
     */
    inner class ContactDetailsSellerResponse(
            @SerializedName("buyerProfileId")
            val buyerProfileId: String,
            @SerializedName("email")
            val email: String,
            @SerializedName("identity")
            val identity: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("phone")
            val phone: String,
            @SerializedName("phoneVerificationStatus")
            val phoneVerificationStatus: String,
            @SerializedName("profileId")
            val profileId: String,
            @SerializedName("subuserProfileId")
            val subuserProfileId: String
    ): Serializable
}
