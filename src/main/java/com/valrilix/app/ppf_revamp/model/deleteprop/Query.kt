/*
 * Query body naming the property and its deletion source; requestType and reason fall back to
 * fixed strings when callers omit them.
 */
package com.valrilix.app.ppf_revamp.model.deleteprop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * userEmail is serialized under the JSON key "username".
 */
@Keep
data class Query(
    @SerializedName("deletionSource")
    var deletionSource: String,
    @SerializedName("propId")
    var propId: String,
    @SerializedName("recallFlow")
    var recallFlow: String?,
    @SerializedName("username")
    var userEmail: String?,
    @SerializedName("requestType")
    var requestType: String = "DELETE",
    @SerializedName("reason")
    var reason: String = "Delete to replace with other listing"
)
