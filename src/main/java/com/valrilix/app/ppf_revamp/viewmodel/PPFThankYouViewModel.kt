/*
 * Backs a listing thank-you screen. loadRequestData copies listing fields from `request` into
 * properties. It then fires tracking, property-detail, subscription-pack and thank-you-log calls
 * through ListingRepository, whose results and failures reach observers through
 * apiResponseLiveData and errorLiveData. toCompletionUiModel turns a PPFThankyouResponse into a
 * completion-progress model and records self-verification eligibility, which shouldShowSelfVerify
 * reads later. The class also queues chunked video uploads through VideoUploadRepo, holding the
 * tag of the latest one, and collects React root views so they can be unmounted together.
 * `request` must be set before loadRequestData, because every derived field is read from it.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import android.net.Uri
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.android.volley.VolleyError
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.VideoUpload.VideoUploadRepo
import com.valrilix.app.VideoUpload.model.ChunkConfig
import com.valrilix.app.VideoUpload.model.MetadataRequest
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.VideoUpload.model.UploadExtraParams
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isEmptyValue
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.UpgradeListingInfo
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PPFThankyouResponse
import com.valrilix.app.ppf_revamp.model.User
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationRequest
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.SubscriptionPacksRequest
import com.valrilix.app.ppf_revamp.model.uimodels.IncompleteFieldsState
import com.valrilix.app.ppf_revamp.model.uimodels.ProgressTracker
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.ppf_revamp.views.PPFActivity
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity.FlowType
import com.valrilix.app.srp.listing.BaseViewHolder
import com.valrilix.app.srp.listing.SearchResultsPayload
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PPFThankYouViewModel(application: Application) : BaseViewModel2(application) {

    private val repository = ListingRepository()
    private val dataHelper = PpfEmptyState()
    /**
     * Read once when the view model is built, so a later profile change is not picked up here.
     */
    private val sessionKey: String? = ValriLix.getUserProfileIdInt()

    /**
     * The repository's own LiveData is exposed, so each response arrives paired with the
     * DataRequest that produced it, and observers tell calls apart by that request.
     */
    val apiResponseLiveData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> =
        repository.apiResponseLiveData()

    val errorLiveData: MutableLiveData<Pair<DataRequest, VolleyError?>> =
        repository.errorLiveData()

    private val uiState = ProgressTracker()

    val uiStateLiveData: MutableLiveData<OneShotValue<ProgressTracker>> =
        MutableLiveData<OneShotValue<ProgressTracker>>()

    /**
     * Starts with only newPPF. init copies it into pageIdentifier, and populateCustomData adds
     * listing tags and copies it again.
     */
    private val pageTags: HashMap<String, String?> = HashMap<String, String?>().apply {
        put("newPPF", "true")
    }

    private var hasContactNumber: Boolean = true

    val pageIdentifier: PageIdentifierModel

    val videoUploadManager: VideoUploadRepo

    /**
     * A LinkedHashSet keeps insertion order and ignores a view added twice, so each view is
     * unmounted once, oldest first.
     */
    private val reactViews = LinkedHashSet<ReactRootView>()

    var selfVerificationEligible: Boolean = false

    /**
     * Assigned only when a response reports the listing as not eligible, so a later eligible
     * response leaves the earlier reason in place.
     */
    var selfVerificationRejectionReason: String? = null
        private set

    var thankYouType: FlowType? = null
    var propId: String? = null
    var city: String? = null
    var otherCityLabel: String? = null
    var localityName: String? = null
    var bedroomNum: String? = null
    var listingCategory: String? = null
    var buildingName: String? = null
    var buildingId: String? = null
    var preference: String? = null
    private var propertyType: String? = null
    var request: PPFRequest? = null
    var contactId: String? = null
    var users: ArrayList<User>? = null
    var upgradeInfo: UpgradeListingInfo? = null
    var phoneNumber: String? = null

    /**
     * Tag of the most recently queued upload; uploadVideo cancels uploads under this tag before
     * starting another.
     */
    var currentVideoUploadId: String? =null
    /**
     * When non-null, this config is queued instead of the one startVideoUpload builds.
     */
    var pendingVideoUpload: UploadConfig?= null

    init {
        pageIdentifier = PageIdentifierModel().apply {
            pageName = "PPF"
            customData.putAll(pageTags)
        }
        videoUploadManager = VideoUploadRepo(mApplicationContext)
    }

    /**
     * Null or empty values are skipped, so any tag set earlier keeps its old value; putAll
     * overwrites matching keys already in customData.
     */
    private fun populateCustomData() {
        if (!listingCategory.isNullOrEmpty()) {
            pageTags.put("res_com", listingCategory)
        }
        if (!propertyType.isNullOrEmpty()) {
            pageTags.put("prop_type", propertyType)
        }
        if (!preference.isNullOrEmpty()) {
            pageTags.put("preference", preference)
        }
        pageIdentifier.customData.putAll(pageTags)
    }

    private fun trackListingView() {
        repository.trackListing(city, preference)
    }

    private fun logAndSaveThankYou() {
        AppLog.logDebug("PPF_THANKYOU", "$propId----$sessionKey")
        // The thank-you log call is made only when both the property id and the session key are
        // present.
        if (!propId.isNullOrEmpty() && !sessionKey.isNullOrEmpty()) {
            repository.logThankYou(propId, sessionKey)
        }
    }

    private fun sendConversionEvent() {
        // The conversion event is sent only for listing category "C".
        if ("C" == listingCategory) {
            repository.trackConversion(city, preference, "sell_lease_conversion_mobile", propId)
        }
    }

    private fun fetchSubscriptionPacks() {
        // An empty city and the value "0" are both sent as "", e.g. city "0" gives nonEmptyCity
        // "".
        val nonEmptyCity = if (!city.isNullOrEmpty() && city != "0") {
            city ?: ""
        } else {
            ""
        }
        // The request is serialized to JSON and passed under RAW_POST_JSON, the same payload shape
        // the other submit calls use.
        val requestJson = SubscriptionPacksRequest(
            ValriLix.getEmptyUserProfile(),
            nonEmptyCity,
            true,
            listingCategory,
            true,
            listOfNotNull(preference),
        ).toJsonString()
        val payload = hashMapOf(
            "RAW_POST_JSON" to requestJson
        )
        repository.requestSubscriptionPacks(payload)
    }

    /**
     * LEASE_TO_SELL yields "THANK_YOU." followed by that section's name; a null or any other flow
     * type falls back to plain "THANK_YOU".
     */
    fun getThankYouSection(): String = when (thankYouType) {
        FlowType.LEASE_TO_SELL -> ("THANK_YOU." + SectionType.SECTION_LEASE_TO_SELL_SUCCESS.sectionName.name)
        FlowType.SELL_TO_LEASE -> ("THANK_YOU." + SectionType.SECTION_SELL_TO_LEASE_SUCCESS.sectionName.name)
        else -> "THANK_YOU"
    }

    fun toCompletionUiModel(response: PPFThankyouResponse): IncompleteFieldsState {
        val screening = response.listing?.screening
        // True only when screening is present and isEmptyValue reports it non-empty.
        hasContactNumber = screening != null && !screening.isEmptyValue()
        // Eligibility changes only when the response carries a value; a missing value keeps the
        // previous one.
        response.listing?.verified?.selfVerificationEligible?.let {
            selfVerificationEligible = it
        }
        if (response.listing?.verified?.selfVerificationEligible == false) {
            selfVerificationRejectionReason =
                response.listing?.verified?.selfVerificationRejectionReason
        }
        return IncompleteFieldsState().apply {
            fields = response.listing?.incompleteFields
            title = mApplicationContext.getString(R.string.complete_your_listing)
            message = "${response.listing?.completionScore}%"
            // Example: completionScore 75 gives the message "75%" and progress 75 / 100f = 0.75; a
            // missing score gives progress 0.
            progress = ((response.listing?.completionScore ?: 0)) / 100f
        }
    }

    fun loadRequestData() {
        // Removal of the saved forms runs on the IO dispatcher in its own scope, concurrently with
        // the calls below, and is not tied to the view model's lifecycle.
        val coroutine = CoroutineScope(Dispatchers.IO)
        coroutine.launch {
            AppUtils.removePreference(ValriLix.getInstance(), "PPF_SAVED_FORMS")
        }
        propId = request?.listing?.propId
        listingCategory = request?.listing?.listingCategory
        city = request?.listing?.location?.city
        otherCityLabel = request?.listing?.location?.otherCityLabel
        localityName = request?.listing?.location?.localityName
        buildingName = request?.listing?.location?.buildingName
        buildingId = request?.listing?.location?.buildingId
        preference = request?.listing?.preference
        propertyType = request?.listing?.propertyType
        bedroomNum = request?.listing?.bedroomNum
        Log.d("property details", request?.listing.toString())
        // Must follow the field assignments above, since it reads listingCategory, propertyType
        // and preference.
        populateCustomData()
        sendConversionEvent()
        trackListingView()
        fetchPropertyDetails(propId)
        fetchSubscriptionPacks()
        logAndSaveThankYou()
    }

    fun shouldShowSelfVerify(): Boolean {
        // propertyType is parsed as an int; a non-numeric value becomes null and does not match
        // the land type ids.
        if (AppConstants.LAND_PROPERTY_TYPE_IDS.contains(propertyType?.toIntOrNull())) {
            return false
        }
        if ("L" == preference) {
            return false
        }
        // Reached only for non-land, non-"L" listings; from here the result equals
        // selfVerificationEligible.
        if (selfVerificationEligible.isNullOrFalse()) {
            return false
        }
        return true
    }

    fun setPreferenceFromAction(setPref: String) {
        // POST_FOR_SELL and LEASE_TO_SELL both map to "S"; unknown actions and a null request
        // leave the request unchanged.
        when (setPref) {
            "POST_FOR_RENT" -> {
                request?.let {
                    it.setPreference("R")
                }
            }
            "POST_FOR_SELL" -> {
                request?.let {
                    it.setPreference("S")
                }
            }
            "SELL_TO_LEASE" -> {
                request?.let {
                    it.setPreference("L")
                }
            }
            "LEASE_TO_SELL" -> {
                request?.let {
                    it.setPreference("S")
                }
            }
            else -> {

            }
        }
    }

    private fun fetchPropertyDetails(propId: String?) {
        repository.getPropertyDetails(propId)
    }

    fun buildHideBottomSheet(properties: PropertiesModel?): SearchResultsPayload? =
        com.valrilix.app.srp.listing.buildHideBottomSheet(properties)

    fun onAssignmentEdited(event: BottomSheetResultEvent) {
        // The first element of the event result is cast to String, so a different type there
        // throws before anything is sent.
        request?.listing?.assignedTo = event.result.first as String
        request?.setAccessSource("edit")
        // The whole request, with the new assignee and access source "edit", is serialized and
        // resubmitted as raw JSON.
        val body = request.toJsonString()
        val payload = hashMapOf(
            "RAW_POST_JSON" to body
        )
        repository.submitRawJson(payload)
    }

    fun submitVerification() {
        // The id is sent without its leading character
        val localPhoneNumber = ((phoneNumber ?: propId)?.drop(1))
        val request = VerificationRequest("SITE", localPhoneNumber, ValriLix.getMobileNo()).toJsonString()
        val payload = hashMapOf("RAW_POST_JSON" to request)
        repository.submitVerificationRequest(payload)
    }

    fun uploadVideo(path: String, position: Int) {
        // Converts the caller's position to one-based, e.g. 0 becomes 1.
        val requestPosition = position + 1
        val activeUploadId = currentVideoUploadId
        // Cancelling the previous tag means at most one upload started here is still queued under
        // this view model.
        if (activeUploadId!=null) {
            videoUploadManager.cancelUploadsByTag(activeUploadId)
        }
        val contentUri = Uri.parse(path)
        startVideoUpload(contentUri, requestPosition)
    }

    fun startVideoUpload(
        uri: Uri,
        position: Int,
    ) {
        // Current epoch milliseconds concatenated with the client id, so two calls in the same
        // millisecond from one client get the same id.
        val mediaRequestId = System.currentTimeMillis().toString() + ValriLix.getClientId()
        val metadata = listOf(
            MetadataRequest(
                "PROPERTY_VIDEO"
            )
        )
        val params = UploadExtraParams(mediaRequestId, "ppf", metadata)
        val config = UploadConfig(
            ApiUrls.getMediaChunkUploadUrl(),
            uri.toString(),
            params,
            ChunkConfig(enabled = true, 3, 5 * 1024 * 1024L, 1),
            position,
            VideoValidationConfig(),
        )
        // The new tag is stored before enqueueing so that the next uploadVideo call can cancel
        // this upload.
        this.currentVideoUploadId = videoUploadManager.generateTag()
        currentVideoUploadId?.let {
            // When pendingVideoUpload is set it replaces the config built above, so the uri and
            // position passed in are not used.
            videoUploadManager.enqueueUpload(it, pendingVideoUpload ?: config, "PPF", PPFActivity::class.java.name)
        }
    }

    fun unmountReactView() {
        val allViews = reactViews.iterator()
        // Each view is unmounted and the set is then cleared, so a second call does not unmount
        // the same views again.
        while (allViews.hasNext()) {
            val view = allViews.next()
            view.unmountReactApplication()
        }
        reactViews.clear()
    }

    fun addReactView(view: ReactRootView) {
        reactViews.add(view)
    }

}
