/*
 * Wraps boost data: ApiBaseResponse fields plus an untyped errors value and nullable Result
 * payload.
 */
package com.valrilix.app.ppf_revamp.model.boostdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class PPFBoostDataResponse(
    @SerializedName("errors")
    var errors: Any?,
    @SerializedName("result")
    var result: Result?
) : ApiBaseResponse()
