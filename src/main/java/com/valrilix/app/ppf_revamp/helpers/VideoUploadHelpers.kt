package com.valrilix.app.ppf_revamp.helpers

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.valrilix.app.VideoUpload.model.ChunkUploadState
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.VideoUpload.model.VideoChunkUploadResponse
import com.valrilix.app.VideoUpload.model.VideoTrackingParams
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.CsVideoModel
import com.valrilix.app.clickstream.model.TrackingModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Sends one clickstream event for a video upload step: the page and stage come from params, the
 * video details go in the payload and a failure's error text in the custom tracking data.
 */
fun trackUploadEvent(params: VideoTrackingParams) {
    val action = CsAction.ActionBuilder(params.pageName, "VIDEO_UPLOAD")
        .withStage(params.stage)
        .build()
    val trackingModel = TrackingModel2(action, CsPayload().apply { setVideo(params.videoModel) })
    params.error?.let { trackingModel.customTracking = hashMapOf<String, Any>("error" to it) }
    CsTrackingUtils.sendEvent(trackingModel, params.activityName)
}

/** A video that failed validation is reported like any other upload step. */
fun trackVideoUploadFailure(params: VideoTrackingParams) = trackUploadEvent(params)

/**
 * Uploads the file at config.fileUrl (a content URI or a path) to config.serverUrl, in chunks of
 * chunkConfig.chunkSize bytes when chunking is enabled, each chunk tried up to retryCount times.
 * Each chunk is a multipart POST with the extra params, chunkIndex and totalChunks and the bytes
 * under "file". Progress runs from 5 to 100 over the chunks. Returns the media id the server gives
 * once it has the final chunk, or null when it gives none. A chunk that keeps failing throws.
 */
suspend fun uploadMedia(
    context: Context,
    config: UploadConfig,
    trackingParams: VideoTrackingParams,
    onProgress: (UploadProgressState) -> Unit
): String? = withContext(Dispatchers.IO) {
    val totalSize = openUploadStream(context, config.fileUrl).use { stream -> countBytes(stream) }
    val chunkSize = if (config.chunkConfig.enabled && config.chunkConfig.chunkSize > 0) config.chunkConfig.chunkSize else maxOf(totalSize, 1L)
    val totalChunks = maxOf(1L, (totalSize + chunkSize - 1) / chunkSize).toInt()
    val checksum = config.params?.checksum.orEmpty()
    val client = OkHttpClient()
    var mediaId: String? = null

    openUploadStream(context, config.fileUrl).use { stream ->
        for (chunkIndex in 0 until totalChunks) {
            val bytes = readChunk(stream, chunkSize)
            val fields = config.params?.toMap().orEmpty().toMutableMap().apply {
                put("chunkIndex", chunkIndex.toString())
                put("totalChunks", totalChunks.toString())
            }
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                fields.forEach { (key, value) -> addFormDataPart(key, value) }
                addFormDataPart("file", "chunk_$chunkIndex", bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }.build()
            val request = Request.Builder().url(config.serverUrl).post(body).build()

            var response: VideoChunkUploadResponse? = null
            var lastError: IOException? = null
            val attempts = maxOf(1, config.chunkConfig.retryCount)
            for (attempt in 1..attempts) {
                try {
                    client.newCall(request).execute().use { httpResponse ->
                        if (!httpResponse.isSuccessful) throw IOException("chunk $chunkIndex upload failed: HTTP ${httpResponse.code}")
                        response = Gson().fromJson(httpResponse.body?.string(), VideoChunkUploadResponse::class.java)
                    }
                    lastError = null
                    break
                } catch (e: IOException) {
                    lastError = e
                }
            }
            lastError?.let { throw it }

            if (response?.finalChunkReceived == true) {
                mediaId = response?.media?.firstOrNull()?.mediaId ?: mediaId
            }
            trackUploadEvent(
                trackingParams.copy(
                    stage = "CHUNK_COMPLETION",
                    videoModel = CsVideoModel(id = checksum, chunkCount = totalChunks.toString(), chunkId = chunkIndex.toString())
                )
            )
            onProgress(
                UploadProgressState(
                    progress = 5 + (chunkIndex + 1) * 95 / totalChunks,
                    finalChunkRecieved = response?.finalChunkReceived == true,
                    chunkUploadState = ChunkUploadState(
                        chunkIndex = chunkIndex,
                        totalChunks = totalChunks,
                        checkSum = checksum,
                        runAttempt = config.attempt,
                        uploadState = UploadStatus.RUNNING
                    ),
                    mediaId = mediaId,
                    attempt = config.attempt,
                    fileUri = config.fileUrl,
                    fileSize = totalSize,
                    videoUploadState = UploadStatus.RUNNING
                )
            )
        }
    }
    mediaId
}

private fun openUploadStream(context: Context, fileUrl: String): InputStream {
    val uri = Uri.parse(fileUrl)
    return if (uri.scheme.isNullOrEmpty() || uri.scheme == "file") {
        File(uri.path ?: fileUrl).inputStream()
    } else {
        context.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $fileUrl")
    }
}

private fun countBytes(stream: InputStream): Long {
    val buffer = ByteArray(64 * 1024)
    var total = 0L
    while (true) {
        val n = stream.read(buffer)
        if (n < 0) return total
        total += n
    }
}

/** Reads up to size bytes; fewer only at the end of the stream. */
private fun readChunk(stream: InputStream, size: Long): ByteArray {
    val buffer = ByteArray(size.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
    var read = 0
    while (read < buffer.size) {
        val n = stream.read(buffer, read, buffer.size - read)
        if (n < 0) break
        read += n
    }
    return if (read == buffer.size) buffer else buffer.copyOf(read)
}
