/*
 * Drives a property result list whose title and read status come from notification data.
 * restoreFromBundle must run first, because it loads the URL path, referrers and notification data
 * that fetching, tracking and intent building read. Fetches go through SearchRepository, and the
 * init block routes each response either to handleSearchSuccess or to the error stream.
 * handleSearchSuccess stores the result, its params and counts and publishes the property list;
 * the error stream also carries the zero-results and end-of-paging signals. loadNextPage and
 * onRefineSearchResult rebuild searchUrl from the stored params and fetch again, while the other
 * methods build intents, shortlist requests and click-stream events from the same state.
 */
package com.valrilix.app.search.viewmodels

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.activity.RefineSearchActivityRevamp
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.notification.Models.NotificationLadingData
import com.valrilix.app.notification.CampaignNotifier
import com.valrilix.app.notification.NotificationType
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.search.Constants.SearchConstants
import com.valrilix.app.search.repo.SearchRepository
import com.valrilix.app.search.views.PropertySearchLandingActivity
import com.valrilix.app.srp.CampaignTrackingInfo
import com.valrilix.app.srp.SrpTracking
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SortUtils

class SearchViewModel : ViewModel() {
    companion object {
        private val TAG = PropertySearchLandingActivity::class.java.simpleName
    }
    /**
     * Sort id taken from the last result's sortby param; it stays 0 until one arrives and is
     * passed to the refine screen.
     */
    private var sortType: Int = 0
    private var searchResult: PropertiesSearchResultModel? = null
    private var notificationId: String? = null
    private var recomType:String? = null
    private var moduleName: String? = null
    private var searchKey: String? = null
    private var totalResultCount: Int = 0
    /**
     * Query part only, because fetchSearchPage prepends ApiUrls.getRecomSearchUrl() to it.
     */
    private var searchUrl: String? = null
    private val searchRepository = SearchRepository()
    private val propertiesMediator: MediatorLiveData<List<PropertiesModel>> = MediatorLiveData()
    val searchResultProperties: LiveData<List<PropertiesModel>>
        get() = propertiesMediator
    private val errorMediator: MediatorLiveData<VolleyError> = MediatorLiveData()
    val errorLiveData: LiveData<VolleyError>
        get() = errorMediator
    private var searchSessionId: String? = null
    private var pageName: String? = null
    private var referrerSection: String? = null
    private var csReferrer: String? = null
    private var notificationTrackingData: HashMap<String, String>? = null
    private var notificationFromKey: String? = null
    var resultCountText: String? = null
    private var notificationType: String? = null
    private var notificationPayload: String? = null
    /**
     * Params of the last successful result; loadNextPage writes page values into this map and
     * appendExcludeParams reads it.
     */
    private var searchParams: MutableMap<String, String>? = null
    /**
     * Copy of the result's params made before createServerSearchParamMapForAggregator runs; it is
     * sent as JSON to the refine screen.
     */
    private var serverSearchParams: Map<String, String>? = null
    private var searchParamsModel: SearchParamsModel? = null
    /**
     * True until handleSearchSuccess or markResultsShown clears it; onRefineSearchResult sets it
     * again before a refined fetch.
     */
    var shouldReload = true
        private set
    /**
     * Selects the notification title for the first successful result only; every later result uses
     * the plain count text.
     */
    private var isFirstLoad: Boolean = true

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val pageIdentifierLiveData: MutableLiveData<PageIdentifierModel> = MutableLiveData()
    init {
        // Starts in the loading state; each response from the repository sets it back to false.
        loadingLiveData.value = true

        // Mediator sources deliver only while the mediator has an active observer, so a result
        // that arrives before searchResultProperties is observed is handled once it is.
        propertiesMediator.addSource(searchRepository.searchResultLiveData) { res ->
            if (res?.second?.searchResultProperties.isNullOrEmpty().not()) {
                handleSearchSuccess(res)
            } else {
                // An empty or missing property list is handled as zero results.
                handleEmptyResults(res.second)
            }
        }

        // Network failures, the zero-results marker from handleEmptyResults and the empty
        // VolleyError from loadNextPage all arrive on errorLiveData, so observers tell them apart
        // by message.
        errorMediator.addSource(searchRepository.errorLiveData) { err ->
            loadingLiveData.value = false
            resultCountText = "0 Properties"
            errorMediator.value = err
        }

        // Default page name read by trackClick and trackSearchPageView; trackClick may later set
        // its sectionName.
        pageIdentifierLiveData.value = PageIdentifierModel("NOTIFICATION_PROPERTY_LIST")
    }
    /**
     * Parses notificationPayload with Gson and fills the <RESULT_COUNT> placeholder in its landing
     * title, so "Top <RESULT_COUNT> picks" with "45" gives "Top 45 picks". A missing payload, page
     * data or title yields null.
     */
    private fun buildNotificationTitle(totalCount: String): String? {
        val payload = Gson().fromJson(notificationPayload, NotificationLadingData::class.java)
        val pageData = payload?.notificationPageData
        val title = pageData?.landingTitleWOResultCount
        return title?.replace("<RESULT_COUNT>", totalCount)
    }
    /**
     * Keeps the result's params so the refine screen can still be opened, then signals zero
     * results through errorMediator with the ZERO_RESULTS message. Unlike a success, it leaves
     * searchParams, searchKey and shouldReload unchanged.
     */
    private fun handleEmptyResults(model: PropertiesSearchResultModel) {
        loadingLiveData.value = false
        searchParamsModel = model.searchResultParams
        model.searchResultParams?.createServerSearchParamsMap()
        serverSearchParams = HashMap<String, String>(model.searchResultParams.serverSearchParamsMap)
        model.searchResultParams.createServerSearchParamMapForAggregator()
        resultCountText = "${model.searchResultTotalCount} Properties"
        errorMediator.value = VolleyError(SearchConstants.getZeroResultsType())
    }

    private fun handleSearchSuccess(res: Pair<DataRequest, PropertiesSearchResultModel>) {
        // The request's url becomes the session id sent with tracking events.
        res.first?.let { searchSessionId = it.url }

        val model = res.second
        searchResult = model
        loadingLiveData.value = false

        if (!isFirstLoad) {
            resultCountText = "${model.getSearchResultTotalCount()} Properties"
        } else {
            resultCountText = buildNotificationTitle(model.getSearchResultTotalCount())
        }

        // toInt throws if the server count is not numeric; loadNextPage compares the page count
        // against this value.
        totalResultCount = model.getSearchResultTotalCount().toInt()
        propertiesMediator.value = model.getSearchResultProperties()
        searchParamsModel = model.getSearchResultParams()

        model.getSearchResultParams().createServerSearchParamsMap()
        serverSearchParams = HashMap<String, String>(
            model.getSearchResultParams().serverSearchParamsMap
        )

        model.getSearchResultParams().createServerSearchParamMapForAggregator()

        // loadNextPage writes page values into this map, so paging continues from the server's
        // page number.
        searchParams = model.getSearchResultParams().serverSearchParamsMap

        // The sort id changes only when the server reports sortby; otherwise the previous id
        // stays.
        if (searchParams != null && searchParams!!.containsKey("sortby")) {
            sortType = SortUtils.getSortTypeId(searchParams!!["sortby"])
        }

        searchKey = model.getSearchResultKey()
        // Both flags clear only on a non-empty result, so an empty first result keeps the
        // notification title for the next success.
        shouldReload = false
        isFirstLoad = false
    }

    /**
     * Copies up to five exclusion filters from the previous result's params onto searchUrl in a
     * fixed order, so a refined search keeps them. For example, postedAfter=7 alone adds
     * "&postedAfter=7".
     */
    private fun appendExcludeParams() {
        if (searchParams != null) {
            if (searchParams!!.containsKey("exclude_search_spid")) {
                searchUrl = "$searchUrl&exclude_search_spid=${searchParams!!["exclude_search_spid"]}"
            }
            if (searchParams!!.containsKey("exclude_agents")) {
                searchUrl = "$searchUrl&exclude_agents=${searchParams!!["exclude_agents"]}"
            }
            if (searchParams!!.containsKey("exclude_societies")) {
                searchUrl = "$searchUrl&exclude_societies=${searchParams!!["exclude_societies"]}"
            }
            if (searchParams!!.containsKey("excludeBrokerGroup")) {
                searchUrl = "$searchUrl&excludeBrokerGroup=${searchParams!!["excludeBrokerGroup"]}"
            }
            if (searchParams!!.containsKey("postedAfter")) {
                searchUrl = "$searchUrl&postedAfter=${searchParams!!["postedAfter"]}"
            }
        }
    }

    /**
     * Falls back to the default page name when the bundle gave none and stores it; the two
     * referrers may still be null.
     */
    fun getPageIdentifierParams(): CampaignTrackingInfo {
        if (AppUtils2.utils.isNullOrEmpty(pageName)) {
            pageName = "NOTIFICATION_PROPERTY_LIST"
        }
        return CampaignTrackingInfo(
            pageName,
            csReferrer,
            referrerSection
        )
    }
    /**
     * Builds the refine-screen intent from the last result: its server params as JSON, the
     * locality and project ids, the sort id and the search key, with relevance passed as the
     * previously selected sort.
     */
    fun createRefineSearchIntent(): Intent {
        val intent = Intent()
        intent.setComponent(
            ComponentName(
                ValriLix.getInstance().getPackageName(),
                RefineSearchActivityRevamp::class.java.getCanonicalName()
            )
        )
        intent.putExtra(
            "KEY_SEARCH_PARAMS_FROM_SERVER",
            AppUtils.helper.mapToJson(serverSearchParams)
        )
        intent.putExtra("localityIdFromSearch", searchParamsModel?.getLocalityIds())
        intent.putExtra("projectIdFromSearch", searchParamsModel?.getProjectId())
        intent.putExtra("FROM_NP_XID", false)
        intent.putExtra("FROM_LANDMARK", false)
        intent.putExtra("SelectedSortType", this.sortType)
        intent.putExtra("LastSelectedSortType", R.id.sort_relevance)
        intent.putExtra("FILTER_TO_OPEN", -1)
        intent.putExtra("encrypted_input", this.searchKey)
        return intent
    }

    /**
     * Builds the detail-screen intent from the current search path, the search key and the listing
     * ids, passing the clicked position as a string.
     */
    fun createPropertyDetailIntent(propertiesModel: PropertiesModel?, clickedPosition: Int, updatedIds: ArrayList<String>): Intent {
        val propertyDetailIntent = Intent()
        propertyDetailIntent.setComponent(
            ComponentName(
                ValriLix.getInstance().getPackageName(),
                PropertyDetailActivity::class.java.getCanonicalName()
            )
        )
        propertyDetailIntent.putExtra("CS_TRACKING_REFERRER", this.csReferrer)
        propertyDetailIntent.putExtra("url", this.searchUrl)
        propertyDetailIntent.putExtra("KEY_ENCRYPTED_INPUT", this.searchKey)
        propertyDetailIntent.putExtra("COMING_FROM", "FROM_LANDMARK")
        propertyDetailIntent.putExtra("mPostingData", updatedIds)
        propertyDetailIntent.putExtra("initialItem", clickedPosition.toString())
        propertyDetailIntent.putExtra("isFromVsp", false)
        return propertyDetailIntent
    }

    fun onRefineSearchResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the request code expected for refine search.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val isUpdated = data?.getExtras()?.getString("REST_URL_SRP_PAGE")
            if (isUpdated != null) {
                // Loading is set true before the fetch; the response handlers set it false again.
                shouldReload = true
                loadingLiveData.value = true
                // For example, a returned path "?q=1" with moduleName "m" becomes
                // "?q=1&algoType=RECOM_SEARCH&page=1&moduleName=m&type=recom&page_size=20", so a
                // refined search always restarts at page 1.
                searchUrl = "$isUpdated&algoType=RECOM_SEARCH&page=1${if (moduleName != null) "&moduleName=$moduleName" else ""}&type=recom&page_size=20"
                // The exclusion filters come from the result shown before refining.
                appendExcludeParams()
                fetchSearchPage()
            }
        }
    }

    /**
     * Sends a CLICK event under the page name from pageIdentifierLiveData, not the pageName field.
     * A position adds the selected listing and recommendation params, built from the last result.
     */
    fun trackClick(section: String, entityType: String? = null, position: Int? = null) {
        val pageName = pageIdentifierLiveData.value?.pageName
        val cs = CsAction.ActionBuilder(pageName, "CLICK")
            .withSection(section)
            .withStage("FINAL")
            .withReferrerSection(referrerSection)
            .build()
        val trackingModel2 = TrackingModel2(cs)
        trackingModel2.setReferrer(csReferrer)
        trackingModel2.setRequestUri(searchSessionId)
        trackingModel2.setMessageId(notificationId)

        if (position != null) {
            val bundle= Bundle()
            bundle.putString("RECOM_TYPE",recomType)
            val recommendationParentModel = SrpTracking.buildSelectedEntity(entityType,  position, searchResult, bundle)
            val recomParams = SrpTracking.buildRecomParams(position, recomType)

            trackingModel2.payload = CsPayload(recommendationParentModel)
            trackingModel2.customTracking = recomParams
        }
        CsTrackingUtils.sendEvent(trackingModel2, TAG)

        if ("CALL" == section) {
            // This changes the current value in place, so LiveData observers are not notified.
            pageIdentifierLiveData.value?.sectionName = "CALL"
        }
    }

    /**
     * Does nothing without a notification key or for MAND_NOTIFICATION_RESULT. Otherwise it logs
     * the open. If tracking data exists and its status is not READ, it also does the
     * pull-notification bookkeeping, stamps openedAt into that same map and reports it as READ.
     */
    fun trackNotificationOpen() {
        val notificationKey = notificationFromKey
        if (notificationKey != null && "MAND_NOTIFICATION_RESULT" != notificationKey) {
            AppUtils.helper.logNotificationAlgo(csReferrer, referrerSection, "NOTIF_OPEN")
            val notificationData = notificationTrackingData
            if (notificationData != null && "READ".equals(notificationData["status"], ignoreCase = true).not()) {
                val nType = NotificationType.MATCHING_PROPERTY
                // The matching-property pull key cancels that task; the plain pull key instead
                // resets the last-search task counter to 0.
                if (("MAND_PULL_NOTIFICATION_" + nType.tag()).equals(notificationKey, ignoreCase = true)) {
                    PullCampaignNotifier.cancelNotificationTask(nType)
                } else if ("MAND_PULL_NOTIFICATION".equals(notificationKey, ignoreCase = true)) {
                    AppUtils.helper.saveIntToPrefs(ValriLix.getInstance(), "COUNT_TASK_PERFORMED_" + NotificationType.LAST_SEARCH.tag(), 0)
                }
                notificationData["openedAt"] = System.currentTimeMillis().toString()
                CampaignNotifier.sendNotificationStatus(notificationData, "READ")
            }
        }
    }

    fun trackSearchPageView() {
        val pageName = pageIdentifierLiveData.value?.pageName
        // The page number is 0 until a result arrives.
        val pageNo = searchParamsModel?.pageNo?.toInt() ?: 0

        SrpTracking.trackSearchPageView(pageName, TAG, searchResult, searchSessionId, csReferrer, referrerSection, pageNo, notificationId, null)
        AppUtils.helper.logNotificationAlgo(csReferrer, referrerSection, "NOTIF_OPEN_WITH_DATA")
    }

    /**
     * Must run before fetchSearchPage, which uses the searchUrl set here. moduleName is read from
     * that URL's query so that refine and paging can carry it forward.
     */
    fun restoreFromBundle(bundle: Bundle?) {
        resultCountText = bundle?.getString(AppConstants.RECOMMENDATION_TITLE_KEY)
        notificationType = bundle?.getString("KEY_NEW_NOTIFICATION_TYPE")
        notificationPayload = bundle?.getString("FCM_NOTIFICATION_PAYLOAD ")
        csReferrer = bundle?.getString("CS_TRACKING_REFERRER")
        referrerSection = bundle?.getString("REFERRER_SECTION")
        pageName = bundle?.getString("PAGE")
        searchUrl = bundle?.getString("REST_URL_SRP_PAGE")
        moduleName = AppUtils2.utils.parseQueryParams(searchUrl)["moduleName"]
        notificationFromKey = bundle?.getString("FROM_NOTIFICATION_KEY")
        recomType = bundle?.getString("RECOM_TYPE")
        notificationId = bundle?.getString("NOTIFICATION_MID")
        if (bundle?.get("NOTIFICATION_TRACKING_DATA") != null) {
            // The cast throws if the extra is not a HashMap.
            notificationTrackingData = bundle.get("NOTIFICATION_TRACKING_DATA") as HashMap<String, String>
        }
    }

    /**
     * Returns null for a null model; the shortlist type is 1 when adding and 2 otherwise.
     */
    fun buildShortlistRequest(model: PropertiesModel?, isAddToShortlist: Boolean): ShortlistRequest? {
        return model?.let {
            val shortlistType = if (isAddToShortlist) 1 else 2

            ShortlistRequest.ShortlistRequestBuilder(
                it.getPropId(),
                shortlistType,
                AppConstants.EMPTY_TEXT_C,
                1,
                AppConstants.EMPTY_TEXT_C,
                "SRP"
            )
                .shouldPrefetch(true)
                .propertiesModel(it)
                .csReferrer(csReferrer)
                .csReferrerSection(referrerSection)
                .createShortlistRequest()
        }
    }

    /** Called once a result list has reached the screen: later pages are appended to it. */
    fun markResultsShown() {
        shouldReload = false
    }

    /**
     * Does nothing until a successful result has supplied params with a page value; that value
     * must be numeric.
     */
    fun loadNextPage() {
        if (searchParams != null) {
            val pageStr = searchParams!!["page"]
            if (pageStr != null) {
                val currentPage = pageStr.toInt()
                // Pages hold 20 results. Example: with 45 results and page 2, 45 <= 40 is false, so
                // page 3 is fetched; on page 3, 45 <= 60 is true, so paging stops with an empty
                // VolleyError.
                if (totalResultCount <= currentPage * 20) {
                    // An empty VolleyError tells observers that no pages remain; the loading state
                    // is not changed.
                    errorMediator.value = VolleyError()
                } else {
                    val nextPage = currentPage + 1
                    // Writes into the stored params map, so the next call counts from this page
                    // even if the fetch fails.
                    searchParams!!["page"] = nextPage.toString()
                    searchParams!!["algoType"] = SearchConstants.getAlgoType()//"RECOM_SEARCH"
                    searchParams!!["page_size"] = "20"
                    searchParams!!["type"] = SearchConstants.getRecomType() //"recom"
                    if (moduleName != null) {
                        searchParams!!["moduleName"] = moduleName!!
                    }
                    // Rebuilds the whole query from the params, replacing the previous searchUrl.
                    searchUrl = AppUtils2.utils.buildQueryString(searchParams)
                    fetchSearchPage()
                }
            }
        }
    }

    /**
     * Uses the repository's default request tag and page size; the response arrives through the
     * mediators set up in init.
     */
    fun fetchSearchPage() {
        searchRepository.fetchSearchResults(
            "${ApiUrls.getRecomSearchUrl()}$searchUrl",
            PropertiesSearchResultModel::class.java
        )
    }
}
