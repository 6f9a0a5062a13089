/*
 * Response wrapping SvBenefitsFrequencyData under the data key, on top of ApiBaseResponse fields.
 */
package com.valrilix.app.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SvBenefitsFrequency(@SerializedName("data")
                               val data: SvBenefitsFrequencyData) : ApiBaseResponse() {
}
