/*
 * Holds a media id read from JSON, with equality and hashing based only on that id.
 */
package com.valrilix.app.VideoUpload.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class Media2(
    @SerializedName("mediaId")
    val mediaId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media2) return false

        if (mediaId != other.mediaId) return false

        return true
    }

    override fun hashCode(): Int {
        // On a null mediaId Kotlin's nullable hashCode returns 0, matching two null-id instances
        // that compare equal.
        return mediaId.hashCode()
    }

    override fun toString(): String {
        return "Media(mediaId=$mediaId)"
    }
}
