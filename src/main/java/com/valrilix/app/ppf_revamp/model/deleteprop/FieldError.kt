/*
 * One entry of Errors.fieldErrors, naming a field with its code and message; each value may be
 * null.
 */
package com.valrilix.app.ppf_revamp.model.deleteprop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FieldError(
    @SerializedName("code")
    var code: String?,
    @SerializedName("fieldName")
    var fieldName: String?,
    @SerializedName("message")
    var message: String?
)
