/*
 * Wraps a single, nullable Query under the JSON key query, as a subclass of ApiBaseRequest.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

@Keep
data class ReviveListingRequest (
    @SerializedName("query")
    var query: Query?
) : ApiBaseRequest()
