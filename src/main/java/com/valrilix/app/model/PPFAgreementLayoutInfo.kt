/*
 * Gson model holding a single integer maxMonth, kept through code shrinking by @Keep.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFAgreementLayoutInfo(
    @SerializedName("maxMonth") val maxMonth: Int
)
