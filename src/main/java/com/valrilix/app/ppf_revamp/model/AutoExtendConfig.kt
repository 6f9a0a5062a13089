/*
 * Gson-mapped record of an id, a month count and a quantity, each null when absent.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AutoExtendConfig(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("months")
    var months: Int?,
    @SerializedName("quantity")
    var quantity: Int?
)
