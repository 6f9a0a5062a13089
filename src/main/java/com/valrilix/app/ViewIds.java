package com.valrilix.app;

/**
 * Resource IDs of the app's views.
 */
public final class ViewIds {

    // ids
    public static final int ABOUT_BUILDER = 2131361792;
    public static final int ABOUT_BUILDER_DETAIL = 2131361793;
    public static final int ABOUT_PROJECT = 2131361794;
    public static final int ABOUT_PROPERTY = 2131361795;
    public static final int ACTIVITY = 2131361796;
    public static final int ADD_MORE_DETAILS = 2131361797;
    public static final int ADD_MORE_PRICING_DETAILS = 2131361798;
    public static final int ALL = 2131361799;
    public static final int ALL_INCLUSIVE_PRICE = 2131361800;
    public static final int ALT = 2131361801;
    public static final int APPLY = 2131361802;
    public static final int AREA_UNIT_TOGGLE = 2131361803;
    public static final int AVAILABLE_FROM = 2131361804;
    /**
     * This mixed-case name sorts after AVAILABLE_FROM because lower-case 'r' has a higher
     * character code than upper-case 'V'. That is why AreaAttribute gets 2131361805 rather than a
     * number next to ABOUT_PROPERTY.
     */
    public static final int AreaAttribute = 2131361805;
    public static final int AreaDetail = 2131361806;
    public static final int AreaRangeSeekBar = 2131361807;
    public static final int AvailabilityAttribute = 2131361808;
    public static final int AvailabilityAttributeForRent = 2131361809;
    public static final int AvailabilityDetail = 2131361810;
    public static final int BACK_BUTTON = 2131361811;
    public static final int BANKS = 2131361812;
    public static final int BASIC_DETAIL_LAYER = 2131361813;
    public static final int BEWARE_QR = 2131361814;
    public static final int BOOK_VERIFICATION = 2131361815;
    public static final int BOS = 2131361816;
    public static final int BOTTOM_END = 2131361817;
    public static final int BOTTOM_START = 2131361818;
    public static final int BROCHURE = 2131361819;
    public static final int BROCHURE_DETAIL = 2131361820;
    public static final int BUDGET_CALCULATOR = 2131361821;
    public static final int BUILDING_AMENITIES = 2131361822;
    public static final int BUILDING_DETAIL = 2131361823;
    public static final int BedroomAttribute = 2131361824;
    public static final int BedroomDetail = 2131361825;
    public static final int BrokerageDetail = 2131361826;
    public static final int BuilderAttribute = 2131361827;
    public static final int BuilderDetail = 2131361828;
    public static final int CALL = 2131361829;
    public static final int CALL_FOR_HELP = 2131361830;
    public static final int CANCEL = 2131361831;
    public static final int CHATBOT_ICON = 2131361832;
    public static final int CHATBOT_POPUP1 = 2131361833;
    public static final int CHATBOT_POPUP2 = 2131361834;
    public static final int CHATBOT_SHEET = 2131361835;
    public static final int CHATBOT_WINDOW = 2131361836;
    public static final int CLEAR_ALL = 2131361837;
    public static final int CLICK = 2131361838;
    public static final int CLOSE = 2131361839;
    public static final int COLLABPROJ = 2131361840;
    public static final int COMPARE_LOCALITIES = 2131361841;
    public static final int COMPLETE_VERIFICATION = 2131361842;
    public static final int CONFIG_FLOOR_PLAN = 2131361843;
    public static final int CONFIG_TOGGLE = 2131361844;
    public static final int CONSTRUCTION_STATUS = 2131361845;
    public static final int CONTACT_BUILDER = 2131361846;
    public static final int COUNT = 2131361847;
    public static final int CTRL = 2131361848;
    public static final int CURRENT_LOCATION = 2131361849;
    public static final int CW_CONFIRM = 2131361850;
    public static final int DEACTIVATE_LISTING = 2131361851;
    public static final int DEALER_DETAIL = 2131361852;
    public static final int DONE = 2131361853;
    public static final int DOWNLOAD = 2131361854;
    public static final int DS_RECOM_PROJ_INTEREST_APP = 2131361855;
    public static final int EMI_CALCULATOR = 2131361856;
    public static final int EOI = 2131361857;
    public static final int EXPLORE_LISTING_ON_WHATSAPP = 2131361858;
    public static final int FACILITIES = 2131361859;
    public static final int FACILITIES_DETAIL = 2131361860;
    public static final int FAQ = 2131361861;
    public static final int FEEDBACK = 2131361862;
    public static final int FILTER = 2131361863;
    public static final int FILTER_SEARCH_NUDGE = 2131361864;
    public static final int FLOOR_PLAN = 2131361865;
    public static final int FLOOR_PLAN_DETAIL = 2131361866;
    public static final int FUNCTION = 2131361867;
    public static final int FurnishingAttribute = 2131361868;
    public static final int FurnishingDetail = 2131361869;
    public static final int FurnishingDetailRent = 2131361870;
    public static final int GALLERY = 2131361871;
    public static final int GALLERY_GRID = 2131361872;
    public static final int GALLERY_GRID_BUTTON = 2131361873;
    public static final int GALLERY_LIST_BUTTON = 2131361874;
    public static final int GALLERY_LIST_VIEW = 2131361875;
    public static final int GET_DIRECTIONS = 2131361876;
    public static final int GET_VERIFIED = 2131361877;
    public static final int GOVT_CHARGES_LABEL = 2131361878;
    public static final int GUIDE_TO_WEBINAR = 2131361879;
    public static final int HOME_LOANS_SECTION = 2131361880;
    public static final int IMPRESSION = 2131361881;
    public static final int IMPROVE_RESPONSES_ON_CALL = 2131361882;
    public static final int IMPROVE_RESPONSES_ON_WHATSAPP = 2131361883;
    public static final int INFO_ICON = 2131361884;
    public static final int INLINE_BANNER = 2131361885;
    public static final int INPAGE_GALLERY = 2131361886;
    public static final int INTERESTED = 2131361887;
    /**
     * INVALID is an ordinary view id like the others. It is not a sentinel value, so it will match
     * a real view.
     */
    public static final int INVALID = 2131361888;
    public static final int ImageViewPlay = 2131361889;
    public static final int KEY_HIGHLIGHTS = 2131361890;
    public static final int KEY_HIGHLIGHTS_BOTTOM = 2131361891;
    public static final int LANDMARK = 2131361892;
    public static final int LANDMARKS = 2131361893;
    public static final int LANDMARK_BOTTOMSHEET = 2131361894;
    public static final int LANDMARK_VIEW_ALL = 2131361895;
    public static final int LANMARKS_TUPLE = 2131361896;
    public static final int LETS_BEGIN = 2131361897;
    public static final int LOCATION = 2131361898;
    public static final int LOCATION_DETAIL = 2131361899;
    public static final int LOCATION_DETAILS = 2131361900;
    public static final int LOCATION_DETECTION = 2131361901;
    public static final int LOCATION_HIGHLIGHTS = 2131361902;
    public static final int LOCATION_SEARCH_FORM = 2131361903;
    public static final int LOCATION_VERIFICATION = 2131361904;
    public static final int LOGIN_REGISTER = 2131361905;
    public static final int LinearPageIndicator = 2131361906;
    public static final int LocalityAttribute = 2131361907;
    public static final int LocalityDetail = 2131361908;
    public static final int MANAGE_PROPERTY = 2131361909;
    public static final int MANUAL_VERIFICATION = 2131361910;
    public static final int MAP_SECTION = 2131361911;
    public static final int META = 2131361912;
    public static final int MIC_TAPPED = 2131361913;
    public static final int MOREINSIGHTS = 2131361914;
    public static final int MORE_FILTER = 2131361915;
    public static final int MediaAttribute = 2131361916;
    public static final int MediaDetail = 2131361917;
    public static final int NAME = 2131361918;
    public static final int NEARBY_PROJECTS = 2131361919;
    public static final int NEAR_ME_SEARCH = 2131361920;
    public static final int NEGATE_ELLIPSIS = 2131361921;
    /**
     * NEVER, NONE and NO_DEBUG are view ids, not flags. Comparing one against a mode or state
     * value compares two unrelated numbers.
     */
    public static final int NEVER = 2131361922;
    public static final int NEXT_WEEK = 2131361923;
    public static final int NO = 2131361924;
    public static final int NONE = 2131361925;
    public static final int NOTIFY_ME = 2131361926;
    public static final int NO_DEBUG = 2131361927;
    public static final int NO_THANKS = 2131361928;
    public static final int NewLaunchTag = 2131361929;
    public static final int NoButton = 2131361930;
    public static final int OPEN_FULL_FORM = 2131361931;
    public static final int OTHERS = 2131361932;
    public static final int OVERALL_RATING = 2131361933;
    public static final int OWNER_SERVICES = 2131361934;
    public static final int OWN_AD_INVENTORY = 2131361935;
    public static final int PANELISTS = 2131361936;
    public static final int PAYMENT_PLAN = 2131361937;
    public static final int PD_NUDGE = 2131361938;
    public static final int PD_RESIDENTIAL_CONTENT = 2131361939;
    public static final int PERSONALIZE_HP_TOGGLE = 2131361940;
    public static final int PG_tenant = 2131361941;
    public static final int PHOTO = 2131361942;
    public static final int PHOTOS_VERIFICATION = 2131361943;
    public static final int POC_npTupleImageWrapper = 2131361944;
    public static final int PPF_BRIDGE = 2131361945;
    public static final int PRICEESTIMATOR = 2131361946;
    public static final int PRICEINSIGHTS = 2131361947;
    public static final int PRICE_INSIGHT = 2131361948;
    public static final int PRICE_INSIGHT_PRICE_TREND = 2131361949;
    public static final int PRICE_INSIGHT_PRICE_TREND_COMPARE_LOCALITIES = 2131361950;
    public static final int PRICE_NEGOTIABLE = 2131361951;
    public static final int PROFILE = 2131361952;
    public static final int PROFILE_FINAL_SUBMIT_BUTTON = 2131361953;
    public static final int PROFILE_RERA_EXPIRY_DATE = 2131361954;
    public static final int PROFILE_RERA_GRANT_DATE = 2131361955;
    public static final int PROJECTS_BY_BUILDER = 2131361956;
    public static final int PROJECT_CALL = 2131361957;
    public static final int PROJECT_INVESTMENT_OPTIONS = 2131361958;
    public static final int PROJECT_TUPLE = 2131361959;
    public static final int PROJ_DESC = 2131361960;
    public static final int PROJ_DESC_DETAIL = 2131361961;
    public static final int PROPERTIES_POSTED_MANAGE_PROPERTY = 2131361962;
    public static final int PROPERTY_DASHBOARD_VERIFY_NOW = 2131361963;
    public static final int PROP_ALERT = 2131361964;
    public static final int PROP_IN_PROJ = 2131361965;
    public static final int PgServiceAttributeForRent = 2131361966;
    public static final int PgServicesDetail = 2131361967;
    public static final int PossessionAttribute = 2131361968;
    public static final int PossessionDetail = 2131361969;
    public static final int PostedByAttribute = 2131361970;
    public static final int PostedByDetail = 2131361971;
    public static final int PriceAttribute = 2131361972;
    public static final int PriceDetail = 2131361973;
    public static final int PropertyTypeAttribute = 2131361974;
    public static final int PropertyTypeCommercialAttribute = 2131361975;
    public static final int PropertyTypeCommercialDetail = 2131361976;
    public static final int PropertyTypeDetail = 2131361977;
    public static final int RECENT_SEARCHES = 2131361978;
    public static final int REMIND_LATER = 2131361979;
    public static final int RENTAL_AGREEMENT_BANNER = 2131361980;
    public static final int RENTAL_PROPERTIES = 2131361981;
    public static final int RENT_PAYMENT_BANNER = 2131361982;
    public static final int REQUEST_CALLBACK = 2131361983;
    public static final int REQUEST_PHOTOS = 2131361984;
    public static final int RERADetail = 2131361985;
    public static final int RERARegisteredAttribute = 2131361986;
    public static final int RESALE_PROPERTIES = 2131361987;
    public static final int RESIDENTIAL_ZONES_RECOMMENDATION = 2131361988;
    public static final int RES_PREFERENCE_CHANGE = 2131361989;
    public static final int REVIEW_PAYTM_BANNER_HP_PAYTM_CASHBACK = 2131361990;
    public static final int RI_LAYER = 2131361991;
    public static final int RLP_PRICE_TOUCHPOINT = 2131361992;
    public static final int RTOV = 2131361993;
    public static final int RangeSeekBar = 2131361994;

    /**
     * RangeSeekBar_container follows RangeSeekBar because the underscore ends the shared prefix,
     * and nothing sorts before the end of a name.
     */
    public static final int RangeSeekBar_container = 2131361995;
    public static final int ReraTag;
    public static final int SEARCH = 2131361997;
    public static final int SEARCH_BAR = 2131361998;

    public static final int SELF_VERIFICATION = 2131361999;
    public static final int SELLER = 2131362000;

    public static final int SELLER_DISCLAIMER_GOVT_CHARGES_LABEL = 2131362001;
    public static final int SELLER_LIST = 2131362002;
    public static final int SELLER_LIST_DETAIL = 2131362003;
    public static final int SELL_TO_RENT_CARD = 2131362004;
    public static final int SHARE = 2131362005;
    public static final int SHIFT = 2131362006;
    public static final int SHORTLIST = 2131362007;
    public static final int SHOW_ALL = 2131362008;
    public static final int SHOW_PATH = 2131362009;
    public static final int SHOW_PROGRESS = 2131362010;
    public static final int SORT = 2131362011;

    public static final int SPECIFICATIONS = 2131362012;
    public static final int SPEC_BAND = 2131362013;
    /**
     * This pair breaks the one-step ordering: STICKY_BUTTON_BOOK_FREE_SLOT has 2131362015 and
     * STICKY_REGISTER_NOW has 2131362014. The position of a line in this file does not reliably
     * give its value, so read the number itself.
     */
    public static final int STICKY_BUTTON_BOOK_FREE_SLOT = 2131362015;
    public static final int STICKY_REGISTER_NOW = 2131362014;
    public static final int SUBMIT = 2131362016;
    public static final int SUBSCRIPTION_UPGRADE = 2131362017;
    public static final int SUMMARY_LAYER = 2131362018;
    public static final int SUMMARY_TABLE = 2131362019;
    public static final int SYM = 2131362020;
    public static final int SaleTypeAttribute = 2131362021;
    public static final int SaleTypeDetail = 2131362022;
    public static final int ScrollViewAboutus = 2131362023;
    public static final int ScrollViewAboutusChild = 2131362024;
    public static final int SearchSuggestiveText;
    public static final int SharingAttributeForRent = 2131362026;

    public static final int SharingDetail = 2131362027;
    public static final int SocietyAttribute = 2131362028;
    public static final int SocietyDetail = 2131362029;
    public static final int SortAttribute = 2131362030;
    public static final int SortDetail = 2131362031;

    public static final int TAG_PHOTO_INFO = 2131362032;
    public static final int TAX_GOVT_CHARGES = 2131362033;
    public static final int TEAL_BANNER = 2131362034;
    public static final int THANK_YOU = 2131362035;
    public static final int THUMBSDOWN = 2131362036;
    public static final int THUMBSUP = 2131362037;
    public static final int TOMORROW = 2131362038;
    public static final int TOP_DEALER = 2131362039;
    public static final int TOP_END = 2131362040;
    public static final int TOP_GALLERY = 2131362041;
    public static final int TOP_NAV_PROPERTY_POSTING = 2131362042;
    public static final int TOP_START = 2131362043;
    public static final int TRENDPROJ = 2131362044;
    public static final int TUPLE = 2131362045;

    public static final int TableRowMessageUserEmail = 2131362046;

    public static final int TableRowMessageUserName = 2131362047;
    public static final int TableRowMessageUserNumber = 2131362048;
    public static final int TextViewEmail = 2131362049;
    public static final int TextViewLandline1 = 2131362050;
    public static final int TextViewLandline2 = 2131362051;
    public static final int TextViewMobile1 = 2131362052;
    public static final int TextViewMobile2 = 2131362053;
    public static final int TextViewName = 2131362054;
    public static final int TextViewPrimaryMobile = 2131362055;
    public static final int TnC = 2131362056;
    public static final int TotalCapacityAttributeForRent = 2131362057;
    public static final int UNGROUPED = 2131362058;
    public static final int UNHIDE = 2131362059;

    public static final int UNHIDE_LAYER = 2131362060;
    public static final int UNIT_DETAIL = 2131362061;
    public static final int UNIT_OPTIONS = 2131362062;
    public static final int UPDATE = 2131362063;
    public static final int UPDATE_AMENITIES_REVIEW = 2131362064;

    public static final int UPLOAD_PHOTOS_CLICK = 2131362065;
    public static final int USER_ACTION = 2131362066;
    public static final int USP = 2131362067;
    public static final int USP_BAND = 2131362068;
    public static final int VERIFY_NOW = 2131362069;
    public static final int VIDEO = 2131362070;
    public static final int VIDEO_CLOSE_ICON = 2131362071;
    public static final int VIDEO_FULL_SCREEN_ICON = 2131362072;
    public static final int VIDEO_WINDOWED_ICON = 2131362073;
    public static final int VIEW = 2131362074;
    public static final int VIEW_ALL = 2131362075;
    public static final int VIEW_ALL_PROPERTIES_LOCALITY = 2131362076;
    public static final int VIEW_DISTANCES_TIME = 2131362077;
    public static final int VIEW_LANDMARKS = 2131362078;
    public static final int VIEW_LOCALITY_INSIGHT = 2131362079;
    public static final int VIEW_LOCALITY_INSIGHTS = 2131362080;
    public static final int VIEW_MAP = 2131362081;
    public static final int VIEW_MORE = 2131362082;
    public static final int VIEW_MORE_LANDMARKS = 2131362083;
    public static final int VIEW_PHOTOS = 2131362084;
    public static final int VIEW_PRICE_BREAKUP = 2131362085;
    public static final int VIEW_PROPERTIES = 2131362086;
    public static final int VIEW_SELLERS = 2131362087;
    public static final int VOICE_CROSS_TAPPED = 2131362088;
    public static final int VOICE_TRY_ANOTHER_WAY = 2131362089;
    public static final int VOICE_VIEW_MORE = 2131362090;
    public static final int VSPROJ = 2131362091;
    public static final int ViewNext_anchor = 2131362092;

    public static final int WEBINAR_AND_PROJECT_HIGHLIGHT = 2131362093;
    public static final int WEBINAR_RECOMMENDATION = 2131362094;
    public static final int WEBINAR_THANK_YOU = 2131362095;
    public static final int WHATSAPP_ICON = 2131362096;
    public static final int WHY_YOU_SHOULD_ATTEND = 2131362097;
    public static final int WRITE_A_REVIEW = 2131362098;
    public static final int YES = 2131362099;
    public static final int YesButton = 2131362100;
    public static final int ZRP_LAYER = 2131362101;
    /**
     * Lower-case names begin here, straight after ZRP_LAYER (2131362101). The first one,
     * aboutCompany, is 2131362102.
     */
    public static final int aboutCompany = 2131362102;
    public static final int aboutCompanyContainer = 2131362103;
    public static final int about_project_header = 2131362104;
    public static final int ac_add_details = 2131362105;
    public static final int ac_address = 2131362106;
    public static final int ac_address_row = 2131362107;
    public static final int ac_city = 2131362108;
    public static final int ac_city_row = 2131362109;
    public static final int ac_company = 2131362110;
    public static final int ac_company_row = 2131362111;
    public static final int ac_mobile = 2131362112;
    public static final int ac_mobile_row = 2131362113;
    public static final int ac_name = 2131362114;
    public static final int ac_name_row = 2131362115;
    public static final int ac_website = 2131362116;
    public static final int ac_website_row = 2131362117;
    public static final int ac_work = 2131362118;
    public static final int ac_work_row = 2131362119;
    public static final int accelerate = 2131362120;
    public static final int accessibility_action_clickable_span = 2131362121;
    public static final int accessibility_actions = 2131362122;
    public static final int accessibility_collection = 2131362123;
    public static final int accessibility_collection_item = 2131362124;
    /**
     * The custom action suffixes sort as text, not as numbers. That gives the order 0, 1, 10 to
     * 19, 2, 20 to 29, 3, 30, 31, 4 to 9. For example, accessibility_custom_action_2 (2131362137)
     * is higher than _19 (2131362136). Never work out one of these ids as _0 plus the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131362125;
    public static final int accessibility_custom_action_1 = 2131362126;
    public static final int accessibility_custom_action_10 = 2131362127;
    public static final int accessibility_custom_action_11 = 2131362128;
    public static final int accessibility_custom_action_12 = 2131362129;
    public static final int accessibility_custom_action_13 = 2131362130;
    public static final int accessibility_custom_action_14 = 2131362131;
    public static final int accessibility_custom_action_15 = 2131362132;
    public static final int accessibility_custom_action_16 = 2131362133;
    public static final int accessibility_custom_action_17 = 2131362134;
    public static final int accessibility_custom_action_18 = 2131362135;
    public static final int accessibility_custom_action_19 = 2131362136;
    public static final int accessibility_custom_action_2 = 2131362137;
    public static final int accessibility_custom_action_20 = 2131362138;
    public static final int accessibility_custom_action_21 = 2131362139;
    public static final int accessibility_custom_action_22 = 2131362140;
    public static final int accessibility_custom_action_23 = 2131362141;
    public static final int accessibility_custom_action_24 = 2131362142;
    public static final int accessibility_custom_action_25 = 2131362143;
    public static final int accessibility_custom_action_26 = 2131362144;
    public static final int accessibility_custom_action_27 = 2131362145;
    public static final int accessibility_custom_action_28 = 2131362146;
    public static final int accessibility_custom_action_29 = 2131362147;
    public static final int accessibility_custom_action_3 = 2131362148;
    public static final int accessibility_custom_action_30 = 2131362149;
    public static final int accessibility_custom_action_31 = 2131362150;
    public static final int accessibility_custom_action_4 = 2131362151;
    public static final int accessibility_custom_action_5 = 2131362152;
    public static final int accessibility_custom_action_6 = 2131362153;
    public static final int accessibility_custom_action_7 = 2131362154;
    public static final int accessibility_custom_action_8 = 2131362155;
    public static final int accessibility_custom_action_9 = 2131362156;
    public static final int accessibility_hint = 2131362157;
    public static final int accessibility_label = 2131362158;
    public static final int accessibility_links = 2131362159;
    public static final int accessibility_role = 2131362160;
    public static final int accessibility_state = 2131362161;
    public static final int accessibility_value = 2131362162;
    public static final int aciv_cross_icon = 2131362163;
    /**
     * action0, action1 and action2 are consecutive ids. Code that walks them by adding 1 relies on
     * this order staying the same, and that holds only while no name sorts in between them.
     */
    public static final int action0 = 2131362164;
    public static final int action1 = 2131362165;
    public static final int action2 = 2131362166;
    public static final int actionBackButton = 2131362167;
    public static final int actionBookMarkButton = 2131362168;
    public static final int actionButton = 2131362169;
    public static final int actionButtonParent = 2131362170;
    public static final int actionButtons = 2131362171;
    public static final int actionDown = 2131362172;
    public static final int actionDownUp = 2131362173;
    public static final int actionNotifications = 2131362174;
    public static final int actionSearchButton = 2131362175;
    public static final int actionShareButton = 2131362176;
    public static final int actionTV = 2131362177;
    public static final int actionTitle = 2131362178;
    public static final int actionType = 2131362179;
    public static final int actionUp = 2131362180;

}
