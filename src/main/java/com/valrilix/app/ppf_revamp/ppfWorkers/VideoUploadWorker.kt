/*
 * Runs one video upload as a WorkManager coroutine job. It reads a JSON upload config from the
 * input data and may compress the video first, then uploads it through uploadMedia. When a
 * property id is stored under the worker tag, it links the returned media id to that property with
 * a post-property call. Compression callbacks pass their result back to doWork through a shared
 * flow, and doWork waits on that flow before uploading. Progress is published as a JSON
 * UploadProgressState: RUNNING at 5 first, then updates from the upload callbacks, and finally
 * SUCCESS at 100 or FAILED.
 */
package com.valrilix.app.ppf_revamp.ppfWorkers

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valrilix.app.VideoUpload.model.ChunkUploadState
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.VideoUpload.model.VideoTrackingParams
import com.valrilix.app.VideoUpload.utils.VideoUploadUtils
import com.valrilix.app.clickstream.model.CsVideoModel
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.helpers.trackUploadEvent
import com.valrilix.app.ppf_revamp.helpers.uploadMedia
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PostPropertyResponse
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

/**
 * Expects the input keys uploadConfig (the JSON of an UploadConfig), workerTag, pageName and
 * activityName; a missing config, or one without serverUrl and fileUrl, ends in failure.
 */
class VideoUploadWorker(
    private val appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {
    /**
     * Parsed from the input in doWork; it stays null when the input has no config, and the require
     * check then turns that into a failure.
     */
    private var uploadConfig: UploadConfig? = null
    /**
     * Holds whatever doWork received from the compression flow, so cleanUpTask can delete that
     * file once the work ends.
     */
    private var compressedPath: String? = null
    /**
     * Set to true before cleanup on both success and failure, so upload callbacks that arrive late
     * stop publishing progress.
     */
    private var uploadCompleted = false
    /**
     * Media id reported by the upload progress callbacks; it is sent out with the SUCCESS state.
     */
    private var uploadId: String? = null
    private val apiClient = ApiManager
    private var pageName =""
    private var activityName =""
    /**
     * Carries the compressed file path, or a marker, from the compressor callbacks to the
     * collector in doWork; it has no replay buffer.
     */
    private val progressFlow = MutableSharedFlow<String>()
    /**
     * Last progress seen from the upload callbacks. It starts at 5 to match the first RUNNING
     * state and is reported in the FAILED state.
     */
    private var progressPercent = 5

    /**
     * Every error, including failed require checks and an expired upload timeout, is caught by the
     * Throwable handler and becomes Result.failure after a FAILED progress update.
     */
    override suspend fun doWork(): Result {
        try {
            val configJson = inputData.getString("uploadConfig")
            val workerTag = inputData.getString("workerTag").orEmpty()
            pageName = inputData.getString("pageName").orEmpty()
            activityName = inputData.getString("activityName").orEmpty()
            uploadConfig = configJson?.let { Gson().fromJson(it, UploadConfig::class.java) }

            trackUploadEvent(
                VideoTrackingParams(
                    activityName = activityName,
                    pageName = pageName,
                    stage = "INITIATION",
                    videoModel = CsVideoModel(id = uploadConfig?.params?.checksum)
                )
            )

            // Both serverUrl and fileUrl must be non-empty; otherwise the IllegalArgumentException
            // goes to the catch below.
            require(uploadConfig?.serverUrl.isNullOrEmpty().not() && uploadConfig?.fileUrl.isNullOrEmpty().not())

            setUploadProgress(
                UploadProgressState(
                    progress = 5,
                    videoUploadState = UploadStatus.RUNNING
                )
            )

            // Only an explicit false skips compression; a null validation config or a null flag
            // still takes the compression path.
            if (uploadConfig?.videoValidationConfig?.compression == false) {
                doUpload(uploadConfig!!, workerTag)
            } else {
                compressVideoAndUpload(uploadConfig!!, workerTag)
                // Waits for the first non-empty value from the compressor. That is either the
                // output path on success or "FAILED" from onFailure; "FAILED" is not an existing
                // file, so it leads to uploading the original fileUrl.
                progressFlow
                    .distinctUntilChanged()
                    .filter { it.isNotEmpty() }
                    .first().let { it ->
                        compressedPath = it
                        // The compressed file is passed on as a content URI from getFileUri,
                        // replacing fileUrl in a copy of the config.
                        if (fileExists(it)) {
                            val data = getFileUri(it)
                            doUpload(uploadConfig!!.copy(fileUrl = data), workerTag)
                        }
                        else{
                            doUpload(uploadConfig!!, workerTag)
                        }
                    }
            }
        } catch (e: Throwable) {
            trackUploadEvent(
                VideoTrackingParams(
                    activityName = activityName,
                    pageName = pageName,
                    "FAILURE",
                    videoModel = CsVideoModel(id = uploadConfig?.params?.checksum),
                    error = toJsonString(e)
                )
            )
            // Carries the last reached progress, the attempt number (1 when the config has none)
            // and the original fileUrl, along with the checksum.
            setUploadProgress(
                UploadProgressState(
                    progress = progressPercent,
                    chunkUploadState = ChunkUploadState(
                        checkSum = uploadConfig?.params?.checksum.orEmpty()
                    ),
                    attempt = uploadConfig?.attempt ?: 1,
                    fileUri = uploadConfig?.fileUrl.orEmpty(),
                    videoUploadState = UploadStatus.FAILED,
                )
            )

            // Set before cleanup, so any upload callback that still arrives no longer overwrites
            // the FAILED state.
            uploadCompleted = true

            cleanUpTask()
            // setProgressAsync does not wait for the update to be stored. This pause sits between
            // the last progress update and the returned result; the same pause follows the SUCCESS
            // update.
            delay(500)
            AppLog.logDebug("workerLogs", e.message)
            return Result.failure()
        }

        trackUploadEvent(
            VideoTrackingParams(
                activityName = activityName,
                pageName = pageName,
                "COMPLETION",
                videoModel = CsVideoModel(id = uploadConfig?.params?.checksum)
            )
        )


        // uploadId is the media id that the progress callbacks last reported, or null if none
        // reported one.
        setUploadProgress(
            UploadProgressState(
                progress = 100,
                chunkUploadState = ChunkUploadState(
                    checkSum = uploadConfig?.params?.checksum.orEmpty()
                ),
                mediaId = uploadId,
                videoUploadState = UploadStatus.SUCCESS,
            )
        )

        uploadCompleted = true

        cleanUpTask()
        delay(500)
        return Result.success()
    }

    /**
     * The whole upload and the follow-up property update run under one withTimeout of
     * networkTimeout milliseconds. When it expires, TimeoutCancellationException is thrown, logged
     * here and rethrown to doWork.
     */
    private suspend fun doUpload(config: UploadConfig, workerTag: String) {
        try {
            withTimeout(config.videoValidationConfig.networkTimeout) {
                val data = uploadMedia(
                    applicationContext,
                    config,
                    VideoTrackingParams(
                        activityName = activityName,
                        pageName = pageName
                    )
                ) { progressState ->
                    if (!isStopped && !uploadCompleted) {
                    // This block only runs while the work is neither stopped nor marked completed.
                    // It republishes each callback state and keeps the latest media id and percent
                    // for the final states.
                    AppLog.logDebug("workerLogs", toJsonString(progressState))
                    setUploadProgress(progressState)
                        progressState.mediaId?.let {
                            uploadId = it
                        }
                        progressPercent = progressState.progress
                    VideoUploadUtils.showProgressNotification(applicationContext, workerTag, -1)
                    }
                }
                // A property id stored under the worker tag, with an empty string as the default,
                // decides whether the uploaded video is linked to a property.
                val propertyId = AppUtils.helper.getStoredValue(
                    applicationContext,
                    workerTag,
                    ""
                )
                AppLog.logDebug("workerLogs, shared_pref_value"," $workerTag  $propertyId ")
                // Both the stored property id and the returned media id must be non-empty. The
                // media id must also parse as a Long; otherwise toLong throws
                // NumberFormatException and the work fails.
                if(propertyId.isNullOrEmpty().not() && data.isNullOrEmpty().not()) {
                    doPostPropertyCall(propertyId!!,data?.toLong()!!)

                    // The stored record for this tag is cleared only after the post-property call
                    // returns without throwing.
                    AppUtils.helper.clearUploadRecord(applicationContext, workerTag)
                }
                AppLog.logDebug("workerLogs", toJsonString(data))
            }
        } catch (e: Exception) {
            AppLog.logDebug("workerLogs", toJsonString(e))
            throw e
        }
    }

    /**
     * Fetches the property's current listing, sets the uploaded video on it as a raw recorded
     * video, and posts the whole listing back. A missing listing, a reply that is not a
     * PpfResponse, or a PostPropertyResponse with a false status throws IllegalArgumentException.
     */
    private suspend fun doPostPropertyCall(propertyId:String,videoMediaId:Long) {
            val data = getLatestPPFData(propertyId)
            val listingObject = data.listing
            AppLog.logDebug("workerLogs, latestPPFdata_call", toJsonString(listingObject))

            // These three listing fields are cleared before the listing is sent again. The safe
            // calls make this a no-op when the listing is null, and the require below then rejects
            // it.
            listingObject?.subscriptionId = null
            listingObject?.productType = null
            listingObject?.projectUnitFloorPlanId = null

            require(listingObject != null)
            val ppfRequestObj = PPFRequest()
            ppfRequestObj.apply {
                listing = listingObject
                setAccessSource("edit")
                // The video has no YouTube URL or id. It is identified only by the uploaded media
                // id, with upload type RAW_VIDEO and isRecorded set to Y.
                val propertyVideo = PPFRequest.Listing.Media.PropertyVideo()
                propertyVideo?.youtubeUrl = null
                propertyVideo?.isRecorded = "Y"
                propertyVideo?.youTubeId = null
                propertyVideo?.videoMediaId = videoMediaId
                propertyVideo?.uploadType = "RAW_VIDEO"
                setPropertyVideo(propertyVideo)

                // Photo-to-video is turned off and cancelled in the same request.
                setPhotoToVideoStatus("N")
                setCancelPhotoToVideo("Y")

                fillSessionDetails()
            }
            // The request is serialized first. The listing's pricing is then serialized again with
            // a Gson that keeps null fields and put in place of the pricing inside the listing
            // JSON, so nulls in pricing are written out explicitly.
            val updatedRequestStr = toJsonString(ppfRequestObj)

            val gson = GsonBuilder().serializeNulls().create()
            val pricingObject = listingObject?.pricing?.let { JSONObject(gson.toJson(it)) }
            val parent = JSONObject(updatedRequestStr)
            val listing = JSONObject(parent.getString("listing"))
            // With no pricing, pricingObject is null, and put then removes the pricing key from
            // the listing.
            listing.put("pricing", pricingObject)
            parent.put("listing", listing)
            // The full request JSON is sent as a single RAW_POST_JSON form value.
            val params = HashMap<String, String>().apply {
                put("RAW_POST_JSON", parent.toString())
            }

            val response = apiClient.hitSuspendableApi(
                ApiUrls.getPostPropertyMandUrl(),
                PostPropertyResponse::class.java,
                "PPF",
                186,
                params,
                true,
                3
            )
            // Only a PostPropertyResponse is checked; a false status fails the require, and with
            // it the work.
            if (response is PostPropertyResponse) {
                val isSuccess = isTrue(response.status)
                require(isSuccess)
            }
            AppLog.logDebug("workerLogs, ppf_post_call", toJsonString(response))
    }

    /**
     * Any reply that is not a PpfResponse becomes an IllegalArgumentException with the same
     * message a failed require gives.
     */
    private suspend fun getLatestPPFData(propertyId: String): PpfResponse {
        val url = ApiUrls.getPpfEditUrl(propertyId)
        val response = apiClient.hitSuspendableApi(
            url,
            PpfResponse::class.java,
            "PPF_DATA",
            196,
            null,
            true,
            3
        )
        if (response is PpfResponse) {
            return response
        } else {
            throw IllegalArgumentException("Failed requirement.")
        }
    }

    /**
     * A null path becomes File(""), which does not exist, so the result is false.
     */
    private fun fileExists(path: String?): Boolean {
        val file = File(path ?: "")
        return file.exists()
    }

    /**
     * The authority is the package name plus ".provider" and must match a FileProvider declared by
     * the app. FileProvider throws IllegalArgumentException when the file lies outside its
     * configured paths.
     */
    private fun getFileUri(path:String?): String {
        val file = File(path ?: "")
        val uri = FileProvider.getUriForFile(
            applicationContext,
            "${applicationContext.packageName}.provider",
            file
        )
        return uri.toString()
    }

    /**
     * Deletion runs in a new IO scope that is not tied to the worker, so doWork returns without
     * waiting for it. Nothing happens when no compressed path was received.
     */
    private fun cleanUpTask(){
        compressedPath?.let {  CoroutineScope(Dispatchers.IO).launch {
                VideoUploadUtils.deleteFile(File(it))
            }
        }
    }

    /**
     * With a worker tag, the foreground notification uses an id derived from that tag; without
     * one, the CoroutineWorker default is used.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val workerTag = inputData.getString("workerTag").orEmpty()
        if (workerTag.isNotEmpty()){
            return createForegroundInfo(workerTag)
        }
        return super.getForegroundInfo()
    }

    private fun createForegroundInfo(workerTag: String): ForegroundInfo {

        if (AppUtils.helper.isChannelRequired())
        VideoUploadUtils.createNotificationChannel(applicationContext)

        val builder = VideoUploadUtils.buildProgressNotification(applicationContext, -1, null, 4, null)
        val notificationId = VideoUploadUtils.notificationIdFor(workerTag)

        return ForegroundInfo(notificationId, builder.build())
    }

    /**
     * WorkManager stores progress as Data. The state is kept as one JSON string under
     * KEY_VIDEO_UPLOAD_STATE, which observers must decode.
     */
    private fun setUploadProgress(progress: UploadProgressState) {
        val progressData = buildProgressData(progress)
        setProgressAsync(progressData)
    }

    private fun buildProgressData(progress: UploadProgressState): Data {
        val data = Data.Builder().apply {
            putString("KEY_VIDEO_UPLOAD_STATE", toJsonString(progress))
        }.build()
        return data
    }

    /**
     * Only starts compression of the single fileUrl; doWork performs the upload once a result
     * arrives on progressFlow. The output goes to shared Movies storage, named video_ followed by
     * the current time in milliseconds.
     */
    suspend fun compressVideoAndUpload(config: UploadConfig, workerTag: String){
            val uris = listOf(Uri.parse(config.fileUrl))
            val timeStamp = System.currentTimeMillis().toString()
            try {
                VideoCompressor.start(
                    applicationContext,
                    uris,
                    false,
                    SharedStorageConfiguration(
                        "video_$timeStamp",
                        SaveLocation.movies
                    ),
                    configureWith = Configuration(
                        quality = VideoQuality.VERY_HIGH,
                        isMinBitrateCheckEnabled = false,
                        videoBitrateInMbps = null,
                        disableAudio = false,
                        keepOriginalResolution = false,
                        videoWidth = null,
                        videoHeight = null
                    ),
                    listener = object : CompressionListener {
                        override fun onProgress(index: Int, percent: Float) {
                        }

                        override fun onSuccess(
                            index: Int,
                            size: Long,
                            path: String?,
                        ) {
                            AppLog.logDebug("workerLogs , videoCompression Success", path)
                            // A null or empty path throws here inside the callback, and no path is
                            // emitted.
                            require(path.isNullOrEmpty().not())
                            trackUploadEvent(
                                VideoTrackingParams(
                                    activityName = activityName,
                                    pageName = pageName,
                                    stage = "COMPRESSION_COMPLETION",
                                    videoModel = CsVideoModel(id = config.params?.checksum)
                                )
                            )
                            // the empty value lets the same path pass distinctUntilChanged again later
                            CoroutineScope(Dispatchers.Main).launch {
                                progressFlow.emit(path.orEmpty())
                                progressFlow.emit("")
                            }
                        }

                        override fun onStart(index: Int) {
                        }

                        // "FAILED" passes the filter and ends the wait in doWork; since no such
                        // file exists, the original video is uploaded uncompressed.
                        override fun onFailure(index: Int, failureMessage: String) {
                            CoroutineScope(Dispatchers.Main).launch {
                                progressFlow.emit("FAILED")
                                progressFlow.emit("")
                            }
                        }

                        // Only an empty value is emitted, and the filter in doWork drops it, so
                        // cancellation does not end the wait.
                        override fun onCancelled(index: Int) {
                            CoroutineScope(Dispatchers.Main).launch {
                                progressFlow.emit("")
                            }
                        }
                    }
                )
            } catch (e: java.lang.Exception) {
                throw e
            }
    }
}
