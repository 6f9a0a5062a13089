package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The seller's details answer read for the BOC (buy our services) banner: for each pack the
 * seller holds, its EOI limit with the pack's subscription id and end date.
 */
data class BocBannerResponseModel(
    @SerializedName("data")
    val data: List<BocBannerData>? = null
) : ApiBaseResponse() {

    data class BocBannerData(
        @SerializedName("eoiLimit")
        val eoiLimit: EoiLimit? = null
    ) : Serializable

    data class EoiLimit(
        @SerializedName("subId")
        val subId: String? = null,
        @SerializedName("packEndDate")
        val packEndDate: String? = null
    ) : Serializable
}
