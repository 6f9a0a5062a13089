/*
 * Limits for checking a video before upload, read by Gson. Every parameter has a default, so any
 * key the JSON omits keeps its default.
 */
package com.valrilix.app.VideoUpload.model

import com.google.gson.annotations.SerializedName

/**
 * The defaults are a maximum of 83,886,080 bytes (80 MiB), a minimum of 1,048,576 bytes, 600
 * seconds and a 60,000 ms timeout. The size and timeout JSON keys differ from the property names.
 */
data class VideoValidationConfig(@SerializedName("enabled") val enabled: Boolean = true,
                                 @SerializedName("allowedFormats") val allowedFormats: List<String> = listOf("mp4", "avi", "webm", "mov", "wmv"),
                                 @SerializedName("maxVideoSizeApps") val maxSizeInBytes: Long = 80 * 1024 * 1024, //bytes
                                 @SerializedName("maxDurationInSeconds") val maxDurationInSeconds: Long = 10 * 60, //seconds
                                 @SerializedName("minSizeInBytes") val minSizeInBytes: Long = 1024 * 1024, //bytes
                                 @SerializedName("minDurationInSeconds") val minDurationInSeconds: Long = 1, //seconds
                                 @SerializedName("networkTimeoutApps") val networkTimeout: Long = 60000, //in ms
                                 @SerializedName("compression") var compression: Boolean = true)
