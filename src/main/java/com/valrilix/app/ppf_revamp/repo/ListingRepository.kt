package com.valrilix.app.ppf_revamp.repo

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PPFJsonConfig
import com.valrilix.app.ppf_revamp.model.BosDataModel
import com.valrilix.app.ppf_revamp.model.LocationDetail
import com.valrilix.app.ppf_revamp.model.PostPropertyResponse
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.ppf_revamp.model.PpfVersionDataModel
import com.valrilix.app.ppf_revamp.model.PropertyDescriptionResponse
import com.valrilix.app.ppf_revamp.model.SellerInfoResponse
import com.valrilix.app.ppf_revamp.model.SimpleResponse
import com.valrilix.app.ppf_revamp.model.SrpTupleResponse
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.ppf_revamp.model.UpdateSellerResponse
import com.valrilix.app.ppf_revamp.model.uspdata.UspDataResponse
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationResponse
import com.valrilix.app.ppf_revamp.model.deleteprop.DeletePropertyResponse
import com.valrilix.app.ppf_revamp.model.revivelisting.ReviveListingResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import com.valrilix.app.shortlist.mvvm.PpfLookupCallback
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/**
 * Requests of the post-property flow: submitting, reviving and replacing listings, packs, drafts,
 * locations, the thank-you page's data and its tracking. Every response is posted to one results
 * LiveData as (request, response) and every failure to one error LiveData, so observers tell them
 * apart by the response's type or the request's tag. Each owner keeps its own instance.
 */
class ListingRepository {

    private val apiManager = ApiManager.INSTANCE

    private val results = MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
    private val errors = MutableLiveData<Pair<DataRequest, VolleyError?>>()
    private val failures = MutableLiveData<Pair<DataRequest, VolleyError>>()
    private val states = MutableLiveData<Pair<String, Any>>()

    /** Tags of the requests sent and not yet answered, for [cancelAll]. */
    private val pendingTags = mutableSetOf<String>()

    /** A location lookup's answer: (search type, [the location's detail]), or (search type, "ERROR"). */
    val stateSource: LiveData<Pair<String, Any>> get() = states
    val apiResultSource: LiveData<Pair<DataRequest, ApiBaseResponse>> get() = results
    val errorSource: LiveData<Pair<DataRequest, VolleyError>> get() = failures
    val responseLiveData: LiveData<Pair<DataRequest, ApiBaseResponse>> get() = results

    fun getResultsLiveData(): LiveData<Pair<DataRequest, ApiBaseResponse>> = results

    fun apiResponseLiveData(): MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = results

    fun errorLiveData(): MutableLiveData<Pair<DataRequest, VolleyError?>> = errors

    fun similarPropertiesLiveData(): LiveData<Pair<DataRequest, ApiBaseResponse>> = results

    private fun <T : ApiBaseResponse> fetch(
        url: String,
        clazz: Class<T>,
        tag: String,
        apiCode: Int,
        params: Map<String, String?>? = null,
        rawPost: Boolean = false,
        onResult: ((DataRequest?, ApiBaseResponse?, VolleyError?) -> Unit)? = null
    ) {
        synchronized(pendingTags) { pendingTags.add(tag) }
        val postParams = params?.let { map ->
            HashMap<String, String>().apply { map.forEach { (key, value) -> if (value != null) put(key, value) } }
        }
        apiManager.hitApi(url, clazz, object : DataFetchListener {
            override fun onDataFetched(request: DataRequest, response: ApiBaseResponse?) {
                synchronized(pendingTags) { pendingTags.remove(tag) }
                if (response != null) {
                    // Each answer is handed on by itself (postValue keeps only the last of answers that arrive together).
                    Handler(Looper.getMainLooper()).post { results.value = request to response }
                }
                onResult?.invoke(request, response, null)
            }

            override fun onDataFetchedError(request: DataRequest, error: VolleyError?) {
                synchronized(pendingTags) { pendingTags.remove(tag) }
                AppLog.logDebug("ListingRepository", "$tag failed")
                errors.postValue(request to error)
                failures.postValue(request to (error ?: VolleyError("Empty response")))
                onResult?.invoke(request, null, error)
            }
        }, tag, apiCode, postParams, rawPost)
    }

    /**
     * A response model of this package found by its name when the request is made (the project
     * details and thank-you models are looked up this way).
     */
    @Suppress("UNCHECKED_CAST")
    private fun modelClass(simpleName: String): Class<ApiBaseResponse> =
        Class.forName("com.valrilix.app.ppf_revamp.model.$simpleName") as Class<ApiBaseResponse>

    /** Drops every request still in flight. */
    fun cancelAll() {
        val tags = synchronized(pendingTags) { pendingTags.toList().also { pendingTags.clear() } }
        tags.forEach { DataFetcher.cancelRequests(it) }
    }

    // ------------------------------------------------------------------ listing

    fun submitListing(params: Map<String, String?>) {
        fetch(ApiUrls.getPostPropertyMandUrl(), PostPropertyResponse::class.java, "PPF_SUBMIT", 186, params, true)
    }

    /** The raw listing JSON (an edit of a posted listing) sent as it is. */
    fun submitRawJson(params: Map<String, String?>) {
        fetch(ApiUrls.getPostPropertyMandUrl(), PostPropertyResponse::class.java, "PPF_SUBMIT_RAW", 186, params, true)
    }

    fun saveDetails(params: HashMap<String, String>) {
        fetch(ApiUrls.getPostPropertyMandUrl(), PostPropertyResponse::class.java, "PPF_SAVE_DETAILS", 186, params, true)
    }

    fun postFreeOwnerListing(params: Map<String, String?>) {
        fetch(ApiUrls.getPostPropertyMandUrl(), PostPropertyResponse::class.java, "PPF_FREE_OWNER_LISTING", 186, params, true)
    }

    fun reviveListing(params: Map<String, String?>) {
        fetch(ApiUrls.getPpfReviveUrl(), ReviveListingResponse::class.java, "PPF_REVIVE", 198, params, true)
    }

    /** Posts [params] to the listing delete/replace api; [onResult] gets (request, response, error). */
    fun postRaw(params: Map<String, String?>, onResult: (DataRequest?, ApiBaseResponse?, VolleyError?) -> Unit) {
        fetch(ApiUrls.getPpfDeleteUrl(), DeletePropertyResponse::class.java, "PPF_REPLACE", 199, params, true, onResult)
    }

    /** Deletes the saved draft of the profile. */
    fun deleteDraft(profileId: String) {
        val body = JSONObject().put("profileId", profileId).toString()
        fetch(ApiUrls.getPpfDeleteUrl(), DeletePropertyResponse::class.java, "PPF_DELETE_DRAFT", 199, mapOf("RAW_POST_JSON" to body), true)
    }

    /** The saved form session (dropout data) of [id]. */
    fun getSessionData(id: String) {
        fetch(ApiUrls.getDropoutDataUrl(id), PpfResponse::class.java, "PPF_SESSION_DATA", 196)
    }

    /** Reports the dropout url the flow was opened from. */
    fun sendReferrer(url: String) {
        fetch(url, SimpleResponse::class.java, "PPF_REFERRER", 200)
    }

    fun updatePhotos(query: String?) {
        if (query.isNullOrEmpty()) return
        fetch(ApiUrls.getPostPropertyMandUrl(), PostPropertyResponse::class.java, "PPF_PHOTO_UPDATE", 186, mapOf("RAW_POST_JSON" to query), true)
    }

    fun reloadProperty(propId: String?) {
        if (propId.isNullOrEmpty()) return
        fetch(ApiUrls.getSrpByPropIdUrl(propId), SrpTupleResponse::class.java, "PPF_SIMILAR_PROPERTY", 102)
    }

    fun getPropertyDetails(propId: String?) {
        if (propId.isNullOrEmpty()) return
        fetch(ApiUrls.getSrpByPropIdUrl(propId), SrpTupleResponse::class.java, "PPF_PROPERTY_DETAILS", 102)
    }

    /** Sends the listing under "RAW_POST_JSON" for a generated description. */
    fun buildQueryString(params: Map<String, String?>) {
        fetch(ApiUrls.getPpfDescriptionV2Url(), PropertyDescriptionResponse::class.java, "PPF_DESCRIPTION", 201, params, true)
    }

    fun postData(url: String, params: HashMap<String, String>) {
        fetch(url, UspDataResponse::class.java, "PPF_USP", 202, params, true)
    }

    // ------------------------------------------------------------------ config and packs

    fun fetchStaticAttributes() {
        val url = ApiUrls.getStaticAttributesByIdsUrl(
            "PROP_PHOTO_MAPPING,FSL_PHOTO_MESSAGES,CITY_LIST,AUTO_EXTEND_CONFIG,INFINITY_CONFIG,VIDEO_VALIDATION_CONFIG,VIDEO_CHUNKING_CONFIG"
        )
        fetch(url, StaticAttributeImageTagsResponse::class.java, "PPF_STATIC_ATTRIBUTES", 203)
    }

    /** The forms' config, or null when it cannot be read. */
    suspend fun getPpfJsonConfig(): PPFJsonConfig? = withContext(Dispatchers.IO) {
        try {
            Gson().fromJson(URL(ApiUrls.getPpfConfigUrl()).readText(), PPFJsonConfig::class.java)
        } catch (e: Exception) {
            AppLog.logDebug("ListingRepository", "PPF config not read")
            null
        }
    }

    fun fetchSubscriptionPacks(params: Map<String, String?>) {
        fetch(ApiUrls.getSubscriptionListingUrl(), PPFSubscriptionPackResponse::class.java, "PPF_SUBSCRIPTION_PACKS", 204, params, true)
    }

    fun requestSubscriptionPacks(params: Map<String, String?>) = fetchSubscriptionPacks(params)

    /** Looks up the budget bucket of [price] under [key]; [onPackId] gets its id, or "" when none. */
    fun fetchSubscriptionPacks(key: String, price: Int?, onPackId: (String) -> Unit) {
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getBudgetConfigUrl(),
                PpfLookupCallback(key, price ?: 0, onPackId),
                BosDataModel::class.java,
                190
            ).setDataSourcePriority(3)
                .build()
        )
    }

    fun fetchListingPack(key: String, price: Int?, onPackId: (String) -> Unit) = fetchSubscriptionPacks(key, price, onPackId)

    fun fetchReraInfo(url: String) {
        fetch(url, SellerInfoResponse::class.java, "PPF_RERA_INFO", 205)
    }

    fun fetchPpfVersion(url: String) {
        fetch(url, PpfVersionDataModel::class.java, "PPF_VERSION", 206)
    }

    // ------------------------------------------------------------------ location

    fun <T : ApiBaseResponse> fetchResponse(url: String, clazz: Class<T>) {
        fetch(url, clazz, "PPF_" + clazz.simpleName, 207)
    }

    /** Details of a locality or society, posted to [stateSource] with the type asked for. */
    fun fetchLocationDetail(url: String, searchType: SearchType) {
        fetch(url, LocationDetail::class.java, "PPF_LOCATION_DETAIL", 208) { _, response, _ ->
            states.postValue(searchType.name to (response?.let { listOf(it) } ?: "ERROR"))
        }
    }

    fun fetchCityByName(name: String?) {
        if (name.isNullOrEmpty()) return
        fetch(ApiUrls.getEntityResolveUrl(AppUtils2.urlEncode(name)), LocationDetail::class.java, "PPF_CITY_BY_NAME", 209)
    }

    fun fetchProjectDetails(url: String) {
        fetch(url, modelClass("ProjectDetailsResponse"), "PPF_PROJECT_DETAILS", 210)
    }

    // ------------------------------------------------------------------ user

    /** PPF login: the authenticate call with the profile checksum. */
    fun request(url: String, params: HashMap<String, String>) = authenticate(url, params)

    fun authenticate(url: String, params: HashMap<String, String>) {
        fetch(url, VerificationResponse2::class.java, "PPF_AUTHENTICATE", 211, params)
    }

    fun submitUserDetails(params: Map<String, String?>) {
        fetch(ApiUrls.getUpdateSellerInfoUrl(), UpdateSellerResponse::class.java, "PPF_USER_DETAILS", 212, params, true)
    }

    fun submitVerificationRequest(params: Map<String, String?>) {
        fetch(ApiUrls.getPpfVerificationRequestUrl(), VerificationResponse::class.java, "MV", 195, params, true)
    }

    // ------------------------------------------------------------------ thank-you page and logs

    /** The thank-you layer's data of the posted listing. */
    fun logThankYou(propId: String?, sessionKey: String?) {
        if (propId.isNullOrEmpty()) return
        fetch(ApiUrls.getPpfDataByPropIdUrl(propId, sessionKey), modelClass("PPFThankyouResponse"), "PPF_THANK_YOU", 213)
    }

    private fun log(values: Map<String, String?>, tag: String) {
        fetch(ApiUrls.getLogUrl(), SimpleResponse::class.java, tag, 214, mapOf("RAW_POST_JSON" to JSONObject(values.filterValues { it != null }).toString()), true)
    }

    fun trackListing(city: String?, preference: String?) {
        log(mapOf("event" to "ppf_listing_view", "city" to city, "preference" to preference), "PPF_TRACK_LISTING")
    }

    fun trackConversion(city: String?, preference: String?, event: String, propId: String?) {
        log(mapOf("event" to event, "city" to city, "preference" to preference, "propId" to propId), "PPF_TRACK_CONVERSION")
    }

    fun trackUser(mobile: String?, email: String?, source: String) {
        log(mapOf("event" to "ppf_user", "mobile" to mobile, "email" to email, "source" to source), "PPF_TRACK_USER")
    }

    /** Logs that the user reached a login layer ([layer]). */
    fun submitLayer(mobile: String?, userName: String?, layer: String) {
        log(mapOf("event" to layer, "mobile" to mobile, "userName" to userName), "PPF_LAYER")
    }
}
