/*
 * Gson-parsed reply to the verification call, holding the error payload and the outcome flag.
 */
package com.valrilix.app.ppf_revamp.model.reqverification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * The JSON key result lands in success, and errors is left as Any?, so its shape is not fixed
 * here.
 */
@Keep
data class VerificationResponse(

        @SerializedName("errors")
        val errors:Any?,

        @SerializedName("result")
        val success:Boolean?
):ApiBaseResponse()
