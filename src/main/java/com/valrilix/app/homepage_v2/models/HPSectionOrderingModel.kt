/*
 * Gson-mapped model that groups page detail, sections keyed by string, a default ordering,
 * personalised orderings keyed by string and seller bottom-sheet data; every field is nullable, so
 * a missing key leaves null.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class HPSectionOrderingModel(

    @SerializedName("page_detail")
    val pageDetail: HPBasicDetail?,

    @SerializedName("sections")
    val sections: Map<String, SectionValue>?,

    @SerializedName("default")
    val defaultHomePage: HPOrdering?,

    @SerializedName("personalised")
    val personalisedHPOrdering: Map<String, HPOrdering>?,

    @SerializedName("seller_bottomsheet")
    val sellerBottomSheetData: Map<String, SellerBottomSheetData>?,
)
