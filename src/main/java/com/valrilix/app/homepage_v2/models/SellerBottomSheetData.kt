package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of the ordering's "seller_bottomsheet" map: the sheet's heading, its items (each id a
 * 1-based position in the sheet's icon list), the call button's text and the support number.
 */
data class SellerBottomSheetData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("items")
    val items: List<Item>?,
    @SerializedName("cta")
    val cta: String?,
    @SerializedName("customer_support_number")
    val customerSupportNumber: String?,
) : Serializable {

    data class Item(
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
    ) : Serializable
}
