/*
 * Holds one dealer entry that Gson reads from JSON. Each property is bound to its JSON key by
 * @SerializedName, so a Kotlin name such as sellerImageUrl can change without changing the key
 * sellerPhotoUrl.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the response leaves null. The property count
 * arrives as an Int, while the verified and total counts arrive as strings.
 */
data class DealerTuple(
        @SerializedName("name")
        val name: String?,
        @SerializedName("companyName")
        val companyName: String?,
        @SerializedName("label")
        val label: String?,
        @SerializedName("sellerClass")
        val sellerClass: String?,
        @SerializedName("sellerProfileId")
        val sellerProfileid: String?,
        @SerializedName("sellerPhotoUrl")
        val sellerImageUrl: String?,
        @SerializedName("tupleDescription")
        val description: String?,
        @SerializedName("sellerPropCnt")
        val count : Int?,
        @SerializedName("seller_register_dt")
        val dealerRegisterDate : String?,
        @SerializedName("reraRegistrationNumber")
        val reraNumber : String?,
        @SerializedName("seller_prop_verified_cnt")
        val verifiedPropCount : String?,
        @SerializedName("seller_prop_total_cnt")
        val totalPropCount : String?,
        @SerializedName("detClickTrackingSource")
        val trackingSource: String?
)
