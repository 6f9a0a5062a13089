/*
 * Holds the state of the video field as the screen and the upload code change it. Only
 * updateProgress and updateMetaData notify through onUiModelValueChange; the plain setters,
 * updateUploadStarted and resetUserSelection change fields without notifying. The value handed to
 * the form depends on videoInput, so set it before reading getSelectedValue.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.RawVideoMetaData

/**
 * The video field of the photo and pricing step: either a picked video that is uploaded
 * (RAW_VIDEO, its state in rawVideoMetaData) or a YouTube link (YOUTUBE_LINK), plus an existing
 * video of an edited listing (videoUrl, videoId, mediaId).
 */
class AddVideoModel(
    heading: String?,
    subHeading: String?,
    isOptional: Boolean,
    fieldType: FieldType,
    errorMessage: String?,
    val preValue: String?,
    val readOnly: Boolean = false
) : FormFieldUiModel(heading, subHeading, isOptional, fieldType, errorMessage) {

    enum class VideoInput {
        RAW_VIDEO,
        YOUTUBE_LINK
    }

    var videoInput: VideoInput = VideoInput.RAW_VIDEO
    var videoValidationConfig: VideoValidationConfig = VideoValidationConfig()
    val validationConfig: VideoValidationConfig get() = videoValidationConfig

    var ready: Boolean = true
    /**
     * Renamed for the JVM: without this, both this setter and the setter of ready would be named
     * setReady.
     */
    @set:JvmName("setIsReady")
    var isReady: Boolean = false
    var isEnabled: Boolean = true
    var isLoading: Boolean = false
    var isIndividual: Boolean = false
    var isValidationFailed: Boolean = false
    var isSectionVisible: Boolean = false
    var isLinkRequired: Boolean = false
    var isVideoReplaced: Boolean = false
    var isVideoAdded: Boolean = false
    var isUploadStarted: Boolean = false
    var selectedIndex: Int = -1
    var subFieldValues: String? = null

    var videoPath: String? = null
    var videoUrl: String? = null
    var videoId: String? = null
    var mediaId: Long? = null
    var thumbnailUrl: String? = null
    var youtubeLink: String? = null
    /**
     * -1 means no progress has been reported; resetUserSelection puts it back to -1.
     */
    var uploadProgress: Int = -1
    var rawVideoMetaData: RawVideoMetaData? = null

    /** "Y" in subFieldValues marks a listing under screening. */
    val isUnderScreening: Boolean get() = subFieldValues == "Y"
    val uploadedVideo: RawVideoMetaData? get() = rawVideoMetaData
    val isVideoUploaded: Boolean get() = rawVideoMetaData?.uploadState == UploadStatus.SUCCESS
    /**
     * True for an existing listing video even when no new video has been added.
     */
    val hasVideo: Boolean get() = isVideoAdded || !videoUrl.isNullOrEmpty()

    fun isFieldEnabled(): Boolean = isEnabled

    /**
     * Renamed for the JVM, since the setter of the videoInput property already takes the name
     * setVideoInput.
     */
    @JvmName("applyVideoInput")
    fun setVideoInput(input: VideoInput) {
        videoInput = input
    }

    fun setVideoEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun updateProgress(progress: Int) {
        uploadProgress = progress
        onUiModelValueChange()
    }

    fun updateMetaData(metaData: RawVideoMetaData?) {
        rawVideoMetaData = metaData
        onUiModelValueChange()
    }

    fun updateUploadStarted(started: Boolean) {
        isUploadStarted = started
    }

    /**
     * For RAW_VIDEO, a new upload's media id comes first, then the stored mediaId, then videoUrl.
     * With an upload id "m1" and a mediaId of 42 the value is "m1"; with neither id it is the url.
     */
    override fun getSelectedValue(separator: String?): String? = when (videoInput) {
        VideoInput.YOUTUBE_LINK -> youtubeLink
        VideoInput.RAW_VIDEO -> rawVideoMetaData?.mediaId ?: mediaId?.toString() ?: videoUrl
    }

    /**
     * Keeps the existing video's videoUrl, videoId and mediaId and the chosen videoInput, so in
     * RAW_VIDEO mode the value falls back to the existing video afterwards.
     */
    override fun resetUserSelection() {
        videoPath = null
        youtubeLink = null
        rawVideoMetaData = null
        uploadProgress = -1
        isVideoAdded = false
        isLoading = false
    }

    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData =
        validateHasValue(formFields, ignoreOptional)
}
