/*
 * Holds four non-nullable strings, bedroom, menuTabTitle, projectId and propertyType, each bound
 * by @SerializedName to the JSON key of the same name.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ParamsX(
    @SerializedName("bedroom")
    val bedroom: String,

    @SerializedName("menuTabTitle")
    val menuTabTitle: String,

    @SerializedName("projectId")
    val projectId: String,

    @SerializedName("propertyType")
    val propertyType: String
) : Serializable
