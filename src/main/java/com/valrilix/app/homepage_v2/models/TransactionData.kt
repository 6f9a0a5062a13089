/*
 * Gson-mapped holder for a response's item count, read from "totalItem".
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class TransactionData(
    @SerializedName("totalItem")
    val totalItem: Int?
)
