/*
 * Gson model for one table row; the upper-case JSON key PROP_ID maps onto pROPID.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

data class TableListData(
    @SerializedName("PROP_ID")
    val pROPID: String,
    @SerializedName("quantityToBeConsumed")
    val quantityToBeConsumed: Int,
    @SerializedName("ruleId")
    val ruleId: Int
)
