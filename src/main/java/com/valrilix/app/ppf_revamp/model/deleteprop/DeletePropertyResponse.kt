/*
 * Gson response to a deletion request, extending ApiBaseResponse with a nullable result flag and
 * an Errors block.
 */
package com.valrilix.app.ppf_revamp.model.deleteprop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class DeletePropertyResponse(
    @SerializedName("errors")
    var errors: Errors?,
    @SerializedName("result")
    var result: Boolean? = null
) : ApiBaseResponse()
