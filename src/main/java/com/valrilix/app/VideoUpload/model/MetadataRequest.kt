/*
 * Gson-mapped metadata entry with a grouping and optional height and width, whose equality and
 * hash cover all three fields.
 */
package com.valrilix.app.VideoUpload.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class MetadataRequest(
    @SerializedName("grouping")
    val grouping: String?,
    @SerializedName("height")
    var height: Int? = 0,
    @SerializedName("width")
    var width: Int? = 0,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetadataRequest) return false

        if (grouping != other.grouping) return false
        if (height != other.height) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        // A null grouping hashes as 0 through Kotlin's nullable hashCode.
        var result = grouping.hashCode()
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MetadataRequest(grouping=$grouping, height=$height, width=$width)"
    }
}
