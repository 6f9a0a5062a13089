package com.valrilix.app.shortlist.mvvm

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.interfaces.ShortlistListener
import com.valrilix.app.managelistings.model.ListingSubscriptionPackResponse
import com.valrilix.app.managelistings.model.RecallRequest
import com.valrilix.app.managelistings.model.RecallResponse
import com.valrilix.app.managelistings.model.RefreshFinalRequest
import com.valrilix.app.managelistings.model.RefreshFinalResponse
import com.valrilix.app.managelistings.model.RefreshRequest
import com.valrilix.app.managelistings.model.RefreshResponse
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PerformShortlistRevampResponse
import com.valrilix.app.model.ShortlistFromRNModule
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.ppf_revamp.model.BosDataModel
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ShortlistManager
import com.valrilix.app.utils.ShortlistUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Central ViewModel / manager that orchestrates all shortlist operations
 * (shortlist/un-shortlist requests), data fetches, and API calls.
 */
class ShortlistRepo(listener: ShortlistActions?) : BaseViewModel(), ShortlistListener, DataFetchListener {

    // -------------------------------------------------------------------------
    // Listener that the UI (fragment/activity) implements to react to results
    // -------------------------------------------------------------------------

    /** Callbacks invoked after an add/remove shortlist task completes. */
    interface ShortlistActions : BaseViewModel.Listener {
        fun onAddRequested(shortlistRequest: ShortlistRequest?)
        fun onRemoveRequested(shortlistRequest: ShortlistRequest?)
    }

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    /** The UI listener that receives shortlist success / failure callbacks. */
    private var listener: ShortlistActions?

    private val scope: CoroutineScope = MainScope()

    var shortlistLiveData: LiveData<List<ShortlistEntity>>? = null
        /**
         * Returns a LiveData stream of all locally-stored shortlisted entities.
         * The backing instance is created lazily on the first call.
         */
        get() {
            if (field == null) {
                field = shortlistDataStore?.shortlistsLiveData as LiveData<List<ShortlistEntity>>?
            }
            return field
        }
        private set

    /** Tracks shortlist requests that are waiting for a response. */
    private var shortlistManager: ShortlistManager? = null

    /** Local store for shortlisted entities. */
    private var shortlistDataStore: ShortlistDataStore? = null

    /** Network layer wrapper for the shortlist POST API. */
    private val apiClient: ShortlistApi = ShortlistApi()

    private val apiManager: ApiManager = ApiManager.INSTANCE

    /** LiveData that exposes successful API responses to observers. */
    private var successLiveData: MutableLiveData<Pair<DataRequest?, ApiBaseResponse?>> = MutableLiveData()

    /** LiveData that exposes failed API responses to observers. */
    private var errorLiveData: MutableLiveData<Pair<DataRequest?, VolleyError?>> = MutableLiveData()

    /** Internal fetch callback that forwards results into LiveData. */
    private var dataFetchListener: DataFetchListener? = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            successLiveData.setValue(Pair(request, response))
        }

        override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
            errorLiveData.setValue(Pair(request, error))
        }
    }

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    init {
        this.listener = listener
        shortlistManager = ShortlistManager(this)
        shortlistDataStore = ShortlistDataStore.getInstance(ValriLix.getInstance())
    }


    // -------------------------------------------------------------------------
    // UI dispatch helpers
    // -------------------------------------------------------------------------

    /**
     * Sends a GA analytics event for "shortlist added" (plus a local-response
     * variant if applicable) and notifies the UI.
     */
    private fun dispatchAdd(shortlistRequest: ShortlistRequest?) {
        sendGaEvent(
            shortlistRequest!!.getScreenNameForGAEvent(),
            ShortlistUtils.getTrackingAction(shortlistRequest),
            ShortlistUtils.getShortlistKey(shortlistRequest)
        )
        if (shortlistRequest.isLocalResponse()) {
            sendGaEvent(
                shortlistRequest.getScreenNameForGAEvent(),
                ShortlistUtils.getTrackingAction(shortlistRequest) + "_LOCAL_RESPONSE",
                ShortlistUtils.getShortlistKey(shortlistRequest)
            )
        }
        listener!!.onAddRequested(shortlistRequest)
    }

    /**
     * Notifies the UI that a shortlist was removed.
     */
    private fun dispatchRemove(shortlistRequest: ShortlistRequest?) {
        listener!!.onRemoveRequested(shortlistRequest)
    }

    // -------------------------------------------------------------------------
    // Async shortlist task helpers (coroutine-based)
    // -------------------------------------------------------------------------

    /**
     * Updates (or, if nothing was updated, inserts) a shortlist entry in the
     * local store, then notifies the UI of the result.
     *
     * @param request ShortlistRequest to add
     */
    private suspend fun performAddShortlistFinalTask(request: ShortlistRequest?) {
        if (request == null) return
        // The store is touched on the IO dispatcher, as Room refuses the main thread. A fresh SupervisorJob means a failing store
        // call here does not cancel the outer scope.
        withContext(Dispatchers.IO + SupervisorJob()) {
            val updatedItems: Int = shortlistDataStore!!.updateShortlist(request)
            // Zero or fewer updated rows means no entry existed yet, so the entry is inserted
            // instead. Only a non-positive insert result is reported as a removal.
            if (updatedItems <= 0) {
                val addedItems: Long = shortlistDataStore!!.insertShortlist(request)
                scope.launch {
                    // Project IDs are reduced with AppUtils.getProjectId before being reported, so
                    // the key matches what was tracked for entity type 2.
                    shortlistManager!!.onResponseReceived2(
                        if (request.getEntityType() == 2) AppUtils.getProjectId(
                            request.getID()
                        ) else request.getID()
                    )
                    if (addedItems <= 0) {
                        delay(100)
                        dispatchRemove(request)
                    } else {
                        delay(100)
                        dispatchAdd(request)
                    }
                }
            } else {
                scope.launch {
                    shortlistManager!!.onResponseReceived2(
                        if (request.getEntityType() == 2) AppUtils.getProjectId(
                            request.getID()
                        ) else request.getID()
                    )
                    delay(100)
                    dispatchAdd(request)
                }
            }
        }
    }

    /**
     * Updates the shortlist entry in the local store,
     * then notifies the UI of the result.
     *
     * @param request ShortlistRequest to remove
     */
    private suspend fun performRemoveShortlistFinalTask(request: ShortlistRequest?) {
        if (request == null) return
        // Remove also goes through updateShortlist, not a delete. A positive row count is reported
        // to the UI as an add, and zero or fewer as a remove.
        val updatedItems: Int = withContext(Dispatchers.IO + SupervisorJob()) {
            shortlistDataStore!!.updateShortlist(request)
        }
        if (updatedItems <= 0) {
            delay(100)
            dispatchRemove(request)
        } else {
            delay(100)
            dispatchAdd(request)
        }
        // Unlike the add path, the manager is told only after the UI callback and its delay have
        // run.
        shortlistManager!!.onResponseReceived2(
            if (request.getEntityType() == 2) AppUtils.getProjectId(request.getID()) else request.getID()
        )
    }

    // -------------------------------------------------------------------------
    // Remote shortlist API call
    // -------------------------------------------------------------------------

    /**
     * Sends the shortlist/un-shortlist POST request to the remote API.
     *
     * @param request ShortlistRequest to send
     */
    override fun onShortlistRequest(request: ShortlistRequest?) {
        if (request != null) {
            val params: MutableMap<String?, Any?> = HashMap()
            when (request.getEntityType()) {
                1 -> {
                    params.put("entityType", "PROP")
                }

                2 -> {
                    params.put("entityType", "PROJ")
                }

                3 -> {
                    params.put("entityType", "LOCALITY")
                }

                else -> {}
            }

            // projects are sent with resCom prefixed to the ID
            if (request.getEntityType() == 2) params.put(
                "entityId",
                request.getResCom() + request.getID()
            )
            else if (request.getEntityType() == 3) {
                // Locality IDs get the "_LOCALITY" suffix exactly once. An ID that already
                // contains it is sent unchanged.
                if (request.getID().toString().contains("_LOCALITY")) {
                    params.put("entityId", request.getID())
                } else {
                    params.put(
                        "entityId",
                        request.getID()
                            .toString() + "_LOCALITY"
                    )
                }
            } else params.put("entityId", request.getID())
            when (request.getTask()) {
                1 -> {
                    params.put("action", "add")
                }

                2 -> {
                    params.put("action", "remove")
                }

                else -> {}
            }
            // The profile is sent only when it is non-empty, and is always flagged as encrypted.
            if (!ValriLix.getEmptyUserProfile().isNullOrEmpty()) {
                params.put("profileId", ValriLix.getEmptyUserProfile())
                params.put("encryptedProfileId", "true")
            }


            // add page to tracking
            if (!request.getCsTrackingModel().getAction().getPage().isNullOrEmpty())
                params.put(
                    "page",
                    "MAND_" + request.getCsTrackingModel().getAction().getPage()
                )
            else if (!request.getScreenNameForGAEvent().isNullOrEmpty())
                params.put("page", request.getScreenNameForGAEvent())
            else
                params.put("page", "MAND")
            // if length is more than 35 reduce at 35
            if (params.get("page") != null) {
                params.put(
                    "page", params.get("page").toString().substring(
                        0, Math.min(
                            params.get("page").toString().length,
                            35
                        )
                    )
                )
            }

            val entityTypeLabel: String
            when (request.getEntityType()) {
                1 -> entityTypeLabel = "PROPERTY"
                2 -> entityTypeLabel = "PROJECT"
                3 -> entityTypeLabel = "LOCALITY"
                else -> entityTypeLabel = ""
            }
            // The custom tracking is set on the request's model before sending, so sendCsTracking
            // in onDataFetched later reports these fields.
            request.getCsTrackingModel()
                .setCustomTracking(
                    hashMapOf(
                        "entityId" to request.getID(),
                        "entityType" to entityTypeLabel,
                        "tech" to "frontend",
                    )
                )
            val networkPayload = hashMapOf("RAW_POST_JSON" to Gson().toJson(params))
            // onDataFetched reads the "actionTypeInRequest" and "shortlistRequest" keys back from
            // extraData to route the result, so the key names must stay in step.
            val extraData: MutableMap<String, Any?> = LinkedHashMap()
            extraData.put("actionTypeInRequest", params["action"])
            extraData.put("shortlistRequest", request)
            apiClient.performShortlistRevamp(
                networkPayload,
                this,
                extraData
            )
        }
    }

    // -------------------------------------------------------------------------
    // DataFetchListener - handles the API response from performShortlistRevamp
    // -------------------------------------------------------------------------
    /**
     * Called by [DataFetcher] when the shortlist POST completes successfully.
     * Routes to add or remove local storage based on the original action.
     *
     * @param request original network request (carries extra data)
     * @param response [PerformShortlistRevampResponse] wrapping the resolved entity
     */
    override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
        val shortlistReq: ShortlistRequest? =
            (request?.extraData?.get("shortlistRequest"))?.let { it as? ShortlistRequest }
        // The manager is released as soon as any response arrives, even one that is not a
        // PerformShortlistRevampResponse.
        shortlistReq?.getID()?.let { shortlistManager!!.onResponseReceived2(it) }
        if (response != null) {
            val actionInRequest: Any? = request?.extraData?.get("actionTypeInRequest")
            if (response is PerformShortlistRevampResponse) {
                listener!!.sendCsTracking(shortlistReq?.getCsTrackingModel())
                scope.launch {
                    // Only the literal actions "add" and "remove" reach local storage. Any other
                    // value, or a missing action, is dropped after tracking.
                    if (actionInRequest?.equals("add").isTrue()) {
                        // buildShortlistRequest may return null, and the final tasks return early
                        // on null.
                        val request = buildShortlistRequest(request, response, 1)
                        performAddShortlistFinalTask(request)
                    } else if (actionInRequest?.equals("remove").isTrue()) {
                        val request = buildShortlistRequest(request, response, 2)
                        performRemoveShortlistFinalTask(request)
                    }
                }
            }
        }
    }

    /**
     * Called by [DataFetcher] when the shortlist POST fails.
     * Reports the finished request to the shortlist manager, tells the user and reports the failure to the screen.
     *
     * @param request  original network request
     * @param volleyError Volley error with details about the failure
     */
    override fun onDataFetchedError(request: DataRequest?, volleyError: VolleyError?) {
        val shortlistReq: ShortlistRequest? =
            (request?.extraData?.get("shortlistRequest"))?.let { it as? ShortlistRequest }
        // The pending entry is released on failure too. Without this, the manager would keep
        // treating the ID as in flight.
        shortlistReq?.getID()?.let { shortlistManager!!.onResponseReceived2(it) }
        AppLog.logDebug("error", volleyError.toString())
        Toast.makeText(ValriLix.getInstance(), "Something went wrong, Please Retry!", Toast.LENGTH_SHORT).show()
        // The server did not take the change: the screen is told it failed, so the heart stays as it was.
        if (shortlistReq != null) scope.launch { dispatchRemove(shortlistReq) }
    }

    /**
     * Builds the local [ShortlistRequest] for the entity confirmed by [response]
     * and notifies React Native. Shows a retry toast and returns null when the
     * response carries no usable entity.
     */
    private fun buildShortlistRequest(
        request: DataRequest?,
        response: PerformShortlistRevampResponse?,
        task: Int
    ): ShortlistRequest? {
        var entityId = ""
        var entityType = -1
        // The first non-null entity is used, checked in the order project, property, locality.
        // Each entity must report a true status and a non-empty ID, or a retry toast is shown.
        if (response?.getProject() != null) {
            // The project status is nullable here, and a null status counts as failure.
            if (response.getProject().getStatus().isNullOrFalse()) {
                Toast.makeText(
                    ValriLix.getInstance(),
                    "Something went wrong, Please Retry!",
                    Toast.LENGTH_SHORT
                ).show()
                return null
            } else {
                entityId = response.getProject().getId()
                if (entityId.isNullOrEmpty()) {
                    Toast.makeText(
                        ValriLix.getInstance(),
                        "Something went wrong, Please Retry!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return null
                }
            }
            entityType = 2
        } else if (response?.getProperty() != null) {
            if (!response.getProperty().getStatus()) {
                Toast.makeText(
                    ValriLix.getInstance(),
                    "Something went wrong, Please Retry!",
                    Toast.LENGTH_SHORT
                ).show()
                return null
            } else {
                entityId = response.getProperty().getId()
                if (entityId.isNullOrEmpty()) {
                    Toast.makeText(
                        ValriLix.getInstance(),
                        "Something went wrong, Please Retry!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return null
                }
            }
            entityType = 1
        } else if (response?.getLocality() != null) {
            if (!response.getLocality().getStatus()) {
                Toast.makeText(
                    ValriLix.getInstance(),
                    "Something went wrong, Please Retry!",
                    Toast.LENGTH_SHORT
                ).show()
                return null
            } else {
                entityId = response.getLocality().getId()
                if (entityId.isNullOrEmpty()) {
                    Toast.makeText(
                        ValriLix.getInstance(),
                        "Something went wrong, Please Retry!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return null
                }
            }
            entityType = 3
        }
        // No entity was present in the response at all.
        if (entityType == -1) {
            Toast.makeText(ValriLix.getInstance(), "Something went wrong, Please Retry!", Toast.LENGTH_SHORT)
                .show()
            return null
        }

        // The index is entityType - 1, so types 1, 2 and 3 map to PROPERTY, PROJECT and LOCALITY.
        // entityType is always 1 to 3 by this point.
        val typeNames: Array<String> = arrayOf("PROPERTY", "PROJECT", "LOCALITY")
        if (task == 1) {
            ReactBridgeUtils.sendEvent(
                "SHORTLISTED_TASK_SUCCESSFUL",
                bundleOf(
                    "entityID" to entityId,
                    "isShortlisted" to true,
                    "type" to typeNames[entityType - 1]
                )
            )
        } else {
            ReactBridgeUtils.sendEvent(
                "SHORTLISTED_TASK_SUCCESSFUL",
                bundleOf(
                    "entityID" to entityId,
                    "isShortlisted" to false,
                    "type" to typeNames[entityType - 1]
                )
            )
        }

        val shortlistRequest = request?.extraData?.get("shortlistRequest") as? ShortlistRequest
        val source: String? = shortlistRequest?.getSource()
        val page: String? = shortlistRequest?.getCsTrackingModel()?.getAction()?.getPage()
        val screenName: String? = shortlistRequest?.getScreenNameForGAEvent()
        // The entity ID and type come from the server response rather than the original request.
        // Source, screen name, page, resCom and the entity's model come from the original request, which may be null.
        return ShortlistRequest.ShortlistRequestBuilder(
            entityId,
            task,
            source,
            entityType,
            screenName,
            page
        )
            .isFromRemote(true)
            .resCom(shortlistRequest?.getResCom())
            .propertiesModel(shortlistRequest?.getPropertiesModel())
            .projectModel(shortlistRequest?.getProjectModel())
            .localityModel(shortlistRequest?.getLocalityModel())
            .createShortlistRequest()
    }

    // -------------------------------------------------------------------------
    // PPF Budget Lookup
    // -------------------------------------------------------------------------

    /**
     * Fetches budget configuration data and invokes [callback] with the
     * matching budget-bucket ID for the given [key] and [ppfLookup] amount.
     *
     * @param key      configuration key
     * @param ppfLookup the PPF amount to look up in the budget ranges
     * @param callback invoked with the matched budget-config ID, or empty string on failure
     */
    fun fetchPpfData(key: String?, ppfLookup: Int, callback: (String) -> Unit) {
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getBudgetConfigUrl(),
                PpfLookupCallback(key!!, ppfLookup, callback),
                BosDataModel::class.java,
                190
            ).setDataSourcePriority(3)
                .build()
        )
    }

    // -------------------------------------------------------------------------
    // Batch shortlist API calls (bulk add / remove / re-save)
    // -------------------------------------------------------------------------

    /**
     * Posts [params] to the listing-action API.
     * Results are delivered via [successLiveData] / [errorLiveData].
     *
     * @param params body parameters for the listing-action API
     */
    fun fetchShortlistedListings(params: HashMap<String?, String?>?) {
        val url: String = ApiUrls.getListingActionPlainUrl()
        DataFetcher.fetch(
            DataRequest.Builder2(url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                    // postValue is used here, unlike the internal listener's setValue, so
                    // callbacks may come from any thread. Rapid successive posts can coalesce into
                    // one value.
                    successLiveData.postValue(Pair(request, response))
                }

                override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                    errorLiveData.postValue(Pair(request, error))
                }
            }, RecallResponse::class.java, 220)
                .setDataSourcePriority(3)
                .setRawPostJsonRequestClass(RecallRequest::class.java)
                .setRawPost(true)
                .setParams(params)
                .build()
        )
    }

    /**
     * Posts [params] to the listing-action API.
     * Results are delivered via [successLiveData] / [errorLiveData].
     *
     * @param params body parameters for the listing-action API
     */
    fun fetchManageListings(params: HashMap<String?, String?>?) {
        val url: String = ApiUrls.getListingActionPlainUrl()
        DataFetcher.fetch(
            DataRequest.Builder2(url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                    successLiveData.postValue(Pair(request, response))
                }

                override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                    errorLiveData.postValue(Pair(request, error))
                }
            }, RefreshFinalResponse::class.java, 219)
                .setDataSourcePriority(3)
                .setRawPostJsonRequestClass(RefreshFinalRequest::class.java)
                .setRawPost(true)
                .setParams(params)
                .build()
        )
    }

    /**
     * Fetches the subscription-pack / listing-action info.
     * This is a suspending function intended to be called from a coroutine context.
     *
     * @param params query/body parameters for the listing-action API
     * @return [ListingSubscriptionPackResponse] or null on failure
     */
    suspend  fun fetchListingAction(params: HashMap<String?, String?>): ListingSubscriptionPackResponse?{
        val url: String = ApiUrls.getListingActionUrl(params)
        var response = apiManager.hitSuspendableApi(
            url,
            ListingSubscriptionPackResponse::class.java,
            "_manage_listing_response",
            219,
            dataSourcePriority = 3
        )
        // Any non-matching or null response becomes null.
        if (response is ListingSubscriptionPackResponse) return response
        else return null
    }

    /**
     * Posts [params] to the listing-action API.
     * Results are delivered via [successLiveData] / [errorLiveData].
     *
     * @param params body parameters for the listing-action API
     */
    fun fetchShortlistIds(params: HashMap<String?, String?>?) {
        val url: String = ApiUrls.getListingActionPlainUrl()
        DataFetcher.fetch(
            DataRequest.Builder2(url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
                    successLiveData.postValue(Pair(request, response))
                }

                override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
                    errorLiveData.postValue(Pair(request, error))
                }
            }, RefreshResponse::class.java, 218)
                .setDataSourcePriority(3)
                .setRawPostJsonRequestClass(RefreshRequest::class.java)
                .setRawPost(true)
                .setParams(params)
                .build()
        )
    }

    // -------------------------------------------------------------------------
    // Bulk shortlist requests (from list screens)
    // -------------------------------------------------------------------------

    /**
     * Passes an array of [ShortlistRequest] objects to the [com.valrilix.app.utils.ShortlistManager]
     * for batch processing (add or remove each entity).
     *
     * @param shortlistRequests varargs array of shortlist requests to process
     */
    fun addShortlistRequests(vararg shortlistRequests: ShortlistRequest) {
        if (shortlistRequests.isEmpty()) {
            AppUtils2.logError("Shortlist requests should not be empty or null")
            return
        }
        for (mShortlistRequest in shortlistRequests) {
            // Requests with a null ID are skipped with a toast. The rest of the batch is still
            // processed.
            if (mShortlistRequest.getID() != null) {
                shortlistManager!!.handleShortlistRequest(mShortlistRequest)
            } else Toast.makeText(
                ValriLix.getInstance(),
                "Something went wrong, Please Retry!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sends a shortlist request coming from the React Native module to the remote API.
     *
     * @param module entity, action and page of the request
     */
    fun shortlistFromReactNative(module: ShortlistFromRNModule) {
        val params: MutableMap<String?, Any?> = HashMap()
        params.put("entityType", module.getEntityType())
        params.put("entityId", module.getEntityId())
        params.put("action", module.getTask())
        if (!ValriLix.getEmptyUserProfile().isNullOrEmpty()) {
            params.put("profileId", ValriLix.getEmptyUserProfile())
            params.put("encryptedProfileId", "true")
        }
        // React Native requests always get the "MAND_" prefix and are clipped to 20 characters,
        // not 35. For example, "MAND_" plus a 30-character name keeps only 20 characters.
        params.put("page", "MAND_" + module.getPageName())
        // if length is more than 20 reduce at 20
        if (params.get("page") != null) {
            params.put(
                "page", params.get("page").toString().substring(
                    0, Math.min(
                        params.get("page").toString().length,
                        20
                    )
                )
            )
        }
        val shortlistApi = ShortlistApi()
        val networkPayload = hashMapOf("RAW_POST_JSON" to Gson().toJson(params))
        // No "shortlistRequest" is put in extraData, so onDataFetched sees a null request and
        // buildShortlistRequest uses null source, page and screen name.
        val extraData: MutableMap<String, Any?> = LinkedHashMap()
        extraData.put("actionTypeInRequest", params["action"])
        shortlistApi.performShortlistRevamp(
            networkPayload,
            this,
            extraData
        )
    }

    // -------------------------------------------------------------------------
    // Data readers
    // -------------------------------------------------------------------------

    /**
     * Returns the LiveData that exposes successful API responses.
     *
     * @return MutableLiveData of (request, response) pairs on success
     */
    fun getSuccessLiveData(): MutableLiveData<Pair<DataRequest?, ApiBaseResponse?>> {
        return successLiveData
    }

    /**
     * Returns the LiveData that exposes failed API responses.
     *
     * @return MutableLiveData of (request, error) pairs on failure
     */
    fun getErrorLiveData(): MutableLiveData<Pair<DataRequest?, VolleyError?>> {
        return errorLiveData
    }

    /**
     * Despite the name, this returns the store's getCount result.
     */
    val cacheTimeout: Long
        /**
         * Returns the count reported by the local shortlist store.
         */
        get() = shortlistDataStore!!.getCount()

    // -------------------------------------------------------------------------
    // GA Analytics helper
    // -------------------------------------------------------------------------

    /**
     * Sends a GA event with the provided action and label.
     *
     * @param screenName general page name used as event category
     * @param action     specific user action
     * @param value      entity identifier recorded as the event label
     */
    private fun sendGaEvent(screenName: String?, action: String?, value: String?) {
        AnalyticsTracker2.sendEventWithLabel(screenName, action, value)
    }
}
