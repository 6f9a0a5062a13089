/*
 * Gson model of one field error, which pairs a code and a message with the name of the field it
 * concerns.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Instances fill the fieldErrors list of Errors.
 */
@Keep
data class FieldError(
    @SerializedName("code")
    var code: String?,

    @SerializedName("fieldName")
    var fieldName: String?,

    @SerializedName("message")
    var message: String?
)
