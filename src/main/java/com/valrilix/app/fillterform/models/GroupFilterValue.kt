package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One option of a group filter as the form config gives it.
 */
data class GroupFilterValue(
    @SerializedName("serverId") var serverId: String,
    @SerializedName("label") var label: String,
    @SerializedName("description") var description: String? = null
) : Serializable
