/*
 * Maps each tracked screen area, control or prompt to a fixed PageSection, built once per constant
 * from a literal string when the enum class initializes. Callers choose a constant and read
 * sectionName instead of building PageSection values themselves, so each area's string lives in
 * one place. Many constants and their strings match, but many differ in spelling, add or drop a
 * prefix, use dot-separated segments or use camelCase. Whatever consumes sectionName receives the
 * string, not the Kotlin name. INVALID is the only constant that relies on the constructor
 * default.
 */
package com.valrilix.app.clickstreamsdk.helper

import com.valrilix.app.clickstreamsdk.PageSection

/**
 * sectionName is a val set in the constructor and never reassigned, so each constant carries
 * exactly one PageSection for the life of the process. The default argument is evaluated only for
 * constants that omit an argument. In this list that is INVALID alone, so only INVALID gets a
 * PageSection from the default.
 */
enum class SectionType(val sectionName: PageSection = PageSection("INVALID")) {
    /**
     * Takes no argument, so its sectionName comes from the constructor default, whose string
     * happens to equal this constant's own name.
     */
    INVALID,
    /**
     * From here on every constant passes its string explicitly. Where the string equals the
     * constant name, SectionType.valueOf(string) finds the constant. Where it differs, valueOf
     * throws IllegalArgumentException, so mapping a string back means searching entries by their
     * sectionName.
     */
    VIDEO(PageSection("VIDEO")),
    PHOTO(PageSection("PHOTO")),
    UPLOAD_START(PageSection("UPLOAD_START")),
    UPLOAD_COMPLETE(PageSection("UPLOAD_COMPLETE")),
    UPLOAD_IN_PROCESS(PageSection("UPLOAD_IN_PROCESS")),
    FINAL_SUBMIT(PageSection("FINAL_SUBMIT")),
    PHOTOS_AND_PRICING(PageSection("PHOTOS_AND_PRICING")),
    UPLOAD_SUSPENDED_DUE_TO_NETWORK_ERROR(PageSection("UPLOAD_SUSPENDED_DUE_TO_NETWORK_ERROR")),
    PHOTO_REVIEW(PageSection("PHOTO_REVIEW")),
    RECENT_ADDRESS(PageSection("RECENT_ADDRESS")),
    CONFIG_OPTIONS(PageSection("CONFIG_OPTIONS")),
    SUGGESTED_CURRENT_LOCATION(PageSection("SUGGESTED_CURRENT_LOCATION")),
    ABOUT_BUILDER_DETAIL(PageSection("ABOUT_BUILDER_DETAIL")),
    VIEW_MORE(PageSection("VIEW_MORE")),
    SPECIFICATIONS(PageSection("SPECIFICATIONS")),
    PROJ_DESC_DETAIL(PageSection("PROJ_DESC_DETAIL")),
    FACILITIES_DETAIL(PageSection("FACILITIES_DETAIL")),
    BROCHURE_DETAIL(PageSection("BROCHURE_DETAIL")),
    NEARBY_PROJECTS(PageSection("NEARBY_PROJECTS")),
    VIEW_PHOTOS(PageSection("VIEW_PHOTOS")),
    LANDMARKS(PageSection("LANDMARKS")),
    PROJECT_TUPLE(PageSection("PROJECT_TUPLE")),
    PROJECT_CALL(PageSection("PROJECT_CALL")),
    AREA_UNIT_TOGGLE(PageSection("AREA_UNIT_TOGGLE")),
    HOME_LOANS_SECTION(PageSection("HOME_LOANS_SECTION")),
    CONFIG_TOGGLE(PageSection("CONFIG_TOGGLE")),
    TRENDPROJ(PageSection("TRENDPROJ")),
    /**
     * VSPROJ and COLLABPROJ emit the spelled-out strings SIMILAR_PROJECTS and
     * COLLABORATIVE_PROJECTS. For example, valueOf("SIMILAR_PROJECTS") throws, while
     * VSPROJ.sectionName carries that text.
     */
    VSPROJ(PageSection("SIMILAR_PROJECTS")),
    COLLABPROJ(PageSection("COLLABORATIVE_PROJECTS")),
    VIEW_ALL(PageSection("VIEW_ALL")),
    RENTAL_PROPERTIES(PageSection("RENTAL_PROPERTIES")),
    RESALE_PROPERTIES(PageSection("RESALE_PROPERTIES")),
    TUPLE(PageSection("TUPLE")),
    STORY(PageSection("STORY")),
    RES_FEATURED_PROJECTS(PageSection("RES_FEATURED_PROJECTS")),
    COM_FEATURED_PROJECTS(PageSection("COM_FEATURED_PROJECTS")),
    RENTAL_AGREEMENT_BANNER(PageSection("RENTAL_AGREEMENT_BANNER")),
    /**
     * The constant says RENTAL_PAYMENT but the string is RENT_PAYMENT_BANNER. Renaming the
     * constant leaves the reported string unchanged, while editing the string changes what every
     * caller reports.
     */
    RENTAL_PAYMENT_BANNER(PageSection("RENT_PAYMENT_BANNER")),
    /**
     * The string joins THANK_YOU and RENTAL_AGREEMENT_BANNER with a dot rather than the underscore
     * in the constant name. THANK_YOU on its own is a separate constant further down with its own
     * string.
     */
    THANK_YOU_RENTAL_AGREEMENT_BANNER(PageSection("THANK_YOU.RENTAL_AGREEMENT_BANNER")),
    INLINE_BANNER(PageSection("INLINE_BANNER")),
    CALL(PageSection("CALL")),
    FLOOR_PLAN_DETAIL(PageSection("FLOOR_PLAN_DETAIL")),
    FLOOR_PLAN(PageSection("FLOOR_PLAN")),
    VIEW_LANDMARKS(PageSection("VIEW_LANDMARKS")),
    SELLER_LIST_DETAIL(PageSection("SELLER_LIST_DETAIL")),
    SUMMARY_TABLE(PageSection("SUMMARY_TABLE")),
    PROPERTY_DETAILS(PageSection("PROPERTY_DETAILS")),
    CONTACT_BUILDER(PageSection("CONTACT_BUILDER")),
    GALLERY_LIST_VIEW(PageSection("GALLERY_LIST_VIEW")),
    LOCATION_DETAIL(PageSection("LOCATION_DETAIL")),
    LOCATION_SEARCH_FORM(PageSection("LOCATION_SEARCH_FORM")),
    SELLER_CALL(PageSection("SELLER_CALL")),
    /**
     * The INLINE_ constants map to strings ending in _PILLS, and several change the middle word.
     * INLINE_AVAILABILITY becomes R2M_PILLS, INLINE_SALE becomes TRANSACT_PILLS and
     * INLINE_PROPTYPE becomes PROPERTY_TYPE_PILLS.
     */
    INLINE_PROPTYPE(PageSection("PROPERTY_TYPE_PILLS")),
    INLINE_BUDGET(PageSection("BUDGET_PILLS")),
    INLINE_AREA(PageSection("AREA_PILLS")),
    INLINE_AVAILABILITY(PageSection("R2M_PILLS")),
    INLINE_LAST_POSTED(PageSection("LAST_POSTED_PILLS")),
    RESIDENTIAL_ZONES_RECOMMENDATION(PageSection("RESIDENTIAL_ZONES_RECOMMENDATION")),
    /**
     * Reuses the string of the constant directly above with a .TUPLE segment appended, so the two
     * strings differ only after the dot.
     */
    SEARCH_ZONE_SUGGESTIONS(PageSection("RESIDENTIAL_ZONES_RECOMMENDATION.TUPLE")),
    /**
     * Name and string share almost no words here: SEARCH_LOCALITY_SUGGESTIONS reports
     * VIEW_LOCALITY_INSIGHT.
     */
    SEARCH_LOCALITY_SUGGESTIONS(PageSection("VIEW_LOCALITY_INSIGHT")),
    INLINE_NEWEST_FIRST(PageSection("NEWEST_FIRST_PILLS")),
    INLINE_LOCALITY(PageSection("LOCALITY_PILLS")),
    INLINE_BHK(PageSection("BHK_PILLS")),
    INLINE_SALE(PageSection("TRANSACT_PILLS")),
    INLINE_SEAT(PageSection("SEAT_PILLS")),
    INLINE_AVAILABLEFOR(PageSection("AVAILABLEFOR_PILLS")),
    INLINE_FURNISH(PageSection("FURNISH_PILLS")),
    INLINE_SHARING(PageSection("SHARING_PILLS")),
    PREFERENCE_CHANGE(PageSection("PREFERENCE_CHANGE")),
    INCLUDE_COWORKING(PageSection("INCLUDE_COWORKING")),
    RECENT_USED_FILTERS(PageSection("RECENT_USED_FILTERS")),
    NOT_NOW(PageSection("NOT_NOW")),
    APPLY(PageSection("APPLY")),
    /**
     * COLLAB_LOCALITY and COLLAB_BUILDING report shortened strings without underscores, COLLABLOCA
     * and COLLABBUIL. The two locality constants below report TOP_LOCALITIES and
     * RECENTLY_SEARCHED_LOCALITY.
     */
    COLLAB_LOCALITY(PageSection("COLLABLOCA")),
    COLLAB_BUILDING(PageSection("COLLABBUIL")),
    POPULAR_LOCALITY(PageSection("TOP_LOCALITIES")),
    RECENT_LOCALITY(PageSection("RECENTLY_SEARCHED_LOCALITY")),
    DYM_LAYER(PageSection("DYM_LAYER")),
    RES_PREFERENCE_CHANGE(PageSection("RES_PREFERENCE_CHANGE")),
    /**
     * TOP_DEALER and TOP_DEALER_NUDGE further down are distinct constants with distinct strings,
     * so pick by the exact string the event should carry.
     */
    TOP_DEALER(PageSection("TOP_DEALER")),
    OWNER_NUDGE(PageSection("OWNER_NUDGE")),
    NEW_LAUNCH_NUDGE(PageSection("NEW_LAUNCH_NUDGE")),
    EAST_FACING_NUDGE(PageSection("EAST_FACING_NUDGE")),
    GATED_SOCIETY_NUDGE(PageSection("GATED_SOCIETY_NUDGE")),
    NORTH_FACING_NUDGE(PageSection("NORTH_FACING_NUDGE")),
    CORNER_PROPERTY_NUDGE(PageSection("CORNER_PROPERTY_NUDGE")),
    ASSURED_RETURNS_NUDGE(PageSection("ASSURED_RETURNS_NUDGE")),
    LEASE_GUARANTEE_NUDGE(PageSection("LEASE_GUARANTEE_NUDGE")),
    RENTAL_YIELD_NUDGE(PageSection("RENTAL_YIELD_NUDGE")),
    ROI_NUDGE(PageSection("ROI_NUDGE")),
    UPCOMING_DEVELOPMENT_NUDGE(PageSection("UPCOMING_DEVELOPMENT_NUDGE")),
    VERIFIED_NUDGE(PageSection("VERIFIED_NUDGE")),
    FEATURED_DEALER_NUDGE(PageSection("FEATURED_DEALER_NUDGE")),
    /**
     * R2M_NUDGE, PHOTOS_NUDGE and GROUP_BY_NUDGE report READY_TO_MOVE_NUDGE, PHOTO_NUDGE and
     * GROUP_SIMILAR_PROJECT, which their constant names do not spell out.
     */
    R2M_NUDGE(PageSection("READY_TO_MOVE_NUDGE")),
    /**
     * Emits the plain string HIDE_SEEN_NUDGE. HIDE_ALREADY_SEEN_NUDGE in the TOP_NUDGES group
     * emits TOP_NUDGES.HIDE_SEEN_NUDGE, so the two stay distinct even though their last segment is
     * the same.
     */
    HIDE_SEEN_NUDGE(PageSection("HIDE_SEEN_NUDGE")),
    PHOTOS_NUDGE(PageSection("PHOTO_NUDGE")),
    GROUP_BY_NUDGE(PageSection("GROUP_SIMILAR_PROJECT")),
    FURNISHED_NUDGE(PageSection("FURNISHED_NUDGE")),
    NEW_BOOKING_NUDGE(PageSection("NEW_BOOKING_NUDGE")),
    FAMILY_NUDGE(PageSection("FAMILY_NUDGE")),
    WOMEN_NUDGE(PageSection("WOMEN_NUDGE")),
    MEN_NUDGE(PageSection("MEN_NUDGE")),
    BOYS_NUDGE(PageSection("BOYS_NUDGE")),
    GIRLS_NUDGE(PageSection("GIRLS_NUDGE")),
    TOP_DEALER_NUDGE(PageSection("TOP_DEALER_NUDGE")),
    BROKERAGE_NUDGE(PageSection("BROKERAGE_NUDGE")),
    CONFIGURATION_NUDGE(PageSection("CONFIGURATION_NUDGE")),
    /**
     * UNDER_CONSTR_NUDGE reports the unabbreviated UNDER_CONSTRUCTION_NUDGE.
     */
    UNDER_CONSTR_NUDGE(PageSection("UNDER_CONSTRUCTION_NUDGE")),
    NEWEST_FIRST_NUDGE(PageSection("NEWEST_FIRST_NUDGE")),
    CW_CONFIRM(PageSection("CW_CONFIRM")),
    NO(PageSection("NO")),
    CANCEL(PageSection("CANCEL")),
    LIVE_VIDEO_TOUR_NUDGE(PageSection("LIVE_VIDEO_TOUR_NUDGE")),
    /**
     * From here through APPROVED_FOR_INDUSTRY_TYPE_NUDGE every string starts with the TOP_NUDGES.
     * prefix, while the constant names carry no prefix and sometimes a different word. For
     * example, FILTER_NUDGE reports TOP_NUDGES.MOBILE_FILTER_ICON, and RERA_APPROVED_NUDGE reports
     * TOP_NUDGES.RERA_NUDGE. A new entry in this group puts the prefix in its string only.
     */
    FILTER_NUDGE(PageSection("TOP_NUDGES.MOBILE_FILTER_ICON")),
    SORT_NUDGE(PageSection("TOP_NUDGES.SORT_NUDGE")),
    HIDE_ALREADY_SEEN_NUDGE(PageSection("TOP_NUDGES.HIDE_SEEN_NUDGE")),
    BUDGET_NUDGE(PageSection("TOP_NUDGES.BUDGET_NUDGE")),
    BHK_NUDGE(PageSection("TOP_NUDGES.BHK_NUDGE")),
    PROP_TYPE_NUDGE(PageSection("TOP_NUDGES.PROPERTY_TYPE_NUDGE")),
    AREA_NUDGE(PageSection("TOP_NUDGES.AREA_NUDGE")),
    POSTED_BY_NUDGE(PageSection("TOP_NUDGES.POSTED_BY_NUDGE")),
    LOCALITIES_NUDGE(PageSection("TOP_NUDGES.LOCALITIES_NUDGE")),
    NEW_PROJECT_SOCIETY_NUDGE(PageSection("TOP_NUDGES.NEW_PROJECTS_NUDGE")),
    RESALE_NUDGE(PageSection("TOP_NUDGES.RESALE_NUDGE")),
    NO_OF_BATHS_NUDGE(PageSection("TOP_NUDGES.BATHROOM_NUDGE")),
    AMENITIES_NUDGE(PageSection("TOP_NUDGES.AMENITIES_NUDGE")),
    RERA_APPROVED_NUDGE(PageSection("TOP_NUDGES.RERA_NUDGE")),
    FURNISHING_STATUS_NUDGE(PageSection("TOP_NUDGES.FURNISHING_NUDGE")),
    AGE_OF_PROPERTY_NUDGE(PageSection("TOP_NUDGES.AGE_OF_PROPERTY_NUDGE")),
    AVAILABLE_FROM_NUDGE(PageSection("TOP_NUDGES.AVAILABLE_FROM_NUDGE")),
    AVAILABLE_FOR_NUDGE(PageSection("TOP_NUDGES.AVAILABLE_FOR_NUDGE")),
    WITH_OFFERS_NUDGE(PageSection("TOP_NUDGES.WITH_OFFERS_NUDGE")),
    SHARING_NUDGE(PageSection("TOP_NUDGES.SHARING_NUDGE")),
    PG_SERVICE_NUDGE(PageSection("TOP_NUDGES.PG_SERVICE_NUDGE")),
    TOTAL_CAPACITY_NUDGE(PageSection("TOP_NUDGES.TOTAL_CAPACITY_NUDGE")),
    WITH_VIDEOS_NUDGE(PageSection("TOP_NUDGES.VIDEO_NUDGE")),
    GRADE_A_OFFICE_NUDGE(PageSection("TOP_NUDGES.GRADE_A_OFFICE_NUDGE")),
    NO_OF_SEATS_NUDGE(PageSection("TOP_NUDGES.NO_OF_SEATS_NUDGE")),
    SEAT_TYPE_NUDGE(PageSection("TOP_NUDGES.SEAT_TYPE_NUDGE")),
    PLANS_AND_PRICING_NUDGE(PageSection("TOP_NUDGES.PLANS_AND_PRICING_NUDGE")),
    OTHER_FILTERS_NUDGE(PageSection("TOP_NUDGES.OTHER_FILTERS_NUDGE")),
    SERVICES_NUDGE(PageSection("TOP_NUDGES.SERVICES_NUDGE")),
    OFFICE_SUPPLIES_NUDGE(PageSection("TOP_NUDGES.OFFICE_SUPPLIES_NUDGE")),
    SPACE_ACCESS_NUDGE(PageSection("TOP_NUDGES.SPACE_ACCESS_NUDGE")),
    INTERNET_AND_ELECTRICITY_NUDGE(PageSection("TOP_NUDGES.INTERNET_AND_ELECTRICITY_NUDGE")),
    FOOD_AND_DRINKS_NUDGE(PageSection("TOP_NUDGES.FOOD_AND_DRINKS_NUDGE")),
    ACTIVITIES_NUDGE(PageSection("TOP_NUDGES.ACTIVITIES_NUDGE")),
    ADDITIONAL_ABILITIES_NUDGE(PageSection("TOP_NUDGES.ADDITIONAL_ABILITIES_NUDGE")),
    COVID_READINESS_NUDGE(PageSection("TOP_NUDGES.COVID_READINESS_NUDGE")),
    CO_WORKING_SPACES_NUDGE(PageSection("TOP_NUDGES.CO_WORKING_SPACES_NUDGE")),
    KEY_OFFICE_SPECIFICATION_NUDGE(PageSection("TOP_NUDGES.KEY_OFFICE_SPECIFICATION_NUDGE")),
    FACILITIES_NUDGE(PageSection("TOP_NUDGES.FACILITIES_NUDGE")),
    FLOOR_PREFRENCE_NUDGE(PageSection("TOP_NUDGES.FLOOR_PREFRENCE_NUDGE")),
    ATTACHED_BATHROOM_NUDGE(PageSection("TOP_NUDGES.ATTACHED_BATHROOM_NUDGE")),
    CONSTRUCTION_STATUS_NUDGE(PageSection("TOP_NUDGES.CONSTRUCTION_STATUS_NUDGE")),
    PURCHASE_TYPE_NUDGE(PageSection("TOP_NUDGES.PURCHASE_TYPE_NUDGE")),
    BUILDING_AMENITIES_NUDGE(PageSection("TOP_NUDGES.BUILDING_AMENITIES_NUDGE")),
    AUTHORITY_APPROVED_NUDGE(PageSection("TOP_NUDGES.AUTHORITY_APPROVED_NUDGE")),
    WIDTH_OF_FACING_ROAD_NUDGE(PageSection("TOP_NUDGES.WIDTH_OF_FACING_ROAD_NUDGE")),
    FACING_NUDGE(PageSection("TOP_NUDGES.FACING_NUDGE")),
    OWNERSHIP_NUDGE(PageSection("TOP_NUDGES.OWNERSHIP_NUDGE")),
    APPROVED_FOR_INDUSTRY_TYPE_NUDGE(PageSection("TOP_NUDGES.APPROVED_FOR_INDUSTRY_TYPE_NUDGE")),
    /**
     * After the TOP_NUDGES group the strings return to undotted upper-case names, with the
     * differing cases noted below.
     */
    PROPERTY_TYPE(PageSection("PROPERTY_TYPE")),
    INDUSTRY_TYPE(PageSection("INDUSTRY_TYPE")),
    VIEW_MORE_DONE_TAPPED(PageSection("VIEW_MORE_DONE_TAPPED")),
    SEARCH_FORM(PageSection("SEARCH_FORM")),
    INVESTMENT_OPTIONS(PageSection("INVESTMENT_OPTIONS")),
    PROPERTIES_PHOTOS(PageSection("PROPERTIES_PHOTOS")),
    /**
     * VIEW_PROPERTY_OPTION and RECOMMENDED_PROPERTY are singular, while their strings are plural:
     * VIEW_PROPERTY_OPTIONS and RECOMMENDED_PROPERTIES.
     */
    VIEW_PROPERTY_OPTION(PageSection("VIEW_PROPERTY_OPTIONS")),
    RESALE(PageSection("RESALE")),
    RENTAL(PageSection("RENTAL")),
    VIEW_ALL_RESALE(PageSection("VIEW_ALL_RESALE")),
    VIEW_ALL_RENTAL(PageSection("VIEW_ALL_RENTAL")),
    VIEW_PROPERTIES(PageSection("VIEW_PROPERTIES")),
    PREFERENCE_TOGGLE(PageSection("PREFERENCE_TOGGLE")),
    SELLER_LIST(PageSection("SELLER_LIST")),
    VIEW_PROPERTY(PageSection("VIEW_PROPERTY")),
    CLICK_TO_PHOTON_LAYER(PageSection("CLICK_TO_PHOTON_LAYER")),
    PROP_IN_PROJ(PageSection("PROP_IN_PROJ")),
    SHORTLIST(PageSection("SHORTLIST")),
    DEALER_DETAIL(PageSection("DEALER_DETAIL")),
    VERIFIED_PHOTO(PageSection("VERIFIED_PHOTO")),
    EXPLORE(PageSection("EXPLORE")),
    BASIC_DETAIL_LAYER(PageSection("BASIC_DETAIL_LAYER")),
    NOTIFICATION_BELL(PageSection("NOTIFICATION_BELL")),
    ACTIVITY(PageSection("ACTIVITY")),
    TOP_NAV_BAR(PageSection("TOP_NAV_BAR")),
    SEARCH_BAR(PageSection("SEARCH_BAR")),
    EDIT_BASE_COMBINATION(PageSection("EDIT_BASE_COMBINATION")),
    PROPERTY_POSTING(PageSection("PROPERTY_POSTING")),
    HAMBURGER(PageSection("HAMBURGER")),
    TRANSPARENT_HEADER(PageSection("TRANSPARENT_HEADER")),
    RECOMMENDED_PROJECTS(PageSection("RECOMMENDED_PROJECTS")),
    RECOMMENDED_PROPERTY(PageSection("RECOMMENDED_PROPERTIES")),
    UNSHORTLIST(PageSection("UNSHORTLIST")),
    PULL_TO_REFRESH(PageSection("PULL_TO_REFRESH")),
    PHONE_NUMBER(PageSection("PHONE_NUMBER")),
    TESTIMONIALS_LAYER(PageSection("TESTIMONIALS_LAYER")),
    ARTICAL_DETAIL_LAYER(PageSection("ARTICAL_DETAIL_LAYER")),
    YOUR_ACTIVITY(PageSection("YOUR_ACTIVITY")),
    STICKY(PageSection("STICKY")),
    BUYER(PageSection("BUYER")),
    BROKER(PageSection("BROKER")),
    COMPLETE_LISTING(PageSection("COMPLETE_LISTING")),
    RECALL(PageSection("RECALL")),
    DEACTIVATE(PageSection("DEACTIVATE")),
    PREVIEW(PageSection("PREVIEW")),
    BOOST(PageSection("BOOST")),
    UPGRADE(PageSection("UPGRADE")),
    EXTEND(PageSection("EXTEND")),
    EDIT(PageSection("EDIT")),
    UPLOAD_PHOTO(PageSection("UPLOAD_PHOTO")),
    VERIFICATION_LAYER(PageSection("VERIFICATION_LAYER")),
    OWNER_BOS_LAYER(PageSection("OWNER_BOS_LAYER")),
    BROKER_BOS_LAYER(PageSection("BROKER_BOS_LAYER")),
    RECENT_SEARCHES(PageSection("RECENT_SEARCHES")),
    BOTTOM_NAV_BAR(PageSection("BOTTOM_NAV_BAR")),
    LOCATION_DETECTION(PageSection("LOCATION_DETECTION")),
    /**
     * This is the only string in the list that contains a space, UNIQUE FACILITIES, and it drops
     * the PD_SECTION_ part of the constant name.
     */
    PD_SECTION_UNIQUE_FACILITIES(PageSection("UNIQUE FACILITIES")),
    /**
     * COLLAB_PROP reports COLLABPROP without the underscore.
     */
    COLLAB_PROP(PageSection("COLLABPROP")),
    /**
     * SAB_SIMILAR reports NL_VSP_TUPLE, a string that shares no word with the constant name.
     */
    SAB_SIMILAR(PageSection("NL_VSP_TUPLE")),
    WHATSAPP_LINK_HOMEPAGE(PageSection("WHATSAPP_LINK_HOMEPAGE")),
    NEXT(PageSection("NEXT")),
    PREFERENCE(PageSection("PREFERENCE")),
    WHATSAPP_ICON(PageSection("WHATSAPP_ICON")),
    BACK_BUTTON(PageSection("BACK_BUTTON")),
    FRESH_LISTING_PROPERTY(PageSection("FRESH_LISTING_PROPERTY")),
    IMAGE_TAG(PageSection("IMAGE_TAG")),
    NEARBY_PLACE(PageSection("NEARBY_PLACE")),
    NAME(PageSection("NAME")),
    PHONE(PageSection("PHONE")),
    PASSWORD(PageSection("PASSWORD")),
    EMAIL_ID(PageSection("EMAIL_ID")),
    REGISTRATION_FORM(PageSection("REGISTRATION_FORM")),
    NON_REGISTRATION_POPUP(PageSection("NON_REGISTRATION_POPUP")),
    REGISTER(PageSection("REGISTER")),
    FORGOT_PASSWORD(PageSection("FORGOT_PASSWORD")),
    USER_DETAIL(PageSection("USER_DETAIL")),
    CONTINUE(PageSection("CONTINUE")),
    MISSED_CALL_VERIFICATION(PageSection("MISSED_CALL_VERIFICATION")),
    LOGIN(PageSection("LOGIN")),
    LOGIN_REGISTER(PageSection("LOGIN_REGISTER")),
    PASSWORD_FILL(PageSection("PASSWORD_FILL")),
    /**
     * These location constants report strings with a _CLICK suffix, and SOCIETY reports
     * PROJECT_CLICK rather than a string containing its own name.
     */
    CITY(PageSection("CITY_CLICK")),
    SOCIETY(PageSection("PROJECT_CLICK")),
    LOCALITY(PageSection("LOCALITY_CLICK")),
    SUB_LOCALITY(PageSection("SUB_LOCALITY_CLICK")),
    /**
     * HOUSE_NUMBER reports FLAT_FLOOR_NO. The area and floor constants below gain AREA_ and
     * FLOOR_DETAIL_ prefixes, and CAPACITY and AVAILABLE_BEDS gain PG_.
     */
    HOUSE_NUMBER(PageSection("FLAT_FLOOR_NO")),
    EXPECTED_PRICE(PageSection("EXPECTED_PRICE")),
    PRICE_PER_SQ_FT(PageSection("PRICE_PER_SQ_FT")),
    CARPET_AREA(PageSection("AREA_CARPET_AREA")),
    BUILT_UP_AREA(PageSection("AREA_BUILT_UP_AREA")),
    SUPER_BUILT_UP_AREA(PageSection("AREA_SUPER_BUILT_UP_AREA")),
    TOTAL_FLOOR(PageSection("FLOOR_DETAIL_TOTAL_FLOOR")),
    CAPACITY(PageSection("PG_CAPACITY")),
    AVAILABLE_BEDS(PageSection("PG_AVAILABLE_BEDS")),
    SECURITY_DEPOSIT_VALUE(PageSection("SECURITY_DEPOSIT_VALUE")),
    /**
     * ROAD_WIDTH, RERA_NUMBER and the COMPANY_ constants report strings with different wording or
     * an added PROFILE_ prefix. PROFILE_CITY already has that prefix in both its name and its
     * string.
     */
    ROAD_WIDTH(PageSection("WIDTH_OF_FACING_ROAD_VALUE")),
    RERA_NUMBER(PageSection("PROFILE_RERA_ID")),
    PROPERTY_FACING(PageSection("PROPERTY_FACING")),
    PLOT_PREFERENCE(PageSection("PLOT_PREFERENCE")),
    APPROVED_INDUSTRY(PageSection("APPROVED_INDUSTRY")),
    APPROVED_AUTHORITY(PageSection("APPROVED_AUTHORITY")),
    COMPANY_NAME(PageSection("PROFILE_COMPANY_NAME")),
    COMPANY_ADDRESS(PageSection("PROFILE_COMPANY_ADDRESS")),
    COMPANY_DESC(PageSection("PROFILE_COMPANY_DESC")),
    PROFILE_CITY(PageSection("PROFILE_CITY")),
    PROP_DETAILS(PageSection("PROP_DETAILS")),
    AREA_KNOW_TYPES(PageSection("AREA_KNOW_TYPES")),
    OWNERSHIP_TYPES(PageSection("OWNERSHIP_TYPES")),
    /**
     * AREA_UNITS reports PROP_DETAILS.AREA_UNITS and ROAD_WIDTH_UNIT reports
     * AMENITIES.WIDTH_OF_FACING_ROAD_UNITS. Both strings name a parent segment that the constant
     * names do not show.
     */
    AREA_UNITS(PageSection("PROP_DETAILS.AREA_UNITS")),
    ROAD_WIDTH_UNIT(PageSection("AMENITIES.WIDTH_OF_FACING_ROAD_UNITS")),
    PG_SERVICES_NOT_IN_PRICE(PageSection("PG_SERVICES_NOT_IN_PRICE")),
    CLASS(PageSection("CLASS")),
    PROFILE_RERA_GRANT_DATE(PageSection("PROFILE_RERA_GRANT_DATE")),
    PROFILE_RERA_EXPIRY_DATE(PageSection("PROFILE_RERA_EXPIRY_DATE")),
    PRICE_CARD(PageSection("PRICE_CARD")),
    PRELEASE_COACHMARK(PageSection("PRELEASE_COACHMARK")),
    PRE_LEASED_NUDGE(PageSection("PRE_LEASED_NUDGE")),
    /**
     * The five PRE_LEASE_ constants are the only ones whose strings are camelCase rather than
     * upper case with underscores. A case-sensitive comparison must therefore use monthlyRent,
     * leaseTenure and the others exactly as written.
     */
    PRE_LEASE_MONTHLY_RENT(PageSection("monthlyRent")),
    PRE_LEASE_TENURE(PageSection("leaseTenure")),
    PRE_LEASE_ANNUAL_RATE_INCREASE(PageSection("annualRateIncrease")),
    PRE_LEASE_LEASED_TO_COMPANY(PageSection("leasedToCompany")),
    PRE_LEASE_EXPECTED_ANNUAL_RETURN(PageSection("expectedAnnualReturn")),
    /**
     * SV_VERIFY_NOW reports PROPERTY_DASHBOARD_VERIFY_NOW, while GET_VERIFIED below keeps its own
     * name as its string.
     */
    SV_VERIFY_NOW(PageSection("PROPERTY_DASHBOARD_VERIFY_NOW")),
    GET_VERIFIED(PageSection("GET_VERIFIED")),
    USP_CAROUSEL(PageSection("USP_CAROUSEL")),
    ADD_PHOTOS_CAROUSEL(PageSection("ADD_PHOTOS_CAROUSEL")),
    BOOST_CAROUSEL(PageSection("BOOST_CAROUSEL")),
    ADD_PHOTOS(PageSection("ADD_PHOTOS")),
    ADD_AMENITIES(PageSection("ADD_AMENITIES")),
    /**
     * ADD_PHOTOS_AMENITIES_NUDGE reports ADD_PHOTOS_NUDGE. Its close action
     * AMENITIES_PHOTOS_NUDGE_CLOSE reports ADD_PHOTOS_NUDGE.CLOSE. PHOTOS_AND_PRICING_NUDGE_CLOSE
     * reports LESS_PICTURE_NUDGE.CLOSE, which shares the LESS_PICTURE_NUDGE segment with the
     * string of the constant after it.
     */
    ADD_PHOTOS_AMENITIES_NUDGE(PageSection("ADD_PHOTOS_NUDGE")),
    AMENITIES_PHOTOS_NUDGE_CLOSE(PageSection("ADD_PHOTOS_NUDGE.CLOSE")),
    PHOTOS_AND_PRICING_NUDGE_CLOSE(PageSection("LESS_PICTURE_NUDGE.CLOSE")),
    PHOTOS_AND_PRICING_LESS_PICTURE_NUDGE(PageSection("PHOTOS_AND_PRICING.LESS_PICTURE_NUDGE")),
    USP_COLLAPSE(PageSection("USP_COLLAPSE")),
    USP_EXPAND(PageSection("USP_EXPAND")),
    USP_BAND(PageSection("USP_BAND")),
    /**
     * PLAY, PAUSE and SEE_MORE are child segments under a parent. For PD_USP, that parent string
     * also exists as its own constant.
     */
    PHOTO_ANIMATION_PLAY(PageSection("PHOTO_ANIMATION.PLAY")),
    PHOTO_ANIMATION_PAUSE(PageSection("PHOTO_ANIMATION.PAUSE")),
    PD_USP(PageSection("PD_USP")),
    PD_USP_SEE_MORE(PageSection("PD_USP.SEE_MORE")),
    /**
     * The string puts BOOST_NOW under VIEW_RESPONSE_NUDGE, while the constant is named
     * VIEW_RESPONSE_BOOST.
     */
    VIEW_RESPONSE_BOOST(PageSection("VIEW_RESPONSE_NUDGE.BOOST_NOW")),
    /**
     * Each desk or room type reports a string with a _NUDGE suffix, and PRIVATE_CABINS reports the
     * singular PRIVATE_CABIN_NUDGE.
     */
    HOT_DESK(PageSection("HOT_DESK_NUDGE")),
    DEDICATED_DESK(PageSection("DEDICATED_DESK_NUDGE")),
    PRIVATE_CABINS(PageSection("PRIVATE_CABIN_NUDGE")),
    PRIVATE_OFFICES(PageSection("PRIVATE_OFFICES_NUDGE")),
    CONFERENCE_ROOMS(PageSection("CONFERENCE_ROOMS_NUDGE")),
    MULTIPLE_EMAIL(PageSection("MULTIPLE_EMAIL")),
    CLOSE(PageSection("CLOSE")),
    /**
     * SECTION_SELL_TO_LEASE keeps its own name as its string, but SECTION_LEASE_TO_SELL reports
     * POST_FOR_SELL. That differs from the string of the POST_FOR_SALE constant further down. The
     * two _SUCCESS constants keep their own names.
     */
    SECTION_SELL_TO_LEASE(PageSection("SECTION_SELL_TO_LEASE")),
    SECTION_LEASE_TO_SELL(PageSection("POST_FOR_SELL")),
    SECTION_LEASE_TO_SELL_SUCCESS(PageSection("SECTION_LEASE_TO_SELL_SUCCESS")),
    SECTION_SELL_TO_LEASE_SUCCESS(PageSection("SECTION_SELL_TO_LEASE_SUCCESS")),
    /**
     * PPF_BRIDGE_FORM drops the _FORM suffix in its string.
     */
    PPF_BRIDGE_FORM(PageSection("PPF_BRIDGE")),
    POST_UPGRADING_CLICK(PageSection("POST_UPGRADING_CLICK")),
    OTHERS(PageSection("OTHERS")),
    PROJECT(PageSection("PROJECT")),
    POST_FOR_SALE(PageSection("POST_FOR_SALE")),
    OFFICE_SPACE(PageSection("OFFICE_SPACE")),
    RETAIL_SPACE(PageSection("RETAIL_SPACE")),
    WAREHOUSE(PageSection("WAREHOUSE")),
    LAND(PageSection("LAND")),
    EXPLORE_CARD_COMM_COWORKING_EXPANDED(PageSection("EXPLORE_CARD_COMM_COWORKING_EXPANDED")),
    THANK_YOU(PageSection("THANK_YOU")),
    LOCATION_VERIFICATION(PageSection("LOCATION_VERIFICATION")),
    LOCATION_ACCESS_GRANTED(PageSection("LOCATION_ACCESS_GRANTED")),
    LOCATION_ACCESS_DENIED(PageSection("LOCATION_ACCESS_DENIED")),
    LOCATION_ACCESS_GRANTED_LATER(PageSection("LOCATION_ACCESS_GRANTED_LATER")),
    LOCATION_ACCESS_DENIED_LATER(PageSection("LOCATION_ACCESS_DENIED_LATER")),
    LOCATION_ACCESS_DENIED_REASON(PageSection("LOCATION_ACCESS_DENIED_REASON")),
    RETRY_NOW(PageSection("RETRY_NOW")),
    REMIND_LATER(PageSection("REMIND_LATER")),
    REQUEST_VERIFICATION_FROM_99ACRES(PageSection("REQUEST_VERIFICATION_FROM_99ACRES")),
    NEAR_BY_PROPERTIES_REQUEST_VERIFICATION_FROM_99ACRES(PageSection("NEAR_BY_PROPERTIES_REQUEST_VERIFICATION_FROM_99ACRES")),
    NEAR_BY_PROPERTIES_SV_CONTINUE(PageSection("NEAR_BY_PROPERTIES_SV_CONTINUE")),
    NEAR_BY_PROPERTIES_SV_CANCEL(PageSection("NEAR_BY_PROPERTIES_SV_CANCEL")),
    BUY_VERIFICATION_PACK(PageSection("BUY_VERIFICATION_PACK")),
    PHOTOS_VERIFICATION(PageSection("PHOTOS_VERIFICATION")),
    AMENITIES_NEXT(PageSection("AMENITIES_NEXT")),
    CONFIG_NEXT(PageSection("CONFIG_NEXT")),
    START_SELF_VERIFICATION(PageSection("START_SELF_VERIFICATION")),
    VOICE_VIEW(PageSection("VOICE_VIEW")),
    VOICE_VIEW_ERROR(PageSection("VOICE_VIEW_ERROR")),
    VOICE_VIEW_ERROR_BETA(PageSection("VOICE_VIEW_ERROR_BETA")),
    VOICE_SHOWING_RESULT(PageSection("VOICE_SHOWING_RESULT")),
    PRE_LAUNCH_PROJECT_POPUP(PageSection("PRE_LAUNCH_PROJECT_POPUP")),
    SUCCESSFUL(PageSection("SUCCESSFUL")),
    /**
     * This is the last constant and has no trailing comma, so appending another needs a comma
     * here. Because the enum declares no members after its constants, no semicolon is required.
     * Constants appended at the end leave the ordinals of existing constants unchanged, while
     * inserting one earlier shifts the ordinal of every later constant.
     */
    PROPERTY_SUBMISSION(PageSection("PROPERTY_SUBMISSION"))
}
