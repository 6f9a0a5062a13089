/*
 * Describes a video for Gson: id, link, playback id, compressed size and chunk details, each a
 * nullable string mapped to a snake_case JSON key.
 */
package com.valrilix.app.clickstream.model

import com.google.gson.annotations.SerializedName

data class CsVideoModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("playback_id")
    var playbackId: String? = null,
    @SerializedName("compressed_file_size")
    var compressedFileSize: String? = null,
    @SerializedName("chunk_count")
    var chunkCount: String? = null,
    @SerializedName("chunk_id")
    var chunkId: String? = null
) {
    /**
     * Declared in the body rather than the constructor, so the generated equals, hashCode,
     * toString and copy ignore fileSize, though Gson still maps file_size.
     */
    @SerializedName("file_size")
    var fileSize: String? = null
}
