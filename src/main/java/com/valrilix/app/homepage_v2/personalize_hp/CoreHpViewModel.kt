package com.valrilix.app.homepage_v2.personalize_hp

import com.valrilix.app.model.ActivityLogRecentSearchesModel
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.activity.ManageListings
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.facebook.react.ReactRootView
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.RequestBatcher
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.BaseCombinationUtil
import com.valrilix.app.homepage_v2.BaseHPViewModel
import com.valrilix.app.homepage_v2.models.BannerDetail
import com.valrilix.app.homepage_v2.models.BaseCombinationResponse
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingNetworkModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.ExplorePopularCityResponse
import com.valrilix.app.homepage_v2.models.PopularCityModel
import com.valrilix.app.homepage_v2.models.TestimonialModel
import com.valrilix.app.homepage_v2.models.TopArticleModel
import com.valrilix.app.homepage_v2.models.TopArticleResponse
import com.valrilix.app.homepage_v2.models.PersonalizeHPUiModel
import com.valrilix.app.homepage_v2.models.SRPRedirectingItem
import com.valrilix.app.homepage_v2.models.SellerInfoModel
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.SingleUseValue
import kotlinx.coroutines.launch

/**
 * Base of the personalised home page view model: asks for the user's base combinations and the
 * section ordering in one batch (the subclass merges the answer), then fetches the data of each
 * section of the ordering, a page of sections at a time, and publishes the page as LiveData.
 */
abstract class CoreHpViewModel : BaseHPViewModel(ValriLix.getInstance()) {

    /** Set by [PersonalizeViewModelFactory] from the fragment's arguments. */
    var pageIdentifierModel: PageIdentifierModel = PageIdentifierModel("HP")

    val chatBotLiveData = MutableLiveData<ChatBotUiDataModel?>()
    val fdLiveData = MutableLiveData<Boolean?>()
    val bannerLiveData = MutableLiveData<BannerDetail?>()
    val hasDataLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<VolleyError>()
    val rentTransactionLiveData = MutableLiveData<Boolean>()
    private val personalizeLiveData = MutableLiveData<PersonalizeHPUiModel>()
    private val loginLiveData = MutableLiveData<SingleUseValue<String>>()
    private val emptyStateLiveData = MutableLiveData<Boolean>()
    private val notificationCountLiveData = MutableLiveData<Int>()
    private val refreshStateLiveData = MutableLiveData<Boolean>()
    /** Answers of the page's own look-ups (spoken location, web content, campaign), in order. */
    private val responseLiveData = MediatorLiveData<Pair<DataRequest, ApiBaseResponse>>().apply {
        addSource(repository.homePageLiveData) { value = it }
        addSource(repository.searchResultsLiveData) { value = it }
    }

    /** The page view is sent once, after the first successful load. */
    var isPageViewPending = true

    /** The preference whose sections are shown. */
    var activePreference: UserPreferenceModel? = null
    var headerTitle: String? = null

    /** Index of the "your activity" card in the shown list, -1 when it is not there. */
    var yourActivityIndex = -1
        private set

    private var userPreferences: List<UserPreferenceModel> = emptyList()
    private var sectionOrdering: HPSectionOrderingModel? = null
    private var sections: MutableList<HpBaseUiModel> = mutableListOf()
    private var requestedCount = 0
    private var sellerListings: List<SellerListingsResponse.SellerListing> = emptyList()
    private var selectedListing: ListingTuple? = null
    private var tealWidgetClicked = false
    private var showTealWidget = false
    private var wasLoggedIn = ValriLix.isUserLoggedIn()
    private val reactViews = linkedSetOf<ReactRootView>()

    /** The ordering in use: the server's once it arrived, else the bundled default. */
    protected val homePageConfig: HPSectionOrderingModel
        get() = sectionOrdering ?: HomePageUtils.getDefaultSectionOrdering()
        ?: HPSectionOrderingModel(null, null, null, null, null)

    private val batcher = RequestBatcher(object : RequestBatcher.BatchListener {
        override fun onSuccessBatch(batch: RequestBatcher.SuccessResponse) {
            if (batch.batchTag == BATCH_BASE) {
                refreshStateLiveData.value = false
                onBaseCombinationAndOrderingSuccess(batch)
            } else {
                batch.responses.forEach { onSectionResponse(it.first, it.second) }
            }
        }

        override fun onErrorBatch(batch: RequestBatcher.ErrorResponse) {
            if (batch.batchTag == BATCH_BASE) {
                refreshStateLiveData.value = false
                // Nothing of the batch came back: the saved preferences and the default ordering
                // are used, so the page still shows.
                if (batch.responses.size == batch.batchSize) {
                    updateSectionOrdering(null)
                    fetchSectionData(BaseCombinationUtil.loadSavedBaseCombinations() ?: emptyList())
                    if (sections.isEmpty()) errorLiveData.value = batch.responses.first().second
                }
            } else {
                batch.responses.forEach { removeSectionOf(it.first) }
            }
        }
    })

    private val responseListener = object : DataFetchListener {
        override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
            if (response is SellerListingsResponse) {
                sellerListings = response.data?.listings ?: emptyList()
            }
            responseLiveData.value = Pair(dataRequest, response)
        }

        override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
            // Without the seller's listings their actions find nothing; the page itself stays.
            sellerListings = emptyList()
        }
    }

    abstract fun onBaseCombinationAndOrderingSuccess(result: RequestBatcher.SuccessResponse)

    override fun getPageIdentifier(): PageIdentifierModel = pageIdentifierModel

    override fun onPreferenceRemoved() {
        reloadHomePage()
    }

    fun getPersonalizeLiveData(): LiveData<PersonalizeHPUiModel> = personalizeLiveData
    fun getLoginLiveData(): LiveData<SingleUseValue<String>> = loginLiveData
    fun getEmptyStateLiveData(): LiveData<Boolean> = emptyStateLiveData
    fun getNotificationCountLiveData(): LiveData<Int> = notificationCountLiveData
    fun getResponseLiveData(): LiveData<Pair<DataRequest, ApiBaseResponse>> = responseLiveData

    /** true while the preferences and ordering are being fetched again, false once they came. */
    fun getRefreshStateLiveData(): LiveData<Boolean> = refreshStateLiveData

    fun isChatBotEnabled(): Boolean = !RemoteConfigManager.getChatBot().isNullOrEmpty()

    fun isTealWidgetClicked() = tealWidgetClicked
    fun setTealWidgetClicked(clicked: Boolean) {
        tealWidgetClicked = clicked
    }

    fun setShowTealWidget(show: Boolean) {
        showTealWidget = show
    }

    /** Shows the placeholders, then asks for preferences and ordering. */
    fun loadInitialData() {
        if (personalizeLiveData.value == null) {
            publish(listOf(combinationMapper.getDefaultShimmerSection()))
        }
        fetchData()
    }

    /**
     * One batch: the user's base combinations, the section ordering and, for a logged-in user,
     * the seller info. The subclass merges the answers and then calls [fetchSectionData].
     */
    fun fetchData() {
        val requests = mutableListOf(
            RequestBatcher.Request2(TAG_BASE_COMBINATION, ApiUrls.getUserProfileUrl(true), BaseCombinationResponse::class.java),
            RequestBatcher.Request2(TAG_ORDERING, ApiUrls.getHomepageConfigV2Url(), HPSectionOrderingNetworkModel::class.java)
        )
        if (ValriLix.isUserLoggedIn()) {
            requests.add(
                RequestBatcher.Request2(
                    TAG_SELLER_INFO,
                    ApiUrls.getSellerInfoUrl("basic-listing", true, true, AppUtils.getPrefInt("seller_cutoff_days", -1)),
                    SellerInfoModel::class.java
                )
            )
        }
        refreshStateLiveData.value = true
        batcher.submitRequests(BATCH_BASE, requests)
    }

    fun loadHomePageData() = fetchData()
    fun loadHomeData() = fetchData()
    fun refreshSections() = fetchData()
    fun refreshData() = fetchData()
    fun refreshFeed() = fetchData()

    fun reloadHomePage() {
        sections.clear()
        loadInitialData()
    }

    fun refreshUserData() {
        wasLoggedIn = ValriLix.isUserLoggedIn()
        BaseCombinationUtil.fetchAndUpdateInLocalAllBaseCombinations()
    }

    protected fun updateSectionOrdering(ordering: HPSectionOrderingModel?) {
        if (ordering != null) sectionOrdering = ordering
        sectionPageSize = homePageConfig.pageDetail?.sectionPageSize ?: 5
    }

    protected fun mapSectionOrdering(response: HPSectionOrderingNetworkModel): HPSectionOrderingModel? =
        parseSectionOrdering(response)

    /** Keeps the merged preferences; the active one stays if still present, else the first. */
    protected fun onUserPreferencesUpdated(preferences: List<UserPreferenceModel>, isSellerShown: Boolean) {
        userPreferences = if (isSellerShown) preferences else preferences.filter { it.preference != "SELLER" }
        if (activePreference == null || userPreferences.none { it == activePreference }) {
            activePreference = userPreferences.firstOrNull()
        }
    }

    /**
     * Builds the sections the ordering gives for the active preference (its personalised ordering
     * when the config has one, else the default) and fetches the data of the first page of them.
     */
    protected fun fetchSectionData(preferences: List<UserPreferenceModel>) {
        if (userPreferences.isEmpty()) userPreferences = preferences
        if (activePreference == null) activePreference = userPreferences.firstOrNull()
        headerTitle = activePreference?.let { getCombinationName(it) }
        val config = homePageConfig
        val ordering = activePreference?.preference?.let { config.personalisedHPOrdering?.get(it) }
            ?: config.defaultHomePage
        sections = combinationMapper.buildHomeSections(config.copy(defaultHomePage = ordering)).toMutableList()
        yourActivityIndex = sections.indexOfFirst { it.id == "YOUR_ACTIVITY" }
        requestedCount = 0
        emptyStateLiveData.value = sections.isEmpty()
        publish(sections)
        onLoadMoreItems()
        if (ValriLix.isUserLoggedIn()) {
            ApiManager.INSTANCE.hitApi(
                ApiUrls.getListingsPagedUrl(1, 20, emptyMap()), SellerListingsResponse::class.java,
                responseListener, TAG_SELLER_LISTINGS, 104
            )
        }
    }

    /** Fetches the next page of sections; [hasDataLiveData] says whether any were left. */
    fun onLoadMoreItems() {
        val page = sections.drop(requestedCount).take(sectionPageSize)
        requestedCount += page.size
        val requests = page.mapNotNull { it.request?.takeIf { list -> list.isNotEmpty() } }
        if (requests.isNotEmpty()) {
            batcher.submitBatches(BATCH_SECTIONS + requestedCount, requests)
        }
        hasDataLiveData.value = page.isNotEmpty()
    }

    fun onCardVisible(index: Int) {
        if (index >= requestedCount - 1) onLoadMoreItems()
    }

    private fun sectionOf(request: RequestBatcher.Request2): Int =
        sections.indexOfFirst { section -> section.request?.any { it == request } == true }

    /** The answer goes to the section that asked for it, which is redrawn. */
    private fun onSectionResponse(request: RequestBatcher.Request2, response: ApiBaseResponse) {
        val index = sectionOf(request)
        if (index == -1) return
        if (response is BaseCombinationResponse || response is HPSectionOrderingNetworkModel && request.apiTag == TAG_ORDERING) return
        sections[index] = sections[index].copy().also { fillSection(it, response); it.isContainData = true }
        publish(sections)
    }

    /** Puts a section's answer into its model, as the default home does with the same answers. */
    private fun fillSection(model: HpBaseUiModel, response: ApiBaseResponse) {
        when {
            model is TopArticleModel && response is TopArticleResponse -> {
                model.articleList = response.result ?: arrayListOf()
                combinationMapper.appendLinkSuffix(model.articleList, response.urlSuffix)
            }
            model is PopularCityModel && response is ExplorePopularCityResponse ->
                model.cityList = response.result?.toMutableList() ?: arrayListOf()
            model is TestimonialModel && response is HPSectionOrderingNetworkModel ->
                parseTestimonials(response).let {
                    model.testimonials = it?.result
                    model.viewAllUrl = it?.viewAllTestimonial
                }
        }
    }

    private fun removeSectionOf(request: RequestBatcher.Request2) {
        val index = sectionOf(request)
        if (index != -1) {
            sections.removeAt(index)
            publish(sections)
        }
    }

    private fun publish(list: List<HpBaseUiModel>) {
        personalizeLiveData.value = PersonalizeHPUiModel(list.toList())
    }

    fun getUserPreferences(): List<UserPreferenceModel> = userPreferences
    fun getSelectedPreference(): UserPreferenceModel? = activePreference
    fun getUserPreference(): UserPreferenceModel? = activePreference
    val currentPreference: UserPreferenceModel?
        get() = activePreference

    fun getCombinationName(preference: UserPreferenceModel): String =
        listOfNotNull(preference.cityName, preference.preference).joinToString(" ")

    /** null goes back to the first preference. */
    fun switchPreference(preference: UserPreferenceModel?) {
        activePreference = preference ?: userPreferences.firstOrNull()
        fetchSectionData(userPreferences)
    }

    fun loadPreferenceContent(preference: UserPreferenceModel) = switchPreference(preference)
    fun updatePreference(preference: UserPreferenceModel?) = switchPreference(preference)

    /** A base combination was picked (in the sheet or a combination card): the page shows it. */
    fun handleBaseCombinationToggle(event: PreferenceSelectedEvent) = switchPreference(event.userPreference)

    fun refreshHomePageToggle(preference: UserPreferenceModel?) {
        activePreference = preference
        fetchData()
    }

    /** Drops the seller section when it is the user's only one, so the buyer page shows. */
    fun removeSellerSectionIfOnly() {
        if (userPreferences.size == 1 && userPreferences[0].preference == "SELLER") removeSellerSection()
    }

    fun removeSellerSection() {
        userPreferences = userPreferences.filter { it.preference != "SELLER" }
        if (activePreference?.preference == "SELLER") switchPreference(null)
    }

    fun findSellerListing(propId: String?): SellerListingsResponse.SellerListing? =
        sellerListings.firstOrNull { it.propId == propId }

    fun onSellerSectionPropertyChanged(listing: ListingTuple?) {
        selectedListing = listing
    }

    fun getSelectedListing(): ListingTuple? = selectedListing

    /** Tells the page when the user logged in or out since it last looked. */
    fun onScreenResumed() {
        val loggedIn = ValriLix.isUserLoggedIn()
        if (loggedIn != wasLoggedIn) {
            wasLoggedIn = loggedIn
            loginLiveData.value = SingleUseValue(if (loggedIn) ValriLix.getUserProfileIdInt() else "")
        }
    }

    fun onResume() = onScreenResumed()

    fun onUserLoggedIn() = refreshUserData()

    /** A login asked for by the teal widget was given up, so the tap is forgotten. */
    fun onLoginCancelled() {
        tealWidgetClicked = false
    }

    /** After a logout the seller's own section goes. */
    fun onLogout() {
        wasLoggedIn = false
        removeSellerSection()
    }

    fun onHomePageReady() {
        isPageViewPending = true
    }

    fun refreshPendingRequests() {
        sections.filter { !it.isContainData }.mapNotNull { it.request }.takeIf { it.isNotEmpty() }?.let {
            batcher.submitBatches(BATCH_SECTIONS + "_retry", it)
        }
    }

    fun clearHomePageCache() {
        sectionOrdering = null
        sections.clear()
    }

    fun fetchWebViewData(link: String) = repository.fetchWebViewData(link)

    /** Looks up what the user said, as a place to search in. */
    fun updateLocation(spokenText: String?) {
        if (!spokenText.isNullOrEmpty()) repository.resolveEntity(spokenText)
    }

    /** Searches for the spoken text in the city the user picked from the suggestions. */
    fun resolveSpokenLocation(text: String, cityId: String?) {
        repository.fetchSearchResults(text, city = cityId)
    }

    fun buildCardBundle(item: CardSectionWithContentUiModel): Bundle = buildSearchBundle(item.searchRequestForLandingPage)

    fun buildRedirectBundle(item: SRPRedirectingItem): Bundle = buildSearchBundle(item.redirectionParams)

    private fun buildSearchBundle(request: SearchRequest?): Bundle = Bundle().apply {
        putSerializable("KEY_INTENT_REQUEST", request ?: SearchRequest())
        putString("KEY_INTENT_RES_COM", activePreference?.resCom ?: "R")
        putString("KEY_INTENT_PREFERENCE", activePreference?.preference ?: "S")
    }

    /** The callback request of a project shown on the home page. */
    fun buildEoiData(project: ProjectModel): EOIData {
        return ProjectModelOffline(project).apply {
            localityId = project.localityId
            localityName = project.projectloc
            cityLabel = project.cityLabel
        }.let {
            EOINPData(2, "HOMEPAGE.REQUEST_CALLBACK", "", project.projRescom, it)
        }.apply {
            projectID = project.projId
            projectName = project.projName
            configIdProfileId = project.attachedNpIdProfileId
            referrer = pageIdentifierModel.pageName
        }
    }

    /** The search of a browse card (its filters and sort order) for the search result page. */
    fun buildBrowseBundle(sectionId: String?, params: Map<String, String?>?, sortBy: String? = null): Bundle =
        buildSrpBundle(params).apply {
            (getSerializable("KEY_INTENT_REQUEST") as? SearchRequest)?.map?.let { map ->
                if (!sortBy.isNullOrEmpty()) map["sortby"] = sortBy
            }
            putString("KEY_SECTION_ID", sectionId)
        }

    /** A search for these filters, in the active base combination. */
    fun buildSrpBundle(params: Map<String, String?>?): Bundle =
        buildSearchBundle(SearchRequest().apply {
            params?.forEach { (key, value) -> if (!value.isNullOrEmpty()) map[key] = value }
        })

    /** Opens the seller's listings for the given listing. */
    fun createManageListingIntent(listing: ListingTuple): Intent =
        Intent(ValriLix.getInstance(), ManageListings::class.java).apply {
            putExtra("Prop_Id", listing.propId)
            putExtra("Referer", "HP")
        }

    /** Opens the detail page of a property shown in a home page section. */
    fun createPropertyDetailIntent(item: PropertyItemUiModel, position: Int, sectionId: String?): Intent =
        Intent(ValriLix.getInstance(), PropertyDetailActivity::class.java).apply {
            putStringArrayListExtra("mPostingData", arrayListOf(item.propId))
            putExtra("initialItem", "0")
            putExtra("KEY_POSITION", position)
            putExtra("KEY_SECTION_ID", sectionId)
            putExtra("CS_TRACKING_REFERRER", "HP")
        }

    /**
     * Puts a recent search into [bundle] the way the search result page reads it. Returns true for
     * a property search (opened in the property search result page), false for a new project one.
     */
    fun putRecentSearchExtras(search: ActivityLogRecentSearchesModel, bundle: Bundle): Boolean {
        bundle.putString("REST_URL_SRP_PAGE", search.url)
        bundle.putString("BUY_OR_RENT", if ("S".equals(search.buyRent, true)) "BUY" else "RENT")
        bundle.putBoolean("FROM_ACTIVITY_LOG", true)
        bundle.putString("CS_TRACKING_REFERRER", "RECENT_SEARCH")
        bundle.putString("SEARCH_FLAVOUR_LIST", search.searchFlavour)
        return "prop".equals(search.searchType, true)
    }

    /** The extras of a recent new project search for its search result page. */
    fun putRecentSearchIntentExtras(intent: Intent, search: ActivityLogRecentSearchesModel) {
        intent.putExtra("REST_URL_SRP_PAGE", search.url)
        intent.putExtra("FROM_ACTIVITY_LOG", true)
        intent.putExtra("CS_TRACKING_REFERRER", "RECENT_SEARCH")
        intent.putExtra("SEARCH_FLAVOUR_LIST", search.searchFlavour)
    }

    fun getParams(sectionId: String?, srpParams: Map<String, String>?): Bundle = Bundle().apply {
        srpParams?.forEach { (key, value) -> putString(key, value) }
        putString("KEY_SECTION_ID", sectionId)
    }

    fun addReactView(view: ReactRootView) {
        reactViews.add(view)
    }

    fun unmountReactView() {
        reactViews.forEach { it.unmountReactApplication() }
        reactViews.clear()
    }

    override fun onCleared() {
        unmountReactView()
        super.onCleared()
    }

    companion object {
        private const val BATCH_BASE = "HP_BASE_COMBINATION_AND_ORDERING"
        private const val BATCH_SECTIONS = "HP_SECTIONS_"
        const val TAG_BASE_COMBINATION = "HP_BASE_COMBINATION"
        const val TAG_ORDERING = "HP_SECTION_ORDERING"
        const val TAG_SELLER_INFO = "HP_SELLER_INFO"
        const val TAG_SELLER_LISTINGS = "HP_SELLER_LISTINGS"
    }
}
