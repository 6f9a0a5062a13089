/*
 * Request body for the verification call, which Gson serializes using the JSON keys named in each
 * SerializedName annotation.
 */
package com.valrilix.app.ppf_revamp.model.reqverification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * source defaults to SITE, while spid and mobile have no defaults and must be passed, even if
 * null.
 */
@Keep
data class VerificationRequest(

        @SerializedName("source")
        var source:String="SITE",

        @SerializedName("spid")
        var spid:String?,

        @SerializedName("mobile")
        var mobile:String?
):ApiBaseRequest()
