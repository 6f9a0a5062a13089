/*
 * Error block of DeletePropertyResponse, holding a status code and per-field errors; either may be
 * null.
 */
package com.valrilix.app.ppf_revamp.model.deleteprop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Errors(
    @SerializedName("fieldErrors")
    var fieldErrors: List<FieldError>?,
    @SerializedName("status")
    var status: Int?
)
