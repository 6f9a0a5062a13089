/*
 * Verification reply fields on top of ApiBaseResponse, each nullable and defaulting to null so
 * absent keys stay unset; verificationStatus arrives as a string, not a boolean.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class MobileVerifyResponse(
    @SerializedName("mode")
    val mode: String? = null,

    @SerializedName("profileId")
    val profileId: Int? = null,

    @SerializedName("mobile")
    val mobile: String? = null,

    @SerializedName("otpStatus")
    val otpStatus: Boolean? = null,

    @SerializedName("verificationStatus")
    val verificationStatus: String? = null

) : ApiBaseResponse()
