/*
 * Gson model of an API response that lists seller profiles with their listing counts, both with
 * and without a filter applied. The nested classes are declared inner, so each of their instances
 * holds a reference to an enclosing SellerInfoModel.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class SellerInfoModel(
    @SerializedName(value = "data")
    val data: List<SellerListingInfo>?
) : ApiBaseResponse() {
    inner class SellerListingInfo(
        @SerializedName(value = "profileId")
        val sellerProfileId: String?,
        @SerializedName(value = "basicListingInfo")
        val basicListingInfo: JointBasicListingInfo?
    )

    inner class JointBasicListingInfo(
        @SerializedName(value = "withoutFilter") val withoutFilterInfo: BasicListingInfo?,
        @SerializedName(value = "withFilter") val withFilterInfo: BasicListingInfo?
    )

    inner class BasicListingInfo(
        @SerializedName(value = "freelistingCount") val freeListingCount: Int?,
        @SerializedName(value = "totalCount") val totalCount: Int?,
        @SerializedName(value = "countByListingStatus") val countByListingStatus: CountByListingStatus?
    )

    /**
     * Counts are keyed by one-letter status codes in the JSON: Y maps to active, D to deleted, E
     * to expired and S to under screening, and each defaults to zero in the constructor.
     */
    inner class CountByListingStatus(
        @SerializedName(value = "Y") val activeCount: Int = 0,
        @SerializedName(value = "D") val deletedCount: Int = 0,
        @SerializedName(value = "E") val expiredCount: Int = 0,
        @SerializedName(value = "S") val underscreenCount: Int = 0
    )
}
