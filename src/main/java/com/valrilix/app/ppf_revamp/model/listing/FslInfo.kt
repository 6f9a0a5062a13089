/*
 * Gson model whose four fields are all Any?, so any JSON value or null deserializes without type
 * checks.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FslInfo(
    @SerializedName("active")
    val active: Any?,
    @SerializedName("id")
    val id: Any?,
    @SerializedName("localityId")
    val localityId: Any?,
    @SerializedName("type")
    val type: Any?
)
