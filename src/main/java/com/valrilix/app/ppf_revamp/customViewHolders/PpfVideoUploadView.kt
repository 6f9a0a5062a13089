/*
 * Renders a form field where the user attaches a video, either as a YouTube link or as an uploaded
 * file, and reports user actions by posting events. bindField is the entry point: it cancels a
 * pending progress hide, applies the header and visibility, wires the tab listeners and then calls
 * bindVideoSection. bindVideoSection chooses between entry mode (link input or upload tile) and
 * preview mode. Preview mode goes through bindVideoState and shows either the YouTube card from
 * bindYoutubeLink or the upload status from bindUploadState. The only timing state is two
 * runnables on a main-thread handler: the debounced link check and the delayed hiding of upload
 * progress.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.paris.extensions.style
import com.google.android.material.imageview.ShapeableImageView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ppf_revamp.event.BundleEvent
import com.valrilix.app.ppf_revamp.event.CameraOpenEvent
import com.valrilix.app.ppf_revamp.event.RawVideoRetryEvent
import com.valrilix.app.ppf_revamp.event.UrlSubmitEvent
import com.valrilix.app.ppf_revamp.event.VideoSourceSelectedEvent
import com.valrilix.app.ppf_revamp.event.VideoTypeChangedEvent
import com.valrilix.app.ppf_revamp.model.RawVideoMetaData
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * Field view for an AddVideoModel; its visible state and listeners are rebuilt from the model each
 * time bindField runs, and validate delegates to the header-based validation.
 */
class PpfVideoUploadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<AddVideoModel> {

    /**
     * The layout must be inflated before the property initializers below run, because they call
     * findViewById in declaration order and would get nothing back from an empty FrameLayout.
     */
    init {
        inflate(context, R.layout.ppf_add_video_view, this)
    }

    private val youtubeLinkInput = findViewById<MaterialInputView>(R.id.youtube_link_edit)
    private val youtubePreviewContainer = findViewById<ConstraintLayout>(R.id.cl_youtube_preview)
    private val addYoutubeLinkContainer = findViewById<ConstraintLayout>(R.id.cl_add_youtube_link)
    private val linkContainer = findViewById<ConstraintLayout>(R.id.link_container)
    private val howToText = findViewById<TextView>(R.id.tv_how_to)
    private val guidelineText = findViewById<TextView>(R.id.tv_guideline)
    private val linkDisabledCover = findViewById<ConstraintLayout>(R.id.link_disabled_cover)
    private val replaceVideoText = findViewById<TextView>(R.id.tv_video_replace_txt)
    private val rawVideoContainer = findViewById<ConstraintLayout>(R.id.raw_video_container)
    private val uploadProgressBar = findViewById<ProgressBar>(R.id.upload_progress_bar)
    private val progressText = findViewById<TextView>(R.id.progress_txt)
    private val progressHint = findViewById<TextView>(R.id.progress_hint)
    /**
     * These views are looked up inside youtubePreviewContainer rather than the whole view, so the
     * ids only need to resolve within that subtree.
     */
    val differentVideoCta = youtubePreviewContainer.findViewById<TextView>(R.id.tv_different_video_cta)
    val youtubeLinkView = youtubePreviewContainer.findViewById<TextView>(R.id.youtube_link)
    val youtubeSiteView = youtubePreviewContainer.findViewById<TextView>(R.id.youtube_site)
    val thumbnailContainer =
        youtubePreviewContainer.findViewById<ConstraintLayout>(R.id.thumbnail_container)

    private val uploadText = findViewById<TextView>(R.id.upload_text)
    private val uploadIcon = findViewById<AppCompatImageView>(R.id.upload_icon)
    private val youtubeTabLabel = findViewById<TextView>(R.id.youtubeTabName)
    private val youtubeIcon = findViewById<AppCompatImageView>(R.id.youtube_icon)
    private val youtubeUnderline = findViewById<View>(R.id.youtube_video_underLine)
    private val uploadUnderline = findViewById<View>(R.id.upload_video_underLine)
    private val cameraIcon = findViewById<AppCompatImageView>(R.id.videoCameraIcon)
    private val titleTag = findViewById<TextView>(R.id.title_tag)
    private val videoFormatsText = findViewById<TextView>(R.id.video_formats_txt)
    private val maxDurationText = findViewById<TextView>(R.id.videoMaxDurationTxt)
    val videoUploadPreview =
        youtubePreviewContainer.findViewById<ShapeableImageView>(R.id.video_upload_preview)
    val cvContainer = youtubePreviewContainer.findViewById<CardView>(R.id.cv_container)

    val thumbnailView = youtubePreviewContainer.findViewById<ShapeableImageView>(R.id.iv_thumbnail)

    /**
     * Posting to the main looper keeps the delayed link check and progress hide on the UI thread,
     * where view changes are allowed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recently scheduled link check so that the next keystroke can cancel it before
     * it runs.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * A single shared instance is needed so that removeCallbacks in bindField can match and cancel
     * the exact runnable that the SUCCESS branch posted.
     */
    private val hideProgressRunnable = Runnable { hideProgressViews() }


    /**
     * Hides the shared sub_header (which validateVideo also uses for file errors) and the error
     * icon, and turns off the input's error state; the message is set as well, so it is already in
     * place the next time the error is shown.
     */
    private fun clearYoutubeError() {
        findViewById<View>(ViewIds.sub_header).hide()
        youtubeLinkInput.setErrorMessage("Video url is not valid")
        youtubeLinkInput.setErrorState(false)
        findViewById<AppCompatImageView>(ViewIds.errorIcon).hide()
    }

    private fun bindVideoSection(model: AddVideoModel, map: Map<String, PPFFormUiModel>) {
        // Integer division turns the limits into whole units, e.g. 41943040 bytes / 1048576 gives
        // 40 MB and 150 seconds / 60 gives 2 minutes, so any remainder is dropped.
        videoFormatsText.text = context.getString(
            R.string.video_limitations,
            model.validationConfig.maxSizeInBytes / (1024 * 1024)
        )
        maxDurationText.text =
            context.getString(
                R.string.video_max_duration,
                model.validationConfig.maxDurationInSeconds / (60)
            )
        // The underline marks the current input type; any value other than RAW_VIDEO is styled as
        // the YouTube tab.
        when (model.videoInput) {
            AddVideoModel.VideoInput.RAW_VIDEO -> {
                styleUploadTab(model.isVideoReplaced)
            }

            else -> {
                styleYoutubeTab(model.isVideoReplaced)
            }
        }
        // A visible section or a selected index other than -1 switches to preview mode; otherwise
        // the entry controls are shown and the preview is hidden.
        if (model.isSectionVisible || model.selectedIndex != -1) {
            bindVideoState(model, map)
        } else {
            youtubePreviewContainer.hide()
            // With no video, the link area is covered and the input is cleared.
            if (model.hasVideo.not()) {
                linkDisabledCover.show()
                youtubeLinkInput.reset()
            } else {
                linkDisabledCover.hide()
                // A replaced video shows the upload tile greyed out, with no click listener, so it
                // cannot open the camera.
                if (model.isVideoReplaced) {
                    rawVideoContainer.show()
                    rawVideoContainer.setOnClickListener(null)
                    cameraIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.camera_icon_grey))
                    titleTag.setTextColor(this@PpfVideoUploadView.context.getColor(R.color.Ng400))
                    titleTag.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this.context,
                            R.drawable.cloud_upload_grey_24px
                        ),
                        null
                    )
                } else {
                    replaceVideoText.hide()
                    howToText.show()
                    // A required link that still holds text is flagged as invalid straight away;
                    // in any other case the error is cleared and the input emptied.
                    if (model.isLinkRequired && youtubeLinkInput.getText() != "") showInvalidUrlError()
                    else {
                        clearYoutubeError()
                        youtubeLinkInput.setText("")
                    }
                    if (model.videoInput != AddVideoModel.VideoInput.RAW_VIDEO) {
                        // Check the link only once typing has paused for a second
                        youtubeLinkInput.setOnTextChanged(null, { text, _, _, _ ->
                            pendingRunnable?.let { mainHandler.removeCallbacks(it) }
                            pendingRunnable = Runnable {
                                val url = text?.toString()
                                // A link is submitted only if a YouTube id can be extracted,
                                // URLUtil accepts it and it is non-empty; other non-empty text
                                // shows the error and empty text clears it.
                                if (PpfUtils.extractYoutubeId(
                                        url
                                            ?: ""
                                    ) != null && URLUtil.isValidUrl(url)
                                    && !url.isNullOrEmpty()
                                ) {
                                    UrlSubmitEvent(url).post()
                                } else if (url != "") {
                                    showInvalidUrlError()
                                } else if (url == "") {
                                    clearYoutubeError()
                                }
                            }
                            // pendingRunnable was assigned just above, so the empty fallback only
                            // satisfies the nullable type.
                            mainHandler.postDelayed(pendingRunnable ?: Runnable { }, 1000)
                        })

                    }
                    // In upload mode the link input is hidden, tapping the tile posts
                    // CameraOpenEvent, and the picked file's metadata is checked against the
                    // limits.
                    if (model.videoInput == AddVideoModel.VideoInput.RAW_VIDEO) {
                        rawVideoContainer.show()
                        linkContainer.hide()
                        rawVideoContainer.setOnClickListener(::onRawVideoClick)
                        // model.validationConfig is used here, so the limits checked match the
                        // ones shown in the texts above.
                        validateVideo(
                            model.rawVideoMetaData,
                            model.validationConfig
                        )
                    } else {
                        linkContainer.show()
                        rawVideoContainer.hide()
                        youtubeLinkInput.setHint(context.getString(R.string.paste_youtube_link))
                    }
                }
                // The how-to link is wired whenever a video is present, whether or not it was
                // replaced.
                howToText.setOnClickListener(::onHowToClick)
            }
        }
    }

    /**
     * Preview mode: both entry containers are hidden and the preview container shows either the
     * YouTube card or the upload status.
     */
    private fun bindVideoState(model: AddVideoModel, map: Map<String, PPFFormUiModel>) {
        linkContainer.hide()
        rawVideoContainer.hide()
        youtubePreviewContainer.show()
        if (model.videoInput == AddVideoModel.VideoInput.YOUTUBE_LINK) {
            bindYoutubeLink(model)
        } else {
            bindUploadState(model)
        }
        // The different-video action posts the current input type, captured from the model at bind
        // time.
        differentVideoCta.setOnClickListener { onVideoTypeClick(model, it) }
    }

    /**
     * Only the tab that is not selected gets click listeners: on YOUTUBE_LINK the upload tab is
     * tappable, on RAW_VIDEO the YouTube tab is, and for any other value both are cleared. Tapping
     * the selected tab therefore does nothing.
     */
    private fun setTabClickListeners(
        isVisible: Boolean,
        inputType: AddVideoModel.VideoInput
    ) {
        // Upload tab
        if (inputType == AddVideoModel.VideoInput.YOUTUBE_LINK) {
            uploadText.setOnClickListener { onUploadTabClick(isVisible, it) }
            uploadIcon.setOnClickListener { onUploadIconClick(isVisible, it) }
        } else {
            uploadText.setOnClickListener(null)
            uploadIcon.setOnClickListener(null)
        }

        // YouTube tab
        if (inputType == AddVideoModel.VideoInput.RAW_VIDEO) {
            youtubeTabLabel.setOnClickListener { onYoutubeTabClick(isVisible, it) }
            youtubeIcon.setOnClickListener { onYoutubeIconClick(isVisible, it) }
        } else {
            youtubeTabLabel.setOnClickListener(null)
            youtubeIcon.setOnClickListener(null)
        }
    }

    /**
     * Marks the upload tab as selected; when the video was replaced, both tabs are greyed and the
     * different-video action is hidden.
     */
    private fun styleUploadTab(isReplaced: Boolean) {
        uploadUnderline.show()
        youtubeUnderline.invisible()
        if (isReplaced) {
            uploadUnderline.setBackgroundColor(context.getColor(R.color.Ng400))
            uploadText.setTextColor(context.getColor(R.color.Ng500))
            youtubeTabLabel.setTextColor(context.getColor(R.color.Ng500))
            uploadIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.upload_grey_24px_
                )
            )
            youtubeIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.youtube_grey
                )
            )
            differentVideoCta.hide()
        }
    }

    /**
     * Mirror of styleUploadTab with the YouTube tab marked as selected.
     */
    private fun styleYoutubeTab(isReplaced: Boolean) {
        uploadUnderline.invisible()
        youtubeUnderline.show()
        if (isReplaced) {
            youtubeUnderline.setBackgroundColor(context.getColor(R.color.Ng400))
            youtubeTabLabel.setTextColor(context.getColor(R.color.Ng500))
            uploadText.setTextColor(context.getColor(R.color.Ng500))
            uploadIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.upload_grey_24px_
                )
            )
            youtubeIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.youtube_grey
                )
            )
            differentVideoCta.hide()
        }
    }

    /**
     * Shows the upload status image instead of the YouTube card and picks the image, the progress
     * views and the tap action from the upload state.
     */
    private fun bindUploadState(model: AddVideoModel) {
        videoUploadPreview.show()
        cvContainer.hide()
        // Without metadata the progress falls back to -1.
        val progress = model.rawVideoMetaData?.uploadProgress ?: -1
        when (model.rawVideoMetaData?.uploadState) {
            UploadStatus.RUNNING -> {
                videoUploadPreview.setImageDrawable(context.getDrawable(R.drawable.video_uploading))
                youtubeLinkView.hide()
                youtubeSiteView.hide()

                // For a progress of 45, the text reads "Uploading Video - 45%" and the bar is set
                // to 45.
                progressText.text = "Uploading Video - $progress%"
                uploadProgressBar.progress = progress

                uploadProgressBar.show()
                progressText.show()
                progressHint.show()
                videoUploadPreview.setOnClickListener(null)
            }

            UploadStatus.SUCCESS -> {
                videoUploadPreview.setImageDrawable(context.getDrawable(R.drawable.video_uploaded))

                youtubeLinkView.hide()
                youtubeSiteView.hide()

                progressText.text = "Uploading Video - $progress%"
                uploadProgressBar.progress = progress

                uploadProgressBar.show()
                progressText.show()
                progressHint.show()

                videoUploadPreview.setOnClickListener(null)
                // The progress views hide 2000 ms after a SUCCESS bind, unless the view is bound
                // again before then.
                mainHandler.postDelayed(hideProgressRunnable, 2000)
            }

            UploadStatus.FAILED -> {
                videoUploadPreview.setImageDrawable(context.getDrawable(R.drawable.video_retry))

                // The file URL and attempt count are captured now, so a retry tap posts the values
                // from this bind, with an empty URL and attempt 1 when they are missing.
                val url = model.rawVideoMetaData?.fileUrl.orEmpty()
                val type = model.rawVideoMetaData?.videoUploadAttempt ?: 1
                videoUploadPreview.setOnClickListener { view ->
                    onRetryClick(
                        url,
                        type,
                        view
                    )
                }
                youtubeLinkView.hide()
                youtubeSiteView.hide()

                uploadProgressBar.hide()
                progressText.hide()
                progressHint.hide()
            }

            else -> {
                // With no running, finished or failed upload, screening takes priority; after that
                // a non-empty YouTube link is shown, and with neither the preview keeps whatever
                // earlier binds left in it.
                if (model.isUnderScreening) {
                    videoUploadPreview.setImageDrawable(context.getDrawable(R.drawable.video_underscreening))
                    uploadProgressBar.hide()
                    progressText.hide()
                    progressHint.hide()
                    differentVideoCta.hide()
                    videoUploadPreview.setOnClickListener(null)
                    if (model.isVideoReplaced == false
                    ) {

                    }
                } else if (model.youtubeLink?.isNotEmpty() == true) {
                    // The progress views and the tap action from an earlier upload state are
                    // cleared before the link is shown.
                    uploadProgressBar.hide()
                    progressText.hide()
                    progressHint.hide()

                    videoUploadPreview.setOnClickListener(null)

                    // A replaced video shows only the replaced image; otherwise the YouTube card
                    // is bound, which hides this preview image again.
                    if (model.isVideoReplaced
                    ) {
                        videoUploadPreview.setImageDrawable(
                            context.getDrawable(R.drawable.video_replaced_with_ptv)
                        )

                    } else {
                        bindYoutubeLink(model)
                    }
                }
            }
        }
    }

    /**
     * Run by hideProgressRunnable once the post-success delay ends.
     */
    private fun hideProgressViews() {
        uploadProgressBar.hide()
        progressText.hide()
        progressHint.hide()
    }

    /**
     * Like the three handlers below, this posts a VideoSourceSelectedEvent with the target input
     * type and the section visibility captured when the listener was set.
     */
    private fun onYoutubeTabClick(isSectionVisible: Boolean, view: View) {
        VideoSourceSelectedEvent(
            AddVideoModel.VideoInput.YOUTUBE_LINK,
            isSectionVisible
        ).post()
    }

    private fun onYoutubeIconClick(isSectionVisible: Boolean, view: View) {
        VideoSourceSelectedEvent(
            AddVideoModel.VideoInput.YOUTUBE_LINK,
            isSectionVisible
        ).post()
    }

    private fun onUploadTabClick(isSectionVisible: Boolean, view: View) {
        VideoSourceSelectedEvent(
            AddVideoModel.VideoInput.RAW_VIDEO,
            isSectionVisible
        ).post()
    }

    private fun onUploadIconClick(isSectionVisible: Boolean, view: View) {
        VideoSourceSelectedEvent(
            AddVideoModel.VideoInput.RAW_VIDEO,
            isSectionVisible
        ).post()
    }

    /**
     * Turns on the error state with the invalid-link message and without the end drawable.
     */
    private fun showInvalidUrlError() {
        youtubeLinkInput.setShowErrorEndDrawable(false)
        youtubeLinkInput.setErrorMessage("Video url is not valid")
        youtubeLinkInput.setErrorState(true)
    }

    /**
     * Shows at most one file error in the sub_header and clears the error when the metadata is
     * absent or did not fail validation.
     */
    private fun validateVideo(
        videoMetaData:
        RawVideoMetaData?, config: VideoValidationConfig
    ) {
        // isTrue().not() treats a null validationFailed the same as false, so only an explicit
        // failure reaches the checks.
        if (videoMetaData == null || videoMetaData.validationFailed.isTrue().not()) {
            clearYoutubeError()
        } else {
            if (config.enabled) {
                when {
                    // The checks run in order (format, then size, then duration), and only the
                    // first that fails is shown. If none fails, the header is left as it was.
                    !config.allowedFormats.contains(videoMetaData.videoFormat) -> {
                        findViewById<AppCompatTextView>(ViewIds.sub_header).text =
                            context.getString(
                                R.string.file_type_not_supported
                            )
                        findViewById<AppCompatTextView>(ViewIds.sub_header)?.style(R.style.ppf_error)
                        ViewAnimationHelper.expandFromZeroWithListener(
                            findViewById<AppCompatTextView>(
                                ViewIds.sub_header
                            ),
                            null
                        )
                    }

                    (videoMetaData.fileSizeInBytes ?: 0L) > config.maxSizeInBytes -> {
                        // The size message takes the limit in whole MB, e.g. 41943040 bytes gives
                        // 40; a missing file size counts as 0 and passes.
                        findViewById<AppCompatTextView>(ViewIds.sub_header).text =
                            context.getString(
                                R.string.file_size_bigger_than_40mb,
                                config.maxSizeInBytes / (1024 * 1024)
                            )
                        findViewById<AppCompatTextView>(ViewIds.sub_header)?.style(R.style.ppf_error)

                        ViewAnimationHelper.expandFromZeroWithListener(
                            findViewById<AppCompatTextView>(
                                ViewIds.sub_header
                            ),
                            null
                        )
                    }

                    (videoMetaData.videoDuration ?: 0L) > config.maxDurationInSeconds -> {
                        // A missing duration counts as 0 and passes; the message takes the limit
                        // in whole minutes.
                        findViewById<AppCompatTextView>(ViewIds.sub_header).text =
                            context.getString(
                                R.string.video_duration_longer_error,
                                config.maxDurationInSeconds / (60)
                            )
                        findViewById<AppCompatTextView>(ViewIds.sub_header)?.style(R.style.ppf_error)

                        ViewAnimationHelper.expandFromZeroWithListener(
                            findViewById<AppCompatTextView>(
                                ViewIds.sub_header
                            ),
                            null
                        )

                    }
                }
            } else {
                clearYoutubeError()
            }

        }
    }

    /**
     * Fills the YouTube card with the link text and hides the upload image and every progress
     * view.
     */
    private fun bindYoutubeLink(model: AddVideoModel) {
        youtubeLinkView.text = model.youtubeLink
        videoUploadPreview.hide()
        cvContainer.show()

        uploadProgressBar.hide()
        progressText.hide()
        progressHint.hide()
        thumbnailView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the height is set once per
                // bind, after the width is known.
                thumbnailView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Keep the thumbnail at a 16:9 ratio
                thumbnailView.layoutParams = thumbnailView.layoutParams.apply {
                    // For a width of 320 px, the height becomes 320 * 9 / 16 = 180 px.
                    height = thumbnailView.width * 9 / 16
                }
            }
        })

        // The thumbnail is loaded only when a URL is present, using the application instance as
        // the context.
        model.thumbnailUrl?.let {
            ValriLix.imageLoader.loadImage(
                ValriLix.instance,
                Uri.parse(it),
                thumbnailView,
                true
            )
        }
    }

    /**
     * Posts the input type from the model captured when the listener was set, not the type shown
     * at tap time.
     */
    private fun onVideoTypeClick(model: AddVideoModel, view: View) {
        VideoTypeChangedEvent(model.videoInput).post()
    }

    /**
     * Posts a retry with the file URL and attempt count that were captured in the FAILED branch.
     */
    private fun onRetryClick(
        fileUrl: String,
        videoUploadAttempt: Int,
        view: View
    ) {
        RawVideoRetryEvent(fileUrl, videoUploadAttempt).post()
    }


    /**
     * Asks for the how-to bottom sheet by posting a bundle keyed by the screen enum's name, with a
     * transparent status bar.
     */
    private fun onHowToClick(view: View) {
        val data = Bundle().apply {
            putString("key_id", ReactNativeScreen.HOW_TO_ADD_VIDEO_BOTTOMSHEET.name)
            putBoolean("transparentStatusBar", true)
        }
        BundleEvent(data).post()
    }

    /**
     * Same bundle format as onHowToClick, naming the video guidelines sheet.
     */
    private fun onGuidelinesClick(view: View) {
        val data = Bundle().apply {
            putString("key_id", ReactNativeScreen.VIDEO_GUIDELINES_BOTTOMSHEET.name)
            putBoolean("transparentStatusBar", true)
        }
        BundleEvent(data).post()
    }

    /**
     * Tapping the upload tile asks for the camera by posting CameraOpenEvent.
     */
    private fun onRawVideoClick(view: View) {
        CameraOpenEvent().post()
    }

    /**
     * Binds the whole field; this order matters because the listeners and styling set here are
     * adjusted again by bindVideoSection at the end.
     */
    override fun bindField(model: AddVideoModel, map: Map<String, PPFFormUiModel>) {
        // Cancels a progress hide still pending from an earlier SUCCESS bind, so it cannot hide
        // views that this bind has just shown.
        mainHandler.removeCallbacks(hideProgressRunnable)
        applyVisibility(this, model, map)
        setHeader(
            model,
            findViewById(ViewIds.ppfFieldHeaderSection),
            findViewById(ViewIds.header),
            findViewById(ViewIds.sub_header),
            findViewById(ViewIds.infoIcon),
            findViewById(ViewIds.tvOptional)
        )
        // The guidelines link is wired on every bind, whatever the video state.
        guidelineText.setOnClickListener { onGuidelinesClick(it) }
        // For a replaced video the tab listeners are removed, so the greyed-out tabs do nothing.
        if (model.isVideoReplaced.not())
            setTabClickListeners(model.isSectionVisible, model.videoInput)
        else listOf(uploadText, uploadIcon, youtubeTabLabel, youtubeIcon).forEach { it.setOnClickListener(null) }
        bindVideoSection(model, map)
    }

    /**
     * Delegates to validateInHeader for this view, model and map; isPopUpInteraction is not passed
     * on.
     */
    override fun validate(model: AddVideoModel, map: Map<String, PPFFormUiModel>?, isPopUpInteraction: Boolean) =
        validateInHeader(this, model, map)
}
