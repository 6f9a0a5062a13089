/*
 * Gson reply to a listing replacement, keeping "errors" untyped and parsing "result" into
 * ReplaceListingResult, on top of ApiBaseResponse fields.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class ReplaceListingResponse(
    @SerializedName("errors")
    val errors: Any?,
    @SerializedName("result")
    val replaceListingResult: ReplaceListingResult?
) : ApiBaseResponse()
