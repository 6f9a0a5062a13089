/*
 * Holds the 2D and 3D media lists, and either list may be null.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Image(
    @SerializedName("2D")
    val image2D: List<MediaInfo>?,
    @SerializedName("3D")
    val image3D: List<MediaInfo>?
) : Serializable
