/*
 * Backs a multi-section property listing form. PPFFormUiMapper publishes a map from section key
 * ("BASIC_DETAIL", "PROPERTY_DETAIL", "PHOTO_PRICING", "ADD_AMENITIES") to form models, whose
 * fields are keyed by FieldType name. Methods that change the photo or video fields edit those UI
 * models in place. They then post the changed FieldTypes to formTabsLiveData and post an
 * AmenitiesSelectedEvent so the screen redraws them. buildPpfRequest copies visible field values
 * into one shared PPFRequest. The submit methods serialize a request into a "RAW_POST_JSON"
 * parameter for ListingRepository, usually after marking submitStatusLiveData as running. Video
 * uploads are validated, enqueued on VideoUploadRepo under a tag held in uploadTaskId, and then
 * followed by collecting their progress flow.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import com.valrilix.app.VideoUpload.model.VideoFileInfo
import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.VideoUpload.VideoUploadRepo
import com.valrilix.app.VideoUpload.model.ChunkConfig
import com.valrilix.app.VideoUpload.model.MetadataRequest
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.VideoUpload.model.UploadExtraParams
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.VideoUpload.model.VideoTrackingParams
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsVideoModel
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.safeGet
import com.valrilix.app.extensions.toInteger
import com.valrilix.app.extensions.toJson
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.DropOffInfo
import com.valrilix.app.model.PPFJsonConfig
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.UpgradeListingInfo
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormSnapshot
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.helpers.trackVideoUploadFailure
import com.valrilix.app.ppf_revamp.model.DeepLinkModel
import com.valrilix.app.ppf_revamp.model.ListingOwnerType
import com.valrilix.app.ppf_revamp.model.AutoAction
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PPFRequestNew
import com.valrilix.app.ppf_revamp.model.PhotoUploadEntity
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.ppf_revamp.model.PpfVersionDataModel
import com.valrilix.app.ppf_revamp.model.PpfSubmitData
import com.valrilix.app.ppf_revamp.model.RawVideoMetaData
import com.valrilix.app.ppf_revamp.model.RedirectionEvent
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.ppf_revamp.model.revivelisting.Query
import com.valrilix.app.ppf_revamp.model.revivelisting.ReviveListingRequest
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.SubscriptionPacksRequest
import com.valrilix.app.ppf_revamp.model.uimodels.AddVideoModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ImagePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFInfoFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSubscriptionPack
import com.valrilix.app.ppf_revamp.model.uimodels.ProgressTracker
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.ppf_revamp.uimappers.PPFFormUiMapper
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.registerAndLoginBottomSheet.model.NotificationSubscriptionDto
import com.valrilix.app.registerAndLoginBottomSheet.model.RegistrationRequest
import com.valrilix.app.registerAndLoginBottomSheet.repo.RegistrationRepository
import com.valrilix.app.services.PPFPhotoUploadWorker
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.OneShotValue
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class PPFActivityViewModel(context: Application) : BaseViewModel2(context) {
    /**
     * Switches many branches: in edit mode the product type comes from currentPpfData, auto-save
     * is skipped, photo-to-video retries are capped, free-slot checks apply and the request flow
     * becomes "edit".
     */
    var isEditMode: Boolean = false
    var isFormLoaded: Boolean = false
    var listingId: String? = null
    var sessionId: String? = null
    /**
     * Listing being edited; read for its product type, existing video, fslInfo and passed to every
     * prepareForm call.
     */
    var currentPpfData: PpfResponse? = null
    var isUploadPending: Boolean = false
    /**
     * Set through setListingPackId and copied into the request only by submitListing.
     */
    private var listingPackId: Long? = null
    var maxPhotoCount: Int? = null
    /**
     * Only its first character is read: in create mode a key starting with 'I' keeps the video
     * flags that applyMinimumPhotoCheck otherwise resets; a null key resets them.
     */
    private var formSessionKey: String? = null
    /**
     * Captured from the listing's first property video by prepareAllForms in edit mode, then
     * reapplied to the video field by onVideoProcessed and refreshPhotoAndVideoState.
     */
    private var existingVideoUrl: String? = null
    private var existingVideoMediaId: Long? = null
    var photoToVideoEnabled: Boolean = false
    /**
     * Tag of the current video upload; updateStateOfVideoUpload returns at once when it is null,
     * and clearCompletedVideoUpload nulls it only after a successful cancel.
     */
    var uploadTaskId: String? = null
    var pendingUpload: UploadConfig? = null
    var referrerModel: DeepLinkModel? = null
    private var photoTagsViewModel: PhotoTagsViewModel? = null
    var sessionKey: String? = null
    var onCompleteCallback: (() -> Unit)? = null
    private var selectedProperty: PPFSubscriptionPack? = null
    /**
     * Copied into listing.autoActions on every buildPpfRequest call.
     */
    private var formDataList: List<AutoAction>? = null
    var userProfile: PPFSubscriptionPack? = null
    /**
     * Loaded lazily from the repository by whichever of prepareAllForms, getForm or
     * getFormTabTitle runs first; when it stays null, no form is mapped.
     */
    private var ppfConfig: PPFJsonConfig? = null

    /**
     * Starts with newPPF=true; updateCustomTrackingData adds keys, and trackEvent copies the whole
     * map into each event.
     */
    var customDataMap: HashMap<String, String> = hashMapOf("newPPF" to "true")
        private set

    val pageIdentifier = PageIdentifierModel().apply { this.pageName = "PPF" }

    /**
     * -1.0 means no credit was chosen; any other value makes buildPpfRequest send it with payment
     * mode "CREDIT".
     */
    var creditAmount: Double = -1.0

    /**
     * Starts at 60000 ms; updateDropOffTimeout replaces it with the configured idle time.
     */
    var autoSaveDelayMillis: Long = TimeUnit.MINUTES.toMillis(1)
        private set

    /**
     * Holds the key of the first section found with a failing visible field, or null when every
     * field passes.
     */
    var formErrorLiveData = MutableLiveData<String?>()
        private set

    val ppfRepository = ListingRepository()
    private val loginRepository = RegistrationRepository()
    private val formMapper = PPFFormUiMapper()
    private val progressTracker: ProgressTracker = ProgressTracker()

    /**
     * Read everywhere through .value?.value; null until the mapper has produced a map, which makes
     * most field helpers below no-ops.
     */
    val formDataLiveData: LiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>> =
        formMapper.getResultLiveData()

    val activityResultLiveData = MutableLiveData<OneShotValue<Pair<Int, Intent>>>()

    val bundleResultLiveData = MutableLiveData<Pair<Int, Bundle>>()

    /** bundleResultLiveData under the names the detail screens post their results to. */
    val resultLiveData: MutableLiveData<Pair<Int, Bundle>>
        get() = bundleResultLiveData

    /**
     * Same object as resultLiveData and bundleResultLiveData, so a post under any of the three
     * names reaches the same observers.
     */
    val fragmentResultLiveData: MutableLiveData<Pair<Int, Bundle>>
        get() = bundleResultLiveData

    val bundleResultStatus = MutableLiveData<OneShotValue<Pair<Int, Bundle>>>()

    val apiResponseLiveData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = ppfRepository.apiResponseLiveData()

    val genericEventLiveData = MutableLiveData<Any>()

    /**
     * buildPpfRequest writes into this one object instead of creating a new one. Values written by
     * earlier calls, applyFieldToRequest or resetRequestFlags stay until a later write replaces
     * them.
     */
    private val ppfRequest: PPFRequest = PPFRequest()

    val progressLiveData = MutableLiveData<OneShotValue<ProgressTracker>>()

    /**
     * Written with setValue, so the methods that touch it must run on the main thread.
     */
    val submitStatusLiveData = MutableLiveData<OneShotValue<NetworkState>>()

    val saveStatusLiveData = MutableLiveData<OneShotValue<Boolean>>()

    val uiEventLiveData = MutableLiveData<RedirectionEvent>()

    private val errorMessageLiveData = MutableLiveData<OneShotValue<String>>()

    val statusMessageLiveData = MutableLiveData<OneShotValue<String>>()

    /**
     * Lists the FieldTypes whose UI models were just changed in place, telling the screen which
     * fields to redraw.
     */
    var formTabsLiveData = MutableLiveData<List<FieldType>>()
        private set

    var isIndividual: Boolean = true
        private set

    val staticAttributesLiveData = MutableLiveData<StaticAttributeImageTagsResponse?>(null)

    private var topUsps: List<PPFRequest.Listing.TopUsp> = ArrayList()

    /**
     * Free-slot limit used by isFreeSlotAvailable; starts at 4.
     */
    var freeSlotLimitLiveData = MutableLiveData(4)
        private set

    val videoUploadStateLiveData = MutableLiveData(UploadProgressState())

    /** The video picked for upload and its upload request, cleared once an upload finishes. */
    var selectedVideo: Uri? = null
    var videoUploadRequest: UploadConfig? = null

    /**
     * Enqueues, cancels and reports progress for video uploads; each upload is addressed by a tag
     * it generates.
     */
    private val videoUploadManager = VideoUploadRepo(getMApplicationContext())

    /**
     * Runs after getForm maps a section so the photo picker gets the current tag map. Without a
     * PhotoTagsViewModel the map is set to null.
     */
    private fun updatePhotoTagsConfig() {
        formDataLiveData.value?.value?.get("PHOTO_PRICING")?.fields
            ?.get(FieldType.ADD_PHOTO.name)?.let {
                (it as ImagePickerUiModel).tagMap = photoTagsViewModel?.photoTags?.second
            }
    }

    // Until all sections are loaded, part of the estimated field count is added to the total.
    internal fun updateProgress(totalFields: Int, filledFields: Int, loadedForms: Int) {
        // Worked example: 10 counted fields, 5 filled, 2 sections loaded and totalItems 40 give
        // total = 10 + 40*2/4 = 30 and progress = 5*100/30 = 16, using integer division. With 4 or
        // more sections nothing is added.
        var total = totalFields
        when (loadedForms) {
            1 -> total += progressTracker.totalItems * 3 / 4
            2 -> total += progressTracker.totalItems * 2 / 4
            3 -> total += progressTracker.totalItems / 4
        }
        // A zero total posts nothing, which avoids dividing by zero before any field is counted.
        if (total != 0) {
            progressTracker.progress = filledFields * 100 / total
            progressLiveData.postValue(OneShotValue(progressTracker))
        }
    }

    /**
     * Asks for subscription packs unless the user class is "O". Edit mode first calls
     * fetchListingPack and sends the request from its callback. Create mode sends the same request
     * at once.
     */
    private fun requestListingPack(submitData: PpfSubmitData) {
        if (ValriLix.getUserClass() != "O") {
            val listingCategory = submitData.formData.listing.listingCategory
            val preference = submitData.formData.listing.preference
            val price = submitData.formData.listing.price.value.toInteger()
            val locationId = submitData.formData.listing.location.city
            if (isEditMode.isTrue()) {
                // The pack lookup key is the category string followed by the preference string.
                ppfRepository.fetchListingPack(listingCategory + preference, price) {
                    sendSubscriptionRequest(
                        SubscriptionPacksRequest(
                            profileId = ValriLix.getLoginProfileId(),
                            locationId,
                            true,
                            listingCategory,
                            true,
                            listOfNotNull(preference)
                        ).toJson()
                    )
                }
            } else {
                // listOfNotNull gives an empty preference list when no preference is selected.
                val reqData = SubscriptionPacksRequest(
                    profileId = ValriLix.getLoginProfileId(),
                    locationId,
                    true,
                    listingCategory,
                    true,
                    listOfNotNull(preference)
                )
                sendSubscriptionRequest(reqData.toJson())
            }
        }
    }

    /**
     * Reads name and size from the content resolver, and duration and container subtype from
     * MediaMetadataRetriever. It checks them against the video validation config. Any exception,
     * including one from an empty cursor or a missing column, returns an invalid result with no
     * metadata.
     */
    private fun getVideoMetadata(
        videoUri: String
    ): VideoFileInfo {
        try {
            val config = staticAttributesLiveData.value?.videoValidationConfig ?: VideoValidationConfig()
            val uri = videoUri.toUri()

            // A null cursor means the provider could not resolve the uri, so the video is reported
            // invalid.
            val cursor =
                getMApplicationContext().contentResolver.query(uri, null, null, null, null)
                    ?: return VideoFileInfo(invalid = true)
            cursor.use {
                val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                cursor.moveToFirst()
                cursor.getString(displayNameIndex)
                var size: Long? = if (!cursor.isNull(sizeIndex)) {
                    cursor.getLong(sizeIndex)
                } else {
                    null
                }
                // When the provider gives no size, the file descriptor's statSize is used; failing
                // that, the size is -1.
                if (size == null) {
                    val parcelFileDescriptor = try {
                        getMApplicationContext().contentResolver.openFileDescriptor(uri, "r")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    size = parcelFileDescriptor?.use { it.statSize }
                }
                size = size ?: -1

                val retriever = MediaMetadataRetriever()
                val (duration, format) = try {
                    retriever.setDataSource(getMApplicationContext(), uri)
                    // Milliseconds become whole seconds by integer division, e.g. 90500 becomes
                    // 90; a missing duration counts as 0.
                    val durationSec =
                        ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?: "0")).toLong() / 1000
                    // Keeps the part after the slash, so "video/mp4" gives "mp4". A missing type
                    // falls back to " / ", which yields a single space and fails any format list
                    // lacking it.
                    val mimeFormat =
                        ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                            ?: " / ").split("/")).let { if (it.size > 1) it[1] else "" }
                    durationSec to mimeFormat
                } finally {
                    retriever.release()
                }

                // With validation switched off, any readable file is valid, whatever its size or
                // length.
                if (config.enabled.not()) {
                    return VideoFileInfo(duration = duration, size = size, format = format)
                }
                // All three limits are inclusive: a file exactly at the maximum size or duration
                // passes.
                if (config.allowedFormats.contains(format)
                    && config.maxSizeInBytes >= size
                    && config.maxDurationInSeconds >= duration
                ) {
                    return VideoFileInfo(duration = duration, size = size, format = format)
                }
                return VideoFileInfo(
                    invalid = true,
                    duration = duration,
                    size = size,
                    format = format
                )
            }
        } catch (e: Exception) {
            return VideoFileInfo(invalid = true)
        }
    }

    /**
     * Drops the property video and sets photo-to-video status to "N" on the shared request.
     */
    private fun resetRequestFlags() {
        ppfRequest.setPropertyVideo(null)
        ppfRequest.setPhotoToVideoStatus("N")
    }

    /**
     * Cancels every upload under the current tag. Local state is reset only when the repository
     * reports SUCCESS; otherwise the tag and config are kept.
     */
    fun clearCompletedVideoUpload() {
        val isClearedSuccessfully = videoUploadManager.cancelUploadsByTag(uploadTaskId)
        if (isClearedSuccessfully == VideoUploadRepo.Companion.OperationResult.SUCCESS) {
            uploadTaskId = null
            pendingUpload = null
            videoUploadStateLiveData.postValue(UploadProgressState())
        }
    }

    /**
     * Leaves a date untouched if it already parses as "yyyy-MM-dd'T'HH:mm:ssZ". Otherwise it reads
     * the date as "yyyy-MM-dd HH:mm:ss" in the device time zone and rewrites it with that zone's
     * offset. A value matching neither pattern makes the second parse throw ParseException out of
     * this method.
     */
    fun normalizeAvailabilityDate(listing: PPFRequest.Listing) {
        if (!listing.availabilityDate.isNullOrBlank()) {
            val format: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
            try {
                format.parse(listing.availabilityDate)
            } catch (e: ParseException) {
                listing.availabilityDate = format.format(
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH
                    ).parse(listing.availabilityDate)
                )
            }
        }
    }

    /**
     * Puts the video field into a loading, disabled state with the new path, url and thumbnail. It
     * keeps the listing's existing video id or media id, and locks the photo picker to single
     * selection on the video url.
     */
    fun onVideoProcessed(videoPath: String?, videoUrl: String?) {
        val photoPricingData = formDataLiveData.value?.value?.get("PHOTO_PRICING")
        val videoField =
            photoPricingData?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        videoField?.apply {
            this.videoPath = videoPath
            this.videoUrl = videoUrl
            isLoading = true
            thumbnailUrl = ApiUrls.getVideoThumbnailUrl(PDUtils.getVideoId(videoUrl))
            isEnabled = false
            // An existing youtube url wins; the stored media id is used only when there is no such
            // url.
            if (isFieldEnabled() && !existingVideoUrl.isNullOrEmpty()) {
                videoId = PDUtils.getVideoId(existingVideoUrl)
            } else if (isFieldEnabled()) {
                existingVideoMediaId?.let { mediaId = it }
            }
        }
        val photoField =
            photoPricingData?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        photoField?.apply {
            multiSelect = false
            selectedId = videoUrl
        }
        formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO, FieldType.ADD_PHOTO))
        videoField?.let { AmenitiesSelectedEvent(it).post() }
        photoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Replaces the picker's images in place, so holders of the same list see the new selection.
     */
    fun setSelectedImages(images: ArrayList<ImageModel>) {
        val photoField = formDataLiveData.value?.value?.get("PHOTO_PRICING")?.fields
            ?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        photoField?.images?.clear()
        photoField?.images?.addAll(images)
        formTabsLiveData.postValue(listOf(FieldType.ADD_PHOTO))
    }

    /**
     * The request is built on the caller's thread; only the preference write moves to IO.
     * clearAutoSave removes the same key.
     */
    fun autoSaveForm() {
        if (!isEditMode) {
            val jsonData = buildPpfRequest().toJson()
            CoroutineScope(Dispatchers.IO).launch {
                AppUtils.savePreference("PPF_SAVED_FORMS", jsonData)
            }
        }
    }

    /**
     * True when the first video has a youtube url or photo-to-video status is "Y"; an empty video
     * list counts as no url.
     */
    fun hasVideo(): Boolean {
        ppfRequest.listing.media.photoToVideoStatus == "Y"
        val video = ppfRequest.listing.media.propertyVideos?.safeGet(0)
        return !video?.youtubeUrl.isNullOrEmpty() || ppfRequest.listing.media.photoToVideoStatus == "Y"
    }

    /**
     * Create mode always allows a retry. In edit mode a null used count is 0 and the cap defaults
     * to 10, so 10 used out of 10 refuses.
     */
    fun canRetryPhotoToVideo(): Boolean {
        return if (!isEditMode) {
            true
        } else {
            val usedCount = ppfRequest.listing.media.photoToVideoRetryCount ?: 0
            val maxAllowedCount = staticAttributesLiveData.value?.infinityConfig?.photoToVideoMaxCount ?: 10
            usedCount < maxAllowedCount
        }
    }

    /**
     * Picks one of three cards: 0 photos, 1 to 3 photos, or 4 and more, which shows the completion
     * percentage last set by updateProgress. The FORM_PROGRESS redraw is posted even when the card
     * field is absent.
     */
    fun updateFormProgressCard(photoCount: Int) {
        val infoField = formDataLiveData.value?.value?.get("ADD_AMENITIES")?.fields
            ?.get(FieldType.FORM_PROGRESS.name) as? PPFInfoFieldUiModel
        if (infoField != null && photoCount == 0) {
            infoField.heading = "No pictures uploaded"
            infoField.subHeading = "Rank up your property"
            infoField.colorRes = R.color.I_warningSubtle
            infoField.label = "Add Photos Now"
            infoField.tooltip = null
            infoField.iconRes = R.drawable.ic_warning_yellow_24px
            infoField.isVisible = true
        } else if (infoField != null && photoCount < 4) {
            infoField.heading = "4+ Pictures get max response"
            infoField.subHeading = "Rank up your property"
            infoField.colorRes = R.color.I_warningSubtle
            infoField.label = "Add More Photos"
            infoField.tooltip = null
            infoField.iconRes = R.drawable.ic_warning_yellow_24px
            infoField.isVisible = true
        } else if (infoField != null) {
            infoField.heading = getMApplicationContext().resources
                .getString(R.string.ppf_completion_text, progressTracker.progress)
            infoField.subHeading = "Few more details would increase responses"
            infoField.colorRes = R.color.P050
            infoField.label = ""
            infoField.tooltip = progressTracker
            infoField.iconRes = R.drawable.ic_info_blue
            infoField.isVisible = true
        }
        formTabsLiveData.postValue(listOf(FieldType.FORM_PROGRESS))
    }

    /**
     * Edit mode only, run off the main thread. The key posted is the first section met in the
     * map's iteration order, which ConcurrentHashMap does not fix, and nothing is posted when the
     * map is null.
     */
    fun updateFormWithError() {
        if (isEditMode) {
            CoroutineScope(Dispatchers.Default).launch {
                val uiMap = formMapper.getResultLiveData().value?.value
                if (uiMap != null) {
                    for ((key, form) in uiMap) {
                        for (entry in form.fields.entries) {
                            val validation = entry.value.validate(uiMap)
                            if (validation.visible && !validation.fieldValidated) {
                                formErrorLiveData.postValue(key)
                                // Stops at the first failing visible field, so the null at the end
                                // is posted only when every field passes.
                                return@launch
                            }
                        }
                    }
                    formErrorLiveData.postValue(null)
                }
            }
        }
    }

    /**
     * Rebuilds the video and photo fields from scratch: it clears a finished upload, resets the
     * user's video choice and recomputes enablement from the photo count, retry allowance and
     * screening state.
     */
    fun refreshPhotoAndVideoState() {
        clearCompletedVideoUpload()
        val isUnderInfinityScreening = if (isEditMode) {
            ppfRequest.listing.media.infinityVideoScreening == "PHOTO_TO_VIDEO_UNDER_SCREENING"
        } else {
            false
        }

        val uiMap = formDataLiveData.value?.value
        val photoPricingData = uiMap?.get("PHOTO_PRICING")
        val videoField =
            photoPricingData?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        videoField?.apply {
            this.resetUserSelection()
        }
        val photoField =
            photoPricingData?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel

        val photoCount = photoField?.images?.size ?: 0
        videoField?.apply {
            // The minimum photo count defaults to 4, so 3 photos leave the video field disabled.
            isEnabled =
                photoCount >= (staticAttributesLiveData.value?.infinityConfig?.minimumPhotoCountPhotoToVideo
                    ?: 4)
            if (isFieldEnabled()) {
                if (!existingVideoUrl.isNullOrEmpty()) {
                    videoId = PDUtils.getVideoId(existingVideoUrl)
                }
                existingVideoMediaId?.let { mediaId = it }
                // Once enabled, the field also needs a retry left and no failed validation to stay
                // enabled.
                isEnabled = isEnabled && canRetryPhotoToVideo() && !isValidationFailed
            }
            subFieldValues =
                if (isUnderInfinityScreening) "Y" else null

            isReady = false
        }
        photoField?.apply {
            // Multi-select follows the retry allowance, and cropping is turned on only while the
            // listing's video is under screening.
            multiSelect = canRetryPhotoToVideo()
            val isInfinity = isUnderInfinityScreening
            cropEnabled = isInfinity
            selectedId = null
            selectedLabel = null
        }
        formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO, FieldType.ADD_PHOTO))
        videoField?.let { AmenitiesSelectedEvent(it).post() }
        photoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Only in edit mode with a positive limit and an active ("Y") free-slot listing. Counts photos
     * already on the server (http urls not marked for delete); with limit 4, 4 such photos return
     * true and 5 return false.
     */
    fun isFreeSlotAvailable(images: ArrayList<ImageModel>?): Boolean {
        if (isEditMode) {
            if ((freeSlotLimitLiveData.value ?: 0) > 0) {
                val uploadedCount = images?.filter {
                    !it.markForDelete && !it.mediaUrl.isNullOrEmpty() && it.mediaUrl.startsWith("http")
                }?.size ?: 0
                if (uploadedCount <= (freeSlotLimitLiveData.value ?: 0) &&
                    currentPpfData?.listing?.fslInfo?.active == "Y"
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun setPhotoTag(
        tag: String,
        imageData: String?,
        tagsFromRemoteConfig: Map<String, List<String>>
    ) {
        // getLabelPair returns a pair whose first value is shown to the user and whose second is
        // stored as the tag.
        val imageTags = PpfHelpers.getLabelPair(tag, tagsFromRemoteConfig as Map<String?, List<String>>, getPhotoTagsString())
        val uiMap = formDataLiveData.value?.value
        val photoPricingData = uiMap?.get("PHOTO_PRICING")
        val photoField =
            photoPricingData?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        val images = photoField?.images ?: return
        // Colons are stripped from both sides before comparing, so "a:b" matches "ab". Only the
        // first match is tagged, and an unmatched url changes nothing.
        val itemIndex = images.indexOfFirst {
            it.mediaUrl?.replace(":", "") == imageData?.replace(":", "")
        }
        if (itemIndex != -1) {
            val item = images.getOrNull(itemIndex)
            item?.tag = imageTags.second
            item?.displayTag = imageTags.first
        }
    }

    /**
     * Without a session id, an error message is posted instead of a request being made.
     */
    fun loadSessionData() {
        val id = sessionId
        if (id != null) {
            submitStatusLiveData.setValue(OneShotValue(NetworkState.runningState))
            ppfRepository.getSessionData(id)
        } else {
            submitStatusLiveData.setValue(
                OneShotValue(
                    NetworkState.messageState(getMApplicationContext().getString(R.string.error_something_went_wrong))
                )
            )
        }
    }

    /**
     * The index must still point at the same image in the picker list; an index past the end
     * throws. A freshly uploaded photo gets the tag "others".
     */
    fun onPhotoUploaded(mediaUrl: String, photoId: Long, index: Int) {
        val photoField = formDataLiveData.value?.value?.get("PHOTO_PRICING")?.fields
            ?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        val image = photoField?.images?.get(index)
        image?.setMediaUrl(mediaUrl)
        image?.setPid(photoId.toString())
        image?.setRetry(false)
        image?.setUploaded(true)
        image?.setTag("others")
        photoField?.isUpdated = true
        photoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Flags the image for retry so the picker can offer a re-upload; same index rule as
     * onPhotoUploaded.
     */
    fun onPhotoUploadFailed(index: Int) {
        val photoField = formDataLiveData.value?.value?.get("PHOTO_PRICING")?.fields
            ?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        photoField?.images?.get(index)?.setUploaded(false)
        photoField?.images?.get(index)?.setRetry(true)
        photoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Returns early when the office property type is "93". Otherwise it wraps the raw listing
     * string with the built listing, profile id and mobile, and posts it.
     */
    fun submitFreeOwnerListing(listing: String) {
        val propType = getFormFieldVal(
            "BASIC_DETAIL",
            FieldType.OFFICE_PROP_TYPE.name
        )
        if ("93" == propType) return
        val listingPack = buildPpfRequest()

        val ppfRequestNew = PPFRequestNew()
        ppfRequestNew.data = listing
        val dropDownData = ppfRequestNew.dropDownData
        val requestListing = listingPack.listing
        // buildPpfRequest hands back the shared request, so this tuple variant stays on its
        // listing for later builds.
        requestListing.tupleVariant = "FREE_OWNER_LISTING"
        dropDownData.listing = requestListing
        if (ValriLix.getProfileId() != null) {
            // A profile id that is not numeric becomes a null profileId.
            ppfRequestNew.profileId = ValriLix.getProfileId().toLongOrNull()
        }
        ppfRequestNew.mobile = ValriLix.getUserMobile()
        val params = hashMapOf(
            "RAW_POST_JSON" to ppfRequestNew.toJson()
        )
        ppfRepository.postFreeOwnerListing(params)
    }

    fun setTopUsps(list: List<PPFRequest.Listing.TopUsp>) {
        topUsps = list
        if (isEditMode) {
            currentPpfData?.listing?.topUsps = topUsps
        }
    }

    /**
     * Builds and trims the request, then serializes pricing separately with serializeNulls. That
     * JSON replaces the "listing.pricing" entry, so null pricing fields are sent as explicit
     * nulls, while the rest keeps the shape toJson gives it.
     */
    fun submitListingPricing() {
        submitStatusLiveData.setValue(OneShotValue(NetworkState.runningState))
        val finalRequest = applyMinimumPhotoCheck(buildPpfRequest())
        finalRequest.fillSessionDetails()
        val data = finalRequest.toJson()
        val pricingObj = JSONObject(
            GsonBuilder().serializeNulls()
                .create().toJson(finalRequest.listing.pricing)
        )
        val mainObject = JSONObject(data)
        // getString returns the nested listing object as text, which is parsed again so pricing
        // can be replaced inside it.
        val listingObj = JSONObject(mainObject.getString("listing"))
        listingObj.put("pricing", pricingObj)
        mainObject.put("listing", listingObj)
        val params = hashMapOf(
            "RAW_POST_JSON" to mainObject.toString()
        )
        ppfRepository.submitListing(params)
    }

    /**
     * Suspends until the progress flow of the current upload finishes; VideoUploadFlowCollector
     * mirrors each state into videoUploadStateLiveData and the video field.
     */
    suspend fun updateStateOfVideoUpload() {
        val tag = uploadTaskId ?: return
        videoUploadManager.observeUploadProgress(tag).collect(VideoUploadFlowCollector(this))
    }

    /**
     * Only builds the parameters; updateWhatsAppOptIn sends them through the registration
     * repository.
     */
    fun sendWhatsAppOptInReq(
        subscribe: Boolean,
        mobile: String
    ): HashMap<String, String> {
        val operation = if (subscribe) "SUB" else "UNSUB"
        val subscriptionData = NotificationSubscriptionDto(
            ValriLix.getProfileId(),
            ValriLix.getUserMobile(),
            "WHATSAPP",
            operation,
            mobile
        )
        val registrationRequestDto = RegistrationRequest(
            null, null, subscriptionData, null, null, null, null, ValriLix.getDeviceId()
        )
        val params = HashMap<String, String>()
        params["RAW_POST_JSON"] = Gson().toJson(registrationRequestDto, RegistrationRequest::class.java)
        return params
    }

    /**
     * Sends the listing carried in submitData, not the shared request. The date is normalized
     * first so the copied listing carries the rewritten value.
     */
    fun submitListing(submitData: PpfSubmitData) {
        submitStatusLiveData.setValue(OneShotValue(NetworkState.runningState))
        val finalRequest = PPFRequest()
        normalizeAvailabilityDate(submitData.formData.listing)
        finalRequest.listing = submitData.formData.listing
        // Fires the pack request as a side effect; nothing in it sets listingPackId, so the next
        // line uses whatever setListingPackId stored earlier.
        requestListingPack(submitData)
        finalRequest.listingPackId = listingPackId
        // No dropout url or no dropoutId parameter leaves the id null.
        val dropoutId = referrerModel?.dropoutUrl?.let { Uri.parse(it).getQueryParameter("dropoutId") }
        finalRequest.dropoutId = dropoutId?.toLong()
        finalRequest.fillSessionDetails()
        val params = hashMapOf(
            "RAW_POST_JSON" to finalRequest.toJson()
        )
        ppfRepository.submitListing(params)
    }

    /**
     * Copies selected form values into the tracking map: e.g. owner preference X becomes
     * "OWNER_PREFERENCE.X". isEdit is overwritten on each call; workflowId, profileId and
     * userClass are set only once. The result is merged into the page identifier.
     */
    fun updateCustomTrackingData() {
        val basicDetailFields = formDataLiveData.value?.value?.get("BASIC_DETAIL")?.fields
        val propertyDetailFields = formDataLiveData.value?.value?.get("PROPERTY_DETAIL")?.fields
        val propType = basicDetailFields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()
        if (!propType.isNullOrEmpty()) {
            customDataMap["propType"] = propType
        }
        val resCom = basicDetailFields?.get(FieldType.RES_COM.name)?.getSelectedValue()
        if (!resCom.isNullOrEmpty()) {
            customDataMap["resCom"] = resCom
        }
        val preference = basicDetailFields?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
        if (!preference.isNullOrEmpty()) {
            customDataMap["preference"] = preference
        }
        val ownerPreference =
            propertyDetailFields?.get(FieldType.OWNER_RESPONSE_PREFERENCE.name)?.getSelectedValue()
        if (!ownerPreference.isNullOrEmpty()) {
            customDataMap["rentalContactSharing"] = "OWNER_PREFERENCE.$ownerPreference"
        }
        customDataMap["isEdit"] = isEditMode.toString()
        if (!customDataMap.containsKey("workflowId")) {
            PpfHelpers.getWorkflowId()?.let { customDataMap["workflowId"] = it }
        }
        if (!customDataMap.containsKey("profileId")) {
            ValriLix.getProfileId()?.let { customDataMap["profileId"] = it }
        }
        val userClass = ValriLix.getUserClass()
        if (!customDataMap.containsKey("userClass") && !userClass.isNullOrEmpty()) {
            customDataMap["userClass"] = userClass
        }
        pageIdentifier.customData.putAll(customDataMap)
    }

    /**
     * Loads the config if needed. In edit mode it sets the individual flag and existing video from
     * the listing, then maps the four sections in a fixed order.
     */
    suspend fun prepareAllForms() {
        if (ppfConfig == null) {
            ppfConfig = ppfRepository.getPpfJsonConfig()
        }
        if (isEditMode) {
            isIndividual = currentPpfData?.listing?.productType == "I"
            formMapper.setIndividual(currentPpfData?.listing?.productType == "I")
            val existingVideo = currentPpfData?.listing?.media?.propertyVideos
                ?.safeGet(0)
            existingVideoUrl = existingVideo?.youtubeUrl
            val existingVideo1 = currentPpfData?.listing?.media?.propertyVideos
                ?.safeGet(0)
            existingVideoMediaId = existingVideo1?.videoMediaId
        }
        // No config means no section is mapped, so formDataLiveData never fills.
        val config = ppfConfig ?: return
        val forms = listOf("BASIC_DETAIL", "PROPERTY_DETAIL", "PHOTO_PRICING", "ADD_AMENITIES")
        Logger2.logDebug("TESTING+++++++++", "IN-PREPAREFORM")
        for (form in forms) {
            Logger2.logDebug("TESTING+++++++++", "IN-PREPAREFORM-1")
            formMapper.prepareForm(form, config, progressTracker, currentPpfData, isEditMode, sessionKey)
        }
    }

    fun updateWhatsAppOptIn(subscribe: Boolean, mobile: String) {
        val params = sendWhatsAppOptInReq(subscribe, mobile)
        loginRepository.register(params)
    }

    /**
     * Writes every field whose type says it should show, given the current form values, into the
     * shared request. It then adds pack, credit, auto actions, flow, session and top USPs, and
     * returns the same object each time.
     */
    fun buildPpfRequest(): PPFRequest {
        val formFieldsData = formMapper.getResultLiveData().value?.value

        if (formFieldsData != null) {
            for ((_, uiModel) in formFieldsData) {
                for (value in uiModel.fields.values) {
                    val fieldType = value.fieldType
                    // The form state is rebuilt from the whole map for each field before its
                    // visibility is checked.
                    val formState = PpfFormState()
                    formState.setFieldValues(formFieldsData)
                    if (fieldType.shouldShow(formState)) {
                        value.fieldType.setInPpfRequest(
                            PpfFormSnapshot(ppfRequest, value, formFieldsData)
                        )
                    }
                }
            }
        }

        if (!isEditMode) {
            // The pack id from userProfile is applied only when creating a listing.
            ppfRequest.listingPackId = userProfile?.packId
        }
        if (creditAmount != -1.0) {
            ppfRequest.creditAmount = creditAmount
            ppfRequest.paymentMode = "CREDIT"
        }
        ppfRequest.propertyTypeCredit = selectedProperty?.packId
        ppfRequest.listing.autoActions = formDataList
        ppfRequest.flow = if (isEditMode) "edit" else ""
        ppfRequest.sessionId = sessionId
        ppfRequest.listing.topUsps = topUsps
        return ppfRequest
    }

    /**
     * Writes a single field into the shared request without rebuilding the rest; does nothing
     * before the form map exists.
     */
    fun applyFieldToRequest(field: FormFieldUiModel) {
        val uiMap = formDataLiveData.value?.value
        uiMap?.let {
            field.fieldType.setInPpfRequest(PpfFormSnapshot(ppfRequest, field, it))
        }
    }

    fun updateDropOffTimeout(): DropOffInfo? {
        // The idle time is in seconds and defaults to 600, so a configured 300 gives 300000 ms.
        autoSaveDelayMillis = TimeUnit.SECONDS.toMillis(ppfConfig?.dropOffInfo?.idleTime ?: 600L)
        return ppfConfig?.dropOffInfo
    }

    /**
     * Also clears the photo picker's loading state, which onVideoProcessed does not do.
     */
    fun setVideoFieldEnabled(enabled: Boolean) {
        val photoPricingData = formDataLiveData.value?.value?.get("PHOTO_PRICING")
        val videoField =
            photoPricingData?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        val photoField =
            photoPricingData?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        videoField?.isEnabled = enabled
        photoField?.isLoading = false
        formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO, FieldType.ADD_PHOTO))
        videoField?.let { AmenitiesSelectedEvent(it).post() }
        photoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Cancels the current tag before starting again with the attempt count raised by one, e.g.
     * attempt 1 restarts as attempt 2.
     */
    fun restartVideoUpload(videoPath: String, count: Int) {
        uploadTaskId?.let { videoUploadManager.cancelUploadsByTag(it) }
        startRawVideoUpload(videoPath.toUri(), count + 1)
    }

    /**
     * Builds a revive request for one unit of the listing, with device id, numeric profile id (or
     * null) and the chosen pack id as text.
     */
    fun reviveListing(listingId: String) {
        submitStatusLiveData.setValue(OneShotValue(NetworkState.runningState))
        val query = Query(
            propId = listingId,
            quantityPerListing = 1,
            visitorId = ValriLix.getDeviceId(),
            profileId = ValriLix.getProfileId()?.toLongOrNull(),
            subId = userProfile?.packId?.toString()
        )

        val requestReviveListing = ReviveListingRequest(query)
        val params = hashMapOf(
            "RAW_POST_JSON" to requestReviveListing.toJson()
        )
        ppfRepository.reviveListing(params)
    }

    /**
     * Clears the video flags on the view model's own request when the listing is not individual
     * ("I") in edit mode, or when the session key does not start with 'I' in create mode. It then
     * sets photo-to-video to "N" when too few photos remain.
     */
    fun applyMinimumPhotoCheck(ppfRequest: PPFRequest): PPFRequest {
        val listing = ppfRequest.listing
        var isPhotosSufficient = true
        if (isEditMode) {
            val listingType = currentPpfData?.listing?.productType
            // resetRequestFlags writes this view model's request, not the parameter; they are the
            // same object when the argument comes from buildPpfRequest.
            if (listingType != "I") resetRequestFlags()
        }

        if (!isEditMode && formSessionKey?.firstOrNull() != 'I') {
            resetRequestFlags()
        }

        // Only photos whose markForDelete is exactly false are counted: 5 photos with two marked
        // and one null give 2, below the default minimum of 4.
        val photosCount =
            listing.media.photos?.filterNot { it.markForDelete != false }?.size ?: 0

        if (photosCount < (staticAttributesLiveData.value?.infinityConfig?.minimumPhotoCountPhotoToVideo ?: 4)) {
            isPhotosSufficient = false
        }
        if (!isPhotosSufficient) {
            ppfRequest.setPhotoToVideoStatus("N")
        }
        return ppfRequest
    }

    /**
     * Runs in viewModelScope and waits for it, so the caller suspends until the config is loaded;
     * returns null when no config is available.
     */
    suspend fun getFormTabTitle(key: String): String? =
        viewModelScope.async {
            if (ppfConfig == null) {
                ppfConfig = ppfRepository.getPpfJsonConfig()
            }
            ppfConfig?.let { formMapper.getTabHeading(key, it) }
        }.await()

    /**
     * The event's custom data starts from customDataMap, and entries in customData replace those
     * with the same key.
     */
    fun trackEvent(screenName: String?, action: String?, customData: Map<String, Any>? = null) {
        val section = AppUtils2.utils.joinWithDots(pageIdentifier.sectionName, screenName)
        val actionString = CsAction.ActionBuilder(pageIdentifier.pageName, action)
            .withSection(section)
            .build()
        val trackingModel = TrackingModel2(actionString)
        trackingModel.customTracking = HashMap()
        trackingModel.customTracking.putAll(customDataMap)
        if (!customData.isNullOrEmpty()) trackingModel.customTracking.putAll(customData)
        CsTrackingUtils.track(trackingModel, "PPFActivity")
    }

    /**
     * In edit mode the listing's product type decides and ownerType is ignored. The result also
     * drives the photo picker's multi-select and the video field's flag.
     */
    fun setIndividualFlag(ownerType: ListingOwnerType) {
        isIndividual = if (isEditMode) {
            currentPpfData?.listing?.productType == "I"
        } else {
            ownerType.isIndividual
        }
        formMapper.setIndividual(isIndividual)
        val uiMap = formDataLiveData.value?.value
        val photoPricingData = uiMap?.get("PHOTO_PRICING")
        val videoField =
            photoPricingData?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        videoField?.let {
            it.isIndividual = this.isIndividual
        }
        val photoField =
            photoPricingData?.fields?.get(FieldType.ADD_PHOTO.name) as? ImagePickerUiModel
        photoField?.let {
            it.multiSelect = isIndividual
        }
        formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO, FieldType.ADD_PHOTO))
        videoField?.let { AmenitiesSelectedEvent(it).post() }
        photoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /** The form's version flags: a lister with infinity packs posts as an individual. */
    fun applyIndividualFlag(data: PpfVersionDataModel) {
        setIndividualFlag(if (data.hasInfinityPacks) ListingOwnerType.INDIVIDUAL else ListingOwnerType.OTHER)
    }

    /**
     * Stored on the mapper so sections mapped later get it, and set on the current video field if
     * one exists.
     */
    fun setVideoValidationConfig(config: VideoValidationConfig) {
        formMapper.setVideoValidationConfig(config)
        val videoField = formDataLiveData.value?.value?.get("PHOTO_PRICING")?.fields
            ?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        videoField?.videoValidationConfig = config
        formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO))
        videoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * True only when property type is "3" and both the open-sides and construction fields hold
     * empty strings; null values give false, so the result is never null.
     */
    fun validateOpenSidesForm(): Boolean? {
        val openSides = getFormFieldVal(
            "PROPERTY_DETAIL", FieldType.NO_OF_OPEN_SIDES.name
        )
        val constructionDone = getFormFieldVal(
            "PROPERTY_DETAIL",
            FieldType.ANY_CONSTRUCTION_DONE.name
        )
        val propertyType = getFormFieldVal(
            "BASIC_DETAIL", FieldType.PROP_TYPE.name
        )
        return propertyType == "3" && openSides?.isEmpty() == true && constructionDone?.isEmpty() == true
    }

    /**
     * True for category "C" with preference "S" when the pre-lease field is not "true" (case
     * ignored); a missing pre-lease value counts as false.
     */
    fun canSubmitPreLease(): Boolean {
        val preference = getFormFieldVal(
            "BASIC_DETAIL",
            FieldType.PREFERENCE.name
        )
        val listingCategory = getFormFieldVal(
            "BASIC_DETAIL",
            FieldType.RES_COM.name
        )

        val preLease = getFormFieldVal(
            "PHOTO_PRICING",
            FieldType.PRE_LEASE.name
        )?.toBoolean() ?: false
        return listingCategory == "C" && preference == "S" && !preLease
    }

    fun markVideoAdded() {
        val videoField = formDataLiveData.value?.value?.get("PHOTO_PRICING")?.fields
            ?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
        videoField?.isVideoAdded = true
        formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO))
        videoField?.let { AmenitiesSelectedEvent(it).post() }
    }

    /**
     * Invalid files set the video field to an error state and track the first failed check:
     * format, then size, then duration. Valid files become an UploadConfig that is enqueued under
     * a fresh tag, and progress collection starts.
     */
    fun startRawVideoUpload(videoUri: Uri, count: Int = 1) {
        val fileInfo = getVideoMetadata(videoUri.toString())
        val validationConfig =
            staticAttributesLiveData.value?.videoValidationConfig ?: VideoValidationConfig()
        if (fileInfo.invalid) {
            val uiMap = formDataLiveData.value?.value
            val photoPricingData = uiMap?.get("PHOTO_PRICING")

            val videoField =
                photoPricingData?.fields?.get(FieldType.ADD_VIDEO.name) as? AddVideoModel
            videoField?.apply {
                this.uploadProgress = -1
                isLoading = false
                this.rawVideoMetaData = RawVideoMetaData(
                    fileInfo.size,
                    fileInfo.duration,
                    fileInfo.format,
                    null,
                    -1,
                    UploadStatus.INITIAL,
                    1,
                    videoUri.toString(),
                    null,
                    fileInfo.invalid
                )
                isVideoAdded = true
            }
            // Checks run in a fixed order, so a file that is both the wrong type and too large is
            // reported as a type error.
            val ERR = when {
                !validationConfig.allowedFormats.contains(fileInfo.format) -> "File type not supported"
                fileInfo.size > validationConfig.maxSizeInBytes -> "File size is bigger - ${fileInfo.size} , MAX_FILE_SIZE- ${validationConfig.maxSizeInBytes}"
                fileInfo.duration > validationConfig.maxDurationInSeconds -> "Video duration longer , VIDEO_DURATION - ${fileInfo.duration} , MAX_DURATION - ${validationConfig.maxDurationInSeconds}"
                else -> "UNKNOWN_ERROR"
            }
            trackVideoUploadFailure(
                VideoTrackingParams(
                    PPFActivity::class.java.name,
                    "PPF",
                    "FAILURE",
                    CsVideoModel().apply { fileSize = fileInfo.size.toString() },
                    ERR
                )
            )
            formTabsLiveData.postValue(listOf(FieldType.ADD_VIDEO))
            videoField?.let { AmenitiesSelectedEvent(it).post() }
        } else {
            // Current milliseconds followed by the device id, used as the upload's identifier
            // string.
            val currentTimeStamp = "${System.currentTimeMillis()}${ValriLix.getDeviceId()}"
            val uploadExtParams = UploadExtraParams(
                currentTimeStamp,
                "ppf",
                listOf(
                    MetadataRequest(
                        grouping = "PROPERTY_VIDEO"
                    )
                )
            )

            val baseVideoChunkingConfig =
                staticAttributesLiveData.value?.videoChunkingConfig ?: ChunkConfig()

            // The configured chunk size is multiplied by 1024 on a copy, e.g. 512 becomes 524288.
            val phaseActiveProgress = baseVideoChunkingConfig.copy(
                chunkSize = baseVideoChunkingConfig.chunkSize * 1024,
            )

            // Files under 20 MB (20971520 bytes) skip compression, on a copy so that the shared
            // config keeps compression for a later, larger video.
            val uploadValidationConfig = if (fileInfo.size < 20 * 1024 * 1024)
                validationConfig.copy(compression = false) else validationConfig
            val uploadConfig = UploadConfig(
                ApiUrls.getVideoUploadUrl(),
                videoUri.toString(),
                uploadExtParams,
                phaseActiveProgress,
                count,
                uploadValidationConfig
            )

            // The tag and config are stored before the null check, so a null tag leaves
            // pendingUpload set with nothing enqueued.
            val tag = videoUploadManager.generateTag()
            uploadTaskId = tag
            pendingUpload = uploadConfig

            if (tag != null) {
                videoUploadManager.enqueueUpload(
                    tag,
                    uploadConfig,
                    "PPF",
                    PPFActivity::class.java.name
                )

                // This scope is not tied to the view model, so collection continues until the
                // progress flow finishes.
                CoroutineScope(Dispatchers.Main).launch {
                    updateStateOfVideoUpload()
                }
            }
        }
    }

    internal fun sendSubscriptionRequest(data: String?) {
        ppfRepository.fetchSubscriptionPacks(hashMapOf("RAW_POST_JSON" to data))
    }

    fun getPhotoTagsString(): String? {
        return PpfHelpers.getPropertyType(formDataLiveData.value?.value)
    }

    /**
     * Counts visible fields and validated ones across all loaded sections off the main thread. It
     * then hands the counts and section count to updateProgress on the main thread.
     */
    fun updateFormProgress() {
        CoroutineScope(Dispatchers.Default).launch {
            val uiMap = formDataLiveData.value?.value
            var totalFields = 0
            var filledFields = 0
            uiMap?.forEach { (_, uiField) ->
                uiField.fields.forEach { (_, field) ->
                    val validator = field.validate(uiMap, true)
                    if (validator.visible) {
                        totalFields++
                        if (validator.fieldValidated) {
                            filledFields++
                        }
                    }
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                updateProgress(totalFields, filledFields, uiMap?.size ?: 0)
            }
        }
    }

    /**
     * Removes the draft that autoSaveForm writes under the same preference key.
     */
    fun clearAutoSave() {
        CoroutineScope(Dispatchers.IO).launch {
            AppUtils.removePreference(getMApplicationContext(), "PPF_SAVED_FORMS")
        }
    }

    fun sendReferrerData() {
        referrerModel?.dropoutUrl?.let { ppfRepository.sendReferrer(it) }
    }

    fun setSubmitError(msg: String?, retry: Boolean) {
        submitStatusLiveData.setValue(OneShotValue(NetworkState.messageState(msg, retry)))
    }

    fun deleteDraft(profileId: String) {
        ppfRepository.deleteDraft(profileId)
    }

    fun setSubmitSuccess() {
        submitStatusLiveData.setValue(OneShotValue(NetworkState.success()))
    }

    fun setStatusMessage(msg: String) {
        statusMessageLiveData.setValue(OneShotValue(msg))
    }

    fun fetchStaticAttributes() {
        ppfRepository.fetchStaticAttributes()
    }

    fun sendPhotoUpdate(query: String?) {
        ppfRepository.updatePhotos(query)
    }

    /**
     * Maps one section, loading the config first if needed, then refreshes the photo tag map on
     * the newly mapped picker.
     */
    fun getForm(type: String) {
        viewModelScope.launch {
            if (ppfConfig == null) {
                ppfConfig = ppfRepository.getPpfJsonConfig()
            }
            ppfConfig?.let {
                Logger2.logDebug("TESTING+++++++++", "IN-GETFORM")
                formMapper.prepareForm(
                    type,
                    it,
                    progressTracker,
                    currentPpfData,
                    isEditMode,
                    sessionKey
                )
                updatePhotoTagsConfig()
            }
        }
    }

    /**
     * Stores the image list as JSON under a random id and passes only that id to the upload worker
     * through its input data. A list that does not serialize enqueues nothing.
     */
    fun savePhotosUrlToRoomDb(images: List<ImageModel?>) {
        viewModelScope.launch(Dispatchers.IO) {
            val photoUploadDao = AppRoomDatabase.getDatabase(getMApplicationContext()).getPpfPhotoUploadDao()
            val selectedImagesId = UUID.randomUUID().toString()
            val imagesJson = images.toJson() ?: return@launch
            photoUploadDao.insert(PhotoUploadEntity(selectedImagesId, imagesJson))
            val data = Data.Builder().putString("selectedImagesId", selectedImagesId).build()
            val request = OneTimeWorkRequest.Builder(PPFPhotoUploadWorker::class.java)
                .addTag("PPF_PHOTO_UPLOAD_TAG").setInputData(data).build()
            WorkManager.getInstance(getMApplicationContext()).enqueue(request)
        }
    }

    fun setFormDataList(list: List<AutoAction>?) {
        formDataList = list
    }

    fun setPhotoTagsViewModel(viewModel: PhotoTagsViewModel?) {
        photoTagsViewModel = viewModel
    }

    fun setSelectedProperty(pack: PPFSubscriptionPack?) {
        selectedProperty = pack
    }

    fun setFormSessionKey(key: String?) {
        formSessionKey = key
    }

    fun setListingPackId(id: Long?) {
        listingPackId = id
    }

    /**
     * Returns only the upgrade-listing part of the config, or null before it is loaded.
     */
    fun getPpfConfig(): UpgradeListingInfo? {
        return ppfConfig?.upgradeListingInfo
    }

    /**
     * Selected value of one field in one section, or null when the section, the field or the form
     * map is missing.
     */
    private fun getFormFieldVal(formKey: String, fieldType: String): String? {
        return formDataLiveData.value?.value?.get(formKey)?.fields?.get(fieldType)?.getSelectedValue()
    }
}
