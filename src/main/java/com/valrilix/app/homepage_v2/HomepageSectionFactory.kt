/*
 * Maps each section id of the home page ordering to the UI model its adapter view type expects,
 * marks models that still need data and attaches the RequestBatcher requests that fetch it.
 * buildHomeSections walks the ordering and filters entries by id and minimum app version. It then
 * hands each id, with its SectionValue, to buildSection, whose when picks the model and returns
 * null for unknown ids. The campaign and section body builders all pass through rawPostBody, which
 * adds platform and client id, drops empty values and serialises the result as one JSON string.
 * The class keeps no fields, so calls share no state.
 */
package com.valrilix.app.homepage_v2

import android.os.Bundle
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.RequestBatcher
import com.valrilix.app.fillterform.models.Count
import com.valrilix.app.homepage_v2.models.BOCUIModel
import com.valrilix.app.homepage_v2.models.BannerUiModel
import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel
import com.valrilix.app.homepage_v2.models.BrowseByUiModel
import com.valrilix.app.homepage_v2.models.BudgetCardSection
import com.valrilix.app.homepage_v2.models.CampaignPostModel
import com.valrilix.app.homepage_v2.models.CardSectionModel
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.homepage_v2.models.CollapsedBudgetSectionModel
import com.valrilix.app.homepage_v2.models.CountUiModel
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel
import com.valrilix.app.homepage_v2.models.CuratedServicesResponseSeller
import com.valrilix.app.homepage_v2.models.CuratedServicesUiModel
import com.valrilix.app.homepage_v2.models.ExploreCardModel
import com.valrilix.app.homepage_v2.models.ExplorePopularCityResponse
import com.valrilix.app.homepage_v2.models.FeatureProjectUiModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingNetworkModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.HpReactUiModel
import com.valrilix.app.homepage_v2.models.ListingLeadsUiModel
import com.valrilix.app.homepage_v2.models.LocalityUiModel
import com.valrilix.app.homepage_v2.models.OffersSectionUiModel
import com.valrilix.app.homepage_v2.models.PopularBuildersUiModel
import com.valrilix.app.homepage_v2.models.PopularCityModel
import com.valrilix.app.homepage_v2.models.ProjectInFocusUiModel
import com.valrilix.app.homepage_v2.models.ProjectInvestmentUiModel
import com.valrilix.app.homepage_v2.models.ProjectWidgetSectionModel
import com.valrilix.app.homepage_v2.models.PropertyInsightsUiModel
import com.valrilix.app.homepage_v2.models.PropertyWidgetUiModel
import com.valrilix.app.homepage_v2.models.RecentSearchUiModel
import com.valrilix.app.homepage_v2.models.RentPaymentBannerUiModel
import com.valrilix.app.homepage_v2.models.RentPaymentWidgetUiModel
import com.valrilix.app.homepage_v2.models.SectionValue
import com.valrilix.app.homepage_v2.models.SectionWithListModel
import com.valrilix.app.homepage_v2.models.SellLeaseCardUiModel
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.models.SellerResponseUiModel
import com.valrilix.app.homepage_v2.models.ShimmerSectionModel
import com.valrilix.app.homepage_v2.models.StoryModel
import com.valrilix.app.homepage_v2.models.TealBannerUiModel
import com.valrilix.app.homepage_v2.models.TestimonialModel
import com.valrilix.app.homepage_v2.models.TopArticleItem
import com.valrilix.app.homepage_v2.models.TopArticleModel
import com.valrilix.app.homepage_v2.models.TopArticleResponse
import com.valrilix.app.homepage_v2.models.TopDealersUiModel
import com.valrilix.app.homepage_v2.models.YourActivityUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.suggestion.model.HpZoneSuggestions
import com.valrilix.app.webinar.model.HpWebinarUIModel

/**
 * Turns the home page's section ordering into the section models the home adapters draw, each
 * with the requests that load its data, and builds the request bodies and small mappings the home
 * view models share.
 */
class HomepageSectionFactory {

    /**
     * One model per id of the ordering's default list, in order. Ids asking for a newer app
     * version than this one, and ids no holder draws, are left out. A null ordering gives no
     * sections.
     */
    fun buildHomeSections(ordering: HPSectionOrderingModel?): List<HpBaseUiModel> {
        // A null ordering or a missing default page list returns an empty list before any lookup.
        val entries = ordering?.defaultHomePage?.ordering ?: return emptyList()
        // Read once for all entries; if the package lookup fails it is null, and the version check
        // below then lets every entry through.
        val versionCode = appVersionCode()
        val sections = ordering.sections.orEmpty()
        return entries.mapNotNull { entry ->
            val id = entry.id
            // Entries with a null or empty id are dropped rather than looked up.
            if (id.isNullOrEmpty()) return@mapNotNull null
            val minVersion = entry.startAppVersionAndroid
            // An entry is dropped only when both numbers are known and the minimum is higher:
            // minimum 500 with version code 480 drops it, 480 with 500 keeps it, and a null on
            // either side keeps it.
            if (minVersion != null && versionCode != null && minVersion > versionCode) return@mapNotNull null
            // A missing SectionValue is passed as null and gives a blank-titled model; ids that
            // buildSection does not know return null, and mapNotNull removes them while keeping
            // the ordering's sequence for the rest.
            buildSection(id, sections[id], sections)
        }
    }

    /** A copy of every model, in a new list, so a change to the copy never shows in the original. */
    fun copyUiModels(list: List<HpBaseUiModel>?): MutableList<HpBaseUiModel>? =
        list?.mapTo(ArrayList()) { it.copy() }

    /** The placeholder shown until the ordering has arrived. */
    fun getDefaultShimmerSection(): HpBaseUiModel = ShimmerSectionModel("SHIMMER_SECTION", "")

    /** Adds the response's suffix to every article link; a missing or empty suffix changes nothing. */
    fun appendLinkSuffix(articles: List<TopArticleItem>, suffix: String?) {
        // A null or empty suffix returns before any item is touched.
        if (suffix.isNullOrEmpty()) return
        // Changes the given items in place: link "/a" with suffix "?s=1" becomes "/a?s=1", and a
        // null link stays null. A second call would append the suffix again, which is why the top
        // article branch passes copies.
        articles.forEach { item ->
            item.link?.let { item.link = it + suffix }
        }
    }

    /** The cards of the curated services answer; entries without a title are left out. */
    fun mapCuratedServices(response: CuratedServicesResponseSeller): List<CuratedServicesItemUiModel> =
        response.data.orEmpty().filter { !it.title.isNullOrEmpty() }.map {
            // Renames response fields to UI ones: subtitle becomes subText, tupleIconUrl becomes
            // icon and title becomes cardTitle.
            CuratedServicesItemUiModel(
                clickURL = it.clickURL,
                ctaText = it.ctaText,
                service = it.service,
                subText = it.subtitle,
                backgroundColor = it.backgroundColor,
                icon = it.tupleIconUrl,
                cardTitle = it.title
            )
        }

    /**
     * The summed count of a batch of count answers. Nothing counted (no count answer, or a total
     * of zero) gives a null string, which the page does not show.
     */
    fun buildCountUiModel(batch: RequestBatcher.SuccessResponse?): CountUiModel {
        // A null batch gives no responses; answers that are not a Count, or whose count is null,
        // are skipped.
        val counts = batch?.responses.orEmpty().mapNotNull { (it.second as? Count)?.count }
        val total = counts.sum()
        // Counts 12, 0 and 30 give "42"; counts 0 and 0, or no counts at all, give null.
        return CountUiModel(if (counts.isEmpty() || total <= 0) null else total.toString())
    }

    /**
     * One card per saved combination, titled with its preference and city. With
     * [addExploreEntry] a last card without a preference is added: the entry that opens the
     * combination sheet.
     */
    fun buildCombinationUiModels(
        combinations: List<UserPreferenceModel>,
        addExploreEntry: Boolean
    ): List<BaseCombinationUiModel> {
        // The title joins preference and city name with " in " and drops null or empty parts:
        // "BUY" with city X gives "BUY in X", a city alone gives just its name, and neither gives
        // an empty title.
        val cards = combinations.map { preference ->
            BaseCombinationUiModel(
                preferenceImage(preference),
                listOfNotNull(preference.preference, preference.cityName)
                    .filter { it.isNotEmpty() }
                    .joinToString(" in "),
                preference
            )
        }
        // The explore entry has no image, title or preference and is appended after the saved
        // cards, so it is always the last card.
        return if (addExploreEntry) cards + BaseCombinationUiModel(null, null, null) else cards
    }

    /**
     * The preference a featured-projects campaign is asked for: the saved combination of the
     * section's kind (commercial for ids starting with "COM", else residential), or a bare one.
     */
    fun createUserPreference(sectionId: String): UserPreferenceModel {
        // Only a leading "COM" counts: COM_FEATURED_PROJECTS gives "C", while
        // RES_FEATURED_PROJECTS and FEATURED_PROJECTS give "R".
        val resCom = if (sectionId.startsWith("COM")) "C" else "R"
        // Takes the first saved combination with that resCom; when none are saved or none match, a
        // new model holding only resCom is returned.
        return BaseCombinationUtil.loadSavedBaseCombinations()?.firstOrNull { it.resCom == resCom }
            ?: UserPreferenceModel().apply { this.resCom = resCom }
    }

    /** Body of a campaign request that only names the campaign and the country. */
    fun buildCampaignPayload(campaignId: String, countryCode: String): HashMap<String, String> =
        rawPostBody(
            mapOf(
                "campaignName" to campaignId,
                "countryCode" to countryCode
            )
        )

    /** Body of a campaign request for one preference. */
    fun buildCampaignPostBody(
        campaignId: String,
        userPreferenceModel: UserPreferenceModel?,
        countryCode: String
    ): HashMap<String, String> =
        rawPostBody(
            mapOf(
                "campaignName" to campaignId,
                "countryCode" to countryCode
            ) + preferenceParams(userPreferenceModel)
        )

    /** Body of a home section's campaign request for one preference and page type. */
    fun buildSectionPostBody(
        sectionId: String,
        userPreference: UserPreferenceModel?,
        userType: String
    ): HashMap<String, String> =
        rawPostBody(
            mapOf(
                "sectionId" to sectionId,
                "userType" to userType
            ) + preferenceParams(userPreference)
        )

    /**
     * Null values stay in this map and rawPostBody removes them, so a null preference sends none
     * of these three keys. The city goes under the key cityId.
     */
    private fun preferenceParams(preference: UserPreferenceModel?): Map<String, String?> = mapOf(
        "preference" to preference?.preference,
        "resCom" to preference?.resCom,
        "cityId" to preference?.city
    )

    /**
     * The campaign fields go as one JSON string under RAW_POST_JSON, the form the raw posts of the
     * app take; empty values are left out.
     */
    private fun rawPostBody(fields: Map<String, String?>): HashMap<String, String> {
        // platform and clientId come first and the caller's fields are added after them;
        // filterValues then drops null and empty values, an empty client id included.
        val data = (mapOf(
            "platform" to "android",
            "clientId" to ValriLix.getClientId()
        ) + fields).filterValues { !it.isNullOrEmpty() }
        // The whole map is wrapped in CampaignPostModel and serialised with Gson into one string,
        // which is the only entry of the returned map.
        return hashMapOf("RAW_POST_JSON" to Gson().toJson(CampaignPostModel(data), CampaignPostModel::class.java))
    }

    /**
     * The order of the checks decides the icon: a commercial preference gets the commercial icon
     * even when it is also a rent or buy preference.
     */
    private fun preferenceImage(preference: UserPreferenceModel): Int? = when {
        preference.resCom == "C" -> R.drawable.ic_commercial
        // Both the short codes and the full words are accepted for rent and buy; any other
        // preference, or null, gives no icon.
        preference.preference == "R" || preference.preference == "RENT" -> R.drawable.ic_rent
        preference.preference == "S" || preference.preference == "BUY" -> R.drawable.ic_buy
        else -> null
    }

    /**
     * PackageInfoCompat reads the long version code the same way on every API level.
     */
    private fun appVersionCode(): Long? = try {
        val app = ValriLix.getInstance()
        PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
    } catch (e: Exception) {
        // Any failure yields null, which turns the minimum version filter off for the whole build.
        null
    }

    /**
     * The model of one section id, with the texts the ordering gives for it; null for ids no
     * home holder draws. The model types follow the view types of the home adapters.
     */
    private fun buildSection(id: String, value: SectionValue?, sections: Map<String, SectionValue>): HpBaseUiModel? {
        // The constructors take a non-null title, so a missing value or title becomes an empty
        // string; subtitle and footer texts stay null when absent.
        val title = value?.title ?: ""
        val subtitle = value?._subtitle
        val footer = value?.footerTitle
        val subFooter = value?.subFooterTitle
        // Every branch yields a model except else, which returns null before the tracking id is
        // set.
        val model: HpBaseUiModel = when (id) {
            "RESIDENTIAL_INVESTMENTS", "COMMERCIAL_INVESTMENTS", "NEW_LAUNCH_PROJECTS",
            "ASSURED_RETURNS_PROJECTS", "POPULAR_PROJECTS", "HIGH_RENTAL_PROJECTS",
            "RECOMMENDED_PROJECTS", "CROSS_SELL_PROJECTS", "IN_DEMAND_PROJECTS" ->
                ProjectWidgetSectionModel(id, title, subtitle, footer).noDataYet()

            "BROWSE_BY_PROP_TYPE", "BROWSE_BY_PROP_TYPE_LEASE", "BROWSE_BY_PROP_TYPE_PG",
            "BROWSE_BY_PROP_TYPE_RENT", "BROWSE_BY_PROP_TYPE_BUY", "BROWSE_BY_POSSESSION", "INVEST_COM",
            "ORGANISED_PG_PROVIDERS", "ORGANISED_RENT_PROVIDERS", "PROPERTIES_WITH_SERVICES",
            "PROPERTIES_BY_FURNISHING", "LOCALITIES_BY_BUDGET", "PROPERTIES_BY_SHARING",
            "BROWSE_PROJECT_BY_BUDGET", "BROWSE_BY_SELLER_TYPE", "BROWSE_BY_PRELEASED", "BROWSE_BY_BHK",
            "PROPERTIES_BY_AVAILABLE_FOR", "PROPERTIES_BY_AVAILABLE_FOR_PG" ->
                BrowseByUiModel(id, title, subtitle).noDataYet()

            "HOME_BUYERS_ONLY", "CHECKOUT_OTHER_OFFERING", "EXPLORE_CARD_SELLING_SELLER",
            "EXPLORE_CARD_SELLING_PERSONALISED", "BEWARE_QR", "GET_MORE_RESPONSES",
            "MANAGE_RESPONSE_SETTING" ->
                CardSectionModel(id, title, subtitle, footer, subFooter)

            "EXPLORE_CARD_RENT_COLLAPSED", "EXPLORE_CARD_COMM_LEASE_COLLAPSED", "EXPLORE_CARD_BUY_COLLAPSED",
            "EXPLORE_CARD_PG_COLLAPSED", "EXPLORE_CARD_PLOTS_LANDS_COLLAPSED", "EXPLORE_CARD_COMM_BUY_COLLAPSED" ->
                if (value?.budgetCalculationVariable != null) {
                    // A collapsed explore card becomes a budget calculator card only when the
                    // ordering gives a budget variable; otherwise it stays a plain explore card.
                    CollapsedBudgetSectionModel(id, title, subtitle, footer, subFooter).apply {
                        // value is non-null here because the branch condition read
                        // budgetCalculationVariable from it.
                        budgetCalculationVariable = value.budgetCalculationVariable
                        interestRate = value.interestRate
                        disclaimer = value.disclaimer
                    }
                } else exploreCard(id, value)

            "CROSS_SELL_RENT_EXPANDED", "CROSS_SELL_PG_EXPANDED",
            "EXPLORE_CARD_BUY_EXPANDED", "EXPLORE_CARD_RENT_EXPANDED", "EXPLORE_CARD_COMM_LEASE_EXPANDED",
            "EXPLORE_CARD_COMM_COWORKING_EXPANDED", "EXPLORE_CARD_PG_EXPANDED",
            "EXPLORE_CARD_PLOT_LANDS_EXPANDED", "EXPLORE_CARD_COMM_BUY_EXPANDED" ->
                exploreCard(id, value).also { it.request = listOf(countRequest(id, it.resCom, it.preference)) }

            "EXPLORE_CARD_SELL_EXPANDED" -> exploreCard(id, value)

            "WHY_99ACRES" -> SectionWithListModel(id, title, subtitle, footer, subFooter).apply {
                // The link ids come from subSectionOrdering, with null ids dropped.
                // subSectionOrder is used only when subSectionOrdering is null, so an empty
                // subSectionOrdering gives no links.
                val linkIds = value?.subSectionOrdering?.mapNotNull { it.id } ?: value?.subSectionOrder.orEmpty()
                // Each link is an explore card built from its own entry in the full sections map;
                // an id without an entry gets a blank title.
                linksList = linkIds.map { exploreCard(it, sections[it]) }
            }

            "TOP_ARTICLE_BUY", "TOP_ARTICLE_RENT", "TOP_ARTICLE_COMMERCIAL_BUY", "TOP_ARTICLE_COMMERCIAL_LEASE",
            "TOP_ARTICLE_OWNER", "TOP_ARTICLE_PG", "TOP_ARTICLE_PLOT_LAND",
            "TOP_ARTICLE_PG_PERSONALISED", "TOP_ARTICLE_RENT_PERSONALISED",
            "TOP_ARTICLE_COMMERCIAL_LEASE_PERSONALISED", "TOP_ARTICLE_COMMERCIAL_BUY_PERSONALISED",
            "TOP_ARTICLE_BUY_PERSONALISED", "TOP_ARTICLE_OWNER_PERSONALISED" ->
                TopArticleModel(id, title, subtitle, footer, subFooter).apply {
                    articles = value?.articles
                    preference = value?.preference
                    val given = value?.articles?.articles
                    if (!given.isNullOrEmpty()) {
                        // The ordering's articles are copied before the suffix is added, so the
                        // response objects keep their original links and rebuilding the sections
                        // does not stack suffixes.
                        articleList = given.map { it.copy() }
                        appendLinkSuffix(articleList, value?.articles?.urlSuffix)
                    } else {
                        // When the ordering has no articles, the section is marked as lacking data
                        // until its request answers.
                        isContainData = false
                    }
                    // The request is attached whether or not articles were given; its tag is the
                    // fixed prefix plus the id, for example "TAG_DEFAULT_HPTOP_ARTICLE_BUY".
                    request = listOf(
                        RequestBatcher.Request2(
                            "TAG_DEFAULT_HP$id",
                            ApiUrls.getArticlesUrl(mapOf("section" to id)),
                            TopArticleResponse::class.java
                        )
                    )
                }

            "POPULAR_LOCALITIES", "RECOMMENDED_LOCALITIES", "UPCOMING_LOCALITIES" ->
                LocalityUiModel(id, title, subtitle).noDataYet()

            "DEALERS_TO_CONNECT", "TOP_DEALERS_IN_LOCALITY" ->
                TopDealersUiModel(id, title, subtitle).apply { preference = value?.preference }.noDataYet()

            "FRESH_LISTINGS", "RECOMMENDED_PROPERTIES" -> PropertyWidgetUiModel(id, title, subtitle).noDataYet()

            "PROJECT_IN_FOCUS" -> ProjectInFocusUiModel(id, title, subtitle).apply {
                // The story starts as a StoryModel with empty lists rather than null, and the CTA
                // text falls back to an empty string when the ordering has no footer.
                storyModel = StoryModel(null, null, null, null, null, emptyList(), emptyList(), 0L)
                ctaText = footer ?: ""
            }.noDataYet()

            "OWNER_SERVICES", "OWNER_SERVICES_SELLER" -> CuratedServicesUiModel(id, title, subtitle).apply {
                // For these sections the ordering's footer becomes the CTA text and the sub-footer
                // becomes the secondary text.
                ctaText = footer
                subText = subFooter
                clickURL = value?.clickUrl
                // Both owner service ids share this tag and URL; the answer type,
                // CuratedServicesResponseSeller, is what mapCuratedServices takes.
                request = listOf(
                    RequestBatcher.Request2(
                        "curated_services",
                        ApiUrls.getOwnerServicesUrl("CURATED-SERVICES-", "", ""),
                        CuratedServicesResponseSeller::class.java
                    )
                )
            }.noDataYet()

            "PROJECT_INVESTMENT_OPTIONS", "PROJECT_INVESTMENT_OPTIONS_COM" ->
                ProjectInvestmentUiModel(id, title).noDataYet()

            "POPULAR_BUILDERS" -> PopularBuildersUiModel(id, title, subtitle).noDataYet()

            "FEATURED_PROJECTS", "RES_FEATURED_PROJECTS", "COM_FEATURED_PROJECTS" ->
                FeatureProjectUiModel(id, title, subtitle).noDataYet()

            "PROPERTIES_POSTED" ->
                if (HomePageUtils.isOwnerUser()) reactSection(id, title, subtitle, value)
                else SellerListingsUiModel(id, title).noDataYet()

            "OFFERS_SECTION" -> OffersSectionUiModel(id, title).noDataYet()

            "PROPERTY_INSIGHTS", "SELL_TO_RENT_CARD" -> PropertyInsightsUiModel(id, title, subtitle).noDataYet()

            "LISTING_LEADS" -> ListingLeadsUiModel(id, title, subtitle).noDataYet()

            "LISTING_RESPONSES" -> SellerResponseUiModel(id, title, subtitle).noDataYet()

            "DEMAND", "TOP_GAINERS", "CHECK_PROPERTY_RATES", "REVIEW_PAYTM_BANNER", "SELLER_GUIDE",
            "RECOMMENDED_INSIGHTS", "PREMIUM_PACK_NUDGES", "FD_Widget", "OWNER_DISCOVERABILITY_WIDGET",
            "OWNER_DISCOVERABILITY_PACK", "BUDGET_CALCULATOR_PERSONALISED", "APP_RATING_NUDGE" ->
                reactSection(id, title, subtitle, value)

            "INLINE_BANNER", "OWN_AD_INVENTORY" -> BannerUiModel(id, title, subtitle).noDataYet()

            "SHIMMER_SECTION" -> ShimmerSectionModel(id, title)

            "RECENT_SEARCH_CARD" -> RecentSearchUiModel(id, title).noDataYet()

            "YOUR_ACTIVITY" -> YourActivityUiModel(
                id,
                title,
                buildCombinationUiModels(BaseCombinationUtil.loadSavedBaseCombinations().orEmpty(), true)
            )

            "VERIFIED_PROPERTIES_V2" -> CardSectionWithContentUiModel(id, title, subtitle, footer).apply {
                // The ordering's subtitle list becomes the section's tuples, and this section is
                // not marked as lacking data.
                tupleList = value?._subtitleList
            }

            "WEBINARS" -> HpWebinarUIModel(id).noDataYet()

            "BOC_WIDGET" -> BOCUIModel(id, title, subtitle).apply { landingUrl = value?.clickUrl }

            "EXPLORE_POPULAR_CITY" -> PopularCityModel(id, title, subtitle, footer, subFooter).apply {
                // The tag follows the same prefix-plus-id pattern as the article request, for
                // example "TAG_DEFAULT_HPEXPLORE_POPULAR_CITY".
                request = listOf(
                    RequestBatcher.Request2(
                        "TAG_DEFAULT_HP$id",
                        ApiUrls.getCityHomepageUrl(),
                        ExplorePopularCityResponse::class.java
                    )
                )
            }.noDataYet()

            "TESTIMONIALS" -> TestimonialModel(id, title, subtitle, footer, subFooter).apply {
                // The testimonial answer is parsed into HPSectionOrderingNetworkModel rather than
                // a testimonial-specific type.
                request = listOf(
                    RequestBatcher.Request2(
                        "TAG_DEFAULT_HP$id",
                        ApiUrls.getHomePageTestimonialUrl(),
                        HPSectionOrderingNetworkModel::class.java
                    )
                )
            }.noDataYet()

            "TEAL_BANNER" -> TealBannerUiModel(id, title, subtitle).apply {
                // The ordering's footer and click URL become the banner's footer text and
                // redirection URL.
                footerText = footer
                redirectionUrl = value?.clickUrl
            }.noDataYet()

            "ZONES_IN_CITY" -> HpZoneSuggestions(id, title, subtitle).noDataYet()

            "SELL_LEASE_CARD" -> SellLeaseCardUiModel(id, title, subtitle, footer).apply {
                preference = value?.preference
                // title1 and subTitle1 of the ordering fill the tooltip label and the tooltip
                // text.
                toolTipLabel = value?.title1
                toolTipText = value?.subTitle1
            }

            "RENT_PAYMENT_WIDGET" -> RentPaymentWidgetUiModel(id, title, subtitle)

            "BUDGET_CALCULATOR" -> BudgetCardSection(id, title, subtitle, footer).apply {
                // Reads the same three fields as the collapsed budget branch, but this card is
                // built even when budgetCalculationVariable is null.
                interestRate = value?.interestRate
                budgetCalculationVariable = value?.budgetCalculationVariable
                disclaimer = value?.disclaimer
            }

            "RENT_PAYMENT_BANNER" -> RentPaymentBannerUiModel(id, title, subtitle).apply {
                // The click URL becomes the landing URL, and this banner is not marked as lacking
                // data.
                landingUrl = value?.clickUrl
            }

            else -> return null
        }
        // Every model that reaches this point carries a PageSection of its id for tracking;
        // explore cards already set the same identifier inside exploreCard.
        model.trackingIdentifier = PageSection(id)
        return model
    }

    /**
     * Marks a model as still lacking data and returns the same instance, so the call can end a
     * construction chain.
     */
    private fun <T : HpBaseUiModel> T.noDataYet(): T = apply { isContainData = false }

    private fun exploreCard(id: String, value: SectionValue?): ExploreCardModel =
        ExploreCardModel(id, value?.title ?: "", value?._subtitle, value?.footerTitle, value?.subFooterTitle).apply {
            preference = value?.preference
            // Any id containing "COMM" counts as commercial: EXPLORE_CARD_COMM_LEASE_EXPANDED
            // gives "C" and EXPLORE_CARD_RENT_EXPANDED gives "R". This test differs from the
            // leading "COM" test of createUserPreference.
            resCom = if (id.contains("COMM")) "C" else "R"
            trackingIdentifier = PageSection(id)
        }

    /** Count of the listings an explore card leads to, answered into the count batch. */
    private fun countRequest(id: String, resCom: String?, preference: String?): RequestBatcher.Request2 {
        val searchRequest = SearchRequest().apply {
            setResCom(resCom)
            // The preference is set only when the card has one and is left unset otherwise; resCom
            // is passed as it is, null included.
            preference?.let { setPreference(it) }
        }
        // The request tag is the section id itself, so each expanded card's count answer can be
        // told apart inside the count batch.
        return RequestBatcher.Request2(
            id,
            ApiUrls.getCountUrl() + searchRequest.getSearchRequestQueryParam(),
            Count::class.java,
            109
        )
    }

    /** A section drawn by a React Native view; its options name the section and carry its texts. */
    private fun reactSection(id: String, title: String, subtitle: String?, value: SectionValue?): HpReactUiModel =
        HpReactUiModel(id, title, Bundle().apply {
            // key_id and title are always set. Subtitle and click URL are put only when present,
            // so a missing one is an absent key rather than a null value.
            putString("key_id", id)
            putString("title", title)
            subtitle?.let { putString("subtitle", it) }
            value?.clickUrl?.let { putString("clickUrl", it) }
        })
}
