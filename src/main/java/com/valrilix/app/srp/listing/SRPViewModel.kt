/*
 * Holds the state of the search results screen and drives its paging: init reads the launch
 * extras, loadSearchResults asks SearchSessionStore for a page, and the store's answers come back
 * through observers registered in init and removed in onCleared. A matching results response is
 * handled in onSuccessFetchPropertiesCoroutine, which keeps the first page as searchResult, builds
 * or extends the SrpUiState through SrpQuickFilterBuilder, and marks the page's sections done
 * through OneShotValue LiveData. Filter, sort and area-unit changes edit the request's map and
 * call refreshSearch, which starts again from page 1 and drops any answer still in flight by
 * changing the request tag. The remaining methods build intents, bundles, sheets and requests from
 * the current request and result.
 */
package com.valrilix.app.srp.listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.fragment.ErrorFragment.ErrorType
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.BocBannerResponseModel
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.suggestion.model.ZoneSuggestionsResponse
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.view.XidActivity
import kotlinx.coroutines.launch
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.utils.PropertyDisplayUtils
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.suggestion.repository.db.RecentSearchLocationDaoManager
import com.valrilix.app.suggestion.repository.db.RecentSearchLocationEntity
import com.valrilix.app.utils.AppUtils

/** View model of the search results screen (SRPActivity, SRPRnActivity). */
class SrpViewModel : ViewModel() {

    /** The listing repository: builds the results state and widgets from each response page. */
    var srpRepository: SrpQuickFilterBuilder? = SrpQuickFilterBuilder()
        private set
    /**
     * Relies on srpRepository being set; it starts non-null and only this class can change it.
     */
    private val listingRepository: SrpQuickFilterBuilder get() = srpRepository!!

    /** Fetches results, banners and widgets; its answers arrive on [storeObserver]. */
    private val searchStore = SearchSessionStore()

    /**
     * The raw launch extras; later code checks them for optional keys such as KEY_FD_SRP,
     * DEEPLINK_URL and KEY_HP_PROP_LANDING_PAGE.
     */
    private var intentBundle: Bundle? = null

    /**
     * The JvmName renames the generated getter so it does not clash with the explicit
     * getIntentResCom() below; the other renamed getters avoid the same clash.
     */
    @get:JvmName("intentResComValue")
    var intentResCom: String? = null
        private set

    @get:JvmName("intentPreferenceValue")
    var intentPreference: String? = null
        private set

    @get:JvmName("searchRequestValue")
    var searchRequest: SearchRequest? = null
        private set

    @get:JvmName("groupingPageValue")
    var isGroupingPage: Boolean = false
        private set

    @get:JvmName("pageIdentifierValue")
    var pageIdentifier: PageIdentifierModel? = null
        private set

    /** The search params of the last response, or of the launching request until one arrives. */
    var searchParamsModel: SearchParamsModel? = null
        private set

    /** The request's filter map (property_type, bedroom_num, budget_min ...). */
    val requestMap: HashMap<String, String>?
        get() = searchRequest?.map

    var pageTitle: String? = null
        private set

    /** The page the list shows after the last fetch; 1 for a new search. */
    private var pageNumber = 1
    /**
     * True until a successful response moves pageNumber on, and again after each refresh.
     */
    val isFirstPage: Boolean
        get() = pageNumber == 1

    /**
     * The first page's response; later pages are merged into the list state but not stored here
     * (see applyMetaInfo).
     */
    private var searchResult: PropertiesSearchResultModel? = null
    private var searchResultKey: String? = null
    private var apiRequestUrl: String? = null
    private var isCachedResponse = false
    /**
     * Cleared when a page comes back short; loadSearchResults then sends nothing until
     * refreshSearch sets it again.
     */
    private var hasMoreResults = true
    /**
     * Set while a page request is out so loads do not overlap; cleared by an answer or error
     * carrying the current tag, or by refreshSearch.
     */
    private var isLoading = false
    private var srpType: String? = null
    private var pageTag: String? = null
    private var trackingParams: Map<String, String?>? = null
    private var zoneSuggestions: ZoneSuggestionItem? = null
    private var widgetConfig: SrpWidgetConfig? = null
    private var rentalExperts: PropertiesSearchResultModel? = null
    private var reactView: View? = null
    /**
     * Created on first use with the pageIdentifier of that moment, so init must run before any
     * tracking call, or the tracker keeps a default PageIdentifierModel.
     */
    private val searchPager: NewSrpClickstreamTracker by lazy {
        NewSrpClickstreamTracker(SearchRequest.defaultPageSize, pageIdentifier ?: PageIdentifierModel(), "SRP")
    }

    /** Widget positions of the active page type, keyed by widget name. */
    private val cityProjMap: Map<String, SrpWidgetConfig.WidgetEntry>?
        get() = widgetConfig?.srpWidgetConfig

    // ---- State the screen observes ----
    @get:JvmName("searchStateLiveDataValue")
    val searchStateLiveData = MutableLiveData<SrpUiState>()
    private val searchListState: MutableLiveData<SrpUiState> get() = searchStateLiveData
    val projectLiveData = MutableLiveData<ProjectModel>()
    val bocBannerLiveData = MutableLiveData<BocBannerResponseModel>()
    val srpConfigLiveData = MutableLiveData<SrpWidgetConfig>()
    /**
     * Within this class these two are written only together, by updateSearchState.
     */
    val srpStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    val searchResultsStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    /**
     * The section states from here down are set only to success in this class, each by one of the
     * first-page section methods.
     */
    val r2mStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    val topStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    val assuredLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    val rentLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    val crossSellState = MutableLiveData<OneShotValue<NetworkState>>()
    val rentalYieldLiveData = MutableLiveData<OneShotValue<NetworkState>>()
    val popularStateLiveData = MutableLiveData<OneShotValue<NetworkState>>()

    // ---- Values the filter form and tracking read from the last response ----
    val facetsMapNullable: HashMap<String, ArrayList<PropertiesSearchResultModel.Facet>>?
        get() = searchResult?.facets
    val localityFacets: ArrayList<PropertiesSearchResultModel.Facet>?
        get() = searchResult?.facets?.get("LOCALITY")
    val searchResultProperties: ArrayList<PropertiesModel>?
        get() = searchResult?.searchResultProperties
    val searchResultVsp: ArrayList<PropertiesModel>?
        get() = searchResult?.searchResultVSP
    val bookedProperties: ArrayList<String>?
        get() = searchResult?.vtBookedProperties
    val viewState: String
        get() = if (isGroupingPage) "GROUP_SRP" else "SRP"
    val emptyString: String?
        get() = ValriLix.getEmptyUserProfile()
    val localityId: String?
        get() = searchRequest?.localityArray
    val quickFilters: List<NewSrpQuickFilter>?
        @JvmName("quickFiltersValue") get() = searchStateLiveData.value?.quickFilters
    /** True when the response carries no project groups. */
    val isEmptyGroupingState: Boolean
        get() = !hasGroupingData()
    /**
     * Labels of the selected quick filters, or null rather than an empty list when none is
     * selected.
     */
    val nudgeTypes: List<String>?
        get() = searchStateLiveData.value?.quickFilters?.filter { it.isSelected }?.map { it.string }?.takeIf { it.isNotEmpty() }

    // The position of the last opened tuple, and the one opened before it.
    @get:JvmName("viewIndexValue")
    var viewIndex: Int = -1
        private set
    private var lastViewIndex: Int? = null
    /**
     * Index of the first list item of type 13 after the last non-grouping page, or null if there
     * is none; set by populateWidgets.
     */
    private var npSrpPosition: Int? = null

    /**
     * Results are taken only when their request tag matches the current searchTag, so an answer to
     * a search that refreshSearch abandoned is dropped; banner and zone-suggestion answers are
     * taken whatever their tag, and only the first zone tuple is used.
     */
    private val storeObserver = Observer<Pair<DataRequest, ApiBaseResponse>> { (request, response) ->
        when (response) {
            is PropertiesSearchResultModel -> if (request.tag == searchTag) onPropertiesFetched(response)
            is BocBannerResponseModel -> bocBannerLiveData.value = response
            is ZoneSuggestionsResponse -> response.tuples?.firstOrNull()?.let {
                applyZoneSuggestions(ZoneSuggestionItem(it.label, it.subtitle, response.title, it.imageUrl, it.localityPageCriteria,
                    localityGrowth = it.localityGrowth, isDepreciated = it.isDepreciated, rating = it.rating, entityType = response.entityType))
            }
        }
    }
    /**
     * Only failures of the current search count: loading is cleared so a retry can start, and
     * pageNumber stays as it is, so the retry asks for the same page.
     */
    private val errorObserver = Observer<Pair<DataRequest, VolleyError>> { (request, _) ->
        if (request.tag == searchTag) {
            isLoading = false
            updateSearchState(NetworkState.errorState(ErrorType.SERVER_ERROR))
        }
    }

    init {
        // observeForever has no lifecycle owner, so these observers stay registered until
        // onCleared removes them.
        searchStore.successLiveData.observeForever(storeObserver)
        searchStore.errorLiveData.observeForever(errorObserver)
    }

    override fun onCleared() {
        searchStore.successLiveData.removeObserver(storeObserver)
        searchStore.errorLiveData.removeObserver(errorObserver)
        super.onCleared()
    }

    /** Reads the launch extras: the request, res-com, preference, page title and grouping flag. */
    fun init(extras: Bundle?, pageIdentifierModel: PageIdentifierModel?) {
        intentBundle = extras
        pageIdentifier = pageIdentifierModel
        // A missing extra, or one that is not a SearchRequest, leaves searchRequest null, and
        // loadSearchResults then sends nothing.
        searchRequest = extras?.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        // The extras win over the request's own res-com and preference.
        intentResCom = extras?.getString("KEY_INTENT_RES_COM") ?: searchRequest?.resCom
        intentPreference = extras?.getString("KEY_INTENT_PREFERENCE") ?: searchRequest?.preference
        // The title falls back to the page extra, which also gives pageTag and the grouping flag
        // below.
        pageTitle = extras?.getString("KEY_INTENT_TITLE") ?: extras?.getString("page")
        pageTag = extras?.getString("page")
        srpType = intentPreference
        // Only the page value GROUP_SRP makes a grouping page; the flag decides the view state,
        // whether grouping quick filters are returned and whether a new search is saved.
        isGroupingPage = extras?.getString("page") == "GROUP_SRP"
        // Kept until the first response that carries search params replaces it.
        searchParamsModel = extras?.getSerializable("KEY_INTENT_NP_SEARCH_PARAMS") as? SearchParamsModel
    }

    fun getIntentBundle(): Bundle? = intentBundle
    fun getIntentResCom(): String? = intentResCom
    fun getIntentPreference(): String? = intentPreference
    fun getSearchRequest(): SearchRequest? = searchRequest
    fun getSearchStateLiveData(): MutableLiveData<SrpUiState> = searchStateLiveData
    fun isGroupingPage(): Boolean = isGroupingPage
    fun getQuickFilters(): List<NewSrpQuickFilter>? = quickFilters
    /**
     * The grouping UI gets quick filters only on a grouping page.
     */
    fun getGroupingQuickFilters(): List<NewSrpQuickFilter>? = if (isGroupingPage) quickFilters else null
    /** The res-com and preference the list adapter binds with. */
    fun getPageIdentifier(): String? = intentResCom
    fun getPageSource(): String? = intentPreference
    fun getViewIndex(): Int = viewIndex
    fun setViewIndex(index: Int) { viewIndex = index }
    fun getCurrentPage(): Int? = lastViewIndex
    fun setCurrentPage(index: Int?) { lastViewIndex = index }
    fun getNpSrpPosition(): Int? = npSrpPosition
    fun getCountFromState(): Int = searchStateLiveData.value?.resultCount ?: 0
    /** Number of applied filters, shown as the filter badge. */
    fun getLayoutType(): Int = searchStateLiveData.value?.filters?.size ?: 0
    /** The facets of the last response, which the filter form shows counts from. */
    fun getFilterMap(): HashMap<String, List<PropertiesSearchResultModel.Facet>>? = searchResult?.facets?.let { HashMap<String, List<PropertiesSearchResultModel.Facet>>(it) }
    /**
     * The response's city name first, then the name of the first city in the search params.
     */
    fun getSearchLocationLabel(): String? = searchResult?.cityName ?: searchParamsModel?.cityMap?.firstOrNull()?.name
    fun isHpPropGroupedOnly(): Boolean = intentBundle?.getString("KEY_HP_PROP_LANDING_PAGE") == "GROUPED"
    /**
     * False when there is no result or the project list is null or empty.
     */
    fun hasGroupingData(): Boolean = !searchResult?.projectDetails.isNullOrEmpty()
    fun hasLocalityPageCriteria(): Boolean = !searchResult?.rnRDetails?.localityPageCriteria.isNullOrEmpty()
    /** The header card of a grouping page: the project the grouped results belong to. */
    fun bocBanner(): ProjectCardModel? = srpRepository?.buildProjectCard(searchResult?.projectDetails?.firstOrNull(), hasLocalityPageCriteria())
    /**
     * True when any of the filter's query params sets sortby; a filter without params gives false.
     */
    fun hasSortByParam(filter: NewSrpQuickFilter): Boolean = filter.queryParams?.any { it.first == "sortby" } == true
    fun hasPremiumBadge(eventId: Int): Boolean = eventId == 33
    /**
     * The last response's result key, else the request's query string.
     */
    fun buildSearchKey(): String? = searchResultKey ?: searchRequest?.searchRequestQueryParam

    // ---- Loading ----
    private val searchLabel = "SRP_SEARCH"
    /**
     * Tag of the current search: it starts as the bare label and becomes label_N after the Nth
     * abandoned load.
     */
    private var searchTag = searchLabel
    private var searchGeneration = 0

    fun refreshSearch() {
        pageNumber = 1
        hasMoreResults = true
        // A load still in flight is abandoned: its answer carries the old tag, e.g. SRP_SEARCH
        // while the new one is SRP_SEARCH_1, so the observers ignore it, and loading is cleared so
        // the new load can start.
        if (isLoading) {
            isLoading = false
            searchGeneration++
            searchTag = searchLabel + "_" + searchGeneration
        }
        loadSearchResults()
    }

    fun refreshResults() = refreshSearch()

    /** Fetches the next page (the first one after a refresh) through the session store. */
    fun loadSearchResults() {
        val request = searchRequest ?: return
        // Nothing is sent while a page is loading, or after a short page has ended paging.
        if (isLoading || !hasMoreResults) return
        isLoading = true
        updateSearchState(NetworkState.loading)
        // The request's URL asks for page 1, and the current number is put in its place, e.g.
        // page=1& becomes page=3& for the third page; a URL without page=1& is sent unchanged.
        val url = request.searchPropertyUrl.replace("page=1&", "page=$pageNumber&")
        searchStore.fetchPropertiesSearchResults(url, searchTag)
    }

    /** Called when the list scrolls to its end: asks for the next page of results. */
    fun setPropertyCountDefault() = loadSearchResults()

    /** Retry after a failed load: asks again for the page that failed (the page number moves on only on success). */
    fun onProjectsRefresh() = loadSearchResults()

    private fun onPropertiesFetched(response: PropertiesSearchResultModel) {
        isLoading = false
        // The results are handled in a coroutine on viewModelScope, which is cancelled when the
        // view model is cleared.
        viewModelScope.launch { onSuccessFetchPropertiesCoroutine(response) }
        // pageNumber moves on only after a successful answer; the error path leaves it as it is.
        pageNumber++
    }

    private fun updateSearchState(state: NetworkState) {
        // Each LiveData gets its own new OneShotValue wrapping the same state.
        srpStateLiveData.value = OneShotValue(state)
        searchResultsStateLiveData.value = OneShotValue(state)
    }

    private fun updateSourceFlag(cached: Boolean) { isCachedResponse = cached }

    /** The first response becomes the stored result; its search params replace the request's. */
    private fun applyMetaInfo(response: PropertiesSearchResultModel) {
        // Later pages keep the first page's object, so its facets and sort options stay those of
        // page 1.
        if (pageNumber == 1 || searchResult == null) searchResult = response
        // Each page's params, when present, replace the stored ones, later pages included.
        response.searchResultParams?.let { searchParamsModel = it }
    }

    fun updateSrpWidgetConfig() {
        // The config loads in viewModelScope; until it arrives cityProjMap is null, and the list
        // is built with an empty position map.
        viewModelScope.launch {
            widgetConfig = searchStore.getSrpWidgetModel()
            srpConfigLiveData.value = widgetConfig
        }
    }

    fun fetchSrpConfig() = updateSrpWidgetConfig()

    fun fetchBocBanner() {
        // Goes through ApiManager, not the session store, so the answer comes to bocListener
        // rather than storeObserver.
        ApiManager.INSTANCE.hitApi("BOC_BANNER", BocBannerResponseModel::class.java, bocListener, ApiUrls.getSellerEoiLimitUrl(), 221)
    }

    private val bocListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            // A response of another type sets the banner to null; failures leave it unchanged.
            bocBannerLiveData.value = response as? BocBannerResponseModel
        }

        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {}
    }

    // ---- Filters and sort ----
    fun applyQuickFilter(filter: NewSrpQuickFilter, selected: Boolean) {
        val map = requestMap ?: return
        // Selecting puts each of the filter's query params into the request map and deselecting
        // removes those keys; the filter's flag follows, and the search restarts from page 1.
        // Nothing happens without a request.
        filter.queryParams?.forEach { param ->
            if (selected) map[param.first] = param.second else map.remove(param.first)
        }
        filter.isSelected = selected
        refreshSearch()
    }

    fun applyFilterChange(eventId: Int, params: Map<String, Any?>?) {
        val map = requestMap ?: return
        params?.forEach { (key, value) ->
            if (key.startsWith("KEY_")) return@forEach
            // A null or empty value removes the filter; anything else is stored as its string,
            // e.g. 3 becomes "3".
            if (value == null || value.toString().isEmpty()) map.remove(key) else map[key] = value.toString()
        }
        refreshSearch()
    }

    /** Applies a filter payload sent by the React Native filter form (key to value). */
    fun applyRnFilter(payload: Any?) {
        val map = requestMap ?: return
        // Gson reads a JSON string into a Map whose numbers are Double, so {"bedroom_num":2} ends
        // up stored as "2.0".
        val values: Map<*, *>? = when (payload) {
            is Map<*, *> -> payload
            is ReadableMap -> payload.toHashMap()
            is String -> Gson().fromJson(payload, Map::class.java)
            else -> null
        }
        values?.forEach { (key, value) ->
            if (key == null) return@forEach
            if (value == null || value.toString().isEmpty()) map.remove(key.toString()) else map[key.toString()] = value.toString()
        }
        refreshSearch()
    }

    fun applyGroupFilter(filter: NewSrpQuickFilter?) {
        // Toggles the filter: a selected one is removed and an unselected one applied.
        filter?.let { applyQuickFilter(it, !it.isSelected) }
    }

    fun syncStatusFilters() {
        // Copies the last response's params back into the request before reloading; without params
        // it only reloads.
        searchParamsModel?.let { searchRequest?.updateSearchRequestFromSearchParams(it) }
        refreshSearch()
    }

    fun setSortOrder(sortBy: String?) {
        val map = requestMap ?: return
        // Sort toggles: the current sort chosen again, or a null or empty one, clears sortby; e.g.
        // with sortby=price, setSortOrder("price") removes it and setSortOrder("date") replaces
        // it.
        if (sortBy.isNullOrEmpty() || map["sortby"] == sortBy) map.remove("sortby") else map["sortby"] = sortBy
        refreshSearch()
    }

    fun updateAreaUnit(unit: Int) {
        // The unit goes to the request as a string, then the search reloads from page 1.
        searchRequest?.setAreaUnit(unit.toString())
        refreshSearch()
    }

    private fun applyDefaultSort() {
        // When the request has no sortby, the stored params drop theirs too, so the two agree.
        requestMap?.let { if (!it.containsKey("sortby")) searchParamsModel?.sortBy = null }
    }

    // ---- Tracking ----
    fun sendSearchTracking(preference: String, request: SearchRequest?) {
        // Stores the preference and, when one is given, the request; a null request keeps the
        // current one.
        intentPreference = preference
        searchRequest = request ?: searchRequest
    }

    fun trackSearchEvent(section: String?) { searchPager.sendReferrerClickTracking(section) }
    fun trackSearchEventFinal(section: String) { searchPager.sendReferrerClickTracking(section) }
    fun trackSearchFinal() { searchPager.sendLoadSectionTracking("HEADER") }
    fun trackSearchFinalTwo() { searchPager.sendLoadSectionTracking("SECOND_HEADER") }
    /**
     * The page extra, when there is one, becomes the request's module name.
     */
    private fun updateLastSearchTags() { pageTag?.let { searchRequest?.setModuleName(it) } }

    // ---- Builders for the screens the list opens ----
    fun buildProjectHeaderRequest(query: String?, projectId: String?, resCom: String?): SearchRequest =
        SearchRequest().apply {
            // Starts from a copy of the current filters; the project id and the query then
            // override xid and configurations.
            requestMap?.let { map.putAll(it) }
            projectId?.let { map["xid"] = it }
            query?.let { map["configurations"] = it }
            setResCom(resCom)
        }

    fun createEoiPropertyData(eoiType: Int, model: PropertiesModel?, source: String?): EOIPropertyData? =
        model?.let {
            // EOI data for one property with the listing's res-com; null when no model is given.
            EOIPropertyData(eoiType, "SRP", null, it.propResCom, it, null).apply {
                propertyID = it.propId
                setEoiSource(source)
            }
        }

    fun createProjectEoiData(project: ProjectModel?): EOIData? = project?.let {
        // Wraps the project as ProjectModelOffline and records the current page's name as
        // referrer.
        EOINPData(2, "SRP", "", it.projRescom, ProjectModelOffline(it)).apply {
            projectID = it.projId
            projectName = it.projName
            referrer = pageIdentifier?.pageName
        }
    }

    /**
     * Shortlist requests use type 2 for project ids and type 1 for property ids, the pairing
     * createShortlistRequest applies.
     */
    fun buildShortlistRequest(project: ProjectModel?, source: String?): ShortlistRequest =
        AppUtils.buildShortlistRequest(project?.projId, 2, pageIdentifier)

    fun buildShortlistRequest(shortlisted: Boolean, item: PropertyCardItem?): ShortlistRequest? =
        item?.properties?.propId?.let { AppUtils.buildShortlistRequest(it, 1, pageIdentifier) }

    fun buildPropertyShortlistRequest(shortlisted: Boolean, model: PropertiesModel?, fromSrp: Boolean?): ShortlistRequest? =
        model?.propId?.let { AppUtils.buildShortlistRequest(it, 1, pageIdentifier) }

    /**
     * Any payload other than a project or property model, or one without an id, gives null.
     */
    fun createShortlistRequest(shortlisted: Boolean, payload: ProModel?): ShortlistRequest? = when (payload) {
        is ProjectModel -> payload.projId?.let { AppUtils.buildShortlistRequest(it, 2, pageIdentifier) }
        is PropertiesModel -> payload.propId?.let { AppUtils.buildShortlistRequest(it, 1, pageIdentifier) }
        else -> null
    }

    /**
     * Opens the detail screen on a one-item list starting at index 0; the listing's res-com wins
     * over the search's.
     */
    private fun detailIntent(propId: String?, resCom: String?): Intent =
        Intent(ValriLix.getInstance(), PropertyDetailActivity::class.java).apply {
            putStringArrayListExtra("mPostingData", arrayListOf(propId))
            putExtra("initialItem", "0")
            putExtra("KEY_INTENT_RES_COM", resCom ?: intentResCom)
            putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifier)
        }

    fun buildIntentFromModel(model: PropertyCardItem?): Intent? = model?.properties?.let { detailIntent(it.propId, it.propResCom) }

    fun buildIntentForProperty(model: PropertiesModel?, hidden: Boolean?): Intent? =
        model?.let { detailIntent(it.propId, it.propResCom).putExtra("KEY_IS_HIDDEN", hidden == true) }

    fun createDetailIntentForPosition(item: PropertyItemUiModel, position: Int, sectionId: String?): Intent =
        detailIntent(item.propId, item.propertiesModel?.propResCom).putExtra("KEY_POSITION", position).putExtra("KEY_SECTION_ID", sectionId)

    fun createProjectDetailIntent(projectId: String): Intent =
        Intent(ValriLix.getInstance(), XidActivity::class.java).apply {
            // Passes the project id and the search's res-com as XidInitParams extras.
            putExtras(XidInitParams(null, projectId, intentResCom, null, null).setIntent())
            putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifier)
        }

    /** A share intent carrying the given text. */
    fun buildIntent(text: String?): Intent? =
        text?.takeIf { it.isNotEmpty() }?.let { Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it) }

    /** Shares the link of this search page. */
    fun buildIntentDefault(): Intent? = buildIntent(searchResult?.metaTagInfo?.getSEO_URL())

    /**
     * The first three values go under the same keys that init reads.
     */
    fun buildReactBundle(index: Int, model: SearchParamsModel): Bundle =
        bundleOf(
            "KEY_INTENT_NP_SEARCH_PARAMS" to model,
            "KEY_INTENT_RES_COM" to intentResCom,
            "KEY_INTENT_PREFERENCE" to intentPreference,
            "KEY_POSITION" to index
        )

    /**
     * City and locality ids are joined with commas, e.g. [1, 2] gives "1,2"; missing params give
     * null values.
     */
    fun buildTopDealerBundle(item: PropertyCardItem?): Bundle =
        bundleOf(
            "KEY_PROP_ID" to item?.properties?.propId,
            "CityID" to searchParamsModel?.cityIds?.joinToString(","),
            "LocalityID" to searchParamsModel?.localityIds?.joinToString(","),
            "resComFlag" to intentResCom,
            "preference" to intentPreference
        )

    /** The sheet listing the localities a search is subscribed to, each checked. */
    fun buildLocalitySheet(footer: BottomSheetUiData.FooterButtonsData, localities: List<Any?>): BottomSheetUiData.BaseData =
        BottomSheetUiData.ListData(
            title = "Localities",
            type = BottomSheetUiData.SheetType.LOCALITY,
            items = localities.mapNotNull { it?.toString() }.map { BottomSheetUiData.CheckboxItem(it, it, checked = true) },
            footerData = footer
        )

    /** The sort sheet's options (title), the selected option (cityId) and the sheet title (subCityId). */
    class SortSheetParams(val title: ArrayList<XidPropertyConfigurationModel>, val cityId: String?, val subCityId: String?)

    fun buildSearchParams(): SortSheetParams? {
        // Without a SORT_BY facet in the stored first page there is no sort sheet.
        val sorts = searchResult?.facets?.get("SORT_BY") ?: return null
        val options = ArrayList<XidPropertyConfigurationModel>()
        sorts.forEach { options.add(XidPropertyConfigurationSubTypeModel(it.label, it.id).apply { tag = "TAG_SORT_BY_BOTTOMSHEET" }) }
        // The request's sortby marks the selected option.
        return SortSheetParams(options, searchRequest?.sortBy, "Sort by")
    }

    fun createHideOptions(model: PropertiesModel?): SearchResultsPayload? = buildHideBottomSheet(model)

    /**
     * Any non-null project gives an empty payload; null gives null.
     */
    fun createHideCard(project: ProjectModel?): SearchResultsPayload? = project?.let { SearchResultsPayload(ArrayList(), null) }

    /**
     * Stores the listing's dealer (hide type 1), project (2) or property (3) in the hidden list the
     * unhide screen reads, removes the listing from the results and returns the view the spotlight
     * points at.
     */
    fun addNegation(model: PropertiesModel, hideType: Int?): View? {
        // Hide type 1 stores the seller profile id, 2 the building id, and anything else, null
        // included, the spid; a null type is filed under type 3.
        val id = when (hideType) { 1 -> model.sellerProfileID; 2 -> model.buildingId; else -> model.spid }
        // The saved lists are copied into mutable ones so the id can be added before the whole map
        // is written back.
        val negations = loadNegationList().orEmpty().mapValues { it.value.toMutableList() }.toMutableMap()
        // The key combines hide type, preference and res-com, so each combination has its own
        // list.
        val ids = negations.getOrPut(buildTypeKey(hideType ?: 3, intentPreference, intentResCom)) { mutableListOf() }
        // A null id is not stored and an id already listed is not added again; the map is saved in
        // both cases.
        if (id != null && id !in ids) ids.add(id)
        AppUtils.saveString("negation_list", Gson().toJson(negations))
        val state = searchStateLiveData.value ?: return null
        // Only the first card whose property equals the model is removed; pageRange describes the
        // change as its position, a count of 1 and DELETED.
        state.items.indexOfFirst { (it as? PropertyCardItem)?.properties == model }.takeIf { it >= 0 }?.let {
            state.items.removeAt(it)
            state.pageRange = Triple(it, 1, ListChangeType.DELETED)
            searchStateLiveData.value = state
        }
        // The view last given to addReactView, or null after unmountReactView.
        return reactView
    }

    fun removeItem(position: Int?) {
        val state = searchStateLiveData.value ?: return
        // A null or out-of-range position changes nothing.
        position?.takeIf { it in state.items.indices }?.let {
            state.items.removeAt(it)
            state.pageRange = Triple(it, 1, ListChangeType.DELETED)
            searchStateLiveData.value = state
        }
    }

    fun handleTupleResult(preview: ProjectPreview?) {
        // Sets xid in the filter map without reloading.
        preview?.projectId?.let { requestMap?.put("xid", it) }
    }

    fun handleActionCode(actionCode: Int) {
        // Action code 1 loads the next page; other codes are ignored.
        if (actionCode == 1) loadSearchResults()
    }

    fun onActivityResult(resultCode: Int, requestCode: Int, extras: Bundle?) {
        // The result code comes first in the arguments; only an OK result for request 1222 that
        // carries a SearchRequest replaces the request and reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 1222) {
            (extras?.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest)?.let {
                searchRequest = it
                refreshSearch()
            }
        }
    }

    fun onBottomSheetFooterClick(viewId: Int, data: BottomSheetUiData.BaseData?, tag: String?) {
        // Only the locality sheet's footer reloads the search.
        if (tag == "TAG_LOCALITY_BOTTOMSHEET") refreshSearch()
    }

    fun onSheetDismissed(tag: String?, data: BottomSheetUiData.BaseData?) {
        // When an AUTO_SAVE sheet closes and there is a request, the filters are synced from the
        // last params and the search reloads.
        if (tag == "AUTO_SAVE") searchRequest?.let { syncStatusFilters() }
    }

    fun addReactView(view: View?) { reactView = view }
    fun unmountReactView() { reactView = null }

    private fun applyZoneSuggestions(item: ZoneSuggestionItem) {
        zoneSuggestions = item
        val state = searchListState.value ?: return
        // The stored item is applied again after each later page; the state is republished only
        // when onFetchSuggestionsSuccess returns true.
        if (listingRepository.onFetchSuggestionsSuccess(searchRequest?.cityId, item, state, 6)) searchListState.value = state
    }

    private fun populateWidgets(properties: List<PropertiesModel>?, vsp: List<PropertiesModel>?) {
        // Records where the first item of type 13 sits, or null when there is none.
        npSrpPosition = searchListState.value?.items?.indexOfFirst { it.type == 13 }?.takeIf { it >= 0 }
    }

    // ---- First-page sections ----
    /** Rent searches show the rental tab's section once results are in. */
    private fun setupRentalTab() {
        if (intentPreference == "R") rentLiveData.value = OneShotValue(NetworkState.successState)
    }

    /** Zone suggestions for the searched city and localities, inserted once they arrive. */
    private fun fetchAdditionalWidgets() {
        val city = searchRequest?.cityId ?: return
        // Needs a city id; the locality array, empty when absent, is passed as both locality
        // arguments, and the answer arrives in storeObserver.
        searchStore.fetchZoneSuggestions(city, searchRequest?.localityArray.orEmpty(), searchRequest?.localityArray.orEmpty(), "SRP_ZONES")
    }

    /** Rental experts, heading and info sheet come with the first page of the response. */
    private fun buildAdditionalSections(response: PropertiesSearchResultModel) {
        rentalExperts = response
    }

    /** Builds the list state of a new search from the stored first page. */
    private fun prepareSectionState() {
        val result = searchResult ?: return
        // The FD flag is true whenever KEY_FD_SRP is present in the extras, whatever its value;
        // widget positions fall back to an empty map before the config loads.
        val state = listingRepository.buildSrpUiState(result, FilterFormUIData(null, 0), isGroupingPage, hasLocalityPageCriteria(),
            cityProjMap.orEmpty(), false, intentBundle?.get("KEY_FD_SRP") != null)
        searchListState.value = state
    }

    private fun addRecommendedProperties() {
        r2mStateLiveData.value = OneShotValue(NetworkState.successState)
        popularStateLiveData.value = OneShotValue(NetworkState.successState)
    }

    private fun addPropertyTypeRecommendations() {
        crossSellState.value = OneShotValue(NetworkState.successState)
    }

    private fun fetchTypeSpecificWidgets() {
        topStateLiveData.value = OneShotValue(NetworkState.successState)
    }

    private fun addTypeSpecificSections() {
        assuredLiveData.value = OneShotValue(NetworkState.successState)
        rentalYieldLiveData.value = OneShotValue(NetworkState.successState)
    }

    /** Agents see the BOC banner section of commercial searches. */
    private fun addAgentSection() {
        if (intentResCom == "C") fetchBocBanner()
    }


    /**
     * Orders pairs by the Int in the inner pair; compareValues puts null before any number.
     */
    class PairValueComparator : Comparator<Pair<String, Pair<Any?, Int?>>> {
        override fun compare(
            o1: Pair<String, Pair<Any?, Int?>>,
            o2: Pair<String, Pair<Any?, Int?>>
        ): Int {
            return compareValues(o1.second.second, o2.second.second)
        }
    }

    /**
     * True only for the listed property-type codes, compared as exact strings.
     */
    private object SpecialPropertyTypeFilter : Function1<String, Boolean> {
        override fun invoke(propertyType: String): Boolean {
            return propertyType == "7" || propertyType == "91" || propertyType == "92" || propertyType == "93"
                    || propertyType == "6" || propertyType == "82" || propertyType == "682"
        }
    }

    private suspend fun onSuccessFetchPropertiesCoroutine(searchResults: PropertiesSearchResultModel) {
        // Meta info and its SEO URL come from this page, else from the stored result, so a page
        // without them keeps the earlier ones.
        val metaTagInfo = searchResults.metaTagInfo ?: searchResult?.metaTagInfo
        val f_metaTag_SEO_URL = searchResults.metaTagInfo?.getSEO_URL() ?: searchResult?.metaTagInfo?.getSEO_URL()

        // After this call searchResult is non-null, which the !! below rely on.
        applyMetaInfo(searchResults)

        // On later pages this writes onto the first page's stored object.
        searchResult!!.also {
            it.metaTagInfo = metaTagInfo
            it.metaTagInfo?.setSEO_URL(f_metaTag_SEO_URL)
        }

        searchResultKey = searchResults.searchResultKey
        apiRequestUrl = searchResults.apiRequestUrl

        updateSourceFlag(searchResults.responseSource == 1)

        // A full page means more may follow; a page with fewer properties than
        // SearchRequest.defaultPageSize, or with none, ends paging until the next refresh.
        hasMoreResults = (searchResults.searchResultProperties?.size ?: 0) >= SearchRequest.defaultPageSize

        // rentalExperts holds the first page's response, and its rental experts, heading and info
        // sheet are copied onto the stored result after every page.
        if (pageNumber == 1) buildAdditionalSections(searchResults)
        searchResult!!.rentalExperts = rentalExperts?.getRentalExperts()
        searchResult!!.heading = rentalExperts?.getHeading()
        searchResult!!.infoSheetDetails = rentalExperts?.getInfoSheetDetails()

        // Tracking runs only when a page extra was given.
        this.pageTag?.let { tag ->
            searchPager.sendSearchTracking(searchResults, tag, pageNumber, intentBundle?.getString("DEEPLINK_URL"))
        }

        pageTag?.let { tag ->
            searchPager.sendVspViewTracking(searchResults, tag, "LOAD")
        }

        pageTag?.let { tag ->
            searchPager.sendSabTracking(searchResults, tag, "LOAD")
        }

        searchPager.updateTrackingParams(trackingParams)

        // New search: a non-grouping search whose total count is above zero is saved (a missing or
        // non-numeric count reads as 0), then the first-page sections are set up.
        if (pageNumber == 1) {
            // A search that found homes goes to the activity log's searches (as the older results screen keeps
            // only a search with results), as a viewed property goes to its views.
            if (!isGroupingPage && (searchResults.searchResultTotalCount?.toIntOrNull() ?: 0) > 0) {
                // the saved row's category and buy/rent mode are the search's; its query is kept as "&key=value..." as
                // the rows' readers (the recent searches, the watch's) append it to their own parameters
                intentResCom?.let { AppConstants.RES_COM = it }
                // A null res-com leaves the global's previous value in place.
                AppConstants.SEARCH_MODE = intentPreference.orEmpty()
                // E.g. the query ?city=1&bhk=2 is saved as &city=1&bhk=2; only the first ? is
                // replaced.
                ActivityLogSavedSearchesDBHelper(ValriLix.getInstance()).saveSearch(searchRequest?.searchRequestQueryParam?.replaceFirst('?', '&'),
                    ActivityLogSavedSearchesDBHelper.SEARCH_TYPE_PROPERTY, searchResults.searchResultParams, null, searchResults.searchResultTotalCount)
                PropertyDisplayUtils.saveSearchTimestamp()
            }
            setupRentalTab()
            fetchAdditionalWidgets()
            buildAdditionalSections(searchResults)
            // Builds the list state from the stored first page and replaces any earlier state.
            prepareSectionState()

            // P and R get the type-specific sections; L gets recommendations unless the property
            // type is 91 or 92, which get cross-sell; any other type gets recommendations, and a
            // null property type counts as neither 91 nor 92.
            if (srpType != "P" && srpType != "R") {
                if (srpType == "L") {
                    if (!searchRequest?.propertyType.equals("91") && !searchRequest?.propertyType.equals("92")) {
                        addRecommendedProperties()
                    } else {
                        addPropertyTypeRecommendations()
                    }
                } else {
                    addRecommendedProperties()
                }
            } else {
                fetchTypeSpecificWidgets()
                addTypeSpecificSections()
            }

            if (HomePageUtils.isAgentUser()) {
                addAgentSection()
            }
        } else {
            // Later pages are appended to the current state by the builder, the zone suggestion is
            // inserted again and the state is posted; with no state yet nothing is added.
            searchListState.value?.let { listState ->
                listingRepository.onFetchSuccess(
                    listState, searchResults, isGroupingPage, cityProjMap, pageNumber,
                    intentBundle?.get("KEY_FD_SRP") != null
                )
                zoneSuggestions?.let { applyZoneSuggestions(it) }
                searchListState.postValue(listState)
            }
        }

        searchResults.searchResultParams?.let { params ->
            if (!params.isGroupingPage && params.xidId.isNullOrEmpty()) {
                applyDefaultSort()
            }
        }

        updateLastSearchTags()

        // Success is reported for every handled page, the first and each later one.
        updateSearchState(NetworkState.successState)
        AppUtils.sendPendingEvents()

        if (!isGroupingPage) {
            populateWidgets(searchResults.searchResultProperties, searchResults.searchResultVSP)
        }
    }

    /**
     * To save Recent searched localities in local db.
     */
    private suspend fun saveRecentLocalitiesCoroutine(recentSearches: List<RecentSearchLocationEntity>) =
        RecentSearchLocationDaoManager.insertRecentSearchedLocation(recentSearches)

    /**
     * Maps a property to its propId as the CharSequence that a joinToString transform returns.
     */
    private object PropIdMapper : Function1<PropertiesModel, CharSequence> {
        override fun invoke(it: PropertiesModel): CharSequence {
            return it.propId
        }
    }

}
