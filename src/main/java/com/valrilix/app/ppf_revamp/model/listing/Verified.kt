/*
 * Holds two eligibility flags, an optional rejection reason, an optional URL and an untyped
 * status, all parsed by Gson.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson starts from false
 * or null for any key absent in the JSON.
 */
@Keep
@StabilityInferred(parameters = 0)
data class Verified(
    @SerializedName("selfVerificationEligible")
    val selfVerificationEligible: Boolean = false,
    @SerializedName("verificationEligible")
    val verificationEligible: Boolean = false,
    @SerializedName("selfVerificationRejectionReason")
    val selfVerificationRejectionReason: String? = null,
    @SerializedName("svLandingURL")
    val svLandingURL: String? = null,
    @SerializedName("status")
    val status: Any? = null
)
