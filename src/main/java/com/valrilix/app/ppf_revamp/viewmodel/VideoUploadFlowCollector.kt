/*
 * Collects lists of upload progress states and mirrors only the newest one into the form. The
 * collector posts that state, updates the video model in the PHOTO_PRICING section, asks the
 * ADD_VIDEO and ADD_PHOTO tabs to redraw, and posts an AmenitiesSelectedEvent for each model it
 * finds. On SUCCESS it stores the media id on the image model and clears the selected video and
 * the request. It then resets the upload state after two seconds.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.os.Handler
import android.os.Looper
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.model.RawVideoMetaData
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.OneShotValue
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class VideoUploadFlowCollector(private val viewModel: PPFActivityViewModel) :
    FlowCollector<List<UploadProgressState>> {

    override suspend fun emit(value: List<UploadProgressState>) {
        // An empty list is ignored entirely.
        if (value.isEmpty()) return
        // Uses postValue because emit may run off the main thread.
        viewModel.videoUploadStateLiveData.postValue(
            value.last()
        )

        // If no form data exists yet or the section is missing, both models are null. The state
        // post, SUCCESS clean-up and tab refresh still run.
        val event: OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>? =
            viewModel.formDataLiveData.value
        val items = event?.value
        val videoModel =
            items?.get("PHOTO_PRICING")?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        val imageModel =
            items?.get("PHOTO_PRICING")?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel

        when (value.last().videoUploadState) {
            UploadStatus.SUCCESS -> {
                imageModel?.selectedLabel = value.last().mediaId
                // Reset the shown upload state after a short delay
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        clearUploadState(viewModel)
                    }, 2000
                )
                viewModel.selectedVideo = null
                viewModel.videoUploadRequest = null
            }


            else -> {

            }
        }
        // The whole list is logged as JSON, not just the last state.
        AppLog.logDebug("workerLogs", value.toJsonString())


        videoModel?.apply {
            updateProgress(value.last().progress)
            updateMetaData(
                RawVideoMetaData(
                    value.last().fileSize,
                    value.last().duration,
                    value.last().fileFormat,
                    null,
                    value.last().progress,
                    value.last().videoUploadState,
                    value.last().attempt,
                    value.last().fileUri,
                    value.last().mediaId,
                    value.last().validationFailed
                )
            )
            // True for any state other than INITIAL.
            updateUploadStarted(value.last().videoUploadState != UploadStatus.INITIAL)
        }
        viewModel.formTabsLiveData.postValue(
            listOf(
                FieldType.ADD_VIDEO,
                FieldType.ADD_PHOTO
            )
        )
        // Each model that is present gets its own event.
        if (videoModel != null) {
            AmenitiesSelectedEvent(videoModel).post()
        }

        if (imageModel != null) {
            AmenitiesSelectedEvent(imageModel).post()
        }
    }

    companion object {
        private fun clearUploadState(viewModel: PPFActivityViewModel) {
            // Posts a default-constructed state, which replaces the last shown upload state.
            viewModel.videoUploadStateLiveData.postValue(UploadProgressState())
        }
    }
}
