/*
 * Lists the React Native screens, widgets and bottom sheets the app knows, giving each a fixed
 * string identifier and a PageSection from the clickstream SDK package for tracking. Both values
 * are set once, by the enum constructor, when the class is initialised. They are read back only
 * through the two getters. The identifier and the section name are separate strings and often
 * differ in case or wording. A caller must therefore pick the getter that fits its purpose rather
 * than assume one string can be derived from the other.
 */
package com.valrilix.app.reactnative;

import com.valrilix.app.clickstreamsdk.PageSection;

/**
 * Constants are built in declaration order, so ordinal() and values() follow this list. Inserting
 * or moving an entry shifts the ordinal of every constant after it.
 */
public enum ReactNativeScreen {

    /**
     * Here the identifier is "ReviewForm" while the section is "REVIEW_FORM". This is one of many
     * entries where name(), the identifier and the section name are three different spellings.
     */
    REVIEW_FORM("ReviewForm", new PageSection("REVIEW_FORM")),
    RATINGS_WIDGET("RatingsWidget", new PageSection("RATING_REVIEW'")),
    HOMEPAGE_RENT_PAYMENT_WIDGET("HomePage_rental_payment_widget",  new PageSection("RENTAL_PAYMENT_WIDGET")),
    /**
     * The section name does not echo the identifier: "RatingDetails" is tracked under
     * "REVIEWS_DETAIL".
     */
    RATINGS_DETAIL_PAGE("RatingDetails",  new PageSection("REVIEWS_DETAIL")),
    REI_PAGE("REIPage",  new PageSection("REI")),
    REI_OVERVIEW("REI_OVERVIEW", new PageSection("ABOUT_LOCALITY")),
    LOCALITY_SRP("LocalityList",  new PageSection("LOCALITY_LIST_PAGE")),
    SHORTLISTED("Shortlisted", new PageSection("Shortlisted")),
    RECENT_ACTIVITY("RecentActivity", new PageSection("RecentActivity")),
    LOCALITY_REVIEW_CARD("LOCALITY_REVIEW_CARD", new PageSection("LOCALITY_REVIEW_CARD")),
    PD_PAGE("PDPage", new PageSection("PD_PAGE")),
    PROJECT_PAGES("PROJECT_PAGES", new PageSection("PROJECT_PAGES")),
    ADD_CHARGES_PAGE("AdditionalChargesPage", new PageSection("ADD_CHARGES_PAGE")),
    PRICE_CARD("PriceCard", new PageSection("PriceCard")),
    RERA_LAYER("RERA_LAYER", new PageSection("RERA_LAYER")),
    RERA_QR_LAYER("RERA_QR_LAYER", new PageSection("RERA_QR_LAYER")),
    EOI("EOI", new PageSection("EOI")),
    EOI_BOTTOM_SHEET("EOI_BOTTOM_SHEET", new PageSection("EOI_BOTTOM_SHEET")),
    LOGIN_REGISTER("LOGIN_REGISTER", new PageSection("LOGIN_REGISTER")),
    ABOUT_US("ABOUT_US", new PageSection("ABOUT_US")),
    /**
     * name() is HOME_PAGE, but getIdentifier() returns "RnHomePage", which is also the section
     * name.
     */
    HOME_PAGE("RnHomePage", new PageSection("RnHomePage")),
    PREMIUM_PACK_NUDGES("PREMIUM_PACK_NUDGES", new PageSection("PREMIUM_PACK_NUDGES")),
    MANAGE_LISTING_PAGE("MANAGE_LISTING", new PageSection("MANAGE_LISTING")),
    VIEW_RESPONSES_ACTIVITY("VIEW_RESPONSES_ACTIVITY", new PageSection("VIEW_RESPONSES_ACTIVITY")),
    MANAGE_PAYMENT_PAGE("MANAGE_PAYMENT_PAGE", new PageSection("MANAGE_PAYMENT_PAGE")),
    CREDIT_USAGE_HISTORY("CREDIT_USAGE_HISTORY", new PageSection("CREDIT_USAGE_HISTORY")),
    MANAGE_LISTING_OPTIONS("MANAGE_LISTING_OPTIONS", new PageSection("MANAGE_LISTING_OPTIONS")),
    NRV("NRV", new PageSection("NRV")),
    RENT_PAYMENT_TRANSACTION_HISTORY("RentTransaction", new PageSection("RentTransaction")),
    RENT_PAYMENT("RENT_PAYMENT", new PageSection("RENT_PAYMENT")),
    BROKER_OWNER_CONNECT("BROKER_OWNER_CONNECT", new PageSection("BROKER_OWNER_CONNECT")),
    MANAGE_BOSS("MANAGE_BOSS", new PageSection("MANAGE_BOSS")),
    CART_CONTAINER_BOS("CART_CONTAINER_BOS", new PageSection("CART_CONTAINER_BOS")),
    BUY_OUR_SERVICE("BUY_OUR_SERVICE", new PageSection("BUY_OUR_SERVICE")),
    EXPERT_PAGE("EXPERT_PAGE", new PageSection("EXPERT_PAGE")),
    EXPERT_SUGGEST("EXPERT_SUGGEST",new PageSection("EXPERT_SUGGEST")),
    MY99_SOCIETY_EXPERT("MY99_SOCIETY_EXPERT", new PageSection("MY99_SOCIETY_EXPERT")),
    EXPERT_PACKS("EXPERT_PACKS", new PageSection("EXPERT_PACKS")),
    OWNER_DISCOVERY_WIDGET("OWNER_DISCOVERY_WIDGET", new PageSection("OWNER_DISCOVERY_WIDGET")),
    OWNER_DISCOVERABILITY_PACK("OWNER_DISCOVERABILITY_PACK", new PageSection("OWNER_DISCOVERABILITY_PACK")),
    GOVT_REGISTRY("GOVT_REGISTRY", new PageSection("GOVT_REGISTRY")),
    /**
     * Shares the section name "GOVT_REGISTRY" with the constant above while keeping its own
     * identifier, "REGISTRY_TRANSACTIONS". Section names are therefore not one per constant and
     * cannot tell which of these two was tracked. Each constant still gets its own PageSection
     * object from its own new call.
     */
    GOVT_REGISTRY_COMP("REGISTRY_TRANSACTIONS", new PageSection("GOVT_REGISTRY")),
    FEATURED_DEALER_WIDGET("FEATURED_DEALER_WIDGET", new PageSection("FEATURED_DEALER_WIDGET")),
    FEATURED_DEALER_DASHBOARD("FEATURED_DEALER_DASHBOARD", new PageSection("FEATURED_DEALER_DASHBOARD")),
    FEATURED_DEALER_LISTING_PAGE("FEATURED_DEALER_LISTING_PAGE", new PageSection("FEATURED_DEALER_LISTING_PAGE")),
    DEALER_LAYER("DEALER_LAYER", new PageSection("DEALER_LAYER")),
    GROUPED_PROJECT_SRP_TUPLE("GROUPED_PROJECT_SRP_TUPLE", new PageSection("GROUPED_PROJECT_SRP_TUPLE")),
    SRP_RN_TUPLE("SRP_RN_TUPLE", new PageSection("SRP_RN_TUPLE")),
    SEARCH_EXPERIMENT("SEARCH_EXPERIMENT",new PageSection("SEARCH_EXPERIMENT")),
    /**
     * From here a group of identifiers use camelCase, such as "priceTrends", while their section
     * names are upper case, so comparisons against these strings must respect case.
     */
    PRICE_TRENDS("priceTrends", new PageSection("PRICE_TRENDS")),
    RATINGS_N_REVIEWS_RLP("ratingsNReviewsRLP", new PageSection("RATINGS_N_REVIEWS_RLP")),
    LOCALITY_INSIGHTS("localityInsights", new PageSection("LOCALITY_INSIGHTS")),
    REGISTRY_RECORDS("registryRecords", new PageSection("REGISTRY_RECORDS")),
    BUDGET("budget",new PageSection("budget")),
    RLP_DEEPLINK("RLP_DEEPLINK",new PageSection("RLP_DEEPLINK")),
    STICKY_BOTTOM("StickyBottom", new PageSection("StickyBottom")),
    ARTICLES("ARTICLES",new PageSection("ARTICLES")),
    SELLER_GUIDE("SELLER_GUIDE",new PageSection("SELLER_GUIDE")),
    PLOT_AND_LAND_GUIDE("PLOT_AND_LAND_GUIDE",new PageSection("PLOT_AND_LAND_GUIDE")),
    GET_STARTED_WITH("GET_STARTED_WITH",new PageSection("GET_STARTED_WITH")),
    TAGS_AND_CHIPS("TAGS_AND_CHIPS", new PageSection("TAGS_AND_CHIPS")),
    PL_HP("PL_HP", new PageSection("PL_HP")),
    FILTER_FORM("FILTER_FORM",new PageSection("FILTER_FORM")),
    HAMBURGER_MENU("HAMBURGER_MENU",new PageSection("HAMBURGER_MENU")),
    BUDGET_FILTER("BUDGET_FILTER",new PageSection("BUDGET_FILTER")),
    SV_REJECTION_BOTTOM_SHEET("SV_REJECTION_BOTTOM_SHEET", new PageSection("SV_REJECTION_BOTTOM_SHEET")),
    ALL_INSIGHTS_BOTTOMSHEET("AllInsightBottomSheet", new PageSection("AllInsightBottomSheet")),
    INSIGHTS_PAGE("insightsRLP",new PageSection("insightsRLP")),
    RLP_ARTICLE_PAGE("checkArticles",new PageSection("checkArticles")),
    RLP_NEWS_PAGE("checkNews",new PageSection("checkNews")),
    GUIDES_PAGE("checkGuides",new PageSection("checkGuides")),
    RECOMMENDED_INSIGHTS("RECOMMENDED_INSIGHTS",new PageSection("RECOMMENDED_INSIGHTS")),
    CITY_INSIGHTS("CITY_INSIGHTS",new PageSection("CITY_INSIGHTS")),
    RLP_LOCALITY_PAGE("locality_page",new PageSection("locality_page")),
    RLP_SEARCH("rlpSearch",new PageSection("rlpSearch")),
    ONBOARDING("OnBoarding",new PageSection("OnBoarding")),
    PROPERTY_INSIGHTS("PROPERTY_INSIGHTS",new PageSection("PROPERTY_INSIGHTS")),
    PRICE_INSIGHTS_TRENDS("PRICE_INSIGHTS_TRENDS",new PageSection("PRICE_INSIGHTS_TRENDS")),
    SEARCH_FORM("SEARCH_FORM",new PageSection("SEARCH_FORM")),
    SEARCH_PAGE("SEARCH_PAGE",new PageSection("SEARCH_PAGE")),
    STOP_AUTO_EXTEND_BTMSHEET("STOP_AUTO_EXTEND_BTMSHEET", new PageSection("STOP_AUTO_EXTEND_BTMSHEET")),
    CREDIT_BTMSHEET("CREDIT_BTMSHEET", new PageSection("CREDIT_BTMSHEET")),
    COMMERCIAL_EXPERT("COMMERCIAL_EXPERT", new PageSection("COMMERCIAL_EXPERT")),
    BROKER_WIDGET("BROKER_WIDGET", new PageSection("BROKER_WIDGET")),
    /**
     * Distinct from PD_PAGE, whose identifier is "PDPage" and whose section is "PD_PAGE". The two
     * constants carry different strings and are not interchangeable.
     */
    PD("PD", new PageSection("PD")),
    FRAUD_ALERT("FRAUD_ALERT", new PageSection("FRAUD_ALERT")),
    SHARE_LINK_BOTTOM_SHEET_SV("SHARE_LINK_BOTTOM_SHEET_SV", new PageSection("SHARE_LINK_BOTTOM_SHEET_SV")),
    REI_TOUCHPOINTS("REI_TOUCHPOINTS", new PageSection("REI_TOUCHPOINTS")) ,
    ARTICLE_GUIDE_DEEPLINK("ARTICLE_GUIDE_DEEPLINK", new PageSection("ARTICLE_GUIDE_DEEPLINK")),
    EOICHANGENUMBER_BOTTOMSHEET("EOICHANGENUMBER_BOTTOMSHEET", new PageSection("EOICHANGENUMBER_BOTTOMSHEET")),
    REVIEW_PAYTM_BANNER("REVIEW_PAYTM_BANNER", new PageSection("REVIEW_PAYTM_BANNER")),
    RATING_NUDGE("RATING_NUDGE", new PageSection("RATING_NUDGE")),
    BOC_SESSION_LAYER("BOC_SESSION_LAYER", new PageSection("BOC_SESSION_LAYER")),
    APP_RATING_WIDGET("APP_RATING_WIDGET", new PageSection("APP_RATING_WIDGET")),
    RENTAL_EXPERT_WIDGET("RENTAL_EXPERT_WIDGET", new PageSection("RENTAL_EXPERT_WIDGET")),
    PPF("PPF", new PageSection("PPF")),
    PIF_WIDGET("PIF_WIDGET", new PageSection("PIF_WIDGET")),
    FRAUD_REVAMP("FRAUD_REVAMP", new PageSection("FRAUD_REVAMP")),
    DP_DP_BOTTOMSHEET("DP_DP_BOTTOMSHEET",new PageSection("DP_DP_BOTTOMSHEET")),
    DELETE_ACCOUNT("DELETE_ACCOUNT", new PageSection("DELETE_ACCOUNT")),
    VSP_WIDGET("VSP_WIDGET", new PageSection("VSP_WIDGET")),
    NEW_LAUNCH_FILTER("NEW_LAUNCH_INLINE_FILTER", new PageSection("NEW_LAUNCH_INLINE_FILTER")),
    MINI_TUPLES_WIDGET("MINI_TUPLES_WIDGET", new PageSection("MINI_TUPLES_WIDGET")),
    NEW_LAUNCH_PROJECTS_WIDGET("NEW_LAUNCH_PROJECTS_WIDGET", new PageSection("NEW_LAUNCH_PROJECTS_WIDGET")),
    VIDEO_GUIDELINES_BOTTOMSHEET("VIDEO_GUIDELINES_BOTTOMSHEET", new PageSection("VIDEO_GUIDELINES_BOTTOMSHEET")),
    HOW_TO_ADD_VIDEO_BOTTOMSHEET("HOW_TO_ADD_VIDEO_BOTTOMSHEET", new PageSection("HOW_TO_ADD_VIDEO_BOTTOMSHEET")),
    /**
     * The semicolon closes the constant list, so new entries go before it. Each new entry must
     * pass both constructor arguments.
     */
    CHANGE_STATUS_BOTTOMSHEET("CHANGE_STATUS_BOTTOMSHEET", new PageSection("CHANGE_STATUS_BOTTOMSHEET"));

    /**
     * Holds the first constructor argument. It is set once per constant and never reassigned.
     */
    private final String identifier;
    /**
     * Holds the PageSection built inline in each constant declaration. The enum keeps this
     * reference for the life of the class and hands it out on every getter call.
     */
    private final PageSection trackingIdentifier;

    /**
     * Enum constructors are implicitly private, so only the constants listed above can create
     * values. It stores both arguments as given, with no null or format checks.
     */
    ReactNativeScreen(String identifier, PageSection trackingIdentifier) {
        this.identifier = identifier;
        this.trackingIdentifier = trackingIdentifier;
    }

    /**
     * Returns the first constructor argument unchanged. Being final, it cannot be overridden by a
     * constant-specific body.
     */
    public final String getIdentifier() {
        return identifier;
    }

    /**
     * Returns the stored PageSection itself rather than a copy. Every call on a given constant
     * yields the same instance that was created when the enum was initialised.
     */
    public final PageSection getTrackingIdentifier() {
        return trackingIdentifier;
    }
}
