/*
 * A Gson-mapped search form setting with four string fields read from the JSON names shown; @Keep
 * keeps the class and fields in place so Gson can still bind them by name.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchFormJsonConfig(
    @SerializedName("typeIdentifier") var typeIdentifier: String,
    @SerializedName("active") var active: String,
    @SerializedName("value") var value: String,
    @SerializedName("returnType") var returnType: String
) : ApiBaseResponse()
