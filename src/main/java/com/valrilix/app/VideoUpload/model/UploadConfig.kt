/*
 * Full description of one upload job, which VideoUploadRepo serialises to JSON as the worker's
 * input: target server, local file, optional extra parameters, chunking, attempt number and
 * validation settings.
 */
package com.valrilix.app.VideoUpload.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class UploadConfig(
    @SerializedName("serverUrl")
    val serverUrl: String,
    @SerializedName("fileUrl")
    var fileUrl: String,
    @SerializedName("params")
    val params: UploadExtraParams?,
    @SerializedName("chunkConfig")
    val chunkConfig: ChunkConfig,
    @SerializedName("attempt")
    val attempt: Int,
    @SerializedName("videoValidationConfig")
    val videoValidationConfig: VideoValidationConfig
)
