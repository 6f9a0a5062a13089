/*
 * Optional request parameters for an upload that toMap turns into string key/value pairs, leaving
 * out any field that is null. Metadata becomes a JSON array string built by hand from only the
 * first entry. equals and hashCode cover all five fields, and totalChunks and chunkIndex are
 * mutable so they can be set per chunk.
 */
package com.valrilix.app.VideoUpload.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class UploadExtraParams(
    @SerializedName("checksum")
    val checksum: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("metadata")
    val metadata: List<MetadataRequest>? = null,
    @SerializedName("totalChunks")
    var totalChunks: String? = null,
    @SerializedName("chunkIndex")
    var chunkIndex: String? = null
){
    /**
     * Keys appear only for non-null fields, so a fully null instance yields an empty map.
     */
    fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        checksum?.let { put("checksum", it) }
        identifier?.let { put("identifier", it) }
        metadata?.let { put("metadata", buildMetadataJson(it)) }
        totalChunks?.let { put("totalChunks", it) }
        chunkIndex?.let { put("chunkIndex", it) }
    }

    /**
     * Only the first entry is used; further entries are ignored. For [MetadataRequest("a", 720,
     * 1280)] the result is [{"grouping":"a","height":720,"width":1280}]. An empty list, or null
     * grouping, height or width, falls back to "" and 0, giving
     * [{"grouping":"","height":0,"width":0}].
     */
    fun buildMetadataJson(metadata: List<MetadataRequest>): String {
        val first = metadata.firstOrNull()
        return buildString {
            append("[{\"grouping\":\"")
            append(first?.grouping ?: "")
            append("\",\"height\":")
            append(first?.height ?: 0)
            append(",\"width\":")
            append(first?.width ?: 0)
            append("}]")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadExtraParams) return false

        if (checksum != other.checksum) return false
        if (identifier != other.identifier) return false
        if (metadata != other.metadata) return false
        if (totalChunks != other.totalChunks) return false
        if (chunkIndex != other.chunkIndex) return false

        return true
    }

    override fun hashCode(): Int {
        // A null checksum hashes as 0 through Kotlin's nullable hashCode, like the other nullable
        // fields below.
        var result = checksum.hashCode()
        result = 31 * result + (identifier?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (totalChunks?.hashCode() ?: 0)
        result = 31 * result + (chunkIndex?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadExtraParams(checksum=$checksum, identifier=$identifier, metadata=$metadata, totalChunks=$totalChunks, chunkIndex=$chunkIndex)"
    }
}
