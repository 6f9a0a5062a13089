package com.valrilix.app.shortlist.mvvm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.managelistings.model.RefreshInputRequest
import com.valrilix.app.managelistings.model.RefreshResponse
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.notification.Models.ValPageData
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.SingleUseValue
import kotlinx.coroutines.launch

/**
 * Shortlist state of a screen: it takes the shortlist taps of the screen, hands them to
 * [ShortlistRepo] (which calls the server and keeps the local copy), and exposes the results that
 * [ShortlistObserver] delivers to the screen's [ShortlistListener]. A tap that needs login is held
 * until the screen reports the login result.
 */
class ShortlistViewModel(application: Application) : AndroidViewModel(application),
    ShortlistRepo.ShortlistActions {

    /** Clickstream tracking of the finished shortlist tasks, each delivered once. */
    @JvmField
    val mCsTrackingLiveData = MutableLiveData<SingleUseValue<TrackingModel2>>()

    private val taskStatusLiveData =
        MutableLiveData<SingleUseValue<Triple<ShortlistRequest, Boolean, ShortlistTaskStatus>>>()

    /** The shortlisted flag of every stored id, with the id that changed last. */
    private val shortlistStatusesLiveData = MediatorLiveData<SingleUseValue<Pair<FeatureFlagMap, String>>>()

    /** The models of the shortlisted properties, projects and localities. */
    private val shortlistPropProjsLiveData = MediatorLiveData<List<ProModel>>()

    /** The number of shortlisted properties. */
    private val shortlistCountLiveData = MediatorLiveData<Long>()

    private val repo = ShortlistRepo(this)

    /** The request that waits for the login the server asked for. */
    private var pendingRequest: ShortlistRequest? = null

    /** Flags of the last list of stored entities, to find the id that changed. */
    private var lastFlags: Map<String, Boolean> = emptyMap()

    private val filterParams: HashMap<String, String> = HashMap()

    init {
        repo.shortlistLiveData?.let { source ->
            shortlistStatusesLiveData.addSource(source) { entities -> onEntitiesChanged(entities) }
            shortlistPropProjsLiveData.addSource(source) { entities ->
                shortlistPropProjsLiveData.value = toModels(entities)
            }
            shortlistCountLiveData.addSource(source) { entities ->
                shortlistCountLiveData.value =
                    entities?.count { it.propProj == 1 && it.isShortlist == 1 }?.toLong() ?: 0L
            }
        }
    }

    // -------------------------------------------------------------------------
    // Sources read by ShortlistObserver
    // -------------------------------------------------------------------------

    fun getTaskStatusLiveData(): LiveData<SingleUseValue<Triple<ShortlistRequest, Boolean, ShortlistTaskStatus>>> =
        taskStatusLiveData

    fun getShortlistStatusesLiveData(): LiveData<SingleUseValue<Pair<FeatureFlagMap, String>>> =
        shortlistStatusesLiveData

    /** The same LiveData as [getShortlistStatusesLiveData], so observers can be removed from it. */
    fun getShortlistStatusesSource(): LiveData<SingleUseValue<Pair<FeatureFlagMap, String>>> =
        shortlistStatusesLiveData

    fun getShortlistPropProjsLiveData(): LiveData<List<ProModel>> = shortlistPropProjsLiveData

    /** The same LiveData as [getShortlistPropProjsLiveData]. */
    fun getShortlistPropProjsSource(): LiveData<List<ProModel>> = shortlistPropProjsLiveData

    fun getShortlistCount(): LiveData<Long>? = shortlistCountLiveData

    // -------------------------------------------------------------------------
    // Shortlist taps
    // -------------------------------------------------------------------------

    /**
     * Adds or removes (task 1 or 2 of the request) one entity. When the shortlist needs login and
     * the user is logged out, the request is kept and LOGIN_REQUIRED is reported instead; the
     * screen opens the login and then calls [retryPendingShortlist].
     */
    fun processShortlistRequest(request: ShortlistRequest?) {
        if (request == null) return
        if (AppUtils.isLoginRequiredForShortlist() && !ValriLix.isUserLoggedIn()) {
            pendingRequest = request
            postTaskStatus(request, false, ShortlistResultType.LOGIN_REQUIRED)
            return
        }
        pendingRequest = null
        repo.addShortlistRequests(request)
    }

    fun submitShortlistRequest(request: ShortlistRequest?) = processShortlistRequest(request)

    fun submitShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun submitRequest(request: ShortlistRequest?) = processShortlistRequest(request)

    fun postShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun shortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun toggleShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun addShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun addToShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun updateShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    fun handleShortlistEvent(request: ShortlistRequest?) = processShortlistRequest(request)

    fun loadShortlist(request: ShortlistRequest?) = processShortlistRequest(request)

    /**
     * Sends the request that waited for login, if there is one and the user is now logged in.
     */
    fun retryPendingShortlist() {
        val request = pendingRequest ?: return
        if (ValriLix.isUserLoggedIn()) {
            pendingRequest = null
            repo.addShortlistRequests(request)
        }
    }

    fun retryShortlist() = retryPendingShortlist()

    fun retryShortlistAction() = retryPendingShortlist()

    fun resumePendingShortlist() = retryPendingShortlist()

    fun onLoginSuccess() = retryPendingShortlist()

    fun onLoginReturned() = retryPendingShortlist()

    fun takeOnce() = retryPendingShortlist()

    /**
     * Fetches the server shortlist again and replaces the local copy with it, as after a login.
     */
    fun refreshShortlist() {
        ShortlistDataSourceFactory(getApplication())
            .createDataSource(2)
            .syncShortlist(ShortlistSyncer.statusCodes.codeOne, null, "REFRESH_SHORTLIST")
    }

    // -------------------------------------------------------------------------
    // ShortlistRepo callbacks
    // -------------------------------------------------------------------------

    /** The server and the local copy both took the add or remove. */
    override fun onAddRequested(shortlistRequest: ShortlistRequest?) {
        if (shortlistRequest != null) postTaskStatus(shortlistRequest, true, ShortlistResultType.SUCCESS)
    }

    /** The local copy did not take the change. */
    override fun onRemoveRequested(shortlistRequest: ShortlistRequest?) {
        if (shortlistRequest != null) postTaskStatus(shortlistRequest, false, ShortlistResultType.FAILURE)
    }

    override fun sendCsTracking(trackingModel: TrackingModel2?) {
        if (trackingModel == null) return
        if (mCsTrackingLiveData.hasObservers()) {
            mCsTrackingLiveData.postValue(SingleUseValue(trackingModel))
        } else {
            AppLog.logDebug("SHORTLIST_MVVM", "mCsTrackingLiveData of ShortlistViewModel is not observed")
        }
    }

    private fun postTaskStatus(request: ShortlistRequest, success: Boolean, type: ShortlistResultType) {
        taskStatusLiveData.postValue(SingleUseValue(Triple(request, success, ShortlistTaskStatus(type))))
    }

    // -------------------------------------------------------------------------
    // Local copy to statuses and models
    // -------------------------------------------------------------------------

    private fun onEntitiesChanged(entities: List<ShortlistEntity>?) {
        val flags = HashMap<String, Boolean>()
        entities?.forEach { flags[it.propertyId] = it.isShortlist == 1 }
        // The id that changed last: the first whose flag differs from the previous list, else
        // one that left the list, else the newest row.
        val changedId = flags.entries.firstOrNull { lastFlags[it.key] != it.value }?.key
            ?: lastFlags.keys.firstOrNull { !flags.containsKey(it) }
            ?: entities?.firstOrNull()?.propertyId
            ?: ""
        lastFlags = flags
        shortlistStatusesLiveData.value = SingleUseValue(Pair(FeatureFlagMap(flags), changedId))
    }

    /** The stored JSON of every shortlisted row, read back into its model; unreadable rows are left out. */
    private fun toModels(entities: List<ShortlistEntity>?): List<ProModel> {
        val models = ArrayList<ProModel>()
        val gson = Gson()
        entities?.filter { it.isShortlist == 1 && it.data.isNotEmpty() }?.forEach { entity ->
            val type: Class<out ProModel>? = when (entity.propProj) {
                1 -> PropertiesModel::class.java
                2 -> ProjectModel::class.java
                3 -> LocalityItem::class.java
                else -> null
            }
            try {
                type?.let { gson.fromJson(entity.data, it) }?.let { models.add(it) }
            } catch (e: Exception) {
                AppLog.logDebug("SHORTLIST_MVVM", "unreadable shortlist row ${entity.propertyId}")
            }
        }
        return models
    }

    // -------------------------------------------------------------------------
    // Tabs of the shortlist screen
    // -------------------------------------------------------------------------

    fun getFilterParams(): HashMap<String, String> = filterParams

    fun filterProperties(models: List<ProModel>?, params: HashMap<String, String>?): List<ProModel> =
        filterModels(models, params) { it is PropertiesModel }

    fun filterProjects(models: List<ProModel>?, params: HashMap<String, String>?): List<ProModel> =
        filterModels(models, params) { it is ProjectModel }

    fun filterLocalities(models: List<ProModel>?, params: HashMap<String, String>?): List<ProModel> =
        filterModels(models, params) { it is LocalityItem }

    /**
     * Keeps the models of one kind, in the order of the list.
     */
    private fun filterModels(
        models: List<ProModel>?,
        params: HashMap<String, String>?,
        ofKind: (ProModel) -> Boolean
    ): List<ProModel> = models.orEmpty().filter(ofKind)

    // -------------------------------------------------------------------------
    // Listing actions that share the repo (manage listings screen)
    // -------------------------------------------------------------------------

    fun refreshResponse(): LiveData<Pair<DataRequest?, ApiBaseResponse?>> = repo.getSuccessLiveData()

    fun errorResponse(): LiveData<Pair<DataRequest?, VolleyError?>> = repo.getErrorLiveData()

    private val budgetIdLiveData = MutableLiveData<String>()
    private val successMessageLiveData = MutableLiveData<String?>()
    private val errorMessageLiveData = MutableLiveData<String?>()

    /** The budget bucket id of the listing set up by [setupListing] ("" when the lookup failed). */
    fun budgetId(): LiveData<String> = budgetIdLiveData

    /** The listing-action reply (as JSON) that [handleRefreshSuccess] fetched. */
    fun successMessage(): LiveData<String?> = successMessageLiveData

    /** Set when the listing-action request of [handleRefreshSuccess] gave no reply. */
    fun errorMessage(): LiveData<String?> = errorMessageLiveData

    /**
     * Starts refreshing the listing of a notification: looks up the budget bucket of [price] (keyed
     * on resCom plus preference), publishes it through [budgetId], then sends the refresh request,
     * whose reply comes through [refreshResponse] / [errorResponse].
     */
    fun setupListing(valPageData: ValPageData, price: Int) {
        repo.fetchPpfData(valPageData.resCom.orEmpty() + valPageData.preference.orEmpty(), price) { budgetId ->
            budgetIdLiveData.postValue(budgetId)
            val input = RefreshInputRequest(
                valPageData.cityId?.toIntOrNull(), valPageData.propId, valPageData.resCom,
                valPageData.transacttype, valPageData.listingType, listOf(budgetId)
            )
            repo.fetchShortlistIds(
                hashMapOf<String?, String?>(
                    "action" to valPageData.action,
                    "inputs" to Gson().toJson(listOf(input)),
                    "appAuthKey" to ValriLix.getEmptyUserProfile(),
                    "module" to valPageData.module
                )
            )
        }
    }

    /**
     * The refresh reply ([response]) offers options: fetches the listing-action data (packs to choose from) for
     * the listing and publishes it through [successMessage], or [errorMessage] when none came.
     */
    fun handleRefreshSuccess(valPageData: ValPageData, response: RefreshResponse) {
        val params = hashMapOf<String?, String?>(
            "action" to valPageData.action,
            "propId" to valPageData.propId,
            "resCom" to valPageData.resCom,
            "city" to valPageData.cityId,
            "trasactType" to valPageData.transacttype,
            "listingType" to valPageData.listingType,
            "budgetIdList" to valPageData.budgetId,
            "appAuthKey" to ValriLix.getEmptyUserProfile(),
            "module" to valPageData.module
        )
        viewModelScope.launch {
            val reply = runCatching { repo.fetchListingAction(params) }.getOrNull()
            if (reply != null) {
                successMessageLiveData.value = Gson().toJson(reply)
            } else {
                errorMessageLiveData.value = "Could not load the listing action"
            }
        }
    }
}
