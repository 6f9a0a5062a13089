/*
 * Gson model of one consumption record: the quantity and credits used, the campaign line item and
 * identifier it belongs to, and its entry, start and end dates, type and action info.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, dates stay as raw strings rather than parsed values, and amounts arrive
 * as Double.
 */
@Keep
data class Consumption(

    @SerializedName("quantityConsumed")
    var quantityConsumed: Double?,

    @SerializedName("creditsConsumed")
    var creditsConsumed: Double?,

    @SerializedName("campaignLineItemId")
     var campaignLineItemId: Long?,

    @SerializedName("campaignIdentifier")
    var campaignIdentifier: String?,

    @SerializedName("entryDate")
    var entryDate: String?,

    @SerializedName("consumptionType")
    var consumptionType: String?,

    @SerializedName("startDate")
    var startDate: String?,

    @SerializedName("endDate")
    var endDate: String?,

    @SerializedName("actionInfo")
    var actionInfo: String?
)
