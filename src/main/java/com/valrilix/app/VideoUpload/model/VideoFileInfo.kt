package com.valrilix.app.VideoUpload.model

/**
 * What the picked video measured: duration in whole seconds, size in bytes (-1 when unknown) and
 * the subtype of its MIME type ("mp4"). invalid is set when the probe failed or a validation rule
 * was broken.
 */
data class VideoFileInfo(
    val invalid: Boolean = false,
    val duration: Long = 0,
    val size: Long = -1,
    val format: String = ""
)
