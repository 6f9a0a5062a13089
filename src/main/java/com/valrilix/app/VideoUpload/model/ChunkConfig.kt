/*
 * Gson-mapped chunking settings for an upload: whether chunking is on, a retry count, the chunk
 * size in bytes (default 5120) and the number of parallel uploads; chunkSize is the one mutable
 * field.
 */
package com.valrilix.app.VideoUpload.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ChunkConfig(
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("retryCount")
    val retryCount: Int = 1,
    @SerializedName("chunkSize")
    var chunkSize: Long = 5120,     /* In bytes, ie. 5 kbs */
    @SerializedName("noOfParallelUploads")
    val noOfParallelUploads : Int = 1
){
    override fun toString(): String {
        // retryCount is printed under the label internalRetryForChunks.
        return "ChunkConfig(enabled=$enabled, internalRetryForChunks=$retryCount, chunkSizeInBytes=$chunkSize, noOfParallelUploads=$noOfParallelUploads)"
    }
}
