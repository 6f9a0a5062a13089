package com.valrilix.app.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.MultipartUploader
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the photos of the posting flow in the background. It gets only "selectedImagesId", the
 * id of the row where the view model stored the selected images as JSON, reads that selection
 * back from the database and sends each photo as its own multipart request to the media upload
 * url, with the photo's property id, tag and cover flag. A photo that fails is logged and the rest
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
            if (path.isNullOrEmpty() || propId.isNullOrEmpty()) return@forEach
            val file = File(path)
            if (!file.exists()) {
                AppLog.logDebug(TAG, "Photo not found: $path")
                return@forEach
            }
            try {
                val uploader = MultipartUploader(ApiUrls.getMediaUploadUrl())
                uploader.addFormField("propId", propId)
                if (!image.tag.isNullOrEmpty()) uploader.addFormField("tag", image.tag)
                uploader.addFormField("isCoverPhoto", image.isCoverPhoto.toString())
                uploader.addFilePart("file", file)
                uploader.finishAndReadResponse()
                image.isUploaded = true
            } catch (e: IOException) {
                AppLog.logDebug(TAG, "Photo upload failed: ${e.message}")
            }
        }
        Result.success()
    }

    private companion object {
        const val TAG = "PPFPhotoUploadWorker"
    }
}
