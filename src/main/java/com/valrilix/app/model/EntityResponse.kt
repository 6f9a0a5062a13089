/*
 * Pairs an entity ID, read from the JSON key id, with its status.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntityResponse(
    @SerializedName("id")
    var entityId: String,
    @SerializedName("status")
    var status: String
)
