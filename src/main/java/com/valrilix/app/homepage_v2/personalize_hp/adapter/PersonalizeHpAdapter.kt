/*
 * Renders a personalized home page as one vertical list of sections held in items, each a
 * HpBaseUiModel. The owner pushes a new PersonalizeHPUiModel through updateModel, which replaces
 * the whole list and then notifies RecyclerView with a range or full-set notification chosen from
 * the model's rangeChange. For each position, getItemViewType turns the item's string id into an
 * integer type, onCreateViewHolder turns that type into a holder, and onBindViewHolder hands the
 * item and a shared view pool to the holder. The posted-properties holder's layout manager state
 * is saved on recycle and restored on bind through savedStates. notifyShortlistChange reaches into
 * live holders through the RecyclerView captured on attach.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.AppRateReactViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.BudgetCardViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.ContactUsViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.PopularCityViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.ReactArticlesViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.TestimonialViewHolder
import com.valrilix.app.homepage_v2.models.FeatureProjectUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PersonalizeHPUiModel
import com.valrilix.app.homepage_v2.models.ProjectWidgetSectionModel
import com.valrilix.app.homepage_v2.models.PropertyWidgetUiModel
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BannerViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseByFourViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseByVariantOneViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseByVariantViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseBySectionViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseByViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.CardWithContentViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.CuratedServicesViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ErrorFooterViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ExploreCardViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.FeatureProjectViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.HeaderViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.InlineBannerViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.InsightsReactViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ListingLeadsViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.LocalityViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ManageResponseViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.MoreResponsesViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.OffersSectionViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.PersonalizedSectionViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.PifReactViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.PopularBuildersViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ProjectWidgetViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.PropertyInsightsViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.QrCodeCardViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ReactViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ReactViewHolder2
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ReactViewHolder3
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ReactViewHolder4
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ReactViewHolder5
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RecentSearchV2ViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RecentSearchViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RentPaymentBannerViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RentPaymentReactViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.SellLeaseCardViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.SellToRentViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.SellerListingViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.SellerPropPostingViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ShimmerViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.TealBannerViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.TopDealersViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.YourActivityViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.YourActivityViewHolder2
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.srp.listing.ChangeType
import com.valrilix.app.srp.v2.viewholders.RentalBannerViewHolder
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.webinar.viewholder.HpWebinarViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ZoneSuggestionsViewHolder

/**
 * Every holder extends HpBaseViewHolder, so binding goes through a single bind(model, pool) call
 * with no per-type casting. The one exception is the scroll-state handling for
 * SellerPropPostingViewHolder.
 */
class PersonalizeHpAdapter : RecyclerView.Adapter<HpBaseViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. They must
     * stay distinct from one another, because RecyclerView caches and reuses holders by this
     * number. The gaps in the sequence, such as 18 to 30, 33 and 36, are values no branch uses.
     */
    private val typeRecentSearch = 1
    private val typeYourActivity = 2
    private val typeBrowseBy = 3
    private val typeLoading = 4
    private val typeShimmer = 5
    private val typeFeatureSection = 6
    private val typeHomeBuyers = 7
    private val typeExploreCard = 8
    private val typeOrganisedProviders = 9
    private val typeBrowseByPropType = 10
    private val typeCrossSell = 11
    private val typeInvestments = 12
    private val typeExploreSelling = 13
    private val typeTopArticle = 14
    private val typeLocalities = 15
    private val typeAvailableFor = 16
    private val typeRecommendedProperties = 17
    private val typeProjectInFocus = 31
    private val typePopularBuilders = 32
    private val typeProjectInvestment = 34
    private val typeDealers = 35
    private val typePropertiesPosted = 37
    private val typeGetMoreResponses = 38
    private val typeFeaturedProjects = 39
    private val typeOffers = 40
    private val typePropertyInsights = 41
    private val typeListingLeads = 42
    private val typeWriteReview = 43
    private val typeWebinars = 44
    private val typeZones = 45
    private val typeVerified = 46
    private val typeOwnerServices = 47
    private val typeInlineBanner = 48
    private val typeOwnAdInventory = 49
    private val typePopularCity = 50
    private val typeTealBanner = 51
    private val typeReviewBanner = 52
    private val typeListingResponses = 53
    private val typeSellToRent = 54
    private val typeBewareQr = 55
    private val typeSellLease = 56
    private val typePremiumNudges = 57
    private val typeRentPaymentWidget = 58
    private val typeRentPaymentBanner = 59
    private val typeFixedDeposit = 60
    private val typeOwnerDiscoverability = 61
    private val typeOwnerDiscoverabilityPack = 62
    private val typeBudgetCalculator = 63
    private val typeManageResponse = 64
    private val typeSellerGuide = 65
    private val typeYourActivityMse = 66
    private val typeRecentSearchMse = 67
    private val typeRecommendedInsights = 68
    private val typeBoc = 69
    private val typeTopGainers = 70
    private val typeAppRating = 71
    private val typeTestimonials = 72
    private val typeBudgetCard = 73

    /**
     * Current sections in display order. updateModel replaces its whole content, and every
     * position RecyclerView passes in indexes into it, so its size must match what the last
     * notification told RecyclerView.
     */
    val items = mutableListOf<HpBaseUiModel>()

    /**
     * Set in onAttachedToRecyclerView and read only by notifyShortlistChange to look up live
     * holders. It stays null until the adapter is attached.
     */
    private var recyclerView: RecyclerView? = null

    // Shared by the sections' nested lists
    private val pool = RecyclerView.RecycledViewPool()

    /**
     * Decides whether an update replaces the page as a whole. A null rangeChange, a null third
     * element or ChangeType.SET_CHANGE count as full, while INSERTED, DELETED and CHANGE do not.
     * For example, a rangeChange of (2, 3, CHANGE) gives false, so the saved scroll state
     * survives, while (0, 10, SET_CHANGE) gives true.
     */
    private fun isFullRefresh(model: PersonalizeHPUiModel) = model.rangeChange.let {
        if (it == null)
            true
        else it?.third?.run {
            // Reached only when rangeChange is non-null. The elvis default covers a triple whose
            // third element is null.
            this == ChangeType.SET_CHANGE
        } ?: true
    }

    // Layout manager state of the posted-properties widget, kept while its holder is recycled
    private val savedStates = HashMap<String, Parcelable?>()

    /**
     * Runs on first display and again on every rebind that follows a change notification for this
     * position.
     */
    override fun onBindViewHolder(holder: HpBaseViewHolder, position: Int) {
        // The same pool instance goes to every holder, so nested lists in different sections can
        // reuse one another's item views when their view types match.
        holder.bind(items[position], pool)
        if (holder is SellerPropPostingViewHolder) {
            // Restoring on each bind puts the posted-properties list back where it was when its
            // holder was last recycled. After a full refresh savedStates has been cleared, so the
            // lookup yields null and no earlier position is handed over.
            holder.layoutManager.onRestoreInstanceState(savedStates["PROPERTIES_POSTED"])
        }
    }

    /**
     * Each value returned by getItemViewType needs a branch here. A type with no branch falls to
     * else and is shown with the recent-search holder. Several types share a holder class, for
     * example ReactViewHolder5 is used for review banner, write review, seller guide, insights and
     * top gainers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HpBaseViewHolder {
        // Each branch builds a new holder for parent. RecyclerView calls this only when neither
        // its cache nor its pool holds a holder of the requested type.
        return when (viewType) {
            typeRecentSearch -> RecentSearchViewHolder.create(parent)
            typeRecentSearchMse -> RecentSearchV2ViewHolder.create(parent)
            typeYourActivity -> YourActivityViewHolder.create(parent)
            typeYourActivityMse -> YourActivityViewHolder2.create(parent)
            typeBrowseBy -> BrowseByVariantOneViewHolder.create(parent)
            typeBrowseByPropType -> BrowseBySectionViewHolder.from(parent)
            typeLoading -> ErrorFooterViewHolder.create(parent)
            typeOwnAdInventory -> BannerViewHolder.create(parent)
            typeInlineBanner -> InlineBannerViewHolder.create(parent)
            typeShimmer -> ShimmerViewHolder.create(parent)
            typeFeatureSection -> CardWithContentViewHolder.create(parent)
            typeTealBanner -> TealBannerViewHolder.create(parent)
            typeVerified -> CardWithContentViewHolder.create(parent, true)
            typeHomeBuyers -> HeaderViewHolder.from(parent)
            typeExploreCard -> ExploreCardViewHolder.create(parent)
            typeBudgetCalculator -> InsightsReactViewHolder.create(parent)
            typeOrganisedProviders -> BrowseByViewHolder.create(parent)
            typeProjectInFocus -> PifReactViewHolder.create(parent, "HP")
            typePopularBuilders -> PopularBuildersViewHolder.create(parent)
            typeProjectInvestment -> BrowseByVariantViewHolder.create(parent)
            typeDealers -> TopDealersViewHolder.create(parent)
            typeAvailableFor -> BrowseByFourViewHolder.create(parent)
            // Cross-sell cards use the ExploreCardViewHolder from the default_hp package. It is
            // written out in full because the imported name ExploreCardViewHolder refers to the
            // personalize_hp holder used for typeExploreCard.
            typeCrossSell -> com.valrilix.app.homepage_v2.default_hp.viewholder.ExploreCardViewHolder.create(parent)
            typeInvestments -> ProjectWidgetViewHolder.create(parent)
            typeExploreSelling -> ContactUsViewHolder.create(parent)
            typeTopArticle -> ReactArticlesViewHolder.create(parent)
            typeLocalities -> LocalityViewHolder.create(parent)
            typeRecommendedProperties -> PersonalizedSectionViewHolder.create(parent)
            // The only holder whose layout manager state this adapter saves and restores, under
            // the key PROPERTIES_POSTED.
            typePropertiesPosted -> SellerPropPostingViewHolder.create(parent)
            typeGetMoreResponses -> MoreResponsesViewHolder.create(parent)
            typeOwnerServices -> CuratedServicesViewHolder.create(parent)
            typeFeaturedProjects -> FeatureProjectViewHolder.create(parent)
            typeOffers -> OffersSectionViewHolder.create(parent)
            typePropertyInsights -> PropertyInsightsViewHolder.create(parent)
            typeSellToRent -> SellToRentViewHolder.create(parent)
            typeListingResponses -> SellerListingViewHolder.create(parent)
            typeListingLeads -> ListingLeadsViewHolder.create(parent)
            typeBoc -> RentalBannerViewHolder.create(parent)
            typeWebinars -> HpWebinarViewHolder.createViewHolder(parent)
            typeReviewBanner -> ReactViewHolder5.from(parent)
            typeWriteReview -> ReactViewHolder5.from(parent)
            typePopularCity -> PopularCityViewHolder.create(parent)
            typeZones -> ZoneSuggestionsViewHolder.create(parent)
            typeManageResponse -> ManageResponseViewHolder.create(parent)
            typeBewareQr -> QrCodeCardViewHolder.create(parent)
            typeSellLease -> SellLeaseCardViewHolder.from(parent)
            typePremiumNudges -> ReactViewHolder.create(parent)
            typeSellLease -> SellLeaseCardViewHolder.from(parent)
            typeRentPaymentWidget -> RentPaymentReactViewHolder.create(parent)
            typeRentPaymentBanner -> RentPaymentBannerViewHolder.create(parent)
            typeFixedDeposit -> ReactViewHolder2.create(parent)
            // Also reached for PROPERTIES_POSTED when HomePageUtils.isOwnerUser() is true. An
            // owner then sees this holder instead of SellerPropPostingViewHolder, and no scroll
            // state is saved for it.
            typeOwnerDiscoverability -> ReactViewHolder4.create(parent)
            typeOwnerDiscoverabilityPack -> ReactViewHolder3.create(parent)
            typeAppRating -> AppRateReactViewHolder.create(parent)
            typeTestimonials -> TestimonialViewHolder.create(parent)
            typeBudgetCard -> BudgetCardViewHolder.create(parent)
            typeSellerGuide -> ReactViewHolder5.from(parent)
            typeRecommendedInsights -> ReactViewHolder5.from(parent)
            typeTopGainers-> ReactViewHolder5.from(parent)
            else -> RecentSearchViewHolder.create(parent)
        }

    }

    /**
     * Driven by items alone. updateModel swaps the list before any notify call, so the count
     * RecyclerView reads already reflects the new data.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Called when a holder leaves the screen and goes back to the pool. This is the only place
     * savedStates is written.
     */
    override fun onViewRecycled(holder: HpBaseViewHolder) {
        if (holder is SellerPropPostingViewHolder) {
            // Written under one fixed key, so at most one posted-properties state is kept and a
            // later recycle overwrites an earlier one.
            savedStates["PROPERTIES_POSTED"] =
                holder.layoutManager.onSaveInstanceState()
        }
    }

    /**
     * Receives a whole new section list plus a rangeChange triple of start position, item count
     * and ChangeType, describing how the new list differs from the one on screen.
     */
    fun updateModel(model: PersonalizeHPUiModel) {
        if (isFullRefresh(model)) {
            // Dropping saved state here means a fully replaced page does not reopen the
            // posted-properties list at a position taken from the old data. Partial updates keep
            // it.
            savedStates.clear()
        }
        // The list is replaced before notifying, because RecyclerView reads item count and types
        // in the layout pass after the notify call, and by then they must already describe the new
        // data.
        items.clear()
        items.addAll(model.list)
        // A null rangeChange falls through to the elvis branch and redraws everything. A non-null
        // rangeChange whose third is null also redraws everything.
        model.rangeChange?.run {
            when (third) {
                // Example: an old list of 8, a new list of 10 and rangeChange (3, 2, INSERTED)
                // mark positions 3 and 4 as new. The counts in the triple must agree with the old
                // and new sizes, or RecyclerView finds the adapter inconsistent.
                ChangeType.INSERTED -> notifyItemRangeInserted(first, second)
                // With DELETED, second items starting at first were removed, so model.list must be
                // that many items shorter than the previous list.
                ChangeType.DELETED -> notifyItemRangeRemoved(first, second)
                // Only the items in the range are rebound; notifyRangeChanged attaches the new
                // list as payload.
                ChangeType.CHANGE -> notifyRangeChanged(
                    first,
                    second,
                    model.list
                )
                // SET_CHANGE redraws every row, and savedStates was already cleared for it through
                // isFullRefresh.
                ChangeType.SET_CHANGE -> notifyDataSetChanged()
                null -> notifyDataSetChanged()
            }
        } ?: kotlin.run {
            notifyDataSetChanged()
        }
    }

    /**
     * Maps a section's server id to a view type. Most ids map to a fixed type. RECENT_SEARCH_CARD,
     * YOUR_ACTIVITY and any unknown id read the stored KEY_SEARCH_FORM_ITEM_CONFIG value on every
     * call and choose the MSE holders only when it equals MSE_VERSION. PROPERTIES_POSTED depends
     * on whether the user is an owner. Unknown ids never fail; they render as a recent-search
     * card.
     */
    override fun getItemViewType(position: Int): Int {
        // Logs every section id at debug level each time a type is asked for, which happens for
        // each position during layout.
        AppLog.logDebug("RENT_TO_SELL", items[position].id)
        // Matching is exact and case-sensitive on the string id, and many ids share one layout.
        // For example, DEMAND, TOP_GAINERS and CHECK_PROPERTY_RATES all give typeTopGainers (70),
        // which onCreateViewHolder turns into ReactViewHolder5. When an id appears in more than
        // one branch, the first branch wins.
        return when (items[position].id) {
            "RESIDENTIAL_INVESTMENTS" -> typeInvestments
            "COMMERCIAL_INVESTMENTS" -> typeInvestments
            "NEW_LAUNCH_PROJECTS" -> typeInvestments
            "ASSURED_RETURNS_PROJECTS" -> typeInvestments
            "POPULAR_PROJECTS" -> typeInvestments
            "BROWSE_BY_PROP_TYPE" -> typeBrowseByPropType
            "ORGANISED_PG_PROVIDERS" -> typeOrganisedProviders
            "ORGANISED_RENT_PROVIDERS" -> typeOrganisedProviders
            "HOME_BUYERS_ONLY" -> typeHomeBuyers
            "CHECKOUT_OTHER_OFFERING" -> typeHomeBuyers
            "EXPLORE_CARD_RENT_COLLAPSED" -> typeExploreCard
            "EXPLORE_CARD_COMM_LEASE_COLLAPSED" -> typeExploreCard
            "EXPLORE_CARD_SELLING_SELLER" -> typeExploreSelling
            "EXPLORE_CARD_SELLING_PERSONALISED" -> typeExploreSelling
            "EXPLORE_CARD_BUY_COLLAPSED" -> typeExploreCard
            "EXPLORE_CARD_PG_COLLAPSED" -> typeExploreCard
            "EXPLORE_CARD_PLOTS_LANDS_COLLAPSED" -> typeExploreCard
            "EXPLORE_CARD_COMM_BUY_COLLAPSED" -> typeExploreCard
            "CROSS_SELL_RENT_EXPANDED" -> typeCrossSell
            "CROSS_SELL_PG_EXPANDED" -> typeCrossSell
            "HIGH_RENTAL_PROJECTS" -> typeInvestments
            "RESIDENTIAL_INVESTMENTS" -> typeInvestments
            "RECOMMENDED_PROJECTS" -> typeInvestments
            "POPULAR_LOCALITIES" -> typeLocalities
            "CROSS_SELL_PROJECTS" -> typeInvestments
            "DEALERS_TO_CONNECT" -> typeDealers
            "LOCALITIES_BY_BUDGET" -> typeBrowseBy
            "PROPERTIES_BY_AVAILABLE_FOR" -> typeAvailableFor
            "PROPERTIES_BY_AVAILABLE_FOR_PG" -> typeAvailableFor
            "PROPERTIES_BY_SHARING" -> typeBrowseBy
            "PROPERTIES_WITH_SERVICES" -> typeOrganisedProviders
            "PROPERTIES_BY_FURNISHING" -> typeOrganisedProviders
            "RECOMMENDED_LOCALITIES" -> typeLocalities
            "FRESH_LISTINGS" -> typeRecommendedProperties
            "RECOMMENDED_PROPERTIES" -> typeRecommendedProperties
            "BROWSE_BY_PROP_TYPE_LEASE" -> typeBrowseByPropType
            "BROWSE_BY_PROP_TYPE_PG" -> typeBrowseByPropType
            "BROWSE_BY_PROP_TYPE_RENT" -> typeBrowseByPropType
            "BROWSE_BY_POSSESSION" -> typeBrowseByPropType
            "PROJECT_IN_FOCUS" -> typeProjectInFocus
            "TOP_ARTICLE_PG_PERSONALISED" -> typeTopArticle
            "TOP_ARTICLE_RENT_PERSONALISED" -> typeTopArticle
            "TOP_ARTICLE_COMMERCIAL_LEASE_PERSONALISED" -> typeTopArticle
            "TOP_ARTICLE_COMMERCIAL_BUY_PERSONALISED" -> typeTopArticle
            "TOP_ARTICLE_BUY_PERSONALISED" -> typeTopArticle
            "OWNER_SERVICES" -> typeOwnerServices
            "TOP_ARTICLE_OWNER_PERSONALISED" -> typeTopArticle
            "BROWSE_BY_PROP_TYPE_BUY" -> typeBrowseByPropType
            "LOCALITIES_BY_BUDGET" -> typeBrowseBy
            "IN_DEMAND_PROJECTS" -> typeInvestments
            "TOP_DEALERS_IN_LOCALITY" -> typeDealers
            "UPCOMING_LOCALITIES" -> typeLocalities
            "PROJECT_INVESTMENT_OPTIONS" -> typeProjectInvestment
            "POPULAR_BUILDERS" -> typePopularBuilders
            "BROWSE_PROJECT_BY_BUDGET" -> typeBrowseBy
            "FEATURED_PROJECTS" -> typeFeaturedProjects
            "GET_MORE_RESPONSES" -> typeGetMoreResponses
            "PROPERTIES_POSTED" -> if (HomePageUtils.isOwnerUser()) typeOwnerDiscoverability else typePropertiesPosted
            "WRITE_A_REVIEW" -> typeWriteReview
            "OWNER_SERVICES_SELLER" -> typeOwnerServices
            "PROJECT_INVESTMENT_OPTIONS_COM" -> typeProjectInvestment
            "INVEST_COM" -> typeBrowseByPropType
            "OFFERS_SECTION" -> typeOffers
            "PROPERTY_INSIGHTS" -> typePropertyInsights
            "LISTING_LEADS" -> typeListingLeads
            "DEMAND" -> typeTopGainers
            "TOP_GAINERS" -> typeTopGainers
            "INLINE_BANNER" -> typeInlineBanner
            "LOADING_SECTION" -> typeLoading
            "SHIMMER_SECTION" -> typeShimmer
            "RECENT_SEARCH_CARD" -> if(AppUtils.Analytics.getStoredString(
                    ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG"
                ) == "MSE_VERSION"
            ) typeRecentSearchMse else typeRecentSearch
            "YOUR_ACTIVITY" -> if(AppUtils.Analytics.getStoredString(ValriLix.getInstance(),"KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") typeYourActivityMse else typeYourActivity
            "VERIFIED_PROPERTIES_V2" -> typeVerified
            "WEBINARS" -> typeWebinars
            "OWN_AD_INVENTORY" -> typeOwnAdInventory
            "BOC_WIDGET" -> typeBoc
            "BROWSE_BY_PROP_TYPE_LEASE" -> typeBrowseByPropType
            "EXPLORE_POPULAR_CITY" -> typePopularCity
            "TEAL_BANNER" -> typeTealBanner
            "BROWSE_BY_SELLER_TYPE" -> typeBrowseBy
            "BROWSE_BY_PRELEASED" -> typeBrowseBy
            "BROWSE_BY_BHK" -> typeBrowseBy
            "REVIEW_PAYTM_BANNER" -> typeReviewBanner
            "LISTING_RESPONSES" -> typeListingResponses
            "SELL_TO_RENT_CARD" -> typeSellToRent
            "BEWARE_QR" -> typeBewareQr
            "ZONES_IN_CITY" -> typeZones
            "SELL_LEASE_CARD" -> typeSellLease
            "PREMIUM_PACK_NUDGES" -> typePremiumNudges
            "RENT_PAYMENT_WIDGET" -> typeRentPaymentWidget
            "RENT_PAYMENT_BANNER" -> typeRentPaymentBanner
            "FD_Widget" -> typeFixedDeposit
            "OWNER_DISCOVERABILITY_WIDGET" -> typeOwnerDiscoverability
            "OWNER_DISCOVERABILITY_PACK" -> typeOwnerDiscoverabilityPack
            "BUDGET_CALCULATOR_PERSONALISED" -> typeBudgetCalculator
            "MANAGE_RESPONSE_SETTING" -> typeManageResponse
            "SELLER_GUIDE" -> typeSellerGuide
            "RECOMMENDED_INSIGHTS" -> typeRecommendedInsights
            "APP_RATING_NUDGE" -> typeAppRating
            "CHECK_PROPERTY_RATES"-> typeTopGainers
            // Sections of the default ordering, which a preference without its own ordering is given
            "EXPLORE_CARD_BUY_EXPANDED", "EXPLORE_CARD_RENT_EXPANDED", "EXPLORE_CARD_COMM_LEASE_EXPANDED",
            "EXPLORE_CARD_COMM_COWORKING_EXPANDED", "EXPLORE_CARD_PG_EXPANDED", "EXPLORE_CARD_PLOT_LANDS_EXPANDED",
            "EXPLORE_CARD_COMM_BUY_EXPANDED" -> typeCrossSell
            "RES_FEATURED_PROJECTS", "COM_FEATURED_PROJECTS" -> typeFeaturedProjects
            "TOP_ARTICLE_BUY", "TOP_ARTICLE_RENT", "TOP_ARTICLE_COMMERCIAL_BUY", "TOP_ARTICLE_COMMERCIAL_LEASE",
            "TOP_ARTICLE_OWNER", "TOP_ARTICLE_PG", "TOP_ARTICLE_PLOT_LAND" -> typeTopArticle
            "TESTIMONIALS" -> typeTestimonials
            "BUDGET_CALCULATOR" -> typeBudgetCard
            else -> if(AppUtils.Analytics.getStoredString(
                    ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG"
                ) == "MSE_VERSION"
            ) typeRecentSearchMse else typeRecentSearch

        }
    }

    /**
     * Tells on-screen sections that the shortlist state of id changed. It walks items and, for
     * each project widget, property widget or featured project model, asks the RecyclerView for
     * the holder bound at that index. Positions without a laid-out holder return null and are
     * skipped, so only holders currently laid out are told. Before onAttachedToRecyclerView has
     * set recyclerView, nothing is called.
     */
    fun notifyShortlistChange(id: String?) {
        if (items.isNotEmpty()) {
            items.forEachIndexed { index, hpBaseUiModel ->
                when {
                    // The when picks the first matching model class. Each branch also checks the
                    // holder class, so a position whose holder is of another type is left alone.
                    hpBaseUiModel is ProjectWidgetSectionModel -> {
                        val holder =
                            recyclerView?.findViewHolderForAdapterPosition(index)
                        if (holder != null && holder is ProjectWidgetViewHolder) {
                            holder.notifyShortlistChange(id)
                        }
                    }
                    // Property widget models are forwarded only to PersonalizedSectionViewHolder,
                    // the holder built for typeRecommendedProperties.
                    hpBaseUiModel is PropertyWidgetUiModel -> {
                        val holder =
                            recyclerView?.findViewHolderForAdapterPosition(index)
                        if (holder != null && holder is PersonalizedSectionViewHolder) {
                            holder.notifyShortlistChange(id)
                        }
                    }
                    // Featured project models are forwarded only to FeatureProjectViewHolder, the
                    // holder built for typeFeaturedProjects.
                    hpBaseUiModel is FeatureProjectUiModel -> {
                        val holder =
                            recyclerView?.findViewHolderForAdapterPosition(index)
                        if (holder != null && holder is FeatureProjectViewHolder) {
                            holder.notifyShortlistChange(id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the RecyclerView so notifyShortlistChange can find holders by adapter position.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Passes the new list as the change payload. This adapter does not override the payload-taking
     * onBindViewHolder, so RecyclerView's default falls back to the two-argument bind, and the
     * payload does not change what bind receives. A non-empty payload does let the default item
     * animator rebind the same holder in place rather than cross-fading a new one.
     */
    private fun notifyRangeChanged(start: Int, count: Int, list: List<HpBaseUiModel>) {
        notifyItemRangeChanged(start, count, list)
    }
}
