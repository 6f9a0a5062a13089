/*
 * Response with optional EOIUnpaidAdvDetails under the recomdata key, plus ApiBaseResponse fields.
 */
package com.valrilix.app.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UnPaidRecommResponse(@SerializedName("recomdata") val recomdata: EOIUnpaidAdvDetails? = null) : ApiBaseResponse() {
}
