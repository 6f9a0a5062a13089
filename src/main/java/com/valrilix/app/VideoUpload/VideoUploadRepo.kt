/*
 * Schedules video uploads as WorkManager jobs, cancels them by tag and turns their progress into a
 * stream of upload states. enqueueUpload serialises the UploadConfig to JSON and puts it, with the
 * tag, page and activity names, into the worker's input data, then tags the request with the
 * caller's tag. getUploadProgress and cancelUploadsByTag find jobs through that same tag, which
 * generateTag can supply. Each job's progress JSON is decoded into an UploadProgressState, and
 * states still INITIAL without a validation failure are filtered out.
 */
package com.valrilix.app.VideoUpload

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.asFlow
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.google.gson.Gson
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.ppfWorkers.VideoUploadWorker
import com.valrilix.app.utils.logDebug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class VideoUploadRepo(context: Context){

    companion object{
        /**
         * Outcome reported by cancelUploadsByTag.
         */
        enum class OperationResult {
            SUCCESS,
            FAILED
        }
    }
    private val workManager = WorkManager.getInstance(context)

    suspend fun getUploadProgress(tag: String): Flow<List<UploadProgressState>> {
        val query = WorkQuery
            .Builder
            .fromTags(listOf(tag))
            .build()

        // Each LiveData emission carries every job with the tag, so the flow re-emits the whole
        // list on any change; entries still INITIAL are dropped unless validationFailed is set,
        // which also hides cancelled jobs unless their state says validation failed.
        return workManager.getWorkInfosLiveData(query).asFlow()
            .map { workInfos ->
                workInfos
                    .mapNotNull { workInfo ->
                        workInfo.toUploadState()
                    }.filter { state ->
                        !(state.videoUploadState == UploadStatus.INITIAL && !state.validationFailed)
                    }
            }
    }

    /** getUploadProgress under the name the posting screens observe an upload by. */
    suspend fun observeUploadProgress(tag: String): Flow<List<UploadProgressState>> = getUploadProgress(tag)

    fun WorkInfo?.toUploadState(): UploadProgressState? {
        if(this != null){
            // A job that has not yet published progress falls back to an empty JSON object, so
            // Gson still yields a state object instead of null.
            val progress =  this.progress.getString("KEY_VIDEO_UPLOAD_STATE") ?: "{}"
            val state = Gson().fromJson<UploadProgressState>(progress, UploadProgressState::class.java)

            // Handle cancellation
            if (this.state == WorkInfo.State.CANCELLED) {
                // Any progress the cancelled job had published is discarded in favour of a fresh
                // INITIAL state.
                return UploadProgressState(videoUploadState = UploadStatus.INITIAL)
            } else {
                logDebug("workerLogs_progress_logs", progress)
                logDebug("workerLogs_progress_logs", this.state.name)
            }

            return state
        }
        return null
    }

    fun generateTag() : String{
        // The millisecond clock is the only source of uniqueness, so two calls in the same
        // millisecond return the same tag and their jobs would share progress and cancellation;
        // 12345 gives "KEY_RAW_VIDEO_UPLOAD_TAG_12345".
        val suffix = System.currentTimeMillis()
        return "KEY_RAW_VIDEO_UPLOAD_TAG_$suffix"
    }

    /**
     * A null tag cancels nothing and still reports SUCCESS; result.get() blocks the calling thread
     * until WorkManager has recorded the cancellation, and any exception from it becomes FAILED.
     */
    fun cancelUploadsByTag(tag:String?) : OperationResult {
        return try {
            tag?.let {
                workManager.cancelAllWorkByTag(tag).result.get()
                OperationResult.SUCCESS
            } ?: OperationResult.SUCCESS
        }catch (ex : Exception){
            OperationResult.FAILED
        }
    }

    fun enqueueUpload(tag: String, uploadConfig: UploadConfig, pageName: String, activityName: String) {
        val inputData = Data.Builder()
            .putString("uploadConfig", uploadConfig.toJsonString())
            .putString("workerTag", tag)
            .putString("activityName", activityName)
            .putString("pageName", pageName)
            .build()

        // Expedited running is requested, but when the expedited quota is used up the job runs as
        // ordinary work instead of being rejected.
        val uploadRequest = OneTimeWorkRequestBuilder<VideoUploadWorker>()
            .addTag(tag)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(inputData)
            .build()

        workManager.enqueue(uploadRequest)
    }
}
