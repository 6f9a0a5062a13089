/*
 * Gson request body that wraps a Query under the JSON key "query".
 */
package com.valrilix.app.ppf_revamp.model.deleteprop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeletePropertyRequest(
    @SerializedName("query")
    var query: Query?
)
