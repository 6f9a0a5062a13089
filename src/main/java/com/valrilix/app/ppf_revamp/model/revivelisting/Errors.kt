/*
 * Gson model of an error payload that holds a list of per-field errors and a numeric status.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Errors(
    @SerializedName("fieldErrors")
    var fieldErrors: List<FieldError>?,

    @SerializedName("status")
    var status: Int?
)
