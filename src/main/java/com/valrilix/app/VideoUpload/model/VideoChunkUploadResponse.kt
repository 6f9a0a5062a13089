/*
 * Gson model of a chunk upload reply; either field stays null when its key is absent.
 */
package com.valrilix.app.VideoUpload.model

import com.google.gson.annotations.SerializedName

data class VideoChunkUploadResponse constructor(
        @SerializedName("media") var media: List<Media2>? = null,
        @SerializedName("finalChunkReceived") var finalChunkReceived: Boolean? = null)
