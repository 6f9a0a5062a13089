/*
 * Drives the default home page: it fetches a section ordering, builds placeholder section models
 * from it, then fills each section as its own request returns. All responses arrive through one
 * repository stream and are routed by request tag and response type; each handled response copies
 * the current section list, changes the matching model, and posts the copy to `sections`. Failed
 * requests either hide the top banner, remove a section, or fall back to a default ordering.
 * Screen events start per-section fetches through `onSectionClick`, and `reloadSections` rebuilds
 * the page from the cached ordering.
 */
package com.valrilix.app.homepage_v2.default_hp

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.facebook.react.ReactRootView
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.RequestBatcher
import com.valrilix.app.homepage_v2.BaseCombinationUtil
import com.valrilix.app.homepage_v2.BaseHPViewModel
import com.valrilix.app.homepage_v2.models.BannerData
import com.valrilix.app.homepage_v2.models.BannerDetail
import com.valrilix.app.homepage_v2.models.BannerUiModel
import com.valrilix.app.homepage_v2.models.CampaignResponse
import com.valrilix.app.homepage_v2.models.CountUiModel
import com.valrilix.app.homepage_v2.models.CuratedServicesResponseSeller
import com.valrilix.app.homepage_v2.models.CuratedServicesUiModel
import com.valrilix.app.homepage_v2.models.ExploreCardModel
import com.valrilix.app.homepage_v2.models.ExplorePopularCityResponse
import com.valrilix.app.homepage_v2.models.FeatureProjectUiModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingNetworkModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PopularCityModel
import com.valrilix.app.homepage_v2.models.RentTransactionHistoryResponseModel
import com.valrilix.app.homepage_v2.models.SectionWithListModel
import com.valrilix.app.homepage_v2.models.TealCampaignResponse
import com.valrilix.app.homepage_v2.models.TestimonialModel
import com.valrilix.app.homepage_v2.models.TestimonialResponse
import com.valrilix.app.homepage_v2.models.TopArticleModel
import com.valrilix.app.homepage_v2.models.TopArticleResponse
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.launch

/**
 * `pageIdentifier` goes into every section tracking event and is returned by `getPageIdentifier`.
 * `userType` picks the country code for campaign payloads and prefixes the featured-project
 * campaign name, as in `"${userType.name}HP_ANDROID"`.
 */
class DefaultHPViewModel(
    application: Application,
    private val pageIdentifier: PageIdentifierModel,
    private val userType: HomePageType,
) : BaseHPViewModel(application = application) {
    /**
     * Set only when the ordering response is parsed, so `reloadSections` can rebuild sections
     * without another network call; null until then.
     */
    private var sectionOrdering: HPSectionOrderingModel? = null
    private var trackingTag: String? = null
    private var searchTag: String? = null

    /**
     * Null or empty lists are ignored, so a copy that came back empty never blanks the screen.
     */
    private fun updateSections(sections: List<HpBaseUiModel>?) {
        sections?.takeIf { it.isNotEmpty() }?.let {
            sectionsLiveData.value = it
        }
    }

    /**
     * Resubmits the model's stored requests under its id. Models marked as holding partial data
     * are skipped; `updateSubFooter` sets that mark, so once a sub-footer is filled a later click
     * does not refetch it.
     */
    private fun reloadModel(model: HpBaseUiModel) {
        model.request?.let { request ->
            if (!model.isContainPartialData) repository.dataFetcher.submitRequests(model.id, request)
        }
    }

    /**
     * Backing list for `sections`. Every writer replaces the whole list, usually with a
     * `copyUiModels` copy, rather than mutating the published one.
     */
    private val sectionsLiveData = MediatorLiveData<List<HpBaseUiModel>>()
    /**
     * Insertion-ordered and free of duplicates; filled by `addReactView` and emptied by
     * `unmountReactView` after each view is unmounted.
     */
    private val reactViews = linkedSetOf<ReactRootView>()

    /**
     * Mirrors the repository's search results unchanged, so results from `fetchListings` reach
     * observers here.
     */
    var apiLiveData = MediatorLiveData<Pair<DataRequest, ApiBaseResponse>>()
        private set
    /**
     * Holds the first banner detail of the top-banner campaign, or null when there is none, it
     * fails, or it cannot be read.
     */
    private val topBannerLiveData = MediatorLiveData<BannerDetail>()

    /**
     * Only the first stored request of the section is sent, with priority 997; a missing section
     * or an empty request list sends nothing.
     */
    private fun fetchTopArticle(id: String) {
        // `findItemIndexById` returns a pair of index and model; only the model is needed here.
        val section = findItemIndexById(id, sectionsLiveData.value).second
        section?.request?.takeIf { it.isNotEmpty() }?.let { requests ->
            requests[0].run {
                repository.fetchApi(
                    url = url,
                    clazz = clazz,
                    tag = apiTag,
                    priority = 997
                )
            }
        }
    }

    /**
     * Receives every failed request after `handleApiResponse` has adjusted sections, whether or
     * not its tag was recognised.
     */
    private val commonLiveData = MediatorLiveData<Pair<DataRequest, VolleyError>>()
    /**
     * Only published when the built count model has a non-empty count string.
     */
    private val countLiveData = MediatorLiveData<CountUiModel>()
    /**
     * Fed by the repository's failed-batch stream; the source callback handles the failures itself
     * and never sets this value.
     */
    private val errorLiveData = MediatorLiveData<CountUiModel>()

    /**
     * First holds true, second holds the city name of the first recent search; set only by
     * `checkForRecentSearch`.
     */
    val recentSearchLiveData = MutableLiveData<Pair<Boolean,String?>>()
    /**
     * True when the rent-transaction response reports more than zero items; a missing count counts
     * as zero.
     */
    var hasTransactionsLiveData = MutableLiveData<Boolean>()
        private set

    val sections: LiveData<List<HpBaseUiModel>>
        get() = sectionsLiveData

    val topBanner: LiveData<BannerDetail>
        get() = topBannerLiveData

    val apiErrors: LiveData<Pair<DataRequest, VolleyError>>
        get() = commonLiveData

    val counts: LiveData<CountUiModel>
        get() = countLiveData

    val errors: LiveData<CountUiModel>
        get() = errorLiveData

    val pageIdentifierModel: PageIdentifierModel
        get() = pageIdentifier

    init {
        // Central response router: the pair holds the request and its parsed body.
        // `updatedSections` stays null for branches that do not touch sections, so nothing is
        // reposted for them.
        sectionsLiveData.addSource(repository.homePageLiveData) {
            val data = it.second
            val req = it.first

            var updatedSections: List<HpBaseUiModel>? = null

            // Branches are tried top to bottom and the first match wins. Each branch yields the
            // section's tracking name when a section-view event should be sent, or null when none
            // should.
            val clickEventTitle = when {
                // Testimonials also arrive as `HPSectionOrderingNetworkModel`, so this branch
                // needs the ordering tag as well as the type. It caches the ordering and builds
                // fresh section models, replacing the shimmer. It then sends events for the
                // sections that already hold data, and returns null so no second event is sent.
                data is HPSectionOrderingNetworkModel && req?.tag == "TAG_DEFAULT_HP_ORDERING" -> {
                    val ordering = parseSectionOrdering(data)
                    sectionOrdering = ordering
                    updatedSections = combinationMapper.buildHomeSections(ordering)
                    sendTrackingEvents(updatedSections)
                    null
                }

                // Each top-article branch follows the same steps: copy the sections, find the
                // model for its tag, store the articles (empty when the result is null), append
                // the response's URL suffix to the links, and mark the model as filled. A missing
                // model leaves the copy unchanged and yields null.
                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_BUY" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model = findItemIndexById("TOP_ARTICLE_BUY", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }

                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_RENT" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)

                    val model = findItemIndexById("TOP_ARTICLE_RENT", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }
                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_COMMERCIAL_BUY" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model =
                        findItemIndexById("TOP_ARTICLE_COMMERCIAL_BUY", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }

                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_COMMERCIAL_LEASE" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model =
                        findItemIndexById("TOP_ARTICLE_COMMERCIAL_LEASE", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }

                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_OWNER" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model = findItemIndexById("TOP_ARTICLE_OWNER", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true

                    }
                    model?.trackingIdentifier?.name
                }

                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_PG" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model = findItemIndexById("TOP_ARTICLE_PG", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }

                req?.tag == "TAG_DEFAULT_HPTOP_ARTICLE_PLOT_LAND" && data is TopArticleResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model = findItemIndexById("TOP_ARTICLE_PLOT_LAND", updatedSections).second
                    if (model is TopArticleModel) {
                        model.articleList = data.result ?: arrayListOf()
                        combinationMapper.appendLinkSuffix(model.articleList, data.urlSuffix)
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }

                // The body is parsed again into testimonials; a null parse leaves the list and
                // view-all URL null but still marks the section as filled.
                req?.tag == "TAG_DEFAULT_HPTESTIMONIALS" && data is HPSectionOrderingNetworkModel -> {
                    val tid = parseTestimonials(data)
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model = findItemIndexById("TESTIMONIALS", updatedSections).second
                    if (model is TestimonialModel) {
                        model.testimonials = tid?.result
                        model.viewAllUrl = tid?.viewAllTestimonial
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }

                // A null city result becomes an empty mutable list, and the section is still
                // marked as filled.
                req?.tag == "TAG_DEFAULT_HPEXPLORE_POPULAR_CITY" && data is ExplorePopularCityResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val model = findItemIndexById("EXPLORE_POPULAR_CITY", updatedSections).second
                    if (model is PopularCityModel) {
                        model.cityList = data.result?.toMutableList() ?: arrayListOf()
                        model.isContainData = true
                    }
                    model?.trackingIdentifier?.name
                }


                // Featured-project tags are `"_fetured_projects"` plus the section id, as built in
                // `fetchFeaturedProjects`. A campaign response with any other tag reposts an
                // unchanged copy and sends no event.
                data is CampaignResponse -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    when (req?.tag) {
                        "_fetured_projectsRES_FEATURED_PROJECTS" -> {
                            val model =
                                findItemIndexById("RES_FEATURED_PROJECTS", updatedSections).second
                            if (model is FeatureProjectUiModel) {
                                model.contentList = data.data?.list ?: arrayListOf()
                                // Unlike the article sections, a featured-project section only
                                // counts as filled when at least one project came back.
                                model.isContainData = model.contentList.isNotEmpty()
                            }
                            model?.trackingIdentifier?.name
                        }

                        "_fetured_projectsCOM_FEATURED_PROJECTS" -> {
                            val model =
                                findItemIndexById("COM_FEATURED_PROJECTS", updatedSections).second
                            if (model is FeatureProjectUiModel) {
                                model.contentList = data.data?.list ?: arrayListOf()
                                model.isContainData = model.contentList.isNotEmpty()
                            }
                            model?.trackingIdentifier?.name
                        }

                        else -> null
                    }
                }

                // Banner tags are `"TAG_DEFAULT_HP"` plus the section passed to `fetchBanner`. For
                // example, `"HP_TOP_BANNER_DESKTOP"` gives
                // `"TAG_DEFAULT_HPHP_TOP_BANNER_DESKTOP"`. This branch changes only
                // `topBannerLiveData`, never the section list.
                req?.tag == "TAG_DEFAULT_HPHP_TOP_BANNER_DESKTOP" -> {

                    try {
                        // Only the first banner list entry and its first detail are used; when
                        // that detail list is null or empty the banner is cleared instead.
                        if (data != null && !(data as BannerData).data?.bannerList?.get(0)?.bannerDetails.isNullOrEmpty()) {
                            // Copies the entry's id onto the detail, because only the detail is
                            // published to observers.
                            data.data?.bannerList?.get(0)?.bannerDetails?.get(0)?.bannerId =
                                data.data?.bannerList?.get(0)?.bannerId
                            // The `"TOP_BANNER"` string after this line is the tracking name sent
                            // for a shown top banner.
                            topBannerLiveData.value = data.data?.bannerList?.get(0)?.bannerDetails?.get(0)
                            "TOP_BANNER"
                        } else {
                            topBannerLiveData.value = null
                            null
                        }
                    } catch (e: Exception) {
                        topBannerLiveData.value = null
                        e.printStackTrace()
                        null
                    }
                }

                // The section is marked as filled and tracked even when the response has no
                // banners. In that case the earlier content list is kept.
                req?.tag == "TAG_DEFAULT_HPHP_INLINE_BANNER" -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)

                    val model = findItemIndexById("INLINE_BANNER", updatedSections).second
                    if (model is BannerUiModel) {
                        if (data is BannerData && (data.data?.bannerList?.isNotEmpty() == true))
                            model.contentList = data.data?.bannerList
                        val name = model.trackingIdentifier?.name
                        model.isContainData = true
                        name
                    } else null
                }

                // Reached only for banner responses whose tag matched none of the tag-only
                // branches above. Unknown tags repost an unchanged copy and return null.
                data is BannerData -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    when {
                        req?.tag == "TAG_DEFAULT_HPHP_INLINE_BANNER" -> {
                            val model =
                                findItemIndexById("INLINE_BANNER", updatedSections).second
                            if (model is BannerUiModel && data.data?.bannerList?.isNotEmpty() == true) {
                                model.contentList = data.data?.bannerList
                                model.isContainData = true
                            }
                            model?.trackingIdentifier?.name
                        }

                        // Own-ad content is replaced even when the banner list is null or empty.
                        req?.tag == "TAG_DEFAULT_HPHP_OWN_AD_INVENTORY_BANNER_INTERNAL" -> {
                            val model =
                                findItemIndexById("OWN_AD_INVENTORY", updatedSections).second
                            if (model is BannerUiModel) {
                                model.contentList = data.data?.bannerList
                                model.isContainData = true
                            }
                            model?.trackingIdentifier?.name
                        }

                        else -> null
                    }

                }

                // When mapping yields no cards, the unchanged copy is still reposted but no event
                // is sent.
                req?.tag == "curated_services" && data is CuratedServicesResponseSeller -> {
                    updatedSections = combinationMapper.copyUiModels(sectionsLiveData.value)
                    val cardsList = combinationMapper.mapCuratedServices(data)
                    if (cardsList.isNotEmpty()) {
                        val model = findItemIndexById("OWNER_SERVICES", updatedSections).second
                        if (model is CuratedServicesUiModel) {
                            model.cardsList = cardsList
                            model.isContainData = true
                        }
                        model?.trackingIdentifier?.name
                    } else null
                }

                // `"TAG_DEFAULT_HP"` alone is used by `fetchRentTransactions`, so the response
                // type is checked as well. Only the transactions flag is updated.
                req?.tag == "TAG_DEFAULT_HP" && data is RentTransactionHistoryResponseModel -> {
                    hasTransactionsLiveData.value = (data.data?.totalItem ?: 0) > 0
                    null
                }

                else -> null
            }?.let {
                // Sent once per handled response that yielded a tracking name, before the updated
                // sections are posted.
                val event =
                    HomePageUtils.buildSectionClickEvent(
                        it, pageIdentifier
                    )
                CsTrackingUtils.sendEvent(event, DefaultHpFragment::class.java.simpleName)
            }
            // Goes through `updateSections`, so an empty copy (no sections loaded yet) is dropped.
            updatedSections?.let { s -> updateSections(s) }
        }

        // The top-banner fetch below starts in parallel with the ordering fetch, because the
        // banner is published apart from the section list.
        apiLiveData.addSource(repository.searchResultsLiveData) { data ->
            apiLiveData.value = data
        }
        //default value
        fetchBanner(
            "TOP_BANNER", "HP_TOP_BANNER_DESKTOP"
        )

        // Counts are rebuilt from the whole list each time the repository stream changes.
        countLiveData.addSource(repository.mediatorLiveData) { countList ->
            combinationMapper.buildCountUiModel(countList).also {
                if (!it.countString.isNullOrEmpty()) countLiveData.value = it
            }
        }

        // Each failed response's first element is the RequestBatcher.Request2 whose apiTag is
        // read. A top-banner failure hides the banner, and curated-service or inline-banner
        // failures drop their sections.
        errorLiveData.addSource(repository.campaignLiveData) { failedApis ->
            AppLog.logDebug("Failed apiss", failedApis.batchTag)
            failedApis.responses.forEach {
                if (it.first.apiTag == "TAG_DEFAULT_HPHP_TOP_BANNER_DESKTOP") {
                    topBannerLiveData.value = null
                }
                if (it.first.apiTag == "curated_services") {
                    removeSection("OWNER_SERVICES")
                }
                if (it.first.apiTag == "TAG_DEFAULT_HPHP_INLINE_BANNER") {
                    removeSection("INLINE_BANNER")
                }
            }
        }
        // Every repository error goes through `handleApiResponse`, which changes the sections
        // first and then republishes the error.
        commonLiveData.addSource(repository.errorLiveData) { error ->
            handleApiResponse(error)
        }
        // A single shimmer section shows until the ordering response or its fallback replaces the
        // list.
        sectionsLiveData.value = listOf(
            combinationMapper.getDefaultShimmerSection(), //progressBar
        )
        // Issued after all sources are attached, so its response or failure is always observed; it
        // uses priority 999, the same as the banner fetch.
        repository.fetchApi(
            url = ApiUrls.getHomepageConfigV2Url(),
            clazz = HPSectionOrderingNetworkModel::class.java,
            tag = "TAG_DEFAULT_HP_ORDERING",
            priority = 999
        )
    }

    /**
     * A null request or tag maps to an empty string, matches no branch, and is only forwarded.
     * Tags here mirror the success branches in `init`, so a failure removes the section its
     * success would have filled.
     */
    private fun handleApiResponse(error: Pair<DataRequest, VolleyError>) {
        when (error.first?.tag ?: "") {
            "TAG_DEFAULT_HP_ORDERING" -> {
                // On an ordering failure the page is built from the default ordering instead; when
                // that is null the shimmer stays.
                HomePageUtils.getDefaultSectionOrdering()?.let {
                    sectionsLiveData.value = combinationMapper.buildHomeSections(it)
                }
            }

            "_fetured_projectsRES_FEATURED_PROJECTS" -> removeSection("RES_FEATURED_PROJECTS")

            "TAG_DEFAULT_HPTOP_ARTICLE_BUY" -> removeSection("TOP_ARTICLE_BUY")

            "TAG_DEFAULT_HPTOP_ARTICLE_RENT" -> removeSection("TOP_ARTICLE_RENT")

            "TAG_DEFAULT_HPTOP_ARTICLE_COMMERCIAL_BUY" -> removeSection("TOP_ARTICLE_COMMERCIAL_BUY")

            "TAG_DEFAULT_HPTOP_ARTICLE_COMMERCIAL_LEASE" -> removeSection("TOP_ARTICLE_COMMERCIAL_LEASE")

            "TAG_DEFAULT_HPTOP_ARTICLE_OWNER" -> removeSection("TOP_ARTICLE_OWNER")

            "TAG_DEFAULT_HPTOP_ARTICLE_PG" -> removeSection("TOP_ARTICLE_PG")

            "TAG_DEFAULT_HPTOP_ARTICLE_PLOT_LAND" -> removeSection("TOP_ARTICLE_PLOT_LAND")

            "TAG_DEFAULT_HPTESTIMONIALS" -> removeSection("TESTIMONIALS")

            "_fetured_projectsCOM_FEATURED_PROJECTS" -> removeSection("COM_FEATURED_PROJECTS")

            "TAG_DEFAULT_HPHP_TOP_BANNER_DESKTOP" -> {
                topBannerLiveData.value = null
            }

            "TAG_DEFAULT_HPHP_INLINE_BANNER" -> {
                removeSection("INLINE_BANNER")
            }

            "TAG_DEFAULT_HPEXPLORE_POPULAR_CITY" -> {
                removeSection("EXPLORE_POPULAR_CITY")
            }

            "curated_services" -> {
                removeSection("OWNER_SERVICES")
            }
        }
        // Published after the section changes above, so observers see the adjusted list before the
        // error.
        commonLiveData.value = error
    }

    /**
     * Works on a copy and posts only when the id was found (index not -1). Removing a missing
     * section therefore sends no update.
     */
    private fun removeSection(id: String) {
        val currentList = combinationMapper.copyUiModels(sectionsLiveData.value)
        val index = findItemIndexById(id, currentList).first
        if (index != -1) {
            currentList?.removeAt(index)
            sectionsLiveData.value = currentList
        }
    }

    /**
     * Called once with freshly built sections; only models already holding data and having a
     * tracking name produce an event.
     */
    private fun sendTrackingEvents(list: List<HpBaseUiModel>) {
        list.forEach { model ->
            if (model.isContainData) {
                model.trackingIdentifier?.name?.let { name ->
                    val event = HomePageUtils.buildSectionClickEvent(
                        sectionId = name,
                        pageIdentifier = pageIdentifier
                    )
                    CsTrackingUtils.sendEvent(event, DefaultHpFragment::class.java.simpleName)
                }
            }
        }
    }

    /**
     * The response comes back tagged `"TAG_DEFAULT_HP"` and only sets `hasTransactionsLiveData`.
     */
    fun fetchRentTransactions() {
        val accessToken = ValriLix.getEmptyUserProfile()
        repository.fetchApi(
            url = ApiUrls.getRentTransactionHistoryUrl(accessToken),
            clazz = RentTransactionHistoryResponseModel::class.java,
            tag = "TAG_DEFAULT_HP",
            priority = 996
        )
    }

    /**
     * A null sub-footer changes nothing. Explore cards take the text directly and are marked
     * filled and partial, so `reloadModel` skips them later. List sections update only the link
     * whose id is the section id followed by `"1"`, e.g. `"X1"` for section `"X"`. The copy is
     * always reposted, even when no model matched.
     */
    fun updateSubFooter(id: String, subFooter: String?) {
        if (subFooter == null) return
        val sections = combinationMapper.copyUiModels(sectionsLiveData.value)
        val model = findItemIndexById(id, sections).second
        if (model is ExploreCardModel) {
            model.subFooter = subFooter
            model.isContainData = true
            model.isContainPartialData = true
        } else if (model is SectionWithListModel) {
            model.linksList.find { it.id == "${model.id}1" }?.let {
                it.title = subFooter
                it.isContainPartialData = true
            }
        }
        sectionsLiveData.value = sections
    }

    /**
     * The request tag is `"TAG_DEFAULT_HP"` plus `section`, which the response and error handlers
     * match. `campaignId` only goes into the JSON POST body, with the country code for this user
     * type.
     */
    fun fetchBanner(campaignId: String, section: String) {
        repository.fetchApi(
            url = ApiUrls.getCampaignV2Url(),
            clazz = BannerData::class.java,
            tag = "TAG_DEFAULT_HP$section",
            priority = 999,
            isJsonPost = true,
            postParams = combinationMapper.buildCampaignPayload(
                campaignId = campaignId,
                countryCode = getCountryCode(userType)
            )
        )
    }

    /**
     * The tag `"_fetured_projects"` plus id is what the campaign branch and `handleApiResponse`
     * match. The id also selects the user preference, the campaign code and the POST body section.
     */
    fun fetchFeaturedProjects(id: String) {
        val userPreferenceModel =
            combinationMapper.createUserPreference(id)

        repository.fetchApi(
            url = ApiUrls.getCampaignUrl(
                "${userType.name}HP_ANDROID",
                "CAMPAIGN_SYSTEM",
                AppUtils2.utils.toCampaignCode(id)
            ),
            clazz = CampaignResponse::class.java,
            tag = "_fetured_projects$id",
            priority = 996,
            isJsonPost = true,
            postParams = combinationMapper.buildSectionPostBody(
                sectionId = id,
                userPreference = userPreferenceModel,
                userType = userType.name
            )
        )
    }

    /**
     * GET requests carry the tracking and search tags; POST requests send `postData` and omit
     * them. Results come back through `apiLiveData` either way.
     */
    fun fetchListings(url: String, postData: String = "", isGet: Boolean = false) {
        if (isGet) repository.fetchSearchResults(
            apiUrl = url,
            trackingTag = trackingTag,
            searchTag = searchTag
        )
        else repository.fetchSearchResults(
            apiUrl = url,
            postParams = postData
        )

    }

    /**
     * Bypasses `fetchApi` and submits one raw-JSON POST directly to the data fetcher with an empty
     * batch id. Its preference is always built for `"RES_FEATURED_PROJECTS"`, whatever `id` is.
     */
    fun fetchTealCard(id: String) {
        val userPreferenceModel =
            combinationMapper.createUserPreference("RES_FEATURED_PROJECTS")
        repository.dataFetcher.submitRequests(
            "",
            listOf(
                RequestBatcher.Request2(
                    apiTag = "_teal_card$id",
                    url = ApiUrls.getCampaignV2Url(),
                    clazz = TealCampaignResponse::class.java,
                    apiCacheCode = 104,
                    postParams = combinationMapper.buildCampaignPostBody(
                        campaignId = id,
                        userPreferenceModel = userPreferenceModel,
                        countryCode = getCountryCode(userType)
                    ),
                    rawJsonPost = true
                )
            )
        )
    }

    /**
     * Wraps the project in an offline model that also carries locality and city, then builds the
     * EOI data from it. Fixed commercial call-back values and form texts are then assigned on top;
     * `eoiSource` is set to a fixed value after the constructor has received `csEoiSource`.
     */
    fun buildEoiData(project: ProjectModel, csEoiSource: String = "COMM_HOMEPAGE.REQUEST_CALLBACK"): EOIData {
        return (ProjectModelOffline(project)).apply {
            localityId = project.localityId
            localityName = project.projectloc
            cityLabel = project.cityLabel
        }.let {
            EOINPData(2, csEoiSource, "", project.projRescom, it)
        }.apply {
            projectID = project.projId
            projectName = project.projName
            configIdProfileId = project.attachedNpIdProfileId
            setmResCom("C")
            eoiSource = "COMM_SRP_BUY.REQUEST_CALLBACK"
            referrer = "XID"
            csReferrerSection = "SUMMARY_LAYER"
            csPage = "XID"
            pageView = "XID"
            remoteEoiType = "MULTIPLE_ADVERTISERS"
            algoName = "FULFILLMENT_RATIO"
            eoiFormHeading = "Request for a callback"
            eoiFormSubHeading = "Fill in your details to request for a callback"
            eoiFormCtaText = "Request for a callback"
        }
    }

    /**
     * Starts the fetch that fills the clicked section, chosen by its id; ids not listed do
     * nothing.
     */
    fun onSectionClick(i: Int) {
        // With no sections, the size falls back to -1, so every index of zero or more returns
        // here; an index past the end also returns.
        if (i >= (sections.value?.size ?: -1)) return
        sections.value?.get(i)?.let { item ->
            when (item.id) {
                "RES_FEATURED_PROJECTS", "COM_FEATURED_PROJECTS" -> fetchFeaturedProjects(
                    item.id
                )

                "TOP_ARTICLE_PLOT_LAND",
                "TOP_ARTICLE_COMMERCIAL_LEASE",
                "TOP_ARTICLE_COMMERCIAL_BUY",
                "TOP_ARTICLE_OWNER",
                "TOP_ARTICLE_PG",
                "TOP_ARTICLE_RENT", "TOP_ARTICLE_BUY" -> fetchTopArticle(item.id)

                "OWN_AD_INVENTORY" -> fetchBanner(
                    "OWN_AD_INVENTORY",
                    "HP_OWN_AD_INVENTORY_BANNER_INTERNAL"
                )

                "INLINE_BANNER" -> fetchBanner(
                    "INLINE_BANNER",
                    "HP_INLINE_BANNER"
                )

                "TEAL_BANNER" -> fetchTealCard(item.id)

                "TESTIMONIALS" -> fetchTestimonials(item.id)

                "EXPLORE_POPULAR_CITY" -> fetchPopularCities(item.id)

                "OWNER_SERVICES" -> fetchCuratedServices(item.id)

                "WHY_99ACRES",
                "EXPLORE_CARD_BUY_EXPANDED",
                "EXPLORE_CARD_RENT_EXPANDED",
                "EXPLORE_CARD_COMM_LEASE_EXPANDED",
                "EXPLORE_CARD_COMM_COWORKING_EXPANDED",
                "EXPLORE_CARD_PG_EXPANDED",
                "EXPLORE_CARD_PLOT_LANDS_EXPANDED",
                "EXPLORE_CARD_COMM_BUY_EXPANDED" -> reloadModel(item)

                else -> {}
            }
        }

    }

    /**
     * Supplies the same page identifier used for tracking events.
     */
    override fun getPageIdentifier() = pageIdentifier

    /**
     * Unmounts every registered React view, then forgets them so they are not unmounted again.
     */
    fun unmountReactView() {
        reactViews.forEach {
            it.unmountReactApplication()
        }
        reactViews.clear()
    }

    /**
     * Posts an empty list first, then rebuilds from the cached ordering. When no ordering has been
     * parsed yet it fetches it again, and the list stays empty until the response arrives.
     */
    fun reloadSections() {
        sectionsLiveData.value = emptyList()
        sectionOrdering?.let {
            sectionsLiveData.value = combinationMapper.buildHomeSections(it)
        } ?: repository.fetchApi(
            url = ApiUrls.getHomepageConfigV2Url(),
            clazz = HPSectionOrderingNetworkModel::class.java,
            tag = "TAG_DEFAULT_HP_ORDERING",
            priority = 999
        )
    }

    /**
     * NRI users get `"0"`, all others `"312"`; used by the banner and teal-card payloads.
     */
    private fun getCountryCode(userType: HomePageType) =
        if (userType == HomePageType.NRI) "0" else "312"


    /**
     * Removing a preference rebuilds all sections, so sections built from user preferences are
     * recreated.
     */
    override fun onPreferenceRemoved() {
        reloadSections()
    }

    /**
     * Runs in the view model scope, so it is cancelled when the view model is cleared; any
     * exception is printed and nothing is posted.
     */
    fun checkForRecentSearch() {
        viewModelScope.launch {
            try {
                repository.getRecentSearchesCountAsync().await().let {
                    // Posts only when the first recent search has a non-empty city map and its
                    // first city id is not `"1"`; otherwise the value stays as it was.
                    if (it.isNotEmpty() && !it[0].cityMap.isNullOrEmpty()
                        && it[0].cityMap?.get(0)?.id != "1"
                    ) {
                        recentSearchLiveData.value = Pair(true,it[0].cityMap?.get(0)?.name)
                        BaseCombinationUtil.notifyRecentSearchFound()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Always tagged `"curated_services"`, which both the success branch and the failure handlers
     * match to the `"OWNER_SERVICES"` section.
     */
    fun fetchCuratedServices(id: String){
        repository.fetchApi(
            url = ApiUrls.getOwnerServicesUrl("CURATED-SERVICES-","",""),
            clazz = CuratedServicesResponseSeller::class.java,
            tag = "curated_services",
            priority = 996,
        )
    }

    /**
     * With id `"EXPLORE_POPULAR_CITY"` the tag becomes `"TAG_DEFAULT_HPEXPLORE_POPULAR_CITY"`, the
     * tag the success and error handlers expect.
     */
    fun fetchPopularCities(id: String){
        repository.fetchApi(
            url = ApiUrls.getCityHomepageUrl(),
            clazz = ExplorePopularCityResponse::class.java,
            tag = "TAG_DEFAULT_HP$id",
            priority = 995,
        )
    }

    /**
     * A view already in the set is not added twice.
     */
    fun addReactView(view: ReactRootView) {
        reactViews.add(view)
    }

    /**
     * Parsed first as `HPSectionOrderingNetworkModel`; the testimonial branch reparses it. With id
     * `"TESTIMONIALS"` the tag becomes `"TAG_DEFAULT_HPTESTIMONIALS"`.
     */
    fun fetchTestimonials(id: String) {
        repository.fetchApi(
            url = ApiUrls.getHomePageTestimonialUrl(),
            clazz = HPSectionOrderingNetworkModel::class.java,
            tag = "TAG_DEFAULT_HP$id",
            priority = 996
        )
    }

    /**
     * Passes the tag straight to the repository; no field of this class is changed.
     */
    fun setSearchTag(tag: String){
        repository.resolveEntityToSecondary(tag)
    }
}
