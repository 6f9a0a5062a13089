package com.valrilix.app.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.ppf_revamp.event.PhotoUploadEvent
import com.valrilix.app.ppf_revamp.model.MediaUploadResponse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.MultipartUploader
import java.io.File
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the photos of the posting flow in the background. It gets only "selectedImagesId", the
 * id of the row where the view model stored the selected images as JSON, reads that selection
 * back from the database and sends each photo as its own multipart request to the media upload
 * url, with the photo's property id (none yet for a new listing's photo), tag and cover flag. Each
 * upload ends with a PhotoUploadEvent: the photo's uuid, the url of its original size from the
 * answer (none when it failed) and the file's size. A photo that fails is logged and the rest
 * still go.
 */
class PPFPhotoUploadWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val id = inputData.getString("selectedImagesId") ?: return@withContext Result.failure()
        val entity = AppRoomDatabase.getDatabase(applicationContext).getPpfPhotoUploadDao().getById(id)
            ?: return@withContext Result.failure()
        val images = Gson().fromJson(entity.imageModel, Array<ImageModel>::class.java)
            ?: return@withContext Result.failure()
        images.forEach { image ->
            val path = image?.path
            val propId = image?.propId ?: image?.pid
            if (path.isNullOrEmpty()) return@forEach
            val file = File(path)
            if (!file.exists()) {
                AppLog.logDebug(TAG, "Photo not found: $path")
                return@forEach
            }
            var url: String? = null
            try {
                val uploader = MultipartUploader(ApiUrls.getMediaUploadUrl())
                if (!propId.isNullOrEmpty()) uploader.addFormField("propId", propId)
                if (!image.tag.isNullOrEmpty()) uploader.addFormField("tag", image.tag)
                uploader.addFormField("isCoverPhoto", image.isCoverPhoto.toString())
                uploader.addFilePart("file", file)
                val answer = uploader.finishAndReadResponse().firstOrNull()
                url = runCatching { Gson().fromJson(answer, MediaUploadResponse::class.java) }.getOrNull()
                    ?.media?.firstOrNull()?.variants?.firstOrNull { it.variantType == "ORIGINAL" }?.url
                    ?.let { URL(URL(ApiUrls.getMediaUploadUrl()), it).toString() }
                image.isUploaded = true
            } catch (e: IOException) {
                AppLog.logDebug(TAG, "Photo upload failed: ${e.message}")
            }
            AppEventBus.getInstance().post(PhotoUploadEvent(image.uuid, url, file.length()))
        }
        Result.success()
    }

    private companion object {
        const val TAG = "PPFPhotoUploadWorker"
    }
}
