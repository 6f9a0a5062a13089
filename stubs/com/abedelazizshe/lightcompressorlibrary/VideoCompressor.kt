// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.VideoCompressor (not served): without MediaCodec transcoding it writes each video unchanged to the chosen shared folder, reporting start, progress and the saved file as the library does.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object VideoCompressor : CoroutineScope by CoroutineScope(Dispatchers.IO) {

    @JvmStatic
    @JvmOverloads
    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean = false,
        sharedStorageConfiguration: SharedStorageConfiguration? = null,
        configureWith: Configuration,
        listener: CompressionListener,
    ) {
        // configureWith and isStreamable are ignored and the bytes are copied unchanged, where the
        // library transcodes to the configured quality, bitrate and size.
        launch {
            uris.forEachIndexed { index, uri ->
                withContext(Dispatchers.Main) { listener.onStart(index) }
                try {
                    val dir = when (sharedStorageConfiguration?.saveAt) {
                        SaveLocation.pictures -> Environment.DIRECTORY_PICTURES
                        SaveLocation.downloads -> Environment.DIRECTORY_DOWNLOADS
                        else -> Environment.DIRECTORY_MOVIES
                    }
                    // Writes to the app's own external files folder, or internal files when that
                    // is absent, not to the shared public folder the library saves to.
                    val base = context.getExternalFilesDir(dir) ?: context.filesDir
                    val folder = sharedStorageConfiguration?.subFolderName?.let { File(base, it) } ?: base
                    folder.mkdirs()
                    val name = sharedStorageConfiguration?.videoName ?: "compressed_${System.currentTimeMillis()}"
                    val out = File(folder, if (uris.size > 1) "${name}_$index.mp4" else "$name.mp4")
                    val input = context.contentResolver.openInputStream(uri)
                        ?: throw IllegalArgumentException("Cannot open $uri")
                    val total = (context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L)
                    input.use { source ->
                        out.outputStream().use { sink ->
                            val buffer = ByteArray(64 * 1024)
                            var copied = 0L
                            while (true) {
                                val read = source.read(buffer)
                                if (read < 0) break
                                sink.write(buffer, 0, read)
                                copied += read
                                if (total > 0) listener.onProgress(index, copied * 100f / total)
                            }
                        }
                    }
                    withContext(Dispatchers.Main) { listener.onSuccess(index, out.length(), out.absolutePath) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { listener.onFailure(index, e.message ?: "Compression failed") }
                }
            }
        }
    }
}
