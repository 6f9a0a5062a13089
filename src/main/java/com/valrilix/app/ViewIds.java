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


/**
 * Holds one int constant per name, in a single shared numbering. The class is final and declares
 * no constructor, so it is used only through its static fields. A field with a constant
 * initializer is a compile-time constant: Java copies its value into every class that reads it.
 * Changing a value here does not reach already-built callers until they are recompiled too. These
 * constants can also serve as switch case labels, where two equal values would be a compile error.
 */
    /**
     * Initialized values rise by exactly one in name order across the whole file. The eleven
     * action_add_amenities_form_to_ entries run from 2131362181 to 2131362191, eleven values with
     * no gap. Any lookup keyed on these ints relies on each value being distinct. A new or renamed
     * entry must take an unused value, not reuse a neighbour's.
     */
    public static final int action_add_amenities_form_to_add_photo = 2131362181;
    public static final int action_add_amenities_form_to_add_top_usp = 2131362182;
    public static final int action_add_amenities_form_to_amenities_detail = 2131362183;
    public static final int action_add_amenities_form_to_basic_detail = 2131362184;
    public static final int action_add_amenities_form_to_broker_registration = 2131362185;
    public static final int action_add_amenities_form_to_photo_pricing = 2131362186;
    public static final int action_add_amenities_form_to_photo_tips = 2131362187;
    public static final int action_add_amenities_form_to_prop_details = 2131362188;
    public static final int action_add_amenities_form_to_replace_listing = 2131362189;
    public static final int action_add_amenities_form_to_select_listing_pack = 2131362190;
    public static final int action_add_amenities_form_to_zero_free_listing = 2131362191;
    /**
     * This name continues the same sequence as the block above (2131362191, then 2131362192), even
     * though its prefix differs.
     */
    public static final int action_add_amenity_to_photo_upload = 2131362192;
    /**
     * Navigation-style names and plain element names share one number line. action_bar
     * (2131362193) follows action_add_amenity_to_photo_upload (2131362192) directly, so a value
     * identifies an entry regardless of which prefix group it sits in.
     */
    public static final int action_bar = 2131362193;
    public static final int action_bar_activity_content = 2131362194;
    public static final int action_bar_container = 2131362195;
    public static final int action_bar_root = 2131362196;
    public static final int action_bar_spinner = 2131362197;
    public static final int action_bar_subtitle = 2131362198;
    public static final int action_bar_title = 2131362199;
    /**
     * The action_basic_detail_to_ group spans 2131362200 to 2131362209, ten consecutive values for
     * ten names.
     */
    public static final int action_basic_detail_to_add_amenities = 2131362200;
    public static final int action_basic_detail_to_changeAccount = 2131362201;
    public static final int action_basic_detail_to_coworking_thankyou = 2131362202;
    public static final int action_basic_detail_to_login = 2131362203;
    public static final int action_basic_detail_to_otp = 2131362204;
    public static final int action_basic_detail_to_photo_pricing = 2131362205;
    public static final int action_basic_detail_to_property_detail = 2131362206;
    public static final int action_basic_detail_to_register = 2131362207;
    public static final int action_basic_detail_to_success_register = 2131362208;
    public static final int action_basic_detail_to_user_class = 2131362209;
    public static final int action_broker_registration_to_subscription = 2131362210;
    public static final int action_broker_registration_to_thankyou = 2131362211;
    public static final int action_button = 2131362212;
    public static final int action_call = 2131362213;
    public static final int action_cancel = 2131362214;
    public static final int action_container = 2131362215;
    public static final int action_context_bar = 2131362216;
    public static final int action_divider = 2131362217;
    /**
     * The action_global_ names sit in the same ascending run as the screen-to-screen names
     * (2131362218 to 2131362222), so their values carry no separate range of their own.
     */
    public static final int action_global_bos_bottom_sheet = 2131362218;
    public static final int action_global_edit_close = 2131362219;
    public static final int action_global_edit_saved = 2131362220;
    public static final int action_global_photo_review = 2131362221;
    public static final int action_global_reset_data_bottom_sheet = 2131362222;
    public static final int action_icon = 2131362223;
    public static final int action_image = 2131362224;
    public static final int action_image_fragment_to_replace_bottomsheet = 2131362225;
    public static final int action_layout = 2131362226;
    public static final int action_listing_to_selected_pack = 2131362227;
    public static final int action_menu_divider = 2131362228;
    public static final int action_menu_presenter = 2131362229;
    public static final int action_mode_bar = 2131362230;
    public static final int action_mode_bar_stub = 2131362231;
    public static final int action_mode_close_button = 2131362232;
    /**
     * The action_photo_pricing_to_ group is the largest prefix run here: sixteen names from
     * 2131362233 to 2131362248.
     */
    public static final int action_photo_pricing_to_add_amenities_form = 2131362233;
    public static final int action_photo_pricing_to_add_photo = 2131362234;
    public static final int action_photo_pricing_to_add_rent_services = 2131362235;
    public static final int action_photo_pricing_to_annual_return_tip = 2131362236;
    public static final int action_photo_pricing_to_authority_approved_tip = 2131362237;
    public static final int action_photo_pricing_to_basic_detail = 2131362238;
    public static final int action_photo_pricing_to_ownership_tips = 2131362239;
    public static final int action_photo_pricing_to_photo_tips = 2131362240;
    public static final int action_photo_pricing_to_pre_lease_detail_tip = 2131362241;
    public static final int action_photo_pricing_to_pre_lease_tip = 2131362242;
    public static final int action_photo_pricing_to_price_estimate = 2131362243;
    public static final int action_photo_pricing_to_price_tips = 2131362244;
    public static final int action_photo_pricing_to_pricing_detail = 2131362245;
    public static final int action_photo_pricing_to_prop_detail = 2131362246;
    public static final int action_photo_pricing_to_simple_tooltip = 2131362247;
    public static final int action_photo_pricing_to_thankyou = 2131362248;
    public static final int action_photo_upload_to_change_cover_image = 2131362249;
    public static final int action_photo_upload_to_open_image = 2131362250;
    public static final int action_photo_upload_to_replace_bottomsheet = 2131362251;
    public static final int action_pricing_detail_to_camera_deny_bottomsheet = 2131362252;
    public static final int action_property_detail_bos_bottom_sheet = 2131362253;
    /**
     * Pointing from a screen back to itself still takes its own distinct value (2131362254),
     * separate from the value of any screen it names.
     */
    public static final int action_property_detail_self = 2131362254;
    public static final int action_property_detail_to_add_amenities = 2131362255;
    public static final int action_property_detail_to_area_tips = 2131362256;
    public static final int action_property_detail_to_basic_details = 2131362257;
    public static final int action_property_detail_to_furnishing_detail = 2131362258;
    public static final int action_property_detail_to_group_addition = 2131362259;
    public static final int action_property_detail_to_location_deny_bottomsheet = 2131362260;
    public static final int action_property_detail_to_photo_pricing = 2131362261;
    public static final int action_property_detail_to_simple_tooltip = 2131362262;
    public static final int action_settings;
    /**
     * The value 2131362264 is one more than the slot after 2131362262, so the sequence counts
     * action_settings above as occupying 2131362263.
     */
    public static final int action_text = 2131362264;
    public static final int action_whats_app = 2131362265;
    /**
     * Neighbouring names that differ only slightly (action_text, actions, active) still each hold
     * their own value, 2131362264 to 2131362267. Code must not assume that similar names share an
     * id.
     */
    public static final int actions = 2131362266;
    public static final int active = 2131362267;
    public static final int activeListingCount;
    public static final int activeListingLabel = 2131362269;
    public static final int active_listings_text = 2131362270;
    public static final int activityLog = 2131362271;
    public static final int activity_chooser_view_content = 2131362272;
    public static final int activity_credit_usage_history = 2131362273;
    public static final int activity_log_contact_base_layout = 2131362274;
    public static final int activity_society_selection = 2131362275;
    public static final int activity_user_profile = 2131362276;
    public static final int activitylog_nppd_eoi_base_layout = 2131362277;
    /**
     * Names here mix lower camel case and snake case, and ordering follows the exact characters.
     * "add" (2131362278) sorts before "addAreaButton", and the camel-case run sorts before
     * "add_amenities_form" (2131362294).
     */
    public static final int add = 2131362278;
    public static final int addAreaButton;
    public static final int addButton;
    public static final int addCommonAreaFurnishing;
    public static final int addContactLayout = 2131362282;
    public static final int addContactScrollView = 2131362283;
    public static final int addContactToPhonebook = 2131362284;
    public static final int addDetailsNow;
    public static final int addLocalityOval = 2131362286;
    public static final int addMaxSeats;
    public static final int addMore;
    public static final int addMoreFurnishing;
    public static final int addMorePhoto = 2131362290;
    public static final int addMorePricingDetail;
    public static final int addPhotoWidget = 2131362292;
    public static final int addUspWarning;
    public static final int add_amenities_form = 2131362294;
    public static final int add_button = 2131362295;
    public static final int add_eoi_LayerRoot = 2131362296;
    public static final int add_eoi_Layer_Heading = 2131362297;
    public static final int add_more_txt = 2131362298;
    public static final int add_services = 2131362299;
    public static final int add_top_usp = 2131362300;
    public static final int add_video_bottom_sheet = 2131362301;
    public static final int add_video_txt = 2131362302;
    public static final int additionalDetails = 2131362303;
    public static final int additionalInfoContainer = 2131362304;
    public static final int additional_charges_label = 2131362305;
    public static final int additional_details_heading = 2131362306;
    /**
     * address1 and address2 differ only in a trailing digit and take adjacent values, 2131362307
     * and 2131362308.
     */
    public static final int address1 = 2131362307;
    public static final int address2 = 2131362308;
    public static final int address_container = 2131362309;
    public static final int address_section = 2131362310;
    public static final int adjust_height = 2131362311;
    public static final int adjust_width = 2131362312;
    public static final int advBoostedCount;
    public static final int advBoostedLabel = 2131362314;
    public static final int advListContainer = 2131362315;
    public static final int adv_name = 2131362316;
    public static final int agent = 2131362317;
    public static final int agree;
    public static final int al;
    public static final int albumDetails = 2131362320;
    public static final int albumGrid = 2131362321;
    public static final int alcohol_toggle_btn = 2131362322;
    public static final int alert = 2131362323;
    public static final int alertText = 2131362324;
    public static final int alertTitle = 2131362325;
    public static final int alert_dialog_close_button = 2131362326;
    public static final int alert_dialog_content = 2131362327;
    public static final int alert_dialog_icon = 2131362328;
    public static final int alert_dialog_title = 2131362329;
    public static final int alert_dialog_title_bar = 2131362330;
    public static final int alert_heading = 2131362331;
    public static final int alert_menu_change_status = 2131362332;
    public static final int alert_menu_delete = 2131362333;
    public static final int alert_subheading = 2131362334;
    public static final int aligned = 2131362335;
    public static final int all = 2131362336;
    public static final int allStates = 2131362337;
    public static final int all_layout_container = 2131362338;
    public static final int all_res_rent_filter = 2131362339;
    public static final int always = 2131362340;
    public static final int amenitiesCard;
    public static final int amenitiesContainer = 2131362342;
    public static final int amenitiesEdit;
    public static final int amenitiesHeading = 2131362344;
    public static final int amenitiesLayout = 2131362345;
    public static final int amenitiesSelect = 2131362346;
    public static final int amenitiesSelected = 2131362347;
    public static final int amenitiesSelectedText = 2131362348;
    public static final int amenitiesSubHeading;
    public static final int amenitiesTVContainer = 2131362350;
    public static final int amenitiesTextContainer = 2131362351;
    public static final int amenities_content_parent = 2131362352;
    public static final int amenities_detail = 2131362353;
    public static final int amenities_header = 2131362354;
    public static final int amenities_heading = 2131362355;
    public static final int amenity = 2131362356;
    public static final int amenityContainer = 2131362357;
    public static final int amenityDialogParent = 2131362358;
    public static final int amenityDrawable = 2131362359;
    public static final int amenityLabel = 2131362360;
    public static final int amenity_icon = 2131362361;
    public static final int amenity_image = 2131362362;
    public static final int amenity_label = 2131362363;
    public static final int anchor = 2131362364;
    public static final int anchorView;
    /**
     * The four android_pay names are separate entries with consecutive values, 2131362366 to
     * 2131362369. Treat each as its own id, not as variants of one.
     */
    public static final int android_pay = 2131362366;
    public static final int android_pay_dark = 2131362367;
    public static final int android_pay_light = 2131362368;
    public static final int android_pay_light_with_border = 2131362369;
    /**
     * Names copied from libraries share this sequence with app-specific names.
     * androidx_compose_ui_view_composition_context is 2131362370, one after
     * android_pay_light_with_border.
     */
    public static final int androidx_compose_ui_view_composition_context = 2131362370;
    public static final int androidx_window_activity_scope = 2131362371;
    public static final int anim_toolbar = 2131362372;
    public static final int anim_view;
    public static final int animateToEnd = 2131362374;
    public static final int animateToStart = 2131362375;
    public static final int animation_view;
    public static final int annualDue = 2131362377;
    public static final int annualDues = 2131362378;
    public static final int annualDuesContainer = 2131362379;
    public static final int annualDuesLayout = 2131362380;
    public static final int annualReturns = 2131362381;
    public static final int annual_return_tip = 2131362382;
    public static final int answerValue = 2131362383;
    public static final int answerValueImg = 2131362384;
    public static final int answerValueText = 2131362385;
    public static final int antiClockwise = 2131362386;
    public static final int anticipate = 2131362387;
    public static final int anyFurnishedRadioButton = 2131362388;
    public static final int appBarLayout;
    public static final int app_hambuger = 2131362390;
    public static final int appbar;
    public static final int appbar_webinar = 2131362392;
    public static final int appbar_xid = 2131362393;
    public static final int applyButton;
    public static final int appreciation = 2131362395;
    public static final int appversion_textView = 2131362396;
    public static final int arc = 2131362397;
    public static final int area;
    public static final int areaDetail = 2131362399;
    public static final int areaHeader = 2131362400;
    public static final int areaHeading = 2131362401;
    public static final int areaInputView = 2131362402;
    public static final int areaRange = 2131362403;
    public static final int areaRangeBarlayout = 2131362404;
    public static final int areaRangeSeekBar = 2131362405;
    public static final int areaType;
    public static final int areaTypeHeading = 2131362407;
    public static final int areaUnitSection;
    public static final int area_helptip_max = 2131362409;
    public static final int area_helptip_min = 2131362410;
    public static final int area_label = 2131362411;
    public static final int area_max = 2131362412;
    public static final int area_min = 2131362413;
    public static final int area_multiple_property_area = 2131362414;
    public static final int area_rr = 2131362415;
    public static final int area_single_property_area = 2131362416;
    public static final int area_subtext = 2131362417;
    public static final int area_subtext_dropdown = 2131362418;
    public static final int area_tips = 2131362419;
    public static final int area_value_label = 2131362420;
    public static final int area_value_label_sqmt = 2131362421;
    public static final int areatypeHelp = 2131362422;
    public static final int areatypesDescriptionIV = 2131362423;
    public static final int arrow = 2131362424;
    public static final int arrowImage = 2131362425;
    public static final int arrow_card = 2131362426;
    public static final int arrow_key;
    public static final int article_touchpoints = 2131362428;
    public static final int asConfigured = 2131362429;
    public static final int askingPrice = 2131362430;
    public static final int askingPriceContainer = 2131362431;
    public static final int askingPriceSelect = 2131362432;
    public static final int assign;
    public static final int assignToSubuserLayout = 2131362434;
    public static final int assignedSubUserHint = 2131362435;
    public static final int assignedSubUserValue = 2131362436;
    public static final int assignedSubuser;
    public static final int assignedTo = 2131362438;
    public static final int assignedToLabel = 2131362439;
    public static final int async = 2131362440;
    public static final int attach_balcony = 2131362441;
    public static final int attach_bathroom = 2131362442;
    public static final int attachedBalconyCheckBox;
    public static final int attachedBathroomCheckBox;
    public static final int attached_bath_button = 2131362445;
    public static final int atvFeature1;
    public static final int atvFeature2;
    public static final int atvFeature3;
    public static final int atvFeature4;
    public static final int authorityLabel;
    public static final int authority_approved_tip = 2131362451;
    public static final int auto = 2131362452;
    public static final int autoComplete = 2131362453;
    public static final int autoCompleteToEnd = 2131362454;
    public static final int autoCompleteToStart = 2131362455;
    public static final int autoLoginClientId;
    public static final int autoLoginPassword;
    public static final int autoLoginPasswordRoot;
    public static final int autoLoginUsername;
    public static final int autoLoginUsernameRoot;
    public static final int autoLoginVisitorIdRoot;
    public static final int autoSuggestEditTextParent = 2131362462;
    public static final int auto_video_added_toolbar = 2131362463;
    public static final int autocompleteParent = 2131362464;
    public static final int autofill_inline_suggestion_end_icon = 2131362465;
    public static final int autofill_inline_suggestion_start_icon = 2131362466;
    public static final int autofill_inline_suggestion_subtitle = 2131362467;
    public static final int autofill_inline_suggestion_title = 2131362468;
    public static final int automatic = 2131362469;
    public static final int autosuggestParent = 2131362470;
    public static final int autosuggestimage = 2131362471;
    public static final int autosuggestrr = 2131362472;
    /**
     * Ordering goes character by character, so availFrom15Days (2131362473) comes before
     * availFrom1Month (2131362474): '5' sorts before 'M' at the same position.
     */
    public static final int availFrom15Days = 2131362473;
    public static final int availFrom1Month = 2131362474;
    public static final int availFromAfter1Month = 2131362475;
    public static final int availabilityContainer = 2131362476;
    public static final int availabilityReadyToMove = 2131362477;
    public static final int availabilityTypeLabel = 2131362478;
    public static final int availabilityUnderConstruction = 2131362479;
    public static final int availableForForm = 2131362480;
    public static final int availableFromAny = 2131362481;
    public static final int availableFromLayout = 2131362482;
    public static final int availableImmediate = 2131362483;
    public static final int availableRoomsContainer = 2131362484;
    public static final int availableRoomsText = 2131362485;
    public static final int availableWeekEnds;
    public static final int availableWeekdays;
    public static final int available_from_button = 2131362488;
    public static final int available_from_text = 2131362489;
    public static final int available_from_text_container = 2131362490;
    public static final int aval_llg = 2131362491;
    public static final int avgBoostValueCount;
    public static final int avgBoostValueLabel = 2131362493;
    public static final int avgPriceLabel;
    public static final int b_continue = 2131362495;
    public static final int back;
    public static final int backButton;
    public static final int back_button = 2131362498;
    public static final int back_srp;
    public static final int backgroundCard = 2131362500;
    public static final int backgroundViewPlatinum = 2131362501;
    public static final int backgroundViewPremium = 2131362502;
    public static final int background_image_view = 2131362503;
    public static final int badge_textView = 2131362504;
    public static final int balconySelect = 2131362505;
    public static final int balconySelectContainer = 2131362506;
    public static final int bank_header = 2131362507;
    public static final int banner;
    public static final int bannerCard = 2131362509;
    public static final int bannerHeading;
    public static final int bannerSubheading;
    public static final int bannerTxtContainer = 2131362512;
    public static final int banner_image = 2131362513;
    public static final int banner_text = 2131362514;
    public static final int bannerimage = 2131362515;
    public static final int bannertitle_textView = 2131362516;
    public static final int bar = 2131362517;
    public static final int barrier = 2131362518;
    public static final int barrierCard = 2131362519;
    public static final int basePrice = 2131362520;
    public static final int basePrice_label = 2131362521;
    public static final int baseline = 2131362522;
    public static final int basicChipGroupView = 2131362523;
    public static final int basicDetailCard;
    public static final int basicDetailEdit;
    public static final int basicDetailHeading = 2131362526;
    public static final int basicDetailSubHeading;
    public static final int basic_detail = 2131362528;
    public static final int basic_detail_header = 2131362529;
    public static final int bath_default = 2131362530;
    public static final int bath_default_container = 2131362531;
    /**
     * Numbered families (bathroom1 to bathroom5, then bathroomAny) take consecutive values
     * 2131362532 to 2131362537. Code that walks such a family by adding an offset to the first
     * value depends on this order holding.
     */
    public static final int bathroom1 = 2131362532;
    public static final int bathroom2 = 2131362533;
    public static final int bathroom3 = 2131362534;
    public static final int bathroom4 = 2131362535;
    public static final int bathroom5 = 2131362536;
    public static final int bathroomAny = 2131362537;
    public static final int bed_container = 2131362538;
    public static final int bed_default = 2131362539;
    public static final int bedbath_default_container = 2131362540;
    public static final int bedbathcontainer = 2131362541;
    /**
     * bedroom1 to bedroom5 run from 2131362542 to 2131362546. Unlike the bathroom family, no "Any"
     * entry follows: bedroom_rr takes 2131362547.
     */
    public static final int bedroom1 = 2131362542;
    public static final int bedroom2 = 2131362543;
    public static final int bedroom3 = 2131362544;
    public static final int bedroom4 = 2131362545;
    public static final int bedroom5 = 2131362546;
    public static final int bedroom_rr = 2131362547;
    public static final int bedroom_type_count = 2131362548;
    public static final int bedroom_type_lable = 2131362549;
    public static final int beginOnFirstDraw = 2131362550;
    public static final int beginning = 2131362551;
    public static final int benefits_heading = 2131362552;
    public static final int bestChoice = 2131362553;
    public static final int beta_voice_error;
    public static final int bewareText = 2131362555;
    public static final int bgView = 2131362556;
    public static final int bg_view = 2131362557;
    public static final int bhkHeading = 2131362558;
    public static final int bhk_and_propType = 2131362559;
    public static final int bhk_config_tuple = 2131362560;
    /**
     * blankView and blankView1 to blankView4 are five distinct entries, 2131362561 to 2131362565.
     * The unnumbered one is not an alias of blankView1.
     */
    public static final int blankView = 2131362561;
    public static final int blankView1 = 2131362562;
    public static final int blankView2 = 2131362563;
    public static final int blankView3 = 2131362564;
    public static final int blankView4 = 2131362565;
    public static final int blocking = 2131362566;
    public static final int blueBackground = 2131362567;
    public static final int bocSnack;
    public static final int body;
    public static final int body_dialog_text = 2131362570;
    public static final int book_now = 2131362571;
    public static final int book_site_item = 2131362572;
    public static final int book_site_visit = 2131362573;
    public static final int bookingAmount = 2131362574;
    public static final int bookingAmountContainer = 2131362575;
    public static final int bookingAmountLayout = 2131362576;
    public static final int bookingDetails = 2131362577;
    public static final int bookmark;
    public static final int boostCredits;
    public static final int boostDataGuideLine = 2131362580;
    public static final int boostDataHeading = 2131362581;
    public static final int boostDataImg = 2131362582;
    public static final int boostDataSubHeading;
    public static final int boostInfoGroup;
    public static final int boostLayoutHeading = 2131362585;
    public static final int boostListing = 2131362586;
    public static final int boostSection;
    public static final int boost_button = 2131362588;
    public static final int boost_disclaimer = 2131362589;
    public static final int boost_extend_container = 2131362590;
    public static final int boost_option_layout = 2131362591;
    public static final int bosButton = 2131362592;
    public static final int bos_bottom_sheet = 2131362593;
    public static final int bossActionButton;
    public static final int bossBanner;
    public static final int bossCross;
    public static final int bossIcon;
    public static final int bossSubtxt;
    public static final int bossTxt;
    /**
     * "bottom" (2131362600) begins a long run of bottom-prefixed names. Upper-case letters sort
     * before lower-case ones, so bottomLine comes before bottom_cover in the sequence.
     */
    public static final int bottom = 2131362600;
    public static final int bottomLine = 2131362601;
    public static final int bottomNavParent;
    public static final int bottomNavView;
    public static final int bottomNavigation;
    public static final int bottomParent = 2131362605;
    public static final int bottomPart = 2131362606;
    public static final int bottomPointer = 2131362607;
    public static final int bottomShadow = 2131362608;
    public static final int bottomSheetContainer = 2131362609;
    public static final int bottomSheetLayout;
    public static final int bottomText = 2131362611;
    public static final int bottomTextCard;
    public static final int bottomTextCardDescription;
    public static final int bottomTextCardImage;
    public static final int bottom_cover = 2131362615;
    public static final int bottom_header = 2131362616;
    public static final int bottom_nav_bar = 2131362617;
    public static final int bottom_nav_frame = 2131362618;
    /**
     * The bottom_nav_ entries from home to upgrade are consecutive values, 2131362619 to
     * 2131362626, in alphabetical rather than on-screen order.
     */
    public static final int bottom_nav_home = 2131362619;
    public static final int bottom_nav_insights = 2131362620;
    public static final int bottom_nav_profile = 2131362621;
    public static final int bottom_nav_recent_activity = 2131362622;
    public static final int bottom_nav_responses = 2131362623;
    public static final int bottom_nav_search_menu = 2131362624;
    public static final int bottom_nav_shortlist = 2131362625;
    public static final int bottom_nav_upgrade = 2131362626;
    public static final int bottom_sheet = 2131362627;
    public static final int bottom_sheet_bar = 2131362628;
    public static final int bottom_text = 2131362629;
    public static final int bottom_to_top = 2131362630;
    public static final int bottomview = 2131362631;
    /**
     * bounce, bounceBoth, bounceEnd and bounceStart take 2131362632 to 2131362635. The shortest
     * name comes first because a prefix sorts before its longer forms.
     */
    public static final int bounce = 2131362632;
    public static final int bounceBoth = 2131362633;
    public static final int bounceEnd = 2131362634;
    public static final int bounceStart = 2131362635;
    /**
     * The last entry, 2131362636. Values run upward from 2131362181 at the top, so a new name
     * placed after it in order would take the next free value above this one.
     */
    public static final int boundary_wall_no_radio = 2131362636;

/**
 * View ID constants.
 */

    /**
     * Each value packs three fields in the usual Android resource ID layout: the top byte 0x7f is
     * the application package, the next byte 0x0a is the resource type shared by every ID here,
     * and the low 16 bits are the entry index. For example, 0x7f0a034d has entry 0x034d.
     */
    public static final int boundary_wall_radiogroup = 0x7f0a034d;
    public static final int boundary_wall_yes_radio = 0x7f0a034e;
    public static final int box_count = 0x7f0a034f;
    public static final int boys_res_rent_filter = 0x7f0a0350;
    /**
     * This field has no initializer, so it is not a compile-time constant. Its value is read at
     * run time instead of being copied into callers, and it cannot be used as a switch case label,
     * unlike its initialized neighbours.
     */
    public static final int breadthOfPlot;
    public static final int breakfast;
    public static final int bridge_form = 0x7f0a0353;
    public static final int brochureLayerTag2 = 0x7f0a0354;
    /**
     * Same as breadthOfPlot: there is no initializer, so code that switches on view IDs has to
     * test this one with an if instead of a case label.
     */
    public static final int brochure_btn;
    public static final int broker = 0x7f0a0356;
    public static final int brokerInterested;
    public static final int broker_registration = 0x7f0a0358;
    public static final int brokerage = 0x7f0a0359;
    public static final int brokerageAttribute = 0x7f0a035a;
    public static final int brokerageLayout = 0x7f0a035b;
    public static final int brokerageNegotiable;
    public static final int brokerageWarning;
    public static final int brokerage_negotiable = 0x7f0a035e;
    public static final int brokerage_type = 0x7f0a035f;
    public static final int browseButton = 0x7f0a0360;
    public static final int browser_actions_header_text = 0x7f0a0361;
    public static final int browser_actions_menu_item_icon = 0x7f0a0362;
    public static final int browser_actions_menu_item_text = 0x7f0a0363;
    public static final int browser_actions_menu_items = 0x7f0a0364;
    public static final int browser_actions_menu_view = 0x7f0a0365;
    public static final int bs_cancel_payment = 0x7f0a0366;
    public static final int bt_action;
    public static final int bt_auto_extend = 0x7f0a0368;
    public static final int bt_auto_extend_skip = 0x7f0a0369;
    public static final int bt_cta_action = 0x7f0a036a;
    public static final int bt_cta_details = 0x7f0a036b;
    public static final int bt_cta_notification = 0x7f0a036c;
    public static final int bt_force_upgrade = 0x7f0a036d;
    public static final int bt_get_verified = 0x7f0a036e;
    public static final int btnCancelEOIMsg = 0x7f0a036f;
    public static final int btnContinueShopping = 0x7f0a0370;
    public static final int btnNo = 0x7f0a0371;
    public static final int btnPay = 0x7f0a0372;
    public static final int btnPayBy = 0x7f0a0373;
    public static final int btnPaylayout = 0x7f0a0374;
    public static final int btnProceedToPay = 0x7f0a0375;
    public static final int btnSubmit = 0x7f0a0376;
    public static final int btnSubmitOtpCollapsed = 0x7f0a0377;
    public static final int btnSubmitOtpManual = 0x7f0a0378;
    public static final int btnSubmitPasswordManual = 0x7f0a0379;
    public static final int btnSubmittingOtpTapToPause = 0x7f0a037a;
    public static final int btnYes = 0x7f0a037b;
    /**
     * Names keep the casing found in the layouts, such as btn_Claim here and btnCancelEOIMsg
     * above. Renaming a field changes its place in the sorted order, which is what fixes the entry
     * index.
     */
    public static final int btn_Claim = 0x7f0a037c;
    public static final int btn_FeedBack = 0x7f0a037d;
    public static final int btn_GetInsight = 0x7f0a037e;
    public static final int btn_back = 0x7f0a037f;
    public static final int btn_boy = 0x7f0a0380;
    public static final int btn_call_dealer = 0x7f0a0381;
    public static final int btn_cancelAddContactLayer = 0x7f0a0382;
    public static final int btn_cancelCallLayer = 0x7f0a0383;
    /**
     * The numbered siblings btn_circle1 to btn_circle3 take consecutive entries, 0x7f0a0384 to
     * 0x7f0a0386. Code that loops over them must still use the named fields, since a gap could
     * appear if another name sorted between them.
     */
    public static final int btn_circle1 = 0x7f0a0384;
    public static final int btn_circle2 = 0x7f0a0385;
    public static final int btn_circle3 = 0x7f0a0386;
    public static final int btn_cross = 0x7f0a0387;
    public static final int btn_dealer = 0x7f0a0388;
    public static final int btn_fab = 0x7f0a0389;
    public static final int btn_fab1 = 0x7f0a038a;
    public static final int btn_girl = 0x7f0a038b;
    public static final int btn_hideSuggestedDescription = 0x7f0a038c;
    public static final int btn_hide_prop_prsn = 0x7f0a038d;
    public static final int btn_owner = 0x7f0a038e;
    public static final int btn_postProperty = 0x7f0a038f;
    public static final int btn_pricing_plan;
    public static final int btn_reportCorrectListing = 0x7f0a0391;
    public static final int btn_reportIncorrectListing = 0x7f0a0392;
    public static final int btn_req_call_back = 0x7f0a0393;
    public static final int btn_resolution = 0x7f0a0394;
    public static final int btn_send_msg = 0x7f0a0395;
    public static final int btn_sharing1 = 0x7f0a0396;
    public static final int btn_sharing2 = 0x7f0a0397;
    public static final int btn_sharing3 = 0x7f0a0398;
    public static final int btn_showCreditUasgeHistory = 0x7f0a0399;
    public static final int btn_showListings = 0x7f0a039a;
    public static final int btn_submit = 0x7f0a039b;
    public static final int btn_submitReportListing = 0x7f0a039c;
    public static final int btn_suggester_done = 0x7f0a039d;
    public static final int btn_toggleNewBooking = 0x7f0a039e;
    public static final int btn_toggleResale = 0x7f0a039f;
    public static final int btn_toggle_no = 0x7f0a03a0;
    public static final int btn_toggle_yes = 0x7f0a03a1;
    public static final int btn_unhide;
    public static final int btn_useSuggestedDescription = 0x7f0a03a3;
    public static final int btn_viewproject;
    public static final int budgetSlider;
    public static final int budget_toolbar;
    public static final int builder = 0x7f0a03a7;
    public static final int builderButton = 0x7f0a03a8;
    public static final int builderImageGuide;
    public static final int builderLogo;
    public static final int builderProgressBar = 0x7f0a03ab;
    public static final int builder_icon;
    public static final int builder_name;
    public static final int building_count = 0x7f0a03ae;
    public static final int building_grid = 0x7f0a03af;
    public static final int building_locality = 0x7f0a03b0;
    public static final int building_no_of_properties = 0x7f0a03b1;
    public static final int building_price_range = 0x7f0a03b2;
    public static final int building_society = 0x7f0a03b3;
    public static final int builtUpArea = 0x7f0a03b4;
    public static final int builtUpAreaContainer = 0x7f0a03b5;
    public static final int builtUpAreaUnit = 0x7f0a03b6;
    public static final int bullet = 0x7f0a03b7;
    /**
     * Like the other bare declarations, bullet1 to bullet4 are read at run time. The next
     * initialized field, bulletIcon at 0x7f0a03bc, leaves the four entries 0x03b8 to 0x03bb for
     * them in sorted order.
     */
    public static final int bullet1;
    public static final int bullet2;
    public static final int bullet3;
    public static final int bullet4;
    public static final int bulletIcon = 0x7f0a03bc;
    public static final int bulletStr1 = 0x7f0a03bd;
    public static final int bulletStr2 = 0x7f0a03be;
    public static final int button;
    public static final int buttonAddPreference = 0x7f0a03c0;
    public static final int buttonContactDealer = 0x7f0a03c1;
    public static final int buttonDislike = 0x7f0a03c2;
    public static final int buttonDone;
    public static final int buttonHpSearchCom = 0x7f0a03c4;
    public static final int buttonHpSearchRes = 0x7f0a03c5;
    public static final int buttonLetsBegin = 0x7f0a03c6;
    public static final int buttonLike = 0x7f0a03c7;
    public static final int buttonMissCall;
    public static final int buttonNever = 0x7f0a03c9;
    public static final int buttonNext;
    public static final int buttonNextWeek = 0x7f0a03cb;
    public static final int buttonOTPPasswordLogin;
    public static final int buttonOne = 0x7f0a03cd;
    public static final int buttonOverlayGotIt = 0x7f0a03ce;
    public static final int buttonPanel = 0x7f0a03cf;
    public static final int buttonPhone;
    public static final int buttonRemindLater = 0x7f0a03d1;
    public static final int buttonResBuy = 0x7f0a03d2;
    public static final int buttonResRent = 0x7f0a03d3;
    public static final int buttonSaveAndSearch = 0x7f0a03d4;
    public static final int buttonSearch;
    public static final int buttonSellRentProperty = 0x7f0a03d6;
    public static final int buttonSkip;
    public static final int buttonSubmit = 0x7f0a03d8;
    public static final int buttonTomorrow = 0x7f0a03d9;
    public static final int buttonTwo = 0x7f0a03da;
    public static final int buttonViewBrochure = 0x7f0a03db;
    public static final int buttonWhatsapp;
    public static final int button_cancel_transaction = 0x7f0a03dd;
    public static final int button_divider = 0x7f0a03de;
    public static final int button_go_back_snooze = 0x7f0a03df;
    public static final int button_minus = 0x7f0a03e0;
    public static final int button_parent = 0x7f0a03e1;
    public static final int button_plus = 0x7f0a03e2;
    public static final int button_retry = 0x7f0a03e3;
    public static final int button_retry_anyway = 0x7f0a03e4;
    public static final int button_retry_transaction = 0x7f0a03e5;
    public static final int button_save_clientid = 0x7f0a03e6;
    public static final int button_separator;
    public static final int button_snooze_transaction = 0x7f0a03e8;
    public static final int button_title;
    public static final int buyButton = 0x7f0a03ea;
    public static final int buyListingPack = 0x7f0a03eb;
    public static final int buyRangeSeekBar = 0x7f0a03ec;
    public static final int buySearchFormLayout = 0x7f0a03ed;
    public static final int buySearchFormLayoutParent = 0x7f0a03ee;
    public static final int buyServices = 0x7f0a03ef;
    public static final int buyTab = 0x7f0a03f0;
    public static final int buyText = 0x7f0a03f1;
    public static final int buyView = 0x7f0a03f2;
    public static final int buy_now = 0x7f0a03f3;
    public static final int buy_our_service_webview = 0x7f0a03f4;
    public static final int buy_our_services_btn = 0x7f0a03f5;
    public static final int buy_with = 0x7f0a03f6;
    public static final int buy_with_google = 0x7f0a03f7;
    public static final int buyerGuides;
    public static final int buyerInterested;
    public static final int byContinuing = 0x7f0a03fa;
    public static final int cache_measures = 0x7f0a03fb;
    public static final int calculateEmi;
    public static final int calendarIllustration = 0x7f0a03fd;
    public static final int callButton = 0x7f0a03fe;
    public static final int callButtonsWrapper = 0x7f0a03ff;
    public static final int callIcon = 0x7f0a0400;
    public static final int callTextView;
    public static final int callUsAt = 0x7f0a0402;
    public static final int callUser = 0x7f0a0403;
    public static final int call_btn = 0x7f0a0404;
    public static final int call_sales_button = 0x7f0a0405;
    public static final int call_text;
    public static final int call_tollfree_Button = 0x7f0a0407;
    public static final int call_us_button;
    public static final int call_us_button_ok;
    public static final int callrefrences = 0x7f0a040a;
    public static final int callverification_waiting_heading = 0x7f0a040b;
    public static final int callverification_waiting_msg;
    public static final int camera_deny_bottom_sheet = 0x7f0a040d;
    public static final int cancel = 0x7f0a040e;
    public static final int cancelAction;
    public static final int cancelAddContactLayer = 0x7f0a0410;
    public static final int cancelButton;
    public static final int cancelLayer = 0x7f0a0412;
    public static final int cancelListing = 0x7f0a0413;
    public static final int cancel_action = 0x7f0a0414;
    public static final int cancel_button;
    public static final int cancel_dialog = 0x7f0a0416;
    public static final int capacity_container;
    public static final int capacity_title = 0x7f0a0418;
    public static final int caption;
    public static final int captionText;
    public static final int card;
    public static final int card1;
    public static final int card2;
    public static final int card3;
    public static final int card4;
    public static final int cardContentPlatinum = 0x7f0a0420;
    public static final int cardContentPremium = 0x7f0a0421;
    public static final int cardHeader;
    public static final int cardImage;
    public static final int cardImageContainer = 0x7f0a0424;
    public static final int cardParent = 0x7f0a0425;
    public static final int cardPropertyText;
    public static final int cardView;
    public static final int cardViewContaier = 0x7f0a0428;
    public static final int cardViewNewLaunchDetailSection = 0x7f0a0429;
    public static final int cardView_creditHistory_timespan = 0x7f0a042a;
    public static final int cardView_slideShowPager = 0x7f0a042b;
    public static final int cardView_srpTupleRoot = 0x7f0a042c;
    public static final int card_bank = 0x7f0a042d;
    public static final int card_container = 0x7f0a042e;
    public static final int card_floor_plan = 0x7f0a042f;
    public static final int card_header = 0x7f0a0430;
    public static final int card_image = 0x7f0a0431;
    public static final int card_layout = 0x7f0a0432;
    public static final int card_map = 0x7f0a0433;
    public static final int card_showCreditUasgeHistory = 0x7f0a0434;
    public static final int card_showListing = 0x7f0a0435;
    public static final int card_subheader = 0x7f0a0436;
    public static final int card_title = 0x7f0a0437;
    public static final int card_top_dealer = 0x7f0a0438;
    public static final int card_view = 0x7f0a0439;
    public static final int card_view_balance = 0x7f0a043a;
    public static final int card_view_bhk_config = 0x7f0a043b;
    public static final int card_view_summary = 0x7f0a043c;
    public static final int card_view_usp = 0x7f0a043d;
    public static final int carouselView = 0x7f0a043e;
    public static final int carpetArea = 0x7f0a043f;
    public static final int carpetAreaContainer = 0x7f0a0440;
    public static final int carpetAreaUnit = 0x7f0a0441;
    public static final int carryVelocity = 0x7f0a0442;
    /**
     * Not every ID belongs to the app's own screens. Names like this one, the browser_actions_*
     * group and the com_facebook_* group share the same 0x7f0a range, so a clash with any of them
     * would break lookups in the library views that use them.
     */
    public static final int catalyst_redbox_title = 0x7f0a0443;
    public static final int cb_blank_overlay = 0x7f0a0444;
    public static final int cb_charge_excluded = 0x7f0a0445;
    public static final int cb_contact_permission = 0x7f0a0446;
    public static final int cb_family = 0x7f0a0447;
    public static final int cb_lease = 0x7f0a0448;
    public static final int cb_men = 0x7f0a0449;
    public static final int cb_negation_list;
    public static final int cb_pg_dth = 0x7f0a044b;
    public static final int cb_pg_electricity = 0x7f0a044c;
    public static final int cb_pg_food = 0x7f0a044d;
    public static final int cb_pg_housekeeping = 0x7f0a044e;
    public static final int cb_pg_laundry = 0x7f0a044f;
    public static final int cb_pg_nota = 0x7f0a0450;
    public static final int cb_pg_water = 0x7f0a0451;
    public static final int cb_pg_weekday_breakfast = 0x7f0a0452;
    public static final int cb_pg_weekday_dinner = 0x7f0a0453;
    public static final int cb_pg_weekday_lunch = 0x7f0a0454;
    public static final int cb_pg_weekend_breakfast = 0x7f0a0455;
    public static final int cb_pg_weekend_dinner = 0x7f0a0456;
    public static final int cb_pg_weekend_lunch = 0x7f0a0457;
    public static final int cb_pg_wifi = 0x7f0a0458;
    public static final int cb_price_negotiable = 0x7f0a0459;
    public static final int cb_progressbar = 0x7f0a045a;
    public static final int cb_reportListingReason = 0x7f0a045b;
    public static final int cb_women = 0x7f0a045c;
    public static final int cellCountwe = 0x7f0a045d;
    public static final int cellName = 0x7f0a045e;
    /**
     * Names such as center, centerCrop, clip_horizontal and clockwise live in the same ID space as
     * view IDs. Two values here must never be equal even when one is only used as an attribute
     * option.
     */
    public static final int center = 0x7f0a045f;
    public static final int centerBottom = 0x7f0a0460;
    public static final int centerBottomCrop = 0x7f0a0461;
    public static final int centerCrop = 0x7f0a0462;
    public static final int centerInside = 0x7f0a0463;
    public static final int centerTop = 0x7f0a0464;
    public static final int centerTopCrop = 0x7f0a0465;
    public static final int center_horizontal = 0x7f0a0466;
    public static final int center_vertical = 0x7f0a0467;
    public static final int chain = 0x7f0a0468;
    public static final int chains = 0x7f0a0469;
    public static final int changeAccount = 0x7f0a046a;
    public static final int changeNumber = 0x7f0a046b;
    public static final int changeNumberContainer;
    public static final int changeNumberMsg;
    public static final int changeNumberMsgParent = 0x7f0a046e;
    public static final int changeNumberViewParent = 0x7f0a046f;
    public static final int changeOfferButton = 0x7f0a0470;
    public static final int changeOfferOption = 0x7f0a0471;
    public static final int charLengthTextView;
    public static final int charge;
    public static final int chat = 0x7f0a0474;
    public static final int chatActiveBadge;
    public static final int chatBotIcon;
    public static final int chatImage = 0x7f0a0477;
    public static final int chatbotButton;
    public static final int chatbot_message = 0x7f0a0479;
    public static final int checkBox = 0x7f0a047a;
    public static final int checkBox1bhk = 0x7f0a047b;
    public static final int checkBox2bhk = 0x7f0a047c;
    public static final int checkBox3bhk = 0x7f0a047d;
    public static final int checkBox4bhk = 0x7f0a047e;
    public static final int checkBox5plusBhk = 0x7f0a047f;
    public static final int checkBoxCustomized = 0x7f0a0480;
    public static final int checkBoxGroupRootView = 0x7f0a0481;
    public static final int checkBoxGroupView;
    public static final int checkBoxText = 0x7f0a0483;
    public static final int check_box_group;
    public static final int check_box_parent = 0x7f0a0485;
    public static final int check_group_view;
    public static final int check_list = 0x7f0a0487;
    public static final int checkbox;
    public static final int checkboxFamily = 0x7f0a0489;
    public static final int checkboxNewLaunch = 0x7f0a048a;
    public static final int checkboxReadyToMove = 0x7f0a048b;
    public static final int checkboxSingleMen = 0x7f0a048c;
    public static final int checkboxSingleWomen = 0x7f0a048d;
    public static final int checkboxUnderConstrucntion = 0x7f0a048e;
    public static final int checkboxWhatsapp;
    public static final int checkbox_view = 0x7f0a0490;
    public static final int checked = 0x7f0a0491;
    public static final int chevron;
    public static final int childContainer = 0x7f0a0493;
    public static final int chip = 0x7f0a0494;
    public static final int chip1 = 0x7f0a0495;
    public static final int chip2 = 0x7f0a0496;
    public static final int chip3 = 0x7f0a0497;
    public static final int chipContainerAllTimeSlots;
    public static final int chipGroup;
    public static final int chipGroupAddition = 0x7f0a049a;
    public static final int chipGroupHeading = 0x7f0a049b;
    public static final int chipGroupMiscHeading;
    public static final int chipGroupRootView;
    public static final int chipGroupView;
    public static final int chipGroupWithSubFilterAndHeaderView = 0x7f0a049f;
    public static final int chipIconStart = 0x7f0a04a0;
    public static final int chipRecyclerView = 0x7f0a04a1;
    public static final int chipText = 0x7f0a04a2;
    public static final int chipViewParent = 0x7f0a04a3;
    public static final int chip_group = 0x7f0a04a4;
    public static final int chip_input_view;
    public static final int chip_text_view;
    public static final int chips_recycler;
    public static final int chips_view = 0x7f0a04a8;
    public static final int chkBox = 0x7f0a04a9;
    public static final int choices = 0x7f0a04aa;
    public static final int chooseOtherPack;
    public static final int chooserRecycler;
    public static final int chronometer = 0x7f0a04ad;
    public static final int circle_center = 0x7f0a04ae;
    public static final int circularProgressBar;
    public static final int cities = 0x7f0a04b0;
    public static final int cityErrorMessage;
    public static final int cityHeader = 0x7f0a04b2;
    public static final int cityHeader1 = 0x7f0a04b3;
    public static final int cityParentViewGroup = 0x7f0a04b4;
    public static final int citySelection;
    public static final int citySpinner = 0x7f0a04b6;
    public static final int citySpinner1 = 0x7f0a04b7;
    public static final int citySuggestion = 0x7f0a04b8;
    public static final int city_name;
    public static final int city_suggestor_icon = 0x7f0a04ba;
    public static final int city_text = 0x7f0a04bb;
    public static final int clCheckout = 0x7f0a04bc;
    public static final int clContainer;
    public static final int clRoot;
    public static final int cl_activity_layout = 0x7f0a04bf;
    public static final int cl_add_youtube_link = 0x7f0a04c0;
    public static final int cl_fd_details = 0x7f0a04c1;
    public static final int cl_initials = 0x7f0a04c2;
    public static final int cl_map = 0x7f0a04c3;
    public static final int cl_property_details = 0x7f0a04c4;
    public static final int cl_root;
    public static final int cl_sub_container = 0x7f0a04c6;
    public static final int cl_youtube_preview = 0x7f0a04c7;
    public static final int classic = 0x7f0a04c8;
    public static final int clearAll;
    public static final int clear_text = 0x7f0a04ca;
    public static final int clickableText;
    public static final int client_id_input = 0x7f0a04cc;
    public static final int clip_drawable = 0x7f0a04cd;
    public static final int clip_horizontal = 0x7f0a04ce;
    public static final int clip_vertical = 0x7f0a04cf;
    public static final int clockwise = 0x7f0a04d0;
    public static final int close;
    public static final int closeBtn;
    public static final int closeDialog = 0x7f0a04d3;
    public static final int closeIcon;
    public static final int closeLayer = 0x7f0a04d5;
    public static final int closed_parking = 0x7f0a04d6;
    public static final int closest = 0x7f0a04d7;
    public static final int coachmarkMLRoot = 0x7f0a04d8;
    public static final int coachmarkPDRoot = 0x7f0a04d9;
    public static final int col1 = 0x7f0a04da;
    public static final int col2 = 0x7f0a04db;
    public static final int col3 = 0x7f0a04dc;
    public static final int collab_similar_projects_widget = 0x7f0a04dd;
    public static final int collapsable_state = 0x7f0a04de;
    public static final int collapseActionView = 0x7f0a04df;
    public static final int collapse_filter;
    public static final int collapsed = 0x7f0a04e1;
    public static final int collapsedBottomSheetView = 0x7f0a04e2;
    public static final int collapsedChip = 0x7f0a04e3;
    public static final int collapsingToolbar;
    public static final int collapsing_toolbar = 0x7f0a04e5;
    public static final int column = 0x7f0a04e6;
    public static final int column_reverse = 0x7f0a04e7;
    public static final int comPpf = 0x7f0a04e8;
    public static final int comTitle0 = 0x7f0a04e9;
    public static final int comTitle1 = 0x7f0a04ea;
    public static final int comTitle2 = 0x7f0a04eb;
    /**
     * The com_facebook_* block stays contiguous because all of its names share a prefix and sort
     * together, running from 0x7f0a04ec to 0x7f0a04f5.
     */
    public static final int com_facebook_body_frame = 0x7f0a04ec;
    public static final int com_facebook_button_xout = 0x7f0a04ed;
    public static final int com_facebook_device_auth_instructions = 0x7f0a04ee;
    public static final int com_facebook_fragment_container = 0x7f0a04ef;
    public static final int com_facebook_login_activity_progress_bar = 0x7f0a04f0;
    public static final int com_facebook_smart_instructions_0 = 0x7f0a04f1;
    public static final int com_facebook_smart_instructions_or = 0x7f0a04f2;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a04f3;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a04f4;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a04f5;
    public static final int com_sell_rent = 0x7f0a04f6;
    public static final int combined_amenities = 0x7f0a04f7;
    public static final int combined_amenities_container = 0x7f0a04f8;
    public static final int combined_amenities_text = 0x7f0a04f9;
    public static final int commercialPropTypeBottomSheet = 0x7f0a04fa;
    public static final int commercial_amenities_layout = 0x7f0a04fb;
    public static final int commercial_land = 0x7f0a04fc;
    public static final int commonAreaFurnishAddMore;
    public static final int commonAreaFurnishContent;
    public static final int commonAreaFurnishHeading = 0x7f0a04ff;
    public static final int commonAreaFurnishingMsg;
    public static final int common_area_furnishing_container = 0x7f0a0501;
    public static final int common_bath_button = 0x7f0a0502;
    public static final int common_underline = 0x7f0a0503;
    public static final int comp_leaseCheckBox = 0x7f0a0504;
    public static final int companyAddress;
    public static final int companyDetail;
    public static final int companyName;
    public static final int companyProfile;
    public static final int companyUrl;
    public static final int companydetailTV = 0x7f0a050a;
    public static final int compareButton;
    public static final int compassView = 0x7f0a050c;
    public static final int complementaryText = 0x7f0a050d;
    public static final int completeYourPosting;
    /**
     * This name marks a tag slot rather than a layout view. It still takes the next entry,
     * 0x7f0a050f, in the same sorted sequence.
     */
    public static final int compose_view_saveable_id_tag = 0x7f0a050f;
    public static final int compress = 0x7f0a0510;
    public static final int configLabel = 0x7f0a0511;
    public static final int configSlotLayout = 0x7f0a0512;
    public static final int config_root = 0x7f0a0513;
    public static final int configs;
    public static final int configs_text = 0x7f0a0515;
    public static final int configurationContainer;
    public static final int configurationView = 0x7f0a0517;
    public static final int configurationsSection;
    public static final int confirmButton;
    public static final int confirmMessage;
    public static final int confirm_Password_Edit = 0x7f0a051b;
    public static final int confirm_button;
    public static final int confirm_customBHK = 0x7f0a051d;
    public static final int confirm_dialogbox = 0x7f0a051e;
    public static final int confirm_new_pass_Button = 0x7f0a051f;
    public static final int confirmation_code = 0x7f0a0520;
    public static final int conflictScreenForgotPassword;
    public static final int conflictScreenLoginButton;
    public static final int conflictScreenRegister;
    public static final int congratulations = 0x7f0a0524;
    public static final int consolidate_button = 0x7f0a0525;
    public static final int consolidate_extend = 0x7f0a0526;
    public static final int consolidate_extend_button = 0x7f0a0527;
    public static final int consolidate_history_list = 0x7f0a0528;
    public static final int constraint = 0x7f0a0529;
    public static final int constraintLayout;
    public static final int constraintLayout2 = 0x7f0a052b;
    public static final int constructionForm = 0x7f0a052c;
    public static final int construction_status_header = 0x7f0a052d;
    public static final int construtAge10Years = 0x7f0a052e;
    public static final int construtAge1year = 0x7f0a052f;
    public static final int construtAge20Year = 0x7f0a0530;
    public static final int construtAge5Years = 0x7f0a0531;
    /**
     * This is the last field shown, with entry 0x0532. Counting from 0x034d gives 0x0532 - 0x034d
     * + 1 = 486 consecutive entries, each of which is taken by exactly one field in this class,
     * with or without an initializer.
     */
    public static final int construtAgeLessThan1year = 0x7f0a0532;


/*
 * View identifiers held as public static final int constants.
 */
	/**
	 * Field names match their R.id names exactly, including case and underscores. Renaming a field
	 * here does not rename the resource id, and renaming a resource id makes its initializer here
	 * stop compiling.
	 */
	public static final int consume_window_insets_tag =
	    R.id.consume_window_insets_tag;
	public static final int contactDetail =
	    R.id.contactDetail;
	public static final int contactDetailSection =
	    R.id.contactDetailSection;
	public static final int contactDetails =
	    R.id.contactDetails;
	public static final int contactUs =
	    R.id.contactUs;
	public static final int contact_99acres_ppf_hardchecks =
	    R.id.contact_99acres_ppf_hardchecks;
	public static final int contact_anchor =
	    R.id.contact_anchor;
	public static final int contact_builder =
	    R.id.contact_builder;
	public static final int contact_container =
	    R.id.contact_container;
	public static final int contact_name =
	    R.id.contact_name;
	public static final int contact_number =
	    R.id.contact_number;
	public static final int contact_recyclerview =
	    R.id.contact_recyclerview;
	public static final int container =
	    R.id.container;
	public static final int containerLayout =
	    R.id.containerLayout;
	public static final int container_area_help =
	    R.id.container_area_help;
	public static final int container_commercial_ppf_m2 =
	    R.id.container_commercial_ppf_m2;
	public static final int container_extend =
	    R.id.container_extend;
	public static final int container_item_area_help =
	    R.id.container_item_area_help;
	public static final int container_rl =
	    R.id.container_rl;
	/**
	 * This is a distinct field from contentView, contentContainer and content_container. Similar
	 * names here still map to separate R.id entries and so to separate identifiers.
	 */
	public static final int content =
	    R.id.content;
	public static final int contentContainer =
	    R.id.contentContainer;
	public static final int contentHolder =
	    R.id.contentHolder;
	public static final int contentLayout =
	    R.id.contentLayout;
	public static final int contentPanel =
	    R.id.contentPanel;
	public static final int contentRoot =
	    R.id.contentRoot;
	public static final int contentView =
	    R.id.contentView;
	public static final int content_container =
	    R.id.content_container;
	public static final int content_frame =
	    R.id.content_frame;
	public static final int content_sub_title_text =
	    R.id.content_sub_title_text;
	public static final int content_text =
	    R.id.content_text;
	public static final int content_title =
	    R.id.content_title;
	public static final int content_title_text =
	    R.id.content_title_text;
	public static final int contiguous =
	    R.id.contiguous;
	public static final int continueButton =
	    R.id.continueButton;
	public static final int continuousVelocity =
	    R.id.continuousVelocity;
	public static final int controls_container =
	    R.id.controls_container;
	public static final int coordiantorLayout =
	    R.id.coordiantorLayout;
	public static final int coordinator =
	    R.id.coordinator;
	public static final int coordinator_layout =
	    R.id.coordinator_layout;
	public static final int copyright_message =
	    R.id.copyright_message;
	public static final int cornerProperty =
	    R.id.cornerProperty;
	public static final int cos =
	    R.id.cos;
	public static final int count =
	    R.id.count;
	public static final int count_view =
	    R.id.count_view;
	public static final int counterclockwise =
	    R.id.counterclockwise;
	public static final int countryCode =
	    R.id.countryCode;
	public static final int countryCodeRoot =
	    R.id.countryCodeRoot;
	public static final int countrycodelist =
	    R.id.countrycodelist;
	public static final int cover =
	    R.id.cover;
	public static final int coverImage =
	    R.id.coverImage;
	public static final int coverImageHeadline =
	    R.id.coverImageHeadline;
	public static final int coverImageSubHeadline =
	    R.id.coverImageSubHeadline;
	public static final int cover_image =
	    R.id.cover_image;
	public static final int covered_parking_count =
	    R.id.covered_parking_count;
	/**
	 * covid_striip and covid_strip are two separate fields, each bound to its own R.id entry. A
	 * view carrying one id is not found by a lookup on the other.
	 */
	public static final int covid_striip =
	    R.id.covid_striip;
	public static final int covid_strip =
	    R.id.covid_strip;
	public static final int covid_strip_district_name =
	    R.id.covid_strip_district_name;
	public static final int covid_strip_map_link =
	    R.id.covid_strip_map_link;
	public static final int covid_strip_sub_subtitle =
	    R.id.covid_strip_sub_subtitle;
	public static final int covid_strip_subtitle =
	    R.id.covid_strip_subtitle;
	public static final int covid_strip_title =
	    R.id.covid_strip_title;
	public static final int crores =
	    R.id.crores;
	public static final int croresText =
	    R.id.croresText;
	public static final int cross =
	    R.id.cross;
	public static final int crossButton =
	    R.id.crossButton;
	public static final int crossIcon =
	    R.id.crossIcon;
	public static final int cross_button =
	    R.id.cross_button;
	public static final int cross_image =
	    R.id.cross_image;
	public static final int cross_iv =
	    R.id.cross_iv;
	public static final int ctaButton =
	    R.id.ctaButton;
	public static final int ctaButtonKnowMore =
	    R.id.ctaButtonKnowMore;
	public static final int ctaIcon =
	    R.id.ctaIcon;
	public static final int curr_city =
	    R.id.curr_city;
	public static final int currentDescriptionLength =
	    R.id.currentDescriptionLength;
	public static final int currentLocationButton =
	    R.id.currentLocationButton;
	public static final int currentState =
	    R.id.currentState;
	public static final int custom =
	    R.id.custom;
	public static final int customBHK_EditText =
	    R.id.customBHK_EditText;
	public static final int customHeaderView =
	    R.id.customHeaderView;
	public static final int customInfoBarView =
	    R.id.customInfoBarView;
	public static final int customLoginActivityContainer =
	    R.id.customLoginActivityContainer;
	public static final int customPanel =
	    R.id.customPanel;
	public static final int customWarning =
	    R.id.customWarning;
	public static final int custom_action_left_button =
	    R.id.custom_action_left_button;
	public static final int custom_action_right_button =
	    R.id.custom_action_right_button;
	/**
	 * The custom_buttonN fields cover only the numbers listed. There is no field for a number
	 * without its own R.id entry, so adding one requires both the resource id and a field here.
	 */
	public static final int custom_button10 =
	    R.id.custom_button10;
	public static final int custom_button11 =
	    R.id.custom_button11;
	public static final int custom_button12 =
	    R.id.custom_button12;
	public static final int custom_button14 =
	    R.id.custom_button14;
	public static final int custom_button2 =
	    R.id.custom_button2;
	public static final int custom_button5 =
	    R.id.custom_button5;
	public static final int custom_button6 =
	    R.id.custom_button6;
	public static final int custom_button7 =
	    R.id.custom_button7;
	public static final int custom_button8 =
	    R.id.custom_button8;
	public static final int custom_button9 =
	    R.id.custom_button9;
	public static final int custom_button_com_agriLand =
	    R.id.custom_button_com_agriLand;
	public static final int custom_button_com_factory =
	    R.id.custom_button_com_factory;
	public static final int custom_button_com_indusLand =
	    R.id.custom_button_com_indusLand;
	public static final int custom_button_com_land =
	    R.id.custom_button_com_land;
	public static final int custom_button_com_office =
	    R.id.custom_button_com_office;
	public static final int custom_button_com_shop =
	    R.id.custom_button_com_shop;
	public static final int custom_button_com_showroom =
	    R.id.custom_button_com_showroom;
	public static final int custom_button_com_warehouse =
	    R.id.custom_button_com_warehouse;
	public static final int custom_button_factory =
	    R.id.custom_button_factory;
	public static final int custom_button_res_appt =
	    R.id.custom_button_res_appt;
	public static final int custom_button_res_land =
	    R.id.custom_button_res_land;
	public static final int custom_button_villa =
	    R.id.custom_button_villa;
	public static final int custom_chip =
	    R.id.custom_chip;
	public static final int custom_chip_label =
	    R.id.custom_chip_label;
	public static final int custom_dialog_title_bar =
	    R.id.custom_dialog_title_bar;
	public static final int custom_expended_notification =
	    R.id.custom_expended_notification;
	public static final int custom_noti_button =
	    R.id.custom_noti_button;
	public static final int custom_switch_item =
	    R.id.custom_switch_item;
	public static final int cut =
	    R.id.cut;
	public static final int cutEdgeCard =
	    R.id.cutEdgeCard;
	public static final int cv =
	    R.id.cv;
	public static final int cvContainer =
	    R.id.cvContainer;
	public static final int cvMerchantLogo =
	    R.id.cvMerchantLogo;
	public static final int cv_container =
	    R.id.cv_container;
	public static final int cv_empty =
	    R.id.cv_empty;
	public static final int cv_eoi_configadv_root =
	    R.id.cv_eoi_configadv_root;
	public static final int cv_image =
	    R.id.cv_image;
	public static final int cv_project_recom_tuple_root =
	    R.id.cv_project_recom_tuple_root;
	public static final int cv_tour_section_item =
	    R.id.cv_tour_section_item;
	public static final int cv_webinar =
	    R.id.cv_webinar;
	public static final int dark =
	    R.id.dark;
	public static final int dataBinding =
	    R.id.dataBinding;
	public static final int dataCard_endGuideline =
	    R.id.dataCard_endGuideline;
	public static final int dataCard_startGuideline =
	    R.id.dataCard_startGuideline;
	public static final int dataInfoLabel =
	    R.id.dataInfoLabel;
	public static final int data_list =
	    R.id.data_list;
	public static final int dateTextView =
	    R.id.dateTextView;
	public static final int date_latest =
	    R.id.date_latest;
	public static final int date_oldest =
	    R.id.date_oldest;
	public static final int date_picker_actions =
	    R.id.date_picker_actions;
	public static final int date_view =
	    R.id.date_view;
	public static final int deal_benefit =
	    R.id.deal_benefit;
	public static final int deal_detailFooterParent =
	    R.id.deal_detailFooterParent;
	public static final int deal_expiry_date =
	    R.id.deal_expiry_date;
	public static final int deal_image =
	    R.id.deal_image;
	public static final int deal_label =
	    R.id.deal_label;
	public static final int deal_name =
	    R.id.deal_name;
	public static final int deal_tag =
	    R.id.deal_tag;
	public static final int dealerAndCompanyImageContainer =
	    R.id.dealerAndCompanyImageContainer;
	public static final int dealerButton =
	    R.id.dealerButton;
	public static final int dealerName =
	    R.id.dealerName;
	public static final int dealerParent =
	    R.id.dealerParent;
	public static final int dealer_detail_heading =
	    R.id.dealer_detail_heading;
	public static final int dealer_details =
	    R.id.dealer_details;
	public static final int dealer_listing_pack =
	    R.id.dealer_listing_pack;
	public static final int decelerate =
	    R.id.decelerate;
	public static final int decelerateAndComplete =
	    R.id.decelerateAndComplete;
	public static final int decor_content_parent =
	    R.id.decor_content_parent;
	public static final int defaultView =
	    R.id.defaultView;
	public static final int default_HP =
	    R.id.default_HP;
	public static final int default_activity_button =
	    R.id.default_activity_button;
	public static final int delaerAndBroker =
	    R.id.delaerAndBroker;
	public static final int delete =
	    R.id.delete;
	public static final int deleteButton =
	    R.id.deleteButton;
	/**
	 * delete, deleteButton, deleteListing, delete_item and deleted each hold a different
	 * identifier. A click handler that checks one of them does not match views tagged with the
	 * others.
	 */
	public static final int deleteListing =
	    R.id.deleteListing;
	public static final int delete_item =
	    R.id.delete_item;
	public static final int deleted =
	    R.id.deleted;
	public static final int deltaRelative =
	    R.id.deltaRelative;
	public static final int dependency_ordering =
	    R.id.dependency_ordering;
	public static final int deposit =
	    R.id.deposit;
	public static final int depositAmountInputBox =
	    R.id.depositAmountInputBox;
	public static final int depositContainer =
	    R.id.depositContainer;
	public static final int depositFixed =
	    R.id.depositFixed;
	public static final int depositLayout =
	    R.id.depositLayout;
	public static final int descLabel =
	    R.id.descLabel;
	public static final int descpContainer =
	    R.id.descpContainer;
	public static final int description =
	    R.id.description;
	public static final int descriptionMissCall =
	    R.id.descriptionMissCall;
	public static final int descriptionPrice =
	    R.id.descriptionPrice;
	public static final int description_extended =
	    R.id.description_extended;
	public static final int description_widget =
	    R.id.description_widget;
	public static final int design_bottom_sheet =
	    R.id.design_bottom_sheet;
	public static final int design_menu_item_action_area =
	    R.id.design_menu_item_action_area;
	public static final int design_menu_item_action_area_stub =
	    R.id.design_menu_item_action_area_stub;
	public static final int design_menu_item_text =
	    R.id.design_menu_item_text;
	public static final int design_navigation_view =
	    R.id.design_navigation_view;
	public static final int detail =
	    R.id.detail;
	public static final int detailCard =
	    R.id.detailCard;
	public static final int detailFooterParent =
	    R.id.detailFooterParent;
	public static final int detailLayerHeading =
	    R.id.detailLayerHeading;
	public static final int detailPageHeader =
	    R.id.detailPageHeader;
	public static final int detailPageScrollView =
	    R.id.detailPageScrollView;
	public static final int detailSection =
	    R.id.detailSection;
	public static final int detail_grid =
	    R.id.detail_grid;
	public static final int detail_layout =
	    R.id.detail_layout;
	public static final int detail_layout_blank =
	    R.id.detail_layout_blank;
	public static final int detail_layout_progress =
	    R.id.detail_layout_progress;
	public static final int detail_layout_root =
	    R.id.detail_layout_root;
	public static final int detectLocation =
	    R.id.detectLocation;
	public static final int devider =
	    R.id.devider;
	public static final int dfn_progress_fragment =
	    R.id.dfn_progress_fragment;
	public static final int dialogHeading =
	    R.id.dialogHeading;
	public static final int dialogTitle =
	    R.id.dialogTitle;
	public static final int dialog_body =
	    R.id.dialog_body;
	public static final int dialog_button =
	    R.id.dialog_button;
	public static final int dialog_desc =
	    R.id.dialog_desc;
	public static final int dialog_disclaimer =
	    R.id.dialog_disclaimer;
	public static final int dialog_error_message =
	    R.id.dialog_error_message;
	public static final int dialog_ok_button =
	    R.id.dialog_ok_button;
	public static final int dialog_title =
	    R.id.dialog_title;
	public static final int dimensionContainer =
	    R.id.dimensionContainer;
	public static final int dimensions =
	    R.id.dimensions;
	public static final int dinner =
	    R.id.dinner;
	public static final int direct =
	    R.id.direct;
	public static final int disableHome =
	    R.id.disableHome;
	public static final int disableIntraAutoTransition =
	    R.id.disableIntraAutoTransition;
	public static final int disablePostScroll =
	    R.id.disablePostScroll;
	public static final int disableScroll =
	    R.id.disableScroll;
	public static final int disclaimer =
	    R.id.disclaimer;
	public static final int disclaimerText =
	    R.id.disclaimerText;
	public static final int discreteSlider =
	    R.id.discreteSlider;
	public static final int disjoint =
	    R.id.disjoint;
	public static final int dismiss_btn =
	    R.id.dismiss_btn;
	public static final int display_always =
	    R.id.display_always;
	public static final int distanceLL =
	    R.id.distanceLL;
	public static final int distanceView =
	    R.id.distanceView;
	public static final int distanceView1 =
	    R.id.distanceView1;
	public static final int distanceView10 =
	    R.id.distanceView10;
	public static final int distanceView5 =
	    R.id.distanceView5;
	public static final int distance_filter =
	    R.id.distance_filter;
	public static final int distance_parent =
	    R.id.distance_parent;
	public static final int distances_heading =
	    R.id.distances_heading;
	/**
	 * divider and divider1 through divider4 are independent ids, not offsets of one base value. Do
	 * not compute one from another arithmetically.
	 */
	public static final int divider =
	    R.id.divider;
	public static final int divider1 =
	    R.id.divider1;
	public static final int divider2 =
	    R.id.divider2;
	public static final int divider3 =
	    R.id.divider3;
	public static final int divider4 =
	    R.id.divider4;
	public static final int dividerFd =
	    R.id.dividerFd;
	public static final int dividerLine =
	    R.id.dividerLine;
	public static final int dividerLine1 =
	    R.id.dividerLine1;
	public static final int dividerLine2 =
	    R.id.dividerLine2;
	public static final int dividerLine3 =
	    R.id.dividerLine3;
	public static final int divider_bottom =
	    R.id.divider_bottom;
	public static final int divider_image =
	    R.id.divider_image;
	public static final int divider_under_house_rules =
	    R.id.divider_under_house_rules;
	public static final int donate_with =
	    R.id.donate_with;
	public static final int donate_with_google =
	    R.id.donate_with_google;
	public static final int done =
	    R.id.done;
	public static final int doneAction =
	    R.id.doneAction;
	public static final int doneButton =
	    R.id.doneButton;
	public static final int dot =
	    R.id.dot;
	public static final int downArrowImg =
	    R.id.downArrowImg;
	public static final int downloadSubTitle =
	    R.id.downloadSubTitle;
	public static final int downloadTitle =
	    R.id.downloadTitle;
	public static final int download_pricelist =
	    R.id.download_pricelist;
	public static final int dpDpPolicy =
	    R.id.dpDpPolicy;
	public static final int dpDpTnc =
	    R.id.dpDpTnc;
	public static final int dragAnticlockwise =
	    R.id.dragAnticlockwise;
	public static final int dragClockwise =
	    R.id.dragClockwise;
	public static final int dragDown =
	    R.id.dragDown;
	public static final int dragEnd =
	    R.id.dragEnd;
	public static final int dragLeft =
	    R.id.dragLeft;
	public static final int dragRight =
	    R.id.dragRight;
	public static final int dragStart =
	    R.id.dragStart;
	public static final int dragUp =
	    R.id.dragUp;
	public static final int drawable =
	    R.id.drawable;
	public static final int drawer_layout =
	    R.id.drawer_layout;
	public static final int dropDownHint =
	    R.id.dropDownHint;
	public static final int dropDownListInfoType =
	    R.id.dropDownListInfoType;
	public static final int dropDownTView =
	    R.id.dropDownTView;
	public static final int dropDown_indicator =
	    R.id.dropDown_indicator;
	public static final int drop_shadow_bottom =
	    R.id.drop_shadow_bottom;
	public static final int drop_shadow_top =
	    R.id.drop_shadow_top;
	public static final int dropdown_editable =
	    R.id.dropdown_editable;
	public static final int dropdown_menu =
	    R.id.dropdown_menu;
	public static final int dropdown_noneditable =
	    R.id.dropdown_noneditable;
	public static final int dth_availability =
	    R.id.dth_availability;
	public static final int dth_availability_charge_amount =
	    R.id.dth_availability_charge_amount;
	public static final int dth_availability_charge_type =
	    R.id.dth_availability_charge_type;
	public static final int dth_charge =
	    R.id.dth_charge;
	public static final int dth_type =
	    R.id.dth_type;
	public static final int dummy_mobileRow =
	    R.id.dummy_mobileRow;
	public static final int duration_creditSummary =
	    R.id.duration_creditSummary;
	public static final int early_leaving_Layout =
	    R.id.early_leaving_Layout;
	public static final int early_leaving_charges =
	    R.id.early_leaving_charges;
	public static final int early_leaving_container =
	    R.id.early_leaving_container;
	public static final int early_leaving_type =
	    R.id.early_leaving_type;
	public static final int early_leaving_type_container =
	    R.id.early_leaving_type_container;
	public static final int easeIn =
	    R.id.easeIn;
	public static final int easeInOut =
	    R.id.easeInOut;
	public static final int easeOut =
	    R.id.easeOut;
	public static final int east =
	    R.id.east;
	public static final int ebCross =
	    R.id.ebCross;
	public static final int ebIcon =
	    R.id.ebIcon;
	public static final int ebText =
	    R.id.ebText;
	public static final int edit =
	    R.id.edit;
	public static final int editCustomWarning =
	    R.id.editCustomWarning;
	public static final int editCustomWarningtext =
	    R.id.editCustomWarningtext;
	public static final int editFieldContainer =
	    R.id.editFieldContainer;
	public static final int editText =
	    R.id.editText;
	public static final int editTextCity =
	    R.id.editTextCity;
	public static final int editTextLandmarkDistances =
	    R.id.editTextLandmarkDistances;
	public static final int editTextLandmarkSearch =
	    R.id.editTextLandmarkSearch;
	public static final int editTopUsp =
	    R.id.editTopUsp;
	public static final int edit_Country =
	    R.id.edit_Country;
	public static final int edit_MobileField =
	    R.id.edit_MobileField;
	public static final int edit_area =
	    R.id.edit_area;
	public static final int edit_close_dialog =
	    R.id.edit_close_dialog;
	public static final int edit_landline =
	    R.id.edit_landline;
	public static final int edit_landlineField =
	    R.id.edit_landlineField;
	public static final int edit_listing_summary =
	    R.id.edit_listing_summary;
	public static final int edit_mobile =
	    R.id.edit_mobile;
	public static final int edit_pref_locality_rv =
	    R.id.edit_pref_locality_rv;
	public static final int edit_preferences_locality_widget =
	    R.id.edit_preferences_locality_widget;
	public static final int edit_preferences_property_type_widget =
	    R.id.edit_preferences_property_type_widget;
	public static final int edit_profile =
	    R.id.edit_profile;
	public static final int edit_profileField =
	    R.id.edit_profileField;
	public static final int edit_prop_button =
	    R.id.edit_prop_button;
	public static final int edit_query =
	    R.id.edit_query;
	public static final int edit_saved_bottom_sheet =
	    R.id.edit_saved_bottom_sheet;
	public static final int edit_vpa =
	    R.id.edit_vpa;
	public static final int edittext_dropdown_editable =
	    R.id.edittext_dropdown_editable;
	public static final int edittext_dropdown_noneditable =
	    R.id.edittext_dropdown_noneditable;
	public static final int elastic =
	    R.id.elastic;
	public static final int elect_charge =
	    R.id.elect_charge;
	public static final int elect_type =
	    R.id.elect_type;
	public static final int electricityExcluded =
	    R.id.electricityExcluded;
	public static final int electricity_availability =
	    R.id.electricity_availability;
	public static final int electricity_availability_charge_amount =
	    R.id.electricity_availability_charge_amount;
	public static final int electricity_availability_charge_type =
	    R.id.electricity_availability_charge_type;
	public static final int email =
	    R.id.email;
	public static final int emailImage =
	    R.id.emailImage;
	public static final int emailUsernameMobile =
	    R.id.emailUsernameMobile;
	public static final int emailUsernameMobileRoot =
	    R.id.emailUsernameMobileRoot;
	public static final int email_Edit =
	    R.id.email_Edit;
	public static final int emiIcon =
	    R.id.emiIcon;
	public static final int emiSlider =
	    R.id.emiSlider;
	public static final int emiText =
	    R.id.emiText;
	public static final int emiTitle =
	    R.id.emiTitle;
	/**
	 * empty, empty_layout, empty_view and emptyview are four separate identifiers. Lookups must
	 * use the exact id set on the view in its layout.
	 */
	public static final int empty =
	    R.id.empty;
	public static final int emptyViewHeading =
	    R.id.emptyViewHeading;
	public static final int emptyViewImg =
	    R.id.emptyViewImg;
	public static final int emptyViewSubheading =
	    R.id.emptyViewSubheading;
	public static final int empty_layout =
	    R.id.empty_layout;
	public static final int empty_view =
	    R.id.empty_view;
	public static final int emptyview =
	    R.id.emptyview;
	/**
	 * end and endGuideline refer to different R.id entries even though the names overlap. Treat
	 * each field only as the identifier of its own resource.
	 */
	public static final int end =
	    R.id.end;
	public static final int endGuideline =
	    R.id.endGuideline;
	public static final int endInside =
	    R.id.endInside;
	public static final int endToStart =
	    R.id.endToStart;
	public static final int end_padder =
	    R.id.end_padder;
	public static final int enterAlways =
	    R.id.enterAlways;
	public static final int enterAlwaysCollapsed =
	    R.id.enterAlwaysCollapsed;
	public static final int entryTime =
	    R.id.entryTime;
	public static final int eoiAdvertizerDropDown =
	    R.id.eoiAdvertizerDropDown;
	public static final int eoiBtn =
	    R.id.eoiBtn;
	public static final int eoiBuyerForm =
	    R.id.eoiBuyerForm;
	public static final int eoiConfigTab_textview =
	    R.id.eoiConfigTab_textview;
	public static final int eoiContainer =
	    R.id.eoiContainer;
	public static final int eoiFormRoot =
	    R.id.eoiFormRoot;
	public static final int eoiItemContainer =
	    R.id.eoiItemContainer;
	public static final int eoi_Query =
	    R.id.eoi_Query;
	public static final int eoi_UserEmail =
	    R.id.eoi_UserEmail;
	public static final int eoi_UserName =
	    R.id.eoi_UserName;
	public static final int eoi_UserNumber =
	    R.id.eoi_UserNumber;
	public static final int eoi_adv_basic_info_container =
	    R.id.eoi_adv_basic_info_container;
	public static final int eoi_adv_company =
	    R.id.eoi_adv_company;
	public static final int eoi_adv_image =
	    R.id.eoi_adv_image;
	public static final int eoi_adv_name =
	    R.id.eoi_adv_name;
	public static final int eoi_advertiser_checkbox =
	    R.id.eoi_advertiser_checkbox;
	public static final int eoi_brochureLayerTag =
	    R.id.eoi_brochureLayerTag;
	public static final int eoi_broker =
	    R.id.eoi_broker;
	public static final int eoi_btn =
	    R.id.eoi_btn;
	public static final int eoi_button =
	    R.id.eoi_button;
	public static final int eoi_button_done =
	    R.id.eoi_button_done;
	public static final int eoi_button_request_callback =
	    R.id.eoi_button_request_callback;
	public static final int eoi_buyerPermissionChkBox =
	    R.id.eoi_buyerPermissionChkBox;
	public static final int eoi_card =
	    R.id.eoi_card;
	public static final int eoi_countryCode =
	    R.id.eoi_countryCode;
	public static final int eoi_expandCollapseLayout =
	    R.id.eoi_expandCollapseLayout;
	public static final int eoi_msg =
	    R.id.eoi_msg;
	public static final int eoi_npMessageAdvertisorContainer =
	    R.id.eoi_npMessageAdvertisorContainer;
	public static final int eoi_owner =
	    R.id.eoi_owner;
	public static final int eoi_query_container =
	    R.id.eoi_query_container;
	public static final int eoi_seller_basic_info_container =
	    R.id.eoi_seller_basic_info_container;
	public static final int eoi_seller_company =
	    R.id.eoi_seller_company;
	public static final int eoi_seller_image =
	    R.id.eoi_seller_image;
	public static final int eoi_seller_name =
	    R.id.eoi_seller_name;
	public static final int eoi_tuple =
	    R.id.eoi_tuple;
	public static final int eoi_vn_btn =
	    R.id.eoi_vn_btn;
	/**
	 * error and the error-prefixed fields that follow each take their own R.id value. Matching on
	 * one does not cover the rest.
	 */
	public static final int error =
	    R.id.error;
	public static final int errorContainer =
	    R.id.errorContainer;
	public static final int errorHelper =
	    R.id.errorHelper;
	public static final int errorIcon =
	    R.id.errorIcon;
	public static final int errorMessage =
	    R.id.errorMessage;
	public static final int errorText =
	    R.id.errorText;
	public static final int error_image =
	    R.id.error_image;
	public static final int error_info =
	    R.id.error_info;
	public static final int error_iv =
	    R.id.error_iv;
	public static final int error_layout =
	    R.id.error_layout;
	public static final int error_layout_container =
	    R.id.error_layout_container;
	public static final int error_message =
	    R.id.error_message;
	public static final int error_message_np =
	    R.id.error_message_np;
	public static final int error_text_view =
	    R.id.error_text_view;
	public static final int error_warning =
	    R.id.error_warning;
	public static final int essential_facilities =
	    R.id.essential_facilities;
	public static final int etCvv =
	    R.id.etCvv;
	public static final int etEmailUserName =
	    R.id.etEmailUserName;
	public static final int etEnterOtpEditTextSubmitOtp =
	    R.id.etEnterOtpEditTextSubmitOtp;
	public static final int etEnterOtpEditTextSubmitPassword =
	    R.id.etEnterOtpEditTextSubmitPassword;
	public static final int etExpiry =
	    R.id.etExpiry;
	public static final int etIfsc =
	    R.id.etIfsc;
	public static final int etMobileNumber =
	    R.id.etMobileNumber;
	public static final int etNameOnCard =
	    R.id.etNameOnCard;
	public static final int etParent =
	    R.id.etParent;
	public static final int etPassword =
	    R.id.etPassword;
	public static final int etPhone =
	    R.id.etPhone;
	public static final int etSuggestedUsp =
	    R.id.etSuggestedUsp;
	public static final int et_RERAFormRegistrationNumber =
	    R.id.et_RERAFormRegistrationNumber;
	public static final int et_account_holder_name =
	    R.id.et_account_holder_name;
	public static final int et_account_number =
	    R.id.et_account_number;
	public static final int et_account_type =
	    R.id.et_account_type;
	public static final int et_addCredits =
	    R.id.et_addCredits;
	public static final int et_addListing =
	    R.id.et_addListing;
	public static final int et_add_card =
	    R.id.et_add_card;
	public static final int et_bajaj_card_no =
	    R.id.et_bajaj_card_no;
	public static final int et_brokerage_container =
	    R.id.et_brokerage_container;
	public static final int et_clientId =
	    R.id.et_clientId;
	public static final int et_clientId_container =
	    R.id.et_clientId_container;
	public static final int et_countryCode =
	    R.id.et_countryCode;
	public static final int et_decription =
	    R.id.et_decription;
	public static final int et_deposit =
	    R.id.et_deposit;
	public static final int et_dth_container =
	    R.id.et_dth_container;
	public static final int et_elect_container =
	    R.id.et_elect_container;
	public static final int et_food_container =
	    R.id.et_food_container;
	public static final int et_food_container_dinner =
	    R.id.et_food_container_dinner;
	public static final int et_food_container_lunch =
	    R.id.et_food_container_lunch;
	public static final int et_housekeep_container =
	    R.id.et_housekeep_container;
	public static final int et_laundry_container =
	    R.id.et_laundry_container;
	public static final int et_listing_pack =
	    R.id.et_listing_pack;
	public static final int et_msg =
	    R.id.et_msg;
	public static final int et_other_rules =
	    R.id.et_other_rules;
	public static final int et_pg_shared_by =
	    R.id.et_pg_shared_by;
	public static final int et_price =
	    R.id.et_price;
	public static final int et_profileEmail =
	    R.id.et_profileEmail;
	public static final int et_profileName =
	    R.id.et_profileName;
	public static final int et_recent_address =
	    R.id.et_recent_address;
	public static final int et_reoprtReasonEmailContent =
	    R.id.et_reoprtReasonEmailContent;
	public static final int et_reoprtReasonOtherText =
	    R.id.et_reoprtReasonOtherText;
	public static final int et_reraExpiryDate =
	    R.id.et_reraExpiryDate;
	public static final int et_reraGrantDate =
	    R.id.et_reraGrantDate;
	public static final int et_reraRegistrationNumber =
	    R.id.et_reraRegistrationNumber;
	public static final int et_reraState =
	    R.id.et_reraState;
	public static final int et_url =
	    R.id.et_url;
	public static final int et_url_container =
	    R.id.et_url_container;
	public static final int et_verification_mode =
	    R.id.et_verification_mode;
	public static final int et_water_container =
	    R.id.et_water_container;
	public static final int et_wifi_container =
	    R.id.et_wifi_container;
	public static final int event_view =
	    R.id.event_view;
	public static final int events_toggle_btn =
	    R.id.events_toggle_btn;
	public static final int example =
	    R.id.example;
	public static final int exclamation =
	    R.id.exclamation;
	public static final int exclusiveRent =
	    R.id.exclusiveRent;
	public static final int exitUntilCollapsed =
	    R.id.exitUntilCollapsed;
	public static final int expand_activities_button =
	    R.id.expand_activities_button;
	public static final int expandable =
	    R.id.expandable;
	public static final int expandableCollapsableSection =
	    R.id.expandableCollapsableSection;
	public static final int expandableDropDownListInfoType =
	    R.id.expandableDropDownListInfoType;
	public static final int expanded =
	    R.id.expanded;
	public static final int expandedBottomSheetView =
	    R.id.expandedBottomSheetView;
	public static final int expanded_menu =
	    R.id.expanded_menu;
	public static final int expanded_title =
	    R.id.expanded_title;
	public static final int expectedMonthView =
	    R.id.expectedMonthView;
	public static final int expectedPrice =
	    R.id.expectedPrice;
	public static final int expectedRental =
	    R.id.expectedRental;
	public static final int expectedRentalIncome =
	    R.id.expectedRentalIncome;
	public static final int expectedRentalIncomeLayout =
	    R.id.expectedRentalIncomeLayout;
	public static final int expectedYearView =
	    R.id.expectedYearView;
	public static final int expired =
	    R.id.expired;
	public static final int expiryDate =
	    R.id.expiryDate;
	public static final int exploreCtaButton =
	    R.id.exploreCtaButton;
	public static final int explore_neighbourhood =
	    R.id.explore_neighbourhood;
	public static final int extra_views_container =
	    R.id.extra_views_container;
	public static final int fab_filter =
	    R.id.fab_filter;
	public static final int fab_search =
	    R.id.fab_search;
	public static final int fab_whats_app =
	    R.id.fab_whats_app;
	public static final int fab_with_text =
	    R.id.fab_with_text;
	public static final int facilities_grid =
	    R.id.facilities_grid;
	public static final int facility_header =
	    R.id.facility_header;
	public static final int facingBalconyContainer =
	    R.id.facingBalconyContainer;
	public static final int facingDirectionSelect =
	    R.id.facingDirectionSelect;
	public static final int facingDirectionSelectContainer =
	    R.id.facingDirectionSelectContainer;
	public static final int facingRoadContainer =
	    R.id.facingRoadContainer;
	public static final int fade =
	    R.id.fade;
	public static final int family =
	    R.id.family;
	public static final int family_checkbox =
	    R.id.family_checkbox;
	public static final int faq_header =
	    R.id.faq_header;
	public static final int faq_item_holder =
	    R.id.faq_item_holder;

// View-id constants.
   /**
    * Every initialised constant here is a compile-time constant, so Java copies its value into
    * each class that reads it. Changing a number without recompiling those readers leaves them
    * using the old value.
    */
   public static final int fdDealerImage = 2131363616;
   public static final int fdImageBackground = 2131363617;
   public static final int fdImageBorder = 2131363618;
   public static final int fdImgCard = 2131363619;
   public static final int fdName = 2131363620;
   public static final int fdWidget = 2131363621;
   public static final int fd_background;
   public static final int fd_badge;
   public static final int fd_company;
   public static final int fd_contacted;
   /**
    * fd_details is 2131363626, five more than fdWidget's 2131363621. That matches its position
    * five declarations further down, with the four fields in between counted as steps even though
    * they show no number.
    */
   public static final int fd_details = 2131363626;
   public static final int fd_details_view;
   public static final int fd_image;
   public static final int fd_image_border;
   public static final int fd_image_default;
   /**
    * The gap between fd_details (2131363626) and fd_img_card (2131363631) is also five, covering
    * four declarations in between. Inserting or removing a name here without renumbering would
    * break the one-per-declaration sequence.
    */
   public static final int fd_img_card = 2131363631;
   public static final int fd_name;
   public static final int fd_srp_results_count;
   public static final int featProjGuide;
   /**
    * From featureDealerImageHolder (2131363635) on, the values continue the same count. The next
    * literal always equals the previous literal plus the number of declarations between them.
    */
   public static final int featureDealerImageHolder = 2131363635;
   public static final int featureDealerView = 2131363636;
   public static final int feature_container = 2131363637;
   public static final int feature_text = 2131363638;
   public static final int featuredDealerBadge = 2131363639;
   public static final int featuredDealerName = 2131363640;
   public static final int featuredDealerPhoto = 2131363641;
   public static final int featuredTag;
   /**
    * featured_project_image is 2131363643, two above featuredDealerPhoto's 2131363641. This is
    * because one declaration sits between them.
    */
   public static final int featured_project_image = 2131363643;
   public static final int featured_project_progreeBar = 2131363644;
   public static final int featured_project_title = 2131363645;
   public static final int features;
   public static final int feedback_container = 2131363647;
   public static final int feedback_group = 2131363648;
   public static final int feedback_layout_root = 2131363649;
   public static final int feedback_question = 2131363650;
   public static final int feedback_thankyou = 2131363651;
   public static final int feedback_view = 2131363652;
   public static final int fieldLabel = 2131363653;
   public static final int fill = 2131363654;
   public static final int fill_horizontal = 2131363655;
   public static final int fill_vertical = 2131363656;
   public static final int filled = 2131363657;
   public static final int filter = 2131363658;
   public static final int filterCount;
   public static final int filter_count;
   public static final int filter_grp = 2131363661;
   public static final int filter_icon = 2131363662;
   public static final int filter_icon_highlighted = 2131363663;
   public static final int filter_reset_menuitem = 2131363664;
   public static final int filter_textview = 2131363665;
   public static final int filter_tv = 2131363666;
   public static final int firstDivider = 2131363667;
   public static final int firstLine = 2131363668;
   public static final int firstQuestion = 2131363669;
   public static final int first_btn = 2131363670;
   public static final int first_text_view = 2131363671;
   public static final int first_view_strip = 2131363672;
   public static final int firstdevider = 2131363673;
   public static final int fishingText = 2131363674;
   public static final int fitBottomStart = 2131363675;
   public static final int fitCenter = 2131363676;
   public static final int fitEnd = 2131363677;
   public static final int fitStart = 2131363678;
   public static final int fitToContents = 2131363679;
   public static final int fitXY = 2131363680;
   public static final int fixed = 2131363681;
   public static final int fixedChargesInputBox;
   /**
    * fl (2131363683) and fl_container (2131363690) are separate ids seven apart. Similar-looking
    * names here never share a number, so each must be referenced by its exact name.
    */
   public static final int fl = 2131363683;
   public static final int flFullScreenLoader = 2131363684;
   public static final int fl_3d_2d_container = 2131363685;
   public static final int fl_8;
   public static final int fl_bhk_config = 2131363687;
   public static final int fl_call_sms_button_container = 2131363688;
   public static final int fl_chip_container;
   public static final int fl_container = 2131363690;
   public static final int fl_cover_image = 2131363691;
   public static final int fl_delete = 2131363692;
   public static final int fl_detail = 2131363693;
   public static final int fl_error_container = 2131363694;
   public static final int fl_floorPlan = 2131363695;
   public static final int fl_force_upgrade_root_view = 2131363696;
   public static final int fl_fragment_container = 2131363697;
   public static final int fl_map = 2131363698;
   public static final int fl_reraExpiryDate = 2131363699;
   public static final int fl_reraGrantDate = 2131363700;
   public static final int fl_srpTupleRoot = 2131363701;
   public static final int fl_stack = 2131363702;
   public static final int fl_tick = 2131363703;
   public static final int flex_end = 2131363704;
   public static final int flex_start = 2131363705;
   public static final int flex_usp_container = 2131363706;
   public static final int flip = 2131363707;
   public static final int flipper = 2131363708;
   public static final int floating = 2131363709;
   public static final int floorNo = 2131363710;
   public static final int floorNoContainer = 2131363711;
   public static final int floor_controller = 2131363712;
   public static final int floor_detail_root = 2131363713;
   public static final int floor_plan_detail_bottom_divider = 2131363714;
   public static final int floor_plan_details = 2131363715;
   public static final int floor_plan_details_tags = 2131363716;
   public static final int floor_plan_header = 2131363717;
   public static final int floor_plans_built_up_area_sec = 2131363718;
   public static final int floor_plans_built_up_area_tv = 2131363719;
   public static final int floor_plans_disclaimer_ll = 2131363720;
   public static final int floor_plans_disclaimer_tv = 2131363721;
   public static final int floor_plans_liveable_area_config_info_tv = 2131363722;
   public static final int floor_plans_liveable_area_info_iv = 2131363723;
   public static final int floor_plans_liveable_area_left_row_ll = 2131363724;
   public static final int floor_plans_liveable_area_percent_tv = 2131363725;
   public static final int floor_plans_liveable_area_sec = 2131363726;
   public static final int floor_plans_liveable_area_tv = 2131363727;
   public static final int floor_plans_new_booking_price_left_row_ll = 2131363728;
   public static final int floor_plans_new_booking_price_tv = 2131363729;
   public static final int floor_plans_resale_price_left_row_ll = 2131363730;
   public static final int floor_plans_resale_price_tv = 2131363731;
   public static final int floor_plans_super_built_up_area_ll = 2131363732;
   public static final int floor_plans_super_built_up_area_tv = 2131363733;
   public static final int floor_plans_super_built_up_secondary = 2131363734;
   public static final int floor_plans_view_pager = 2131363735;
   public static final int floor_plans_web_view = 2131363736;
   public static final int flooringTypeSelect = 2131363737;
   public static final int flooringTypeSelectContainer = 2131363738;
   public static final int floorsTitle = 2131363739;
   public static final int flowLayoutCityAndLocalities = 2131363740;
   public static final int flowLayoutDislikeSection = 2131363741;
   public static final int flowLayoutLikeSection = 2131363742;
   public static final int flowlayout = 2131363743;
   public static final int focusCrop = 2131363744;
   public static final int fomoAnimation = 2131363745;
   public static final int fomoIcon = 2131363746;
   public static final int fomoParent = 2131363747;
   public static final int fomoText = 2131363748;
   public static final int food = 2131363749;
   public static final int foodCharges;
   public static final int foodDetailChips;
   public static final int foodLayout = 2131363752;
   public static final int food_charges_type = 2131363753;
   public static final int food_dinner = 2131363754;
   public static final int food_lunch = 2131363755;
   public static final int footer = 2131363756;
   public static final int footerButton;
   public static final int footerCallButton = 2131363758;
   public static final int footerSubText;
   public static final int footerSubtitle;
   public static final int footerText;
   public static final int footer_pb = 2131363762;
   public static final int footer_root_view;
   public static final int footerview = 2131363764;
   public static final int forever = 2131363765;
   public static final int forgotPass;
   public static final int forgotPassword;
   public static final int formRootView = 2131363768;
   public static final int form_zrp_snackbar;
   public static final int fps_text = 2131363770;
   public static final int fragmentContainer;
   public static final int fragment_PriceInsightHome = 2131363772;
   public static final int fragment_container = 2131363773;
   public static final int fragment_container_view_tag = 2131363774;
   public static final int frame_layout;
   public static final int framelayout_root;
   public static final int fraud_mssg = 2131363777;
   public static final int freeListingView;
   public static final int free_animation = 2131363779;
   public static final int freshTagView;
   public static final int freshTagViewv2;
   public static final int fresh_textview;
   public static final int from_camera = 2131363783;
   public static final int from_gallery = 2131363784;
   public static final int frost = 2131363785;
   public static final int fslAddress = 2131363786;
   public static final int fslBsHeading1 = 2131363787;
   public static final int fslBsHeading2 = 2131363788;
   public static final int fslBsKeepItBtn = 2131363789;
   public static final int fslBsReplaceBtn = 2131363790;
   public static final int fslBsSubheading1 = 2131363791;
   public static final int fslBsSubheading2 = 2131363792;
   public static final int fslWarningImage = 2131363793;
   public static final int fsl_photo_requirement_banner = 2131363794;
   public static final int fullSearchString = 2131363795;
   public static final int fullViewVideoIcon = 2131363796;
   public static final int full_screen_youtube_root = 2131363797;
   public static final int full_view = 2131363798;
   public static final int fullscreen_btn = 2131363799;
   public static final int fullscreen_button = 2131363800;
   public static final int fullscreen_header = 2131363801;
   public static final int furnishContainer = 2131363802;
   /**
    * The furnish_item constants follow text order, not numeric suffix order. furnish_item1 is
    * 2131363803, furnish_item10 is 2131363804, and furnish_item2 only comes at 2131363814, after
    * furnish_item19 at 2131363813. Code that derives an item's id by adding its suffix to
    * furnish_item1 would land on the wrong field.
    */
   public static final int furnish_item1 = 2131363803;
   public static final int furnish_item10 = 2131363804;
   public static final int furnish_item11 = 2131363805;
   public static final int furnish_item12 = 2131363806;
   public static final int furnish_item13 = 2131363807;
   public static final int furnish_item14 = 2131363808;
   public static final int furnish_item15 = 2131363809;
   public static final int furnish_item16 = 2131363810;
   public static final int furnish_item17 = 2131363811;
   public static final int furnish_item18 = 2131363812;
   public static final int furnish_item19 = 2131363813;
   /**
    * furnish_item2 through furnish_item9 run from 2131363814 to 2131363821, so they form their own
    * consecutive block after the two-digit items.
    */
   public static final int furnish_item2 = 2131363814;
   public static final int furnish_item3 = 2131363815;
   public static final int furnish_item4 = 2131363816;
   public static final int furnish_item5 = 2131363817;
   public static final int furnish_item6 = 2131363818;
   public static final int furnish_item7 = 2131363819;
   public static final int furnish_item8 = 2131363820;
   public static final int furnish_item9 = 2131363821;
   /**
    * furnish_item_switch (2131363822) comes straight after furnish_item9. Any loop over the
    * furnish_item range by value must stop before this id.
    */
   public static final int furnish_item_switch = 2131363822;
   public static final int furnishedBtn = 2131363823;
   public static final int furnishedRadioButton = 2131363824;
   public static final int furnished_check_box = 2131363825;
   public static final int furnishingContainer = 2131363826;
   public static final int furnishingTVContainer = 2131363827;
   public static final int furnishing_detail = 2131363828;
   public static final int furnishing_holder = 2131363829;
   public static final int furnishing_scroll_view = 2131363830;
   public static final int gallery_detail_eoi_card_wrapper = 2131363831;
   public static final int gallery_eoi_card = 2131363832;
   public static final int gallery_footer = 2131363833;
   public static final int gallery_grid_banner = 2131363834;
   public static final int gallery_gridview = 2131363835;
   public static final int gallery_header = 2131363836;
   public static final int gallery_layout_base_id = 2131363837;
   public static final int gallery_pager_header = 2131363838;
   public static final int gdpr = 2131363839;
   public static final int generic_web_view;
   public static final int get_directions = 2131363841;
   public static final int ghost_view = 2131363842;
   public static final int ghost_view_holder = 2131363843;
   public static final int girls_res_rent_filter = 2131363844;
   public static final int glide_custom_view_target_tag = 2131363845;
   public static final int gone = 2131363846;
   public static final int googleMapsLink = 2131363847;
   public static final int googleMaterial2 = 2131363848;
   public static final int google_map = 2131363849;
   public static final int google_wallet_classic = 2131363850;
   public static final int google_wallet_grayscale = 2131363851;
   public static final int google_wallet_monochrome = 2131363852;
   public static final int gotIt;
   public static final int gp;
   public static final int gradientView;
   public static final int grantDate;
   public static final int graph = 2131363857;
   public static final int graph_heading_container = 2131363858;
   public static final int graph_heading_for_pd = 2131363859;
   public static final int graph_legend_color;
   public static final int graph_title = 2131363861;
   public static final int graph_wrap = 2131363862;
   public static final int grayscale = 2131363863;
   public static final int green_tick;
   public static final int greyView = 2131363865;
   public static final int grey_transparent_bg = 2131363866;
   public static final int gridContainer;
   public static final int grid_basicAmenity = 2131363868;
   public static final int grid_container = 2131363869;
   public static final int grid_header = 2131363870;
   public static final int grid_item_image = 2131363871;
   public static final int grid_tuple_detail_part = 2131363872;
   public static final int grid_tuple_heading = 2131363873;
   public static final int grid_tuple_image = 2131363874;
   public static final int grid_tuple_secondary_heading = 2131363875;
   public static final int grid_tuple_tertiary_heading = 2131363876;
   public static final int grid_view_icon = 2131363877;
   public static final int group_addition = 2131363878;
   public static final int group_divider = 2131363879;
   public static final int group_weekday = 2131363880;
   public static final int group_weekend = 2131363881;
   public static final int grouping = 2131363882;
   public static final int groups = 2131363883;
   public static final int gstAddress1 = 2131363884;
   public static final int gstAddress2 = 2131363885;
   public static final int gstIn = 2131363886;
   public static final int gstLinearLayout = 2131363887;
   public static final int guideline = 2131363888;
   /**
    * guideline2 through guideline6 are consecutive (2131363889 to 2131363893). guideline itself
    * sits one below at 2131363888, and guidline at 2131363894 is a separate id.
    */
   public static final int guideline2 = 2131363889;
   public static final int guideline3 = 2131363890;
   public static final int guideline4 = 2131363891;
   public static final int guideline5 = 2131363892;
   public static final int guideline6 = 2131363893;
   public static final int guidline = 2131363894;
   /**
    * h1 to h4 take the consecutive values 2131363895 to 2131363898. Their order by value matches
    * the digit order only because single digits sort the same way as text.
    */
   public static final int h1 = 2131363895;
   public static final int h2 = 2131363896;
   public static final int h3 = 2131363897;
   public static final int h4 = 2131363898;
   public static final int ham_about_feedback = 2131363899;
   public static final int ham_recent_shortlist = 2131363900;
   public static final int ham_sel_rent = 2131363901;
   public static final int hambuger_activity_log = 2131363902;
   public static final int hambuger_home_loan = 2131363903;
   /**
    * The hambuger_ and hamburger_ groups are distinct names with distinct values. Code must use
    * each spelling exactly as declared here, since one cannot stand in for the other.
    */
   public static final int hambuger_ib_AccoutOption = 2131363904;
   public static final int hambuger_iv_ProfileLogo = 2131363905;
   public static final int hambuger_ll_BannerLayout = 2131363906;
   public static final int hambuger_ll_ProfileInfo = 2131363907;
   public static final int hambuger_ll_UserAccountParent = 2131363908;
   public static final int hambuger_preferences = 2131363909;
   public static final int hambuger_search = 2131363910;
   public static final int hambuger_tv_AboutUs = 2131363911;
   public static final int hambuger_tv_CommercialSearch = 2131363912;
   public static final int hambuger_tv_Feedback = 2131363913;
   public static final int hambuger_tv_Home = 2131363914;
   public static final int hambuger_tv_LandmarkSearch = 2131363915;
   public static final int hambuger_tv_LoginRegister = 2131363916;
   public static final int hambuger_tv_ManageListing = 2131363917;
   public static final int hambuger_tv_PrivacyPolicy = 2131363918;
   public static final int hambuger_tv_ResidentialSearch = 2131363919;
   public static final int hambuger_tv_Shortlits = 2131363920;
   public static final int hambuger_tv_Username = 2131363921;
   public static final int hambuger_tv_ViewProfile = 2131363922;
   public static final int hambuger_tv_ViewResponses = 2131363923;
   public static final int hambuger_tv_all_india = 2131363924;
   public static final int hambuger_tv_changePassword = 2131363925;
   public static final int hambuger_tv_config_build = 2131363926;
   public static final int hambuger_tv_customerService = 2131363927;
   public static final int hambuger_tv_insights = 2131363928;
   public static final int hambuger_tv_latest_news = 2131363929;
   public static final int hambuger_tv_locality_insights = 2131363930;
   public static final int hambuger_tv_logout = 2131363931;
   public static final int hambuger_tv_notification_settings = 2131363932;
   public static final int hambuger_tv_nri = 2131363933;
   public static final int hambuger_tv_policies = 2131363934;
   public static final int hambuger_tv_price_trends = 2131363935;
   public static final int hambuger_tv_rate_us = 2131363936;
   public static final int hambuger_tv_ratings_reviews = 2131363937;
   public static final int hambuger_tv_real_estate = 2131363938;
   public static final int hambuger_tv_registry_records = 2131363939;
   public static final int hambuger_tv_user_guides = 2131363940;
   public static final int hambuger_view_profile = 2131363941;
   public static final int hamburger;
   public static final int hamburgerMenu = 2131363943;
   public static final int hamburgerV2;
   public static final int hamburger_selfverification = 2131363945;
   /**
    * The hamburger_tv_ constants continue the count from hamburger_selfverification (2131363945),
    * running 2131363946 to 2131363955 in text order.
    */
   public static final int hamburger_tv_boss_plans = 2131363946;
   public static final int hamburger_tv_buyOurServices = 2131363947;
   public static final int hamburger_tv_commercial_xpert = 2131363948;
   public static final int hamburger_tv_creditUsageHistory = 2131363949;
   public static final int hamburger_tv_featuredDealer = 2131363950;
   public static final int hamburger_tv_manage_boss = 2131363951;
   public static final int hamburger_tv_manage_payment = 2131363952;
   public static final int hamburger_tv_rental_payment = 2131363953;
   public static final int hamburger_tv_rental_services = 2131363954;
   public static final int hamburger_tv_society_expert = 2131363955;
   public static final int handleslide = 2131363956;
   public static final int hardUpgradeDisclaimerText = 2131363957;
   public static final int hardUpgradeIcon = 2131363958;
   public static final int hardUpgradeRow1Text = 2131363959;
   public static final int hardUpgradeShimmerLayout = 2131363960;
   public static final int hardUpgradeTextHeader = 2131363961;
   public static final int hardUpgradeTextSubHeader = 2131363962;
   public static final int hardware = 2131363963;
   public static final int header;
   public static final int header1 = 2131363965;
   public static final int header2 = 2131363966;
   public static final int headerIcon;
   public static final int headerText;
   public static final int headerView;
   public static final int header_container;
   public static final int header_layout = 2131363971;
   public static final int header_locality;
   public static final int header_scroll_view = 2131363973;
   public static final int header_section = 2131363974;
   public static final int header_text;
   public static final int header_title = 2131363976;
   public static final int header_v2;
   public static final int header_v3;
   public static final int heading;
   /**
    * heading1 (2131363980) is its own id, and it sorts after the unnumbered heading declaration
    * above it.
    */
   public static final int heading1 = 2131363980;
   public static final int headingPrivacyPolicy = 2131363981;
   public static final int headingSubheading;
   public static final int heading_boost = 2131363983;
   public static final int heading_configSlots = 2131363984;
   public static final int heading_id = 2131363985;
   public static final int heading_recomendation = 2131363986;
   public static final int heading_subscription = 2131363987;
   public static final int helpText = 2131363988;
   public static final int help_mail_text = 2131363989;
   public static final int help_mask_contact = 2131363990;
   public static final int help_view = 2131363991;
   public static final int helperText = 2131363992;
   public static final int helplineNumber;
   public static final int helptipContainer = 2131363994;
   public static final int hereId = 2131363995;
   public static final int hide;
   public static final int hideAddress = 2131363997;
   public static final int hideIcon = 2131363998;
   public static final int hideReturns;
   public static final int hideSociety = 2131364000;
   public static final int hide_in_inspector_tag = 2131364001;
   public static final int hide_menu;
   public static final int hide_project;
   public static final int hide_tuple = 2131364004;
   public static final int hideable = 2131364005;
   public static final int hintMessage = 2131364006;
   public static final int hint_icon = 2131364007;
   public static final int holo_dark = 2131364008;
   public static final int holo_light = 2131364009;
   public static final int home = 2131364010;
   /**
    * home (2131364010) and homeAsUp (2131364011) are adjacent values with different names.
    * Swapping one for the other refers to a different view id.
    */
   public static final int homeAsUp = 2131364011;
   public static final int homeWithoutListParentView = 2131364012;
   public static final int home_listView = 2131364013;
   public static final int home_loan_guide = 2131364014;
   public static final int honorRequest = 2131364015;
   public static final int hook = 2131364016;
   public static final int hookLayout = 2131364017;
   public static final int horizontal = 2131364018;
   public static final int horizontal_number_picker = 2131364019;
   public static final int horizontal_only = 2131364020;
   public static final int horizontal_prop_recom_tuple_root_layout = 2131364021;
   public static final int horizontal_view = 2131364022;
   public static final int hostFragment;
   public static final int house_rule_lable = 2131364024;
   public static final int house_rules_container = 2131364025;
   public static final int house_rules_image = 2131364026;
   public static final int house_rules_layout;
   public static final int house_rules_list_holder = 2131364028;
   public static final int housekeep_charge = 2131364029;
   public static final int housekeep_type = 2131364030;
   public static final int housekeeping_availability = 2131364031;
   public static final int housekeeping_availability_charge_amount = 2131364032;
   public static final int housekeeping_availability_charge_type = 2131364033;
   /**
    * The hpGridTuple constants run 2131364034 to 2131364038 in text order, so Quaternary comes
    * before Secondary and Tertiary by value.
    */
   public static final int hpGridTupleHeading = 2131364034;
   public static final int hpGridTupleImage = 2131364035;
   public static final int hpGridTupleQuaternaryHeading = 2131364036;
   public static final int hpGridTupleSecondaryHeading = 2131364037;
   public static final int hpGridTupleTertiaryHeading = 2131364038;
   public static final int hpProgressBar = 2131364039;
   public static final int hpScrollviewChildWithLoader = 2131364040;
   public static final int hpSimilarProjImageWrapper = 2131364041;
   public static final int hp_become_buyer = 2131364042;
   public static final int hp_bg;
   public static final int hp_buy_our_services = 2131364044;
   public static final int hp_buy_our_services_iv = 2131364045;
   public static final int hp_buy_our_services_tv = 2131364046;
   public static final int hp_consumer_card_with_icon_count_tv = 2131364047;
   public static final int hp_consumer_card_with_icon_iv = 2131364048;
   public static final int hp_consumer_card_with_icon_title_tv = 2131364049;
   /**
    * The hp_consumer_card and hp_consumer_cards constants are interleaved by text order, not
    * grouped by the view they describe. Their values run consecutively from 2131364047 to
    * 2131364061.
    */
   public static final int hp_consumer_cards = 2131364050;
   public static final int hp_consumer_cards_overlay_image_count_tv = 2131364051;
   public static final int hp_consumer_cards_overlay_image_iv = 2131364052;
   public static final int hp_consumer_cards_overlay_image_sub_title_tv = 2131364053;
   public static final int hp_consumer_cards_overlay_image_title_tv = 2131364054;
   public static final int hp_consumer_cards_parent = 2131364055;
   public static final int hp_consumer_cards_root = 2131364056;
   public static final int hp_consumer_cards_row_layout_heading = 2131364057;
   public static final int hp_consumer_cards_row_parent = 2131364058;
   public static final int hp_consumer_cards_verified_prop = 2131364059;
   public static final int hp_consumer_cards_with_icon = 2131364060;
   public static final int hp_consumer_cards_with_image_overlay = 2131364061;
   /**
    * The last shown value, hp_credit_usage_history_tv at 2131364064, is 448 above fdDealerImage's
    * 2131363616. That equals the 448 declarations between them, so the one-per-declaration count
    * holds across the whole class.
    */
   public static final int hp_credit_usage_history = 2131364062;
   public static final int hp_credit_usage_history_iv = 2131364063;
   public static final int hp_credit_usage_history_tv = 2131364064;


/**
 * Holds one int per view id, kept in ascending order by name and value. A field with a value here
 * is a compile-time constant, so the compiler copies that value into every class that reads it.
 * Changing or renumbering a value therefore only takes effect in callers once they are recompiled
 * too.
 */

    /**
     * This field has no initializer, so it is not a constant expression. Callers read its value at
     * run time instead of inlining it, and it cannot be used as a switch case label.
     */
    public static final int hp_parent_layout;

    /**
     * The assigned values rise by exactly one per field. Each id must stay unique within the
     * class, because two names sharing a value would make lookups by id ambiguous.
     */
    public static final int hp_dialog_box_radiobuton = 2131364065;
    public static final int hp_furnishing_widget = 2131364066;
    public static final int hp_furnishing_widget_graphic_iv = 2131364067;
    public static final int hp_furnishing_widget_heading = 2131364068;
    public static final int hp_furnishing_widget_item_iv = 2131364069;
    public static final int hp_furnishing_widget_item_root = 2131364070;
    public static final int hp_furnishing_widget_item_tv = 2131364071;
    public static final int hp_furnishing_widget_rv = 2131364072;
    public static final int hp_horizontal_prop_rv = 2131364073;
    public static final int hp_horizontal_prop_tuple_root_layout = 2131364074;
    public static final int hp_horizontal_prop_widget = 2131364075;
    public static final int hp_horizontal_prop_widget_detail = 2131364076;
    public static final int hp_hyperlink_icon = 2131364077;
    public static final int hp_info_icon = 2131364078;
    public static final int hp_layout_buyer = 2131364079;
    public static final int hp_layout_seller = 2131364080;
    public static final int hp_localities_section = 2131364081;
    public static final int hp_looking_for_something_else = 2131364082;
    public static final int hp_manage_listing = 2131364083;
    public static final int hp_manage_listing_iv = 2131364084;
    public static final int hp_manage_listing_tv = 2131364085;
    public static final int hp_multi_recom_common_layout_root = 2131364086;
    public static final int hp_multi_recom_tab_item = 2131364087;
    public static final int hp_multi_recom_tab_rv = 2131364088;
    public static final int hp_new_launch_section = 2131364089;
    public static final int hp_notification_widget = 2131364090;
    public static final int hp_notification_widget_button = 2131364091;
    /**
     * The next field is 2131364094, so 2131364093 is not used by any field in this class. The
     * ascending order still holds across the gap.
     */
    public static final int hp_notification_widget_row = 2131364092;
    /**
     * Fields with values, like this one, are constant expressions and can serve as switch case
     * labels.
     */
    public static final int hp_possession_time_widget = 2131364094;
    public static final int hp_possession_time_widget_graphic_iv = 2131364095;
    public static final int hp_possession_time_widget_heading = 2131364096;
    public static final int hp_possession_time_widget_item_iv = 2131364097;
    public static final int hp_possession_time_widget_item_root = 2131364098;
    public static final int hp_possession_time_widget_item_tv = 2131364099;
    public static final int hp_possession_time_widget_rv = 2131364100;
    public static final int hp_post_com_prop = 2131364101;
    public static final int hp_post_com_prop_iv = 2131364102;
    public static final int hp_post_com_prop_tv = 2131364103;
    public static final int hp_post_prop = 2131364104;
    public static final int hp_post_prop_iv = 2131364105;
    public static final int hp_post_prop_tv = 2131364106;
    public static final int hp_post_res_prop = 2131364107;
    public static final int hp_post_res_prop_iv = 2131364108;
    public static final int hp_post_res_prop_tv = 2131364109;
    public static final int hp_pref_dialog = 2131364110;
    public static final int hp_pref_dialog_cross = 2131364111;
    public static final int hp_pref_dialog_recycleview = 2131364112;
    public static final int hp_pref_image = 2131364113;
    public static final int hp_pref_strip_hsv = 2131364114;
    public static final int hp_pref_strip_root_view = 2131364115;
    public static final int hp_pref_update = 2131364116;
    public static final int hp_preferences_flow_layout = 2131364117;
    public static final int hp_projects_section = 2131364118;
    public static final int hp_recommendations_section = 2131364119;
    public static final int hp_rl_pager_root = 2131364120;
    public static final int hp_salutation = 2131364121;
    public static final int hp_scroll_view = 2131364122;
    public static final int hp_scrollview_root_child = 2131364123;
    public static final int hp_similar_proj_item_parent = 2131364124;
    public static final int hp_switch_profile = 2131364125;
    public static final int hp_switch_profile_iv = 2131364126;
    public static final int hp_switch_profile_tv = 2131364127;
    public static final int hp_tcp_info_icon = 2131364128;
    public static final int hp_top_deals_section = 2131364129;
    public static final int hp_top_deals_xid = 2131364130;
    public static final int hp_top_label = 2131364131;
    public static final int hp_view_responses = 2131364132;
    public static final int hp_view_responses_iv = 2131364133;
    public static final int hp_view_responses_tv = 2131364134;
    /**
     * This field has no initializer, unlike its neighbours, so it is not inlined into callers and
     * cannot be a case label. The value sequence skips 2131364135 at this point; the next assigned
     * value is 2131364136.
     */
    public static final int hsBaseCombinationList;
    public static final int hs_project_type = 2131364136;
    public static final int hsv_top_dealer_properties_container = 2131364137;
    public static final int hv_feature_type = 2131364138;
    public static final int hv_phase = 2131364139;
    /**
     * This field has no initializer, so it cannot be used where Java requires a constant
     * expression. The surrounding values skip 2131364140 here.
     */
    public static final int hv_property_type;
    public static final int hv_room_type = 2131364141;
    public static final int hybrid = 2131364142;
    public static final int iAm = 2131364143;

    public static final int i_boy = 2131364144;
    public static final int i_owner = 2131364145;
    public static final int i_sharing = 2131364146;
    public static final int ib_editEmail = 2131364147;
    public static final int icCheck = 2131364148;
    public static final int ic_arrow_down = 2131364149;
    /**
     * This field has no initializer. Ids that need a constant, such as switch labels, must use the
     * assigned fields around it, like ic_arrow_down or ic_extend.
     */
    public static final int ic_cross;
    public static final int ic_extend = 2131364151;
    public static final int ic_loader;
    public static final int ic_mic;
    public static final int ic_recent_search = 2131364154;
    public static final int ic_srp_search = 2131364155;
    public static final int ic_subtitle_icon = 2131364156;
    public static final int ic_tick;
    public static final int ic_tooltip = 2131364158;
    public static final int ic_trending = 2131364159;
    public static final int icon;
    public static final int icon1 = 2131364161;
    public static final int icon2 = 2131364162;
    public static final int iconEnd = 2131364163;
    public static final int iconExplore = 2131364164;
    public static final int icon_group = 2131364165;
    public static final int icon_only = 2131364166;
    public static final int icon_view = 2131364167;
    /**
     * Names id1 through id11 are ordered as strings, not numbers. So id10 and id11 get lower
     * values than id2, and code must not assume that idN's value grows with N.
     */
    public static final int id1 = 2131364168;
    public static final int id10 = 2131364169;
    public static final int id11 = 2131364170;
    public static final int id2 = 2131364171;
    public static final int id3 = 2131364172;
    public static final int id4 = 2131364173;
    public static final int id5 = 2131364174;
    public static final int id6 = 2131364175;
    public static final int id7 = 2131364176;
    public static final int id8 = 2131364177;
    public static final int id9 = 2131364178;
    public static final int ifRoom = 2131364179;
    public static final int ignore = 2131364180;
    public static final int ignoreRequest = 2131364181;
    public static final int illustration = 2131364182;
    public static final int image;
    public static final int imageAndTagPager = 2131364184;
    public static final int imageBig = 2131364185;
    public static final int imageCard;
    public static final int imageCount = 2131364187;
    public static final int imageGrid = 2131364188;
    public static final int imagePlaceHolder = 2131364189;
    public static final int imageRecycler = 2131364190;
    public static final int imageRoot = 2131364191;
    public static final int imageSection = 2131364192;
    public static final int imageUpDown;
    public static final int imageView = 2131364194;
    /**
     * The same string ordering applies here: imageView10 and imageView1_temp fall between
     * imageView1 and imageView2 in value. Code that iterates over these ids by arithmetic would
     * visit them in that order, not in numeric name order.
     */
    public static final int imageView1 = 2131364195;
    public static final int imageView10 = 2131364196;
    public static final int imageView1_temp = 2131364197;
    public static final int imageView2 = 2131364198;
    public static final int imageView3 = 2131364199;
    public static final int imageView4 = 2131364200;
    public static final int imageView5 = 2131364201;
    public static final int imageView6 = 2131364202;
    public static final int imageView7 = 2131364203;
    public static final int imageView8 = 2131364204;
    public static final int imageViewCall = 2131364205;
    public static final int imageViewChangeCity = 2131364206;
    public static final int imageViewCompanyLogo;
    public static final int imageViewCross = 2131364208;
    public static final int imageViewDealerPic = 2131364209;
    public static final int imageViewEdit = 2131364210;
    public static final int imageViewFloorPlan = 2131364211;
    public static final int imageViewHeader = 2131364212;
    public static final int imageViewLandmark = 2131364213;
    public static final int imageViewLandmarkIndicator = 2131364214;
    public static final int imageViewLandmarkWithList = 2131364215;
    public static final int imageViewNavigationDrawerMenu = 2131364216;
    public static final int imageViewNewLaunchCover = 2131364217;
    public static final int imageViewNewLaunchInfo = 2131364218;
    public static final int imageViewNewLaunchProjectLogo = 2131364219;
    public static final int imageViewOverlayChangeCityIndicator = 2131364220;
    public static final int imageViewOverlayChangeCityLine = 2131364221;
    public static final int imageViewOverlayLandmarkLine = 2131364222;
    public static final int imageViewParent = 2131364223;
    public static final int imageViewPersonPic;
    public static final int imageViewPlace = 2131364225;
    public static final int imageViewPlay = 2131364226;
    public static final int imageViewPoweredByGoogle = 2131364227;
    public static final int imageViewRecentActivity = 2131364228;
    public static final int imageViewRecomPropertyCall = 2131364229;
    public static final int imageViewRecomPropertyImage = 2131364230;
    public static final int imageViewSearch = 2131364231;
    public static final int imageViewShowMore = 2131364232;
    public static final int imageViewThumbnail = 2131364233;
    public static final int imageViewTopDealerCompanyLogo = 2131364234;
    public static final int imageViewTopDealerLogo = 2131364235;
    public static final int image_add_thumbnail_layout = 2131364236;
    public static final int image_add_thumbnail_layout2 = 2131364237;
    public static final int image_caption = 2131364238;
    public static final int image_caption_webview = 2131364239;
    /**
     * The values for image_* names follow the imageView* block directly. The whole run stays a
     * single unbroken ascending sequence apart from fields with no initializer.
     */
    public static final int image_category = 2131364240;
    public static final int image_container = 2131364241;
    public static final int image_lower_limit = 2131364242;
    public static final int image_pager = 2131364243;
    public static final int image_thumbnail_add_photos = 2131364244;
    public static final int image_thumbnail_imageview = 2131364245;
    public static final int image_thumbnail_layout2 = 2131364246;
    public static final int image_upper_limit = 2131364247;
    public static final int image_view = 2131364248;
    public static final int imagepager = 2131364249;
    public static final int imagepageritem = 2131364250;
    public static final int images;
    public static final int img = 2131364252;
    public static final int imgAmenities = 2131364253;
    public static final int imgAreaAttribute = 2131364254;
    public static final int imgAvailabileFrom = 2131364255;
    public static final int imgAvailabilityAttribute = 2131364256;
    public static final int imgBathroom = 2131364257;
    public static final int imgBedroomAttribute = 2131364258;
    public static final int imgBrokerageAttribute = 2131364259;
    public static final int imgBuilderAttribute = 2131364260;
    public static final int imgCoachMarkResSearch = 2131364261;
    public static final int imgConstructionAge = 2131364262;
    public static final int imgErrorLogo = 2131364263;
    public static final int imgFloorNumber = 2131364264;
    public static final int imgFurnishingAttribute = 2131364265;
    public static final int imgLocalityAttribute = 2131364266;
    public static final int imgMediaAttribute = 2131364267;
    public static final int imgORLogo;
    public static final int imgPossessionAttribute = 2131364269;
    public static final int imgPostedByAttribute = 2131364270;
    public static final int imgPostedSince = 2131364271;
    public static final int imgPriceAttribute = 2131364272;
    public static final int imgPropertyTypeAttribute = 2131364273;
    public static final int imgPropertyTypeCommercialAttribute = 2131364274;
    public static final int imgRERARegisteredAttribute = 2131364275;
    public static final int imgSaleTypeAttribute = 2131364276;
    public static final int imgSearchForListing = 2131364277;
    public static final int imgSocietyAttribute = 2131364278;
    public static final int imgSortAttribute = 2131364279;
    public static final int imgTapQuickActions = 2131364280;
    public static final int imgVideoGuide = 2131364281;
    public static final int imgView = 2131364282;
    public static final int imgViewCompanyLogo;
    public static final int img_bullet = 2131364284;
    public static final int img_call_top_dealer = 2131364285;
    public static final int img_dealer = 2131364286;
    public static final int img_error = 2131364287;
    public static final int img_expandCollapse = 2131364288;
    public static final int img_facility = 2131364289;
    public static final int img_facility_right = 2131364290;
    public static final int img_footerAddContact = 2131364291;
    public static final int img_footerBrochure = 2131364292;
    public static final int img_footerInterested = 2131364293;
    public static final int img_footerMessage = 2131364294;
    public static final int img_footerWhatsApp = 2131364295;
    public static final int img_footer_area_help = 2131364296;
    public static final int img_merchant_logo = 2131364297;
    public static final int img_pager_footer = 2131364298;
    public static final int img_tcp_logo = 2131364299;
    public static final int img_top_dealer = 2131364300;
    public static final int img_view = 2131364301;
    public static final int immediateStop = 2131364302;
    /**
     * This field and inRoomFurnishContent have no initializer. Only inRoomFurnishHeading in this
     * group is a compile-time constant.
     */
    public static final int inRoomFurnishAddMore;
    public static final int inRoomFurnishContent;
    public static final int inRoomFurnishHeading = 2131364305;
    public static final int inactive_TextView = 2131364306;
    public static final int inboxAndDoneButtonGroup;
    public static final int includeGallery = 2131364308;
    public static final int includeLayoutBedroom = 2131364309;
    public static final int includeZeroLayout = 2131364310;
    public static final int included = 2131364311;
    public static final int inclusivePrice;
    public static final int inclusiveRent;
    public static final int incomplete_card;
    public static final int incredible_offer_image = 2131364315;
    public static final int indicator;
    public static final int industryTypesInput;
    public static final int info = 2131364318;
    public static final int infoIcon;
    public static final int infoMessageLayout = 2131364320;
    public static final int info_icon = 2131364321;
    public static final int info_symbol = 2131364322;
    public static final int info_symbol_for_price_trends = 2131364323;
    public static final int info_window_label = 2131364324;
    public static final int information_alert_iv = 2131364325;
    public static final int information_alert_liveable_area_iv = 2131364326;
    public static final int information_alert_new_booking_price_iv = 2131364327;
    public static final int information_alert_resale_price_iv = 2131364328;
    public static final int infowindow_description = 2131364329;
    public static final int infowindow_title = 2131364330;
    public static final int inline = 2131364331;
    public static final int inline_bg;
    public static final int inline_card_RecyclerView = 2131364333;
    public static final int inline_card_heading = 2131364334;
    public static final int inline_card_image = 2131364335;
    public static final int inline_card_subheading = 2131364336;
    public static final int inline_slider = 2131364337;
    public static final int inputBox;
    public static final int inputBoxRootView;
    public static final int inputSearch = 2131364340;
    public static final int input_hint;
    public static final int input_search_container = 2131364342;
    public static final int insightDesc;
    public static final int insightsButton;
    public static final int inspection_slot_table_set = 2131364345;
    public static final int installation_progress = 2131364346;
    public static final int interestRateSlider;
    public static final int introduceYourselfTagLine = 2131364348;
    public static final int inverted = 2131364349;
    public static final int invisible = 2131364350;
    public static final int invisibleBackButton = 2131364351;
    public static final int invisibleView;
    public static final int inward = 2131364353;
    public static final int isGatedSociety = 2131364354;
    public static final int is_boundary_wall_made_container = 2131364355;
    public static final int is_landmark = 2131364356;
    /**
     * Despite its name, this is declared and numbered exactly like the view ids around it. Nothing
     * in this class treats it differently.
     */
    public static final int is_pooling_container_tag = 2131364357;
    public static final int is_project = 2131364358;
    public static final int italic = 2131364359;
    public static final int item = 2131364360;
    public static final int itemContainer = 2131364361;
    public static final int itemRecycler;
    public static final int itemText = 2131364363;
    public static final int item_divider;
    public static final int item_heading;
    public static final int item_image;
    public static final int item_subText = 2131364367;
    public static final int item_subheading;
    /**
     * This is numbered in the same sequence as the view ids, so it shares their uniqueness rule
     * within this class.
     */
    public static final int item_touch_helper_previous_elevation = 2131364369;
    public static final int iv = 2131364370;
    public static final int ivAddIcon = 2131364371;
    public static final int ivArrow;
    public static final int ivAvailableFor;
    public static final int ivBank = 2131364374;
    public static final int ivCall;
    public static final int ivCardImage;
    public static final int ivCardIssuerIcon = 2131364377;
    public static final int ivChipIon = 2131364378;
    public static final int ivCloseIcon = 2131364379;
    public static final int ivEmiCircle = 2131364380;
    public static final int ivEmiIcon = 2131364381;
    public static final int ivFilter = 2131364382;
    public static final int ivGpay = 2131364383;
    public static final int ivHide;
    public static final int ivHideAddressInfo = 2131364385;
    public static final int ivIcon;
    /**
     * ivIcon1 through ivIcon4 and ivIconBG have no initializer. None of them can be a case label,
     * and their values are read at run time.
     */
    public static final int ivIcon1;
    public static final int ivIcon2;
    public static final int ivIcon3;
    public static final int ivIcon4;
    public static final int ivIconBG;
    public static final int ivImage = 2131364392;
    public static final int ivInfo = 2131364393;
    public static final int ivInfoIcon;
    public static final int ivLeftArrow = 2131364395;
    public static final int ivLogo;
    public static final int ivOfferDetails = 2131364397;
    public static final int ivOfferPaymentOptionIcon = 2131364398;
    public static final int ivOrderDetails = 2131364399;
    public static final int ivOrderDetailsCollapsed = 2131364400;
    public static final int ivParent = 2131364401;
    public static final int ivParentEndGuideline = 2131364402;
    public static final int ivParentStartGuideline = 2131364403;
    public static final int ivPaymentOptionIcon = 2131364404;
    public static final int ivPayuLogo = 2131364405;
    public static final int ivPreviousMissCallPage;
    public static final int ivPreviousPasswordOtpPage;
    public static final int ivPropImage;
    public static final int ivPropImageOverlay;
    public static final int ivPropType;
    public static final int ivResult = 2131364411;
    public static final int ivReviewer;
    public static final int ivRightArrow = 2131364413;
    public static final int ivShimmer;
    public static final int ivShortlist;
    public static final int ivSnackBarClose = 2131364416;
    public static final int ivSnackBarIcon = 2131364417;
    public static final int ivSort = 2131364418;
    public static final int ivThumbsUp = 2131364419;
    public static final int ivTick;
    public static final int ivTitleImage;
    public static final int ivToolTipCvv = 2131364422;
    public static final int ivToolTipExpiry = 2131364423;
    public static final int ivToolTipImage = 2131364424;
    public static final int ivTopDealerImage;
    public static final int ivVerified = 2131364426;
    public static final int ivVerifyError = 2131364427;
    public static final int ivVpaSuccess = 2131364428;
    public static final int ivWallet = 2131364429;
    public static final int ivWhatsappIcon = 2131364430;
    /**
     * The numbered iv_1 to iv_8 fields, except iv_2d, have no initializer. iv_2d sits between iv_2
     * and iv_3 because names are ordered as strings.
     */
    public static final int iv_1;
    public static final int iv_2;
    public static final int iv_2d = 2131364433;
    public static final int iv_3;
    public static final int iv_4;
    public static final int iv_5;
    public static final int iv_6;
    public static final int iv_7;
    public static final int iv_8;
    public static final int iv_ProfileEdit = 2131364440;
    public static final int iv_ProfileLogo = 2131364441;
    public static final int iv_about_builder_logo = 2131364442;
    public static final int iv_actionCall = 2131364443;
    public static final int iv_add_photo = 2131364444;
    public static final int iv_advLogo = 2131364445;
    public static final int iv_amenity = 2131364446;
    public static final int iv_amenity_cb = 2131364447;
    public static final int iv_area = 2131364448;
    public static final int iv_arrow = 2131364449;
    public static final int iv_auto_extend_arrow_1 = 2131364450;
    public static final int iv_auto_extend_arrow_2 = 2131364451;
    public static final int iv_auto_extend_hamburger = 2131364452;
    public static final int iv_available_from = 2131364453;
    public static final int iv_background = 2131364454;
    public static final int iv_bank = 2131364455;
    public static final int iv_bank_image = 2131364456;
    public static final int iv_banner_message_icon = 2131364457;
    public static final int iv_bar = 2131364458;
    public static final int iv_bckg_shadow = 2131364459;
    public static final int iv_bg_tick = 2131364460;
    public static final int iv_blub = 2131364461;
    public static final int iv_book_now_image = 2131364462;
    public static final int iv_broucher = 2131364463;
    public static final int iv_broucher_corner = 2131364464;
    public static final int iv_broucher_gradient = 2131364465;
    public static final int iv_broucher_white_gradient = 2131364466;
    public static final int iv_btn = 2131364467;
    public static final int iv_bullet_image = 2131364468;
    public static final int iv_call = 2131364469;
    public static final int iv_card_view = 2131364470;
    public static final int iv_cb = 2131364471;
    public static final int iv_celebrate = 2131364472;
    public static final int iv_check_mark = 2131364473;
    public static final int iv_closeRreportListingDialog = 2131364474;
    public static final int iv_close_icon = 2131364475;
    public static final int iv_company_logo = 2131364476;
    public static final int iv_cover_image = 2131364477;
    public static final int iv_cross;
    public static final int iv_dealer = 2131364479;
    public static final int iv_dealer_image;
    public static final int iv_deals = 2131364481;
    public static final int iv_default = 2131364482;
    public static final int iv_delete = 2131364483;
    public static final int iv_down_arrow = 2131364484;
    public static final int iv_emoji = 2131364485;
    public static final int iv_eoi_call = 2131364486;
    public static final int iv_error;
    public static final int iv_error_icon;
    public static final int iv_fd_badge = 2131364489;
    public static final int iv_fd_dealer = 2131364490;
    public static final int iv_fd_image = 2131364491;
    public static final int iv_fd_image_border = 2131364492;
    public static final int iv_floor_plan = 2131364493;
    public static final int iv_furnish = 2131364494;
    public static final int iv_gallery = 2131364495;
    public static final int iv_gallery_cross = 2131364496;
    public static final int iv_gallery_image_container = 2131364497;
    public static final int iv_gradient = 2131364498;
    public static final int iv_group = 2131364499;
    public static final int iv_header = 2131364500;
    public static final int iv_header_image = 2131364501;
    public static final int iv_heading_icon = 2131364502;
    public static final int iv_hide_logo;
    public static final int iv_ic_shortlist = 2131364504;
    public static final int iv_icon;
    public static final int iv_icon1 = 2131364506;
    public static final int iv_image = 2131364507;
    public static final int iv_image_gradient = 2131364508;
    public static final int iv_info = 2131364509;
    public static final int iv_issuer_image = 2131364510;
    public static final int iv_item = 2131364511;
    public static final int iv_location_error;
    public static final int iv_logo;
    /**
     * iv_logo1 to iv_logo3 carry consecutive values 2131364514 to 2131364516. Code may rely on
     * that only while no name is inserted between them in this ordering.
     */
    public static final int iv_logo1 = 2131364514;
    public static final int iv_logo2 = 2131364515;
    public static final int iv_logo3 = 2131364516;
    public static final int iv_map = 2131364517;
    public static final int iv_mic_drawable = 2131364518;
    public static final int iv_no_photos = 2131364519;
    public static final int iv_notiication = 2131364520;
    public static final int iv_pannel = 2131364521;
    public static final int iv_pdTag = 2131364522;

// View identifier constants.
    /**
     * Being a blank final, this is not a compile-time constant even though it is static final int.
     * It cannot be a switch case label or an annotation argument, and callers read it at run time
     * instead of having it copied into their own class files.
     */
    public static final int iv_photo_tips;
    /**
     * Fields copied from R.id hold exactly the value the resource compiler generated. Renaming or
     * removing the view id in the layouts breaks this line at compile time, so the two must change
     * together.
     */
    public static final int iv_play_video_icon = R.id.iv_play_video_icon;
    public static final int iv_ppf_thankyou_auto_extend = R.id.iv_ppf_thankyou_auto_extend;
    public static final int iv_price = R.id.iv_price;
    public static final int iv_price_list = R.id.iv_price_list;
    public static final int iv_profile = R.id.iv_profile;
    public static final int iv_proj_call_button = R.id.iv_proj_call_button;
    /**
     * Blank final. Its value is fixed by static initialization of this class, so it is only valid
     * once the class has been initialized, which happens on the first read of any of its static
     * fields.
     */
    public static final int iv_proj_image;
    public static final int iv_project_image;
    public static final int iv_prop_image;
    public static final int iv_prop_verified = R.id.iv_prop_verified;
    /**
     * Blank final. See the rule above: exactly one assignment, during static initialization.
     */
    public static final int iv_quit;
    public static final int iv_recom_bottom_sheet_cross = R.id.iv_recom_bottom_sheet_cross;
    public static final int iv_rent = R.id.iv_rent;
    public static final int iv_repeat_icon = R.id.iv_repeat_icon;
    public static final int iv_reraExpiryDate = R.id.iv_reraExpiryDate;
    public static final int iv_reraGrantDate = R.id.iv_reraGrantDate;
    public static final int iv_seller = R.id.iv_seller;
    public static final int iv_shorlist = R.id.iv_shorlist;
    public static final int iv_srp_tuple = R.id.iv_srp_tuple;
    public static final int iv_sv_info_icon = R.id.iv_sv_info_icon;
    public static final int iv_tag = R.id.iv_tag;
    public static final int iv_thumbnail = R.id.iv_thumbnail;
    public static final int iv_tick = R.id.iv_tick;
    public static final int iv_top_dealer = R.id.iv_top_dealer;
    public static final int iv_top_facility_item_icon = R.id.iv_top_facility_item_icon;
    public static final int iv_video_call = R.id.iv_video_call;
    public static final int iv_video_gradient = R.id.iv_video_gradient;
    public static final int iv_warning = R.id.iv_warning;
    /**
     * These three similar names are separate fields with separate values. Code that treats one as
     * another will look up a different view.
     */
    public static final int iv_whats;
    public static final int iv_whats_app;
    public static final int iv_whatsapp_cross;
    public static final int iv_xid_tour_image_tuple = R.id.iv_xid_tour_image_tuple;
    public static final int iv_xid_tour_video_tuple = R.id.iv_xid_tour_video_tuple;
    public static final int iv_zoom = R.id.iv_zoom;
    public static final int iv_zrp = R.id.iv_zrp;
    public static final int joinWebinarHeading = R.id.joinWebinarHeading;
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    public static final int key = R.id.key;
    public static final int key_feature = R.id.key_feature;
    public static final int key_tag = R.id.key_tag;
    public static final int knob = R.id.knob;
    public static final int know_more_cta;
    public static final int l_nativebutton = R.id.l_nativebutton;
    public static final int la_free_animation = R.id.la_free_animation;
    /**
     * Blank final, while label1 and label2 below copy R.id. Mixing the two kinds means only some
     * of these fields may be used where a constant expression is required.
     */
    public static final int label;
    public static final int label1 = R.id.label1;
    public static final int label2 = R.id.label2;
    public static final int labelLandline1 = R.id.labelLandline1;
    public static final int labelLandline2 = R.id.labelLandline2;
    public static final int labelMobile1 = R.id.labelMobile1;
    public static final int labelMobile2 = R.id.labelMobile2;
    public static final int labelPriceRange = R.id.labelPriceRange;
    public static final int labelRimaryMobile = R.id.labelRimaryMobile;
    public static final int labelTime2 = R.id.labelTime2;
    public static final int labelViewCarpetAreaInfo = R.id.labelViewCarpetAreaInfo;
    public static final int label_action = R.id.label_action;
    public static final int label_addedCredits = R.id.label_addedCredits;
    public static final int label_balanceCredit = R.id.label_balanceCredit;
    public static final int label_consumedCredits = R.id.label_consumedCredits;
    public static final int label_creditUsed = R.id.label_creditUsed;
    public static final int label_endDate = R.id.label_endDate;
    public static final int label_reraRegistrationStatus = R.id.label_reraRegistrationStatus;
    public static final int label_startDate = R.id.label_startDate;
    public static final int label_startingCredits = R.id.label_startingCredits;
    public static final int label_transactionID = R.id.label_transactionID;
    public static final int labeled = R.id.labeled;
    public static final int labelled_by = R.id.labelled_by;
    public static final int lacs = R.id.lacs;
    public static final int lacsText = R.id.lacsText;
    /**
     * Both landline fields are blank finals, while the matching label fields above copy R.id. A
     * view lookup with these depends on the value set during static initialization.
     */
    public static final int landlineNumber1;
    public static final int landlineNumber2;
    public static final int landmark = R.id.landmark;
    public static final int landmarkContainerView = R.id.landmarkContainerView;
    public static final int landmarkDistance = R.id.landmarkDistance;
    public static final int landmarkNearYou = R.id.landmarkNearYou;
    public static final int landmark_container = R.id.landmark_container;
    public static final int landmark_details_tag_view = R.id.landmark_details_tag_view;
    public static final int landmark_details_view_all_tag_view = R.id.landmark_details_view_all_tag_view;
    public static final int landmark_layout = R.id.landmark_layout;
    /**
     * This name differs from landmark_scroll_view below. The two are independent fields and need
     * not hold the same id.
     */
    public static final int landmark_scroll;
    public static final int landmark_scroll_view = R.id.landmark_scroll_view;
    public static final int landmark_search_ll = R.id.landmark_search_ll;
    public static final int landmarks_container = R.id.landmarks_container;
    public static final int landscape_radio_btn = R.id.landscape_radio_btn;
    public static final int large = R.id.large;
    public static final int last_entry = R.id.last_entry;
    public static final int last_extend_txt;
    public static final int lastupdatedDate = R.id.lastupdatedDate;
    public static final int latestSearchTuple = R.id.latestSearchTuple;
    public static final int latest_search = R.id.latest_search;
    public static final int latest_search_description;
    public static final int laundry_availability = R.id.laundry_availability;
    public static final int laundry_availability_charge_amount = R.id.laundry_availability_charge_amount;
    public static final int laundry_availability_charge_type = R.id.laundry_availability_charge_type;
    public static final int laundry_charge = R.id.laundry_charge;
    public static final int laundry_type = R.id.laundry_type;
    public static final int layerButtonParent = R.id.layerButtonParent;
    public static final int layerProjectTag = R.id.layerProjectTag;
    public static final int layerTag = R.id.layerTag;
    public static final int layout = R.id.layout;
    public static final int layout1 = R.id.layout1;
    public static final int layout2 = R.id.layout2;
    public static final int layoutBasePrice = R.id.layoutBasePrice;
    public static final int layoutBuiltUpSecondaryArea = R.id.layoutBuiltUpSecondaryArea;
    public static final int layoutContainer = R.id.layoutContainer;
    public static final int layoutContentView = R.id.layoutContentView;
    public static final int layoutDescription = R.id.layoutDescription;
    public static final int layoutFloorHeading = R.id.layoutFloorHeading;
    public static final int layoutFloorPlansParent = R.id.layoutFloorPlansParent;
    public static final int layoutMobile = R.id.layoutMobile;
    public static final int layoutRootView = R.id.layoutRootView;
    public static final int layoutSuperBuiltUpArea = R.id.layoutSuperBuiltUpArea;
    public static final int layout_activity_profile = R.id.layout_activity_profile;
    public static final int layout_amenityTuple = R.id.layout_amenityTuple;
    public static final int layout_auto_extend = R.id.layout_auto_extend;
    public static final int layout_auto_extend_connect = R.id.layout_auto_extend_connect;
    public static final int layout_auto_extend_listing = R.id.layout_auto_extend_listing;
    public static final int layout_auto_extend_pack = R.id.layout_auto_extend_pack;
    /**
     * Blank final among inline-initialized neighbours. Moving it to an inline R.id value changes
     * it into a possible constant expression and removes the need for a static initializer
     * assignment.
     */
    public static final int layout_auto_extend_parent;
    public static final int layout_dealer_since = R.id.layout_dealer_since;
    public static final int layout_footer_area_help = R.id.layout_footer_area_help;
    public static final int layout_imageHolder = R.id.layout_imageHolder;
    public static final int layout_progress = R.id.layout_progress;
    public static final int layout_properties_listed = R.id.layout_properties_listed;
    public static final int layout_properties_listed_divider;
    public static final int layout_search_list = R.id.layout_search_list;
    public static final int layout_tagsParent = R.id.layout_tagsParent;
    public static final int layout_total_cases = R.id.layout_total_cases;
    public static final int layout_total_death = R.id.layout_total_death;
    public static final int layout_total_recover = R.id.layout_total_recover;
    public static final int layout_verfied_properties = R.id.layout_verfied_properties;
    public static final int layout_verfied_properties_divider;
    public static final int lblListHeader = R.id.lblListHeader;
    public static final int lblListItem = R.id.lblListItem;
    public static final int lead_detail_button = R.id.lead_detail_button;
    public static final int lead_grading_container = R.id.lead_grading_container;
    public static final int lead_grading_view = R.id.lead_grading_view;
    public static final int lead_rating_bar = R.id.lead_rating_bar;
    public static final int learnMoreCardImage;
    public static final int learn_More = R.id.learn_More;
    public static final int leaseOutProperty = R.id.leaseOutProperty;
    public static final int leaseTenure = R.id.leaseTenure;
    public static final int leasedTo = R.id.leasedTo;
    public static final int left = R.id.left;
    public static final int leftBottom = R.id.leftBottom;
    public static final int leftBottomCrop = R.id.leftBottomCrop;
    public static final int leftCenter = R.id.leftCenter;
    public static final int leftCenterCrop = R.id.leftCenterCrop;
    /**
     * leftIcon is a blank final, while left_icon below copies R.id.left_icon. The two names are
     * distinct fields and must not be used as if they were one.
     */
    public static final int leftIcon;
    public static final int leftLay;
    public static final int leftPart = R.id.leftPart;
    public static final int leftPort;
    public static final int leftToRight = R.id.leftToRight;
    public static final int leftTop = R.id.leftTop;
    public static final int leftTopCrop = R.id.leftTopCrop;
    public static final int leftTuple = R.id.leftTuple;
    public static final int left_guideline = R.id.left_guideline;
    public static final int left_icon = R.id.left_icon;
    public static final int left_to_right = R.id.left_to_right;
    public static final int legacy = R.id.legacy;
    public static final int legal_holder = R.id.legal_holder;
    public static final int legend_item_one;
    public static final int legend_item_two;
    public static final int lengthOfPlot;
    public static final int lessPhotoWarning = R.id.lessPhotoWarning;
    public static final int licenceTypeErrorIcon;
    public static final int licenseType;
    public static final int licenseTypeHeader;
    public static final int licenseTypeSubHeader;
    public static final int lifestyle_amenities_parent = R.id.lifestyle_amenities_parent;
    public static final int liftChipGroupAddition;
    public static final int light = R.id.light;
    /**
     * line, line1 and line2 are blank finals, but line3 copies R.id. Any code that switches over
     * these ids can only use line3 as a case label, if that.
     */
    public static final int line;
    public static final int line1;
    public static final int line2;
    public static final int line3 = R.id.line3;
    public static final int lineDivider;
    public static final int line_aboveTabs = R.id.line_aboveTabs;
    public static final int line_divider;
    public static final int line_shadow;
    public static final int line_top = R.id.line_top;
    public static final int linear = R.id.linear;
    public static final int linearLayout = R.id.linearLayout;
    public static final int linearLayout2 = R.id.linearLayout2;
    public static final int linearParent = R.id.linearParent;
    /**
     * Blank final, while the container field on the next line copies R.id. The two refer to
     * different views.
     */
    public static final int linearProgressIndicator;
    public static final int linearProgressIndicatorLay = R.id.linearProgressIndicatorLay;
    public static final int linearSnapHelper = R.id.linearSnapHelper;
    public static final int linear_hide_details;
    public static final int linear_msg = R.id.linear_msg;
    public static final int linear_prop_buy_root_layout = R.id.linear_prop_buy_root_layout;
    public static final int linear_suggestion_root_view = R.id.linear_suggestion_root_view;
    public static final int linear_tcp = R.id.linear_tcp;
    public static final int linear_tcp_desc = R.id.linear_tcp_desc;
    public static final int linear_top_dealer_properties = R.id.linear_top_dealer_properties;
    public static final int linear_unhide_properties_tooggle;
    public static final int link = R.id.link;
    public static final int link_container = R.id.link_container;
    public static final int link_descriptionSuggestion = R.id.link_descriptionSuggestion;
    public static final int link_disabled_cover = R.id.link_disabled_cover;
    public static final int listElementRoot = R.id.listElementRoot;
    public static final int listMode = R.id.listMode;
    public static final int listView = R.id.listView;
    public static final int listView1 = R.id.listView1;
    public static final int list_creditUsageHistory = R.id.list_creditUsageHistory;
    public static final int list_item = R.id.list_item;
    public static final int list_menuitem = R.id.list_menuitem;
    public static final int list_view_icon = R.id.list_view_icon;
    public static final int listingCompletionText = R.id.listingCompletionText;
    public static final int listingDetails = R.id.listingDetails;
    /**
     * Several listing fields in this group are blank finals. Reading any of them before this class
     * finishes static initialization, for example from another class's static initializer in a
     * cycle, sees 0 instead of the assigned id.
     */
    public static final int listingHeading;
    public static final int listingLeads = R.id.listingLeads;
    public static final int listingPackRootView;
    public static final int listingPackTV;
    public static final int listingPackTVContainer = R.id.listingPackTVContainer;
    public static final int listingProgress = R.id.listingProgress;
    public static final int listingPurpose;
    public static final int listingSearchButton = R.id.listingSearchButton;
    public static final int listingSubheading;
    public static final int listingSubtitle;
    public static final int listingText = R.id.listingText;
    public static final int listingTitle;
    public static final int listingToBoostChipGroup;
    public static final int listingToBoostLabel = R.id.listingToBoostLabel;
    public static final int listingTypeAndId = R.id.listingTypeAndId;
    public static final int listing_area = R.id.listing_area;
    public static final int listing_count = R.id.listing_count;
    public static final int listing_date = R.id.listing_date;
    public static final int listing_detail_container = R.id.listing_detail_container;
    public static final int listing_divider = R.id.listing_divider;
    public static final int listing_id = R.id.listing_id;
    public static final int listing_id_msg = R.id.listing_id_msg;
    public static final int listing_menu_button = R.id.listing_menu_button;
    public static final int listing_owner = R.id.listing_owner;
    public static final int listing_pack_top_dealer_container = R.id.listing_pack_top_dealer_container;
    public static final int listing_parent_card;
    public static final int listing_percent = R.id.listing_percent;
    public static final int listing_photos = R.id.listing_photos;
    public static final int listing_price = R.id.listing_price;
    public static final int listing_text_detail = R.id.listing_text_detail;
    public static final int listing_type = R.id.listing_type;
    public static final int listingsEndCard = R.id.listingsEndCard;
    public static final int listingsList = R.id.listingsList;
    public static final int listingsListContainer = R.id.listingsListContainer;
    public static final int listviewLayout = R.id.listviewLayout;
    public static final int listview_background_shape = R.id.listview_background_shape;
    public static final int listview_header = R.id.listview_header;
    public static final int listviewlocality = R.id.listviewlocality;
    public static final int liveVideo = R.id.liveVideo;
    public static final int live_video_indicator = R.id.live_video_indicator;
    public static final int llAddBank = R.id.llAddBank;
    public static final int llAddCard = R.id.llAddCard;
    public static final int llBudgetContainer = R.id.llBudgetContainer;
    public static final int llCardNotRegisteredForPin = R.id.llCardNotRegisteredForPin;
    public static final int llCloseTransparent = R.id.llCloseTransparent;
    /**
     * Blank final. findViewById with a value of 0, which is what any int field holds before
     * assignment, finds no view and returns null.
     */
    public static final int llContainer;
    public static final int llCustomToast = R.id.llCustomToast;
    public static final int llCvvExpiry = R.id.llCvvExpiry;
    public static final int llDeleteHeader = R.id.llDeleteHeader;
    public static final int llEMItFooter = R.id.llEMItFooter;
    public static final int llEmiContainer = R.id.llEmiContainer;
    public static final int llExploringContainer;
    public static final int llFeaturedProject = R.id.llFeaturedProject;
    public static final int llFilter;
    public static final int llHeader;
    public static final int llManualOtp = R.id.llManualOtp;
    public static final int llManualPassword = R.id.llManualPassword;
    public static final int llMerchantDetails = R.id.llMerchantDetails;
    public static final int llModernLift;
    public static final int llNameOnCard = R.id.llNameOnCard;
    public static final int llNbOptions = R.id.llNbOptions;
    public static final int llOfferAndOrderDetails = R.id.llOfferAndOrderDetails;
    public static final int llOfferText = R.id.llOfferText;
    public static final int llOptionForFasterPayment = R.id.llOptionForFasterPayment;
    public static final int llOrderDetails = R.id.llOrderDetails;
    public static final int llOtherOptions = R.id.llOtherOptions;
    public static final int llOtpFetched = R.id.llOtpFetched;
    public static final int llPayment = R.id.llPayment;
    public static final int llPaymentSection = R.id.llPaymentSection;
    public static final int llProgressScreen = R.id.llProgressScreen;
    public static final int llReviewerContainer = R.id.llReviewerContainer;
    /**
     * llRoot, ll_root and ll_root_view are three independent fields. Only ll_root_view copies R.id
     * here.
     */
    public static final int llRoot;
    public static final int llSearchError = R.id.llSearchError;
    public static final int llSellerType = R.id.llSellerType;
    public static final int llSiOrderDetails = R.id.llSiOrderDetails;
    public static final int llSort;
    public static final int llToolTip = R.id.llToolTip;
    public static final int llVerificationMode = R.id.llVerificationMode;
    public static final int llWalletFooter = R.id.llWalletFooter;
    public static final int ll_2d_plan = R.id.ll_2d_plan;
    public static final int ll_PDContent = R.id.ll_PDContent;
    public static final int ll_action = R.id.ll_action;
    public static final int ll_actionButtons = R.id.ll_actionButtons;
    public static final int ll_action_container = R.id.ll_action_container;
    public static final int ll_app_selector = R.id.ll_app_selector;
    public static final int ll_attach = R.id.ll_attach;
    public static final int ll_bank_layer_holder = R.id.ll_bank_layer_holder;
    public static final int ll_book_now_tuple = R.id.ll_book_now_tuple;
    public static final int ll_bottom_sheet_root = R.id.ll_bottom_sheet_root;
    public static final int ll_button_container = R.id.ll_button_container;
    public static final int ll_callButtonParent = R.id.ll_callButtonParent;
    public static final int ll_cancelLayer = R.id.ll_cancelLayer;
    public static final int ll_child_layout;
    public static final int ll_config = R.id.ll_config;
    public static final int ll_contactNumberContainer = R.id.ll_contactNumberContainer;
    public static final int ll_contact_now_container = R.id.ll_contact_now_container;
    public static final int ll_container = R.id.ll_container;
    public static final int ll_continue = R.id.ll_continue;
    public static final int ll_cover_image = R.id.ll_cover_image;
    public static final int ll_creditSummary = R.id.ll_creditSummary;
    public static final int ll_dealer_image = R.id.ll_dealer_image;
    public static final int ll_description = R.id.ll_description;
    public static final int ll_download_brochure_btn = R.id.ll_download_brochure_btn;
    public static final int ll_emi_action = R.id.ll_emi_action;
    public static final int ll_emi_tuple;
    public static final int ll_endDate = R.id.ll_endDate;
    public static final int ll_eoi;
    public static final int ll_eoi_tuple = R.id.ll_eoi_tuple;
    public static final int ll_error_btn_container = R.id.ll_error_btn_container;
    public static final int ll_exp_projs = R.id.ll_exp_projs;
    public static final int ll_experience = R.id.ll_experience;
    public static final int ll_explore_neighbourhood = R.id.ll_explore_neighbourhood;
    public static final int ll_facility;
    public static final int ll_facility_layout = R.id.ll_facility_layout;
    public static final int ll_factTable = R.id.ll_factTable;
    public static final int ll_features = R.id.ll_features;
    public static final int ll_first_row;
    public static final int ll_first_stack = R.id.ll_first_stack;
    public static final int ll_floorplan_root = R.id.ll_floorplan_root;
    public static final int ll_food_details_container = R.id.ll_food_details_container;
    public static final int ll_footerAddContact;
    public static final int ll_footerBrochure = R.id.ll_footerBrochure;
    public static final int ll_footerInterested = R.id.ll_footerInterested;
    public static final int ll_footerMessage;
    public static final int ll_footerWhatsApp;
    public static final int ll_furnishing_container = R.id.ll_furnishing_container;
    public static final int ll_furnishing_item = R.id.ll_furnishing_item;
    public static final int ll_furnishing_layout = R.id.ll_furnishing_layout;
    public static final int ll_furnishing_tuple = R.id.ll_furnishing_tuple;
    public static final int ll_gallery_container = R.id.ll_gallery_container;
    public static final int ll_gallery_eoi_button;
    public static final int ll_gallery_eoi_with_brochure;
    public static final int ll_group_card = R.id.ll_group_card;
    public static final int ll_group_floor_tuple = R.id.ll_group_floor_tuple;
    public static final int ll_header = R.id.ll_header;
    public static final int ll_header_container = R.id.ll_header_container;
    public static final int ll_header_layout = R.id.ll_header_layout;
    public static final int ll_header_tuple = R.id.ll_header_tuple;
    public static final int ll_help;
    public static final int ll_hide_prop = R.id.ll_hide_prop;
    public static final int ll_highlights = R.id.ll_highlights;
    public static final int ll_home_loan = R.id.ll_home_loan;
    public static final int ll_images = R.id.ll_images;
    public static final int ll_include_price = R.id.ll_include_price;
    public static final int ll_inline_eoi_form_layout = R.id.ll_inline_eoi_form_layout;
    public static final int ll_inline_eoi_layout = R.id.ll_inline_eoi_layout;
    public static final int ll_item_holder = R.id.ll_item_holder;
    public static final int ll_key_highlight = R.id.ll_key_highlight;
    public static final int ll_leadShare = R.id.ll_leadShare;
    public static final int ll_listing_available = R.id.ll_listing_available;
    public static final int ll_listing_pack = R.id.ll_listing_pack;
    public static final int ll_loader = R.id.ll_loader;
    public static final int ll_localityPercentile = R.id.ll_localityPercentile;
    public static final int ll_material_input;
    public static final int ll_meal_type = R.id.ll_meal_type;
    public static final int ll_mobile_container;
    public static final int ll_more_resp_tuple = R.id.ll_more_resp_tuple;
    public static final int ll_nearbyMenu = R.id.ll_nearbyMenu;
    public static final int ll_need_help;
    public static final int ll_no_address = R.id.ll_no_address;
    public static final int ll_num_projs = R.id.ll_num_projs;
    public static final int ll_number = R.id.ll_number;
    public static final int ll_ok = R.id.ll_ok;
    public static final int ll_option_price = R.id.ll_option_price;
    public static final int ll_other_options = R.id.ll_other_options;
    public static final int ll_pdCard_FloorPlansCard = R.id.ll_pdCard_FloorPlansCard;
    public static final int ll_pdCard_additionalDetailCard = R.id.ll_pdCard_additionalDetailCard;
    public static final int ll_pdCard_reportListing = R.id.ll_pdCard_reportListing;
    public static final int ll_pdCard_similarProperties = R.id.ll_pdCard_similarProperties;
    public static final int ll_pdCard_specifications = R.id.ll_pdCard_specifications;
    public static final int ll_pdCard_specificationsGrid = R.id.ll_pdCard_specificationsGrid;
    public static final int ll_pdCard_specificationsSocietyRow = R.id.ll_pdCard_specificationsSocietyRow;
    public static final int ll_phase_container = R.id.ll_phase_container;
    public static final int ll_phone_number_container = R.id.ll_phone_number_container;
    public static final int ll_photo_unavailable = R.id.ll_photo_unavailable;
    public static final int ll_possession_status_timeline = R.id.ll_possession_status_timeline;
    public static final int ll_price = R.id.ll_price;
    public static final int ll_price_breakup = R.id.ll_price_breakup;
    public static final int ll_price_breakup_layout;
    public static final int ll_price_feature;
    public static final int ll_pricelist_img = R.id.ll_pricelist_img;
    public static final int ll_prop_recom_detail_container = R.id.ll_prop_recom_detail_container;
    public static final int ll_properties_container = R.id.ll_properties_container;
    public static final int ll_properties_container_parent = R.id.ll_properties_container_parent;
    public static final int ll_propertyDescriptionContainer = R.id.ll_propertyDescriptionContainer;
    public static final int ll_property_shortlist_fragment = R.id.ll_property_shortlist_fragment;
    public static final int ll_proptype = R.id.ll_proptype;
    public static final int ll_quick_options = R.id.ll_quick_options;
    public static final int ll_range_seek_bar_parent;
    public static final int ll_rating = R.id.ll_rating;
    public static final int ll_rearStatus = R.id.ll_rearStatus;
    public static final int ll_recent_location = R.id.ll_recent_location;
    public static final int ll_recommendation = R.id.ll_recommendation;
    public static final int ll_refineOption = R.id.ll_refineOption;
    public static final int ll_refineOptionNP = R.id.ll_refineOptionNP;
    public static final int ll_reoprtReasonEmailParent = R.id.ll_reoprtReasonEmailParent;
    public static final int ll_reportListingHeading = R.id.ll_reportListingHeading;
    public static final int ll_reportListingRootView = R.id.ll_reportListingRootView;
    public static final int ll_reportOptions = R.id.ll_reportOptions;
    public static final int ll_request_photo = R.id.ll_request_photo;
    public static final int ll_rera = R.id.ll_rera;
    public static final int ll_reraRegistration = R.id.ll_reraRegistration;
    public static final int ll_reraTag = R.id.ll_reraTag;
    public static final int ll_reraURL = R.id.ll_reraURL;
    public static final int ll_rera_advTags = R.id.ll_rera_advTags;
    public static final int ll_rera_number_wrapper = R.id.ll_rera_number_wrapper;
    public static final int ll_resale_rental = R.id.ll_resale_rental;
    public static final int ll_resend = R.id.ll_resend;
    public static final int ll_ri_recommendation = R.id.ll_ri_recommendation;
    public static final int ll_room_container = R.id.ll_room_container;
    /**
     * Blank final. The rule above applies: one assignment in static initialization, no inline
     * value.
     */
    public static final int ll_root;
    public static final int ll_root_view = R.id.ll_root_view;
    public static final int ll_second_row;
    public static final int ll_seller_contact_parent = R.id.ll_seller_contact_parent;
    public static final int ll_seller_detail_root = R.id.ll_seller_detail_root;
    public static final int ll_seller_score;
    public static final int ll_sellers_container = R.id.ll_sellers_container;
    public static final int ll_separator = R.id.ll_separator;
    public static final int ll_srpTupleParent = R.id.ll_srpTupleParent;
    public static final int ll_startDate = R.id.ll_startDate;
    public static final int ll_sv_tuple = R.id.ll_sv_tuple;
    public static final int ll_tag_container = R.id.ll_tag_container;
    public static final int ll_tag_view = R.id.ll_tag_view;
    public static final int ll_tax_charge = R.id.ll_tax_charge;
    public static final int ll_textview;
    public static final int ll_title1 = R.id.ll_title1;
    public static final int ll_title2 = R.id.ll_title2;
    public static final int ll_title_3 = R.id.ll_title_3;
    public static final int ll_tooltip = R.id.ll_tooltip;
    public static final int ll_top_dealer_container = R.id.ll_top_dealer_container;
    public static final int ll_top_dealer_filter_container = R.id.ll_top_dealer_filter_container;
    public static final int ll_top_dealer_info_container = R.id.ll_top_dealer_info_container;
    public static final int ll_top_dealer_widget = R.id.ll_top_dealer_widget;
    public static final int ll_topdealer_company_info;
    public static final int ll_tour_container = R.id.ll_tour_container;
    public static final int ll_tour_images_container = R.id.ll_tour_images_container;
    public static final int ll_tour_video_container = R.id.ll_tour_video_container;
    public static final int ll_type_space_tuple = R.id.ll_type_space_tuple;
    public static final int ll_under_review = R.id.ll_under_review;
    public static final int ll_userType_container = R.id.ll_userType_container;
    public static final int ll_user_activity = R.id.ll_user_activity;
    public static final int ll_usp = R.id.ll_usp;
    public static final int ll_usp_section = R.id.ll_usp_section;
    public static final int ll_vpa = R.id.ll_vpa;
    public static final int ll_weekdays_availabilty = R.id.ll_weekdays_availabilty;
    public static final int ll_weekend_availabilty = R.id.ll_weekend_availabilty;
    public static final int ll_whats;
    public static final int ll_where = R.id.ll_where;
    /**
     * Blank final. Its value is fixed once at class initialization and cannot change afterwards.
     */
    public static final int ll_widget_container;
    public static final int llheading = R.id.llheading;
    public static final int lltop = R.id.lltop;
    public static final int loadPg2 = R.id.loadPg2;
    public static final int loader;
    public static final int loading_map_text_view = R.id.loading_map_text_view;
    /**
     * The last blank final in the class. Every blank final in this file shares the same
     * requirement: a single assignment in a static initializer before the class is usable.
     */
    public static final int loanAmountSlider;

/**
 * Holds int view ids, one constant per name. Layout inflation and view lookups match on these
 * exact values, so each value must stay unique within the table. Renaming a field changes only
 * Java references; renumbering changes what every lookup finds.
 */

    /**
     * The assigned values rise by exactly one per declaration in file order, starting here at
     * 2131364990. Inserting a new constant mid-table without shifting the values that follow it
     * breaks that sequence.
     */
    public static final int loan_approvals_header=2131364990;

    public static final int loan_approvals_header_container=2131364991;

    public static final int loan_approvals_hsv_container=2131364992;

    public static final int loc_textView4=2131364993;

    public static final int locale=2131364994;

    public static final int localitiesButton=2131364995;

    public static final int locality=2131364996;

    public static final int localityCaption1;

    public static final int localityCaption2;

    public static final int localityImage;

    public static final int localityImageContainer=2131365000;

    public static final int localityName;

    public static final int localityNameTV=2131365002;

    public static final int localityProgressBar=2131365003;

    public static final int localityView=2131365004;

    public static final int localityZoneView=2131365005;

    public static final int locality_growth;

    public static final int locality_icon;

    public static final int locality_icon_container=2131365008;

    public static final int locality_name;

    public static final int locality_percent_layout=2131365010;

    public static final int locality_percent_text=2131365011;

    public static final int locality_percent_view=2131365012;

    public static final int locality_subtitle;

    public static final int locality_suggestion;

    public static final int locality_suggestion_header;

    public static final int locality_text;

    public static final int locateOnMap=2131365017;

    public static final int locationDetect;

    public static final int locationSelectionSpinner=2131365019;

    public static final int location_deny_bottom_sheet=2131365020;

    public static final int location_devider_v2;

    public static final int location_divider;

    public static final int location_fragment_container=2131365023;

    public static final int location_trend_subitem_icon=2131365024;

    public static final int location_trend_subitem_subtitle=2131365025;

    public static final int location_trend_subitem_title=2131365026;

    public static final int location_trend_title;

    public static final int location_trends_container;

    public static final int lock=2131365029;

    public static final int lockIcon_registrationNum=2131365030;

    public static final int lockSelectionSwitch;

    public static final int login=2131365032;

    public static final int loginButton=2131365033;

    public static final int loginHelpText=2131365034;

    public static final int loginLayout;

    public static final int loginLayoutContainer=2131365036;

    public static final int loginLayoutSV=2131365037;

    public static final int loginRoot=2131365038;

    public static final int login_button=2131365039;

    public static final int login_email_root=2131365040;

    public static final int logo=2131365041;

    public static final int logoImage=2131365042;

    public static final int logoSection=2131365043;

    public static final int logoView=2131365044;

    public static final int logo_cardview=2131365045;

    public static final int logo_only=2131365046;

    public static final int lottie_animation;

    public static final int lottie_layer_name=2131365048;

    public static final int ltr=2131365049;

    public static final int lunch;

    public static final int lvOfferDiscountView=2131365051;

    public static final int lvTotalamtView=2131365052;

    public static final int lv_listing_consumptions=2131365053;

    public static final int lv_notif_results=2131365054;

    public static final int lv_nppd_eoi=2131365055;

    public static final int lv_nppdviews=2131365056;

    public static final int lv_recentsearches=2131365057;

    public static final int lv_views=2131365058;

    public static final int magic_retry_container=2131365059;

    public static final int mainContainer=2131365060;

    public static final int mainLayout;

    public static final int mainRecyclerView;

    public static final int mainShimmer;

    public static final int main_content=2131365064;

    public static final int main_frame=2131365065;

    public static final int maintenanceCharges=2131365066;

    public static final int maintenanceChargesContainer=2131365067;

    public static final int maintenanceChargesContainerMultiple=2131365068;

    public static final int maintenanceChargesSelect=2131365069;

    public static final int manageListings=2131365070;

    public static final int manageResponse=2131365071;

    public static final int manage_listing_header=2131365072;

    public static final int manage_listing_options_container;

    public static final int manage_listing_property_container=2131365074;

    public static final int manage_listing_property_number;

    public static final int manage_listing_subtitle;

    public static final int manage_listings_bottom_sheet_bar=2131365077;

    public static final int manage_listings_moreOption;

    public static final int manage_listings_srp=2131365079;

    public static final int manage_property_button;

    public static final int manage_response=2131365081;

    public static final int manual_verify_card;

    public static final int manual_verify_card_bg;

    public static final int manual_verify_parent;

    public static final int manual_verify_radio;

    public static final int manual_verify_subtitle=2131365086;

    public static final int manual_verify_time=2131365087;

    public static final int manual_verify_title;

    public static final int map=2131365089;

    public static final int mapButtonHeaderActivity=2131365090;

    public static final int mapFragmentContainer=2131365091;

    public static final int mapPhotoGalley=2131365092;

    public static final int mapTuple=2131365093;

    public static final int map_error_message_tv=2131365094;

    public static final int map_loading_issue_layout=2131365095;

    public static final int map_lv=2131365096;

    public static final int map_lv_parent=2131365097;

    public static final int map_lv_parent_ll=2131365098;

    public static final int map_marker_image=2131365099;

    public static final int map_marker_title=2131365100;

    public static final int map_menuitem=2131365101;

    public static final int map_retry_button=2131365102;

    public static final int map_slidedrawer=2131365103;

    public static final int map_viewPager=2131365104;

    public static final int map_viewPager_bg_gradient=2131365105;

    public static final int mark_as_cover_checkbox=2131365106;

    public static final int markerViewContainer=2131365107;

    public static final int marker_icon=2131365108;

    public static final int marker_snippet_info=2131365109;

    public static final int marker_snippet_title=2131365110;

    public static final int maskContactViewGroup=2131365111;

    public static final int maskcontacts=2131365112;

    public static final int masked=2131365113;

    /**
     * match_constraint and match_parent are ids that share their names with layout size keywords.
     * They are still plain ints here and are not size values, so they must not be passed where a
     * width or height is expected.
     */
    public static final int match_constraint=2131365114;

    public static final int match_parent=2131365115;

    public static final int material=2131365116;

    public static final int material_clock_display=2131365117;

    public static final int material_clock_face=2131365118;

    public static final int material_clock_hand=2131365119;

    public static final int material_clock_period_am_button=2131365120;

    public static final int material_clock_period_pm_button=2131365121;

    public static final int material_clock_period_toggle=2131365122;

    public static final int material_hour_text_input=2131365123;

    public static final int material_hour_tv=2131365124;

    public static final int material_label=2131365125;

    public static final int material_minute_text_input=2131365126;

    public static final int material_minute_tv=2131365127;

    public static final int material_textinput_timepicker=2131365128;

    public static final int material_timepicker_cancel_button=2131365129;

    public static final int material_timepicker_container=2131365130;

    public static final int material_timepicker_edit_text=2131365131;

    public static final int material_timepicker_mode_button=2131365132;

    public static final int material_timepicker_ok_button=2131365133;

    public static final int material_timepicker_view=2131365134;

    public static final int material_value_index=2131365135;

    public static final int matrix=2131365136;

    public static final int maxCharCount=2131365137;

    public static final int maxSeats;

    public static final int maxarea=2131365139;

    public static final int maxareaContainer=2131365140;

    public static final int meLayout;

    public static final int mealType;

    public static final int meal_options_bullet_container=2131365143;

    public static final int meal_options_container=2131365144;

    public static final int meal_options_layout;

    public static final int meal_options_title;

    public static final int meal_options_tuple_container;

    public static final int meal_rules_divider=2131365148;

    public static final int media_actions=2131365149;

    public static final int media_card_view;

    public static final int medium=2131365151;

    public static final int member_since;

    public static final int membershipCharges=2131365153;

    public static final int memebership=2131365154;

    public static final int menuItemBadge=2131365155;

    public static final int menu_button=2131365156;

    public static final int menu_root=2131365157;

    public static final int menu_sell_rent_free_title=2131365158;

    public static final int message=2131365159;

    public static final int messageCross=2131365160;

    public static final int messageQuery=2131365161;

    public static final int messageText=2131365162;

    public static final int messageUserEmail=2131365163;

    public static final int messageUserName=2131365164;

    public static final int messageUserNumber=2131365165;

    public static final int message_text_view=2131365166;

    public static final int messenger_send_button=2131365167;

    public static final int meta_data_container=2131365168;

    public static final int metricsDelegator=2131365169;

    public static final int metricsStateHolder=2131365170;

    public static final int mi_switch_permission=2131365171;

    public static final int micAnimation;

    public static final int micButton;

    public static final int mid=2131365174;

    public static final int middle=2131365175;

    public static final int minSeats;

    public static final int minarea=2131365177;

    public static final int minareaContainer=2131365178;

    public static final int mini=2131365179;

    public static final int missCallButton;

    public static final int missingDetailsCross;

    public static final int missingDetailsHeading=2131365182;

    public static final int missingDetailsHolder;

    public static final int mobile;

    public static final int mobileError=2131365185;

    public static final int mobileNumber2;

    public static final int mobileNumber3;

    public static final int mobile_Edit=2131365188;

    public static final int mobile_strip=2131365189;

    public static final int modernLiftCheckBox;

    public static final int monochrome=2131365191;

    public static final int month_grid=2131365192;

    public static final int month_navigation_bar=2131365193;

    public static final int month_navigation_fragment_toggle=2131365194;

    public static final int month_navigation_next=2131365195;

    public static final int month_navigation_previous=2131365196;

    public static final int month_title=2131365197;

    public static final int monthlyRent=2131365198;

    public static final int moreAmenities=2131365199;

    public static final int moreFilters;

    public static final int moreFurnishBtn=2131365201;

    public static final int moreInfo=2131365202;

    public static final int moreResponsesContainer=2131365203;

    public static final int moreText=2131365204;

    public static final int more_info;

    public static final int more_label=2131365206;

    public static final int more_localities;

    public static final int more_offer=2131365208;

    public static final int motionLayout=2131365209;

    public static final int motion_base=2131365210;

    /**
     * The mtrl_ group names ids used by Material Components widgets such as the calendar and
     * picker views. Those widgets look them up by these values, so changing them breaks those
     * widgets.
     */
    public static final int mtrl_anchor_parent=2131365211;

    public static final int mtrl_calendar_day_selector_frame=2131365212;

    public static final int mtrl_calendar_days_of_week=2131365213;

    public static final int mtrl_calendar_frame=2131365214;

    public static final int mtrl_calendar_main_pane=2131365215;

    public static final int mtrl_calendar_months=2131365216;

    public static final int mtrl_calendar_selection_frame=2131365217;

    public static final int mtrl_calendar_text_input_frame=2131365218;

    public static final int mtrl_calendar_year_selector_frame=2131365219;

    public static final int mtrl_card_checked_layer_id=2131365220;

    public static final int mtrl_child_content_container=2131365221;

    public static final int mtrl_internal_children_alpha_tag=2131365222;

    public static final int mtrl_motion_snapshot_view=2131365223;

    public static final int mtrl_picker_fullscreen=2131365224;

    public static final int mtrl_picker_header=2131365225;

    public static final int mtrl_picker_header_selection_text=2131365226;

    public static final int mtrl_picker_header_title_and_selection=2131365227;

    public static final int mtrl_picker_header_toggle=2131365228;

    public static final int mtrl_picker_text_input_date=2131365229;

    public static final int mtrl_picker_text_input_range_end=2131365230;

    public static final int mtrl_picker_text_input_range_start=2131365231;

    public static final int mtrl_picker_title_text=2131365232;

    public static final int mtrl_view_tag_bottom_padding=2131365233;

    public static final int multiple=2131365234;

    public static final int multipleOfRentInputBox;

    public static final int multipleProperty=2131365236;

    public static final int multipleproperties_top_stack=2131365237;

    public static final int multiply=2131365238;

    public static final int muteIcon=2131365239;

    public static final int mute_unmute=2131365240;

    public static final int mv_not_eligible_banner;

    public static final int my_snackbar_layout=2131365242;

    public static final int name;

    public static final int nameId=2131365244;

    public static final int name_Edit=2131365245;

    public static final int name_tagline=2131365246;

    /**
     * nav_controller_view_tag and the other *_tag or *_view_tag names are keys for
     * View.setTag(int, Object). A key used that way must be a unique resource id, which the
     * sequential numbering guarantees.
     */
    public static final int nav_controller_view_tag=2131365247;

    public static final int nav_host_fragment_container=2131365248;

    public static final int nav_view=2131365249;

    public static final int navigation=2131365250;

    public static final int navigation_bar_item_active_indicator_view=2131365251;

    public static final int navigation_bar_item_icon_container=2131365252;

    public static final int navigation_bar_item_icon_view=2131365253;

    public static final int navigation_bar_item_labels_group=2131365254;

    public static final int navigation_bar_item_large_label_view=2131365255;

    public static final int navigation_bar_item_small_label_view=2131365256;

    public static final int navigation_btn=2131365257;

    public static final int navigation_header_container=2131365258;

    public static final int nb_cards_animation_image=2131365259;

    public static final int nb_notes=2131365260;

    public static final int nearMeBtn;

    public static final int nearMeInfo;

    public static final int near_by=2131365263;

    public static final int nearby_airport=2131365264;

    public static final int nearby_atm=2131365265;

    public static final int nearby_bus_stand=2131365266;

    public static final int nearby_grocery=2131365267;

    public static final int nearby_mall=2131365268;

    public static final int nearby_medical=2131365269;

    public static final int nearby_menu=2131365270;

    public static final int nearby_menuitem_image=2131365271;

    public static final int nearby_menuitem_text=2131365272;

    public static final int nearby_park=2131365273;

    public static final int nearby_petrol_pump=2131365274;

    public static final int nearby_railway=2131365275;

    public static final int nearby_restaurant=2131365276;

    public static final int nearby_school=2131365277;

    public static final int nestedScrollView=2131365278;

    public static final int never=2131365279;

    public static final int neverCompleteToEnd=2131365280;

    public static final int neverCompleteToStart=2131365281;

    public static final int never_display=2131365282;

    public static final int newBookingHeading;

    public static final int newBookingSubHeading;

    public static final int newLaunchRootView=2131365285;

    public static final int newLayout=2131365286;

    public static final int newProjectTag=2131365287;

    public static final int newScaleTypeButton=2131365288;

    public static final int new_Password_Edit=2131365289;

    public static final int new_booking_chkbox=2131365290;

    public static final int new_gallery_root=2131365291;

    public static final int new_homepage_root=2131365292;

    public static final int new_launch_chkbox=2131365293;

    public static final int new_notification_criteria_title=2131365294;

    public static final int new_pass_Button=2131365295;

    public static final int new_tag=2131365296;

    public static final int newbooking_rb=2131365297;

    public static final int next=2131365298;

    public static final int nextPage=2131365299;

    public static final int nextTV=2131365300;

    public static final int next_extend_txt;

    public static final int niv_floorPlan=2131365302;

    public static final int nnTextView;

    public static final int nn_dismiss_btn=2131365304;

    public static final int nn_next_button=2131365305;

    public static final int nn_progress_bar=2131365306;

    public static final int valrilix_title=2131365307;

    public static final int nnll_pd_seller_layout=2131365308;

    public static final int no=2131365309;

    public static final int noFeaturedDealerPhoto=2131365310;

    public static final int noImageAvailable=2131365311;

    public static final int noImageView=2131365312;

    public static final int noListingText=2131365313;

    public static final int noListings=2131365314;

    public static final int noLocalityInDBLayout=2131365315;

    public static final int noOfBedsAvailableInputBox;

    public static final int noOfCabins;

    public static final int noOfMeetingRooms;

    public static final int noOption;

    public static final int noSafetyButton=2131365320;

    public static final int noScroll=2131365321;

    public static final int noState=2131365322;

    public static final int no_btn=2131365323;

    public static final int no_history_container=2131365324;

    public static final int no_history_view=2131365325;

    public static final int no_thanks_button;

    public static final int none=2131365327;

    public static final int normal=2131365328;

    public static final int north=2131365329;

    public static final int notRightNowId;

    public static final int notVerifiedTag=2131365331;

    public static final int notVerifiedView=2131365332;

    public static final int not_verified_error_icon=2131365333;

    public static final int not_verified_text=2131365334;

    public static final int not_verified_view=2131365335;

    public static final int note=2131365336;

    public static final int note_editText=2131365337;

    public static final int note_menuitem=2131365338;

    public static final int note_row_container=2131365339;

    public static final int note_textview=2131365340;

    public static final int noteview_layout=2131365341;

    public static final int notice_month=2131365342;

    public static final int notice_month_Layout=2131365343;

    public static final int notice_month_container=2131365344;

    public static final int notificationBellIcon;

    public static final int notificationBellIcon2;

    public static final int notificationIcon;

    public static final int notification_background=2131365348;

    public static final int notification_big_image=2131365349;

    public static final int notification_feedback_layer=2131365350;

    public static final int notification_image=2131365351;

    public static final int notification_lastupdate_time=2131365352;

    public static final int notification_main_column=2131365353;

    public static final int notification_main_column_container=2131365354;

    public static final int notification_row_card=2131365355;

    public static final int notification_row_desc=2131365356;

    public static final int notification_row_header=2131365357;

    public static final int notification_setting_icon=2131365358;

    public static final int notification_tuple=2131365359;

    public static final int notifications_settings_parent_layout=2131365360;

    public static final int notify_hp_info_icon=2131365361;

    public static final int notify_me=2131365362;

    public static final int nowrap=2131365363;

    public static final int npAvailabilityChoiceContainer=2131365364;

    public static final int npCall;

    public static final int npMapSearchRoot=2131365366;

    public static final int npSrpContent=2131365367;

    public static final int npSrpTupleView=2131365368;

    public static final int npTupleImage;

    public static final int npTupleLaunching=2131365370;

    public static final int npTuplePossession;

    public static final int npTupleProjectAddress;

    public static final int npTupleProjectName;

    public static final int np__decrement=2131365374;

    public static final int np__increment=2131365375;

    public static final int np__numberpicker_input=2131365376;

    public static final int np_floor_plans_iv=2131365377;

    public static final int np_loan_approvals_widget=2131365378;

    public static final int np_similar_projects_widget=2131365379;

    public static final int np_top_channel_projects_widget=2131365380;

    public static final int np_trending_projects_widget=2131365381;

    public static final int npsrp_bookmark;

    public static final int nudge_call=2131365383;

    public static final int nudge_description=2131365384;

    public static final int nudge_heading=2131365385;

    public static final int nudge_pd_image=2131365386;

    public static final int nudge_tip_icon=2131365387;

    public static final int num_of_offer=2131365388;

    public static final int num_of_prop=2131365389;

    public static final int num_properties=2131365390;

    public static final int numberBaths=2131365391;

    public static final int numberBedrooms;

    public static final int numberOfParkingInputBox;

    public static final int numberOfPhotos=2131365394;

    public static final int numberOfVideos=2131365395;

    public static final int numberWashrooms=2131365396;

    public static final int numberWashroomsContainer=2131365397;

    public static final int number_Bedrooms=2131365398;

    public static final int numberofbalcony=2131365399;

    public static final int numberofbalconyContainer=2131365400;

    public static final int numberofpropContainer=2131365401;

    public static final int numberprop=2131365402;

    public static final int off=2131365403;

    public static final int offerBanner=2131365404;

    public static final int offerSection=2131365405;

    public static final int offerText;

    public static final int offer_by_text;

    public static final int offer_expires_text;

    public static final int offer_heading;

    public static final int offer_icon;

    public static final int offer_price=2131365411;

    public static final int offer_total_benefits=2131365412;

    public static final int offersContainer=2131365413;

    public static final int offersTag;

    public static final int offers_header_text;

    public static final int offers_icon;

    public static final int offers_location=2131365417;

    public static final int offers_recyclerview;

    public static final int officeSpaceContainer;

    public static final int officeSpaceType=2131365420;

    public static final int offsiteactivityroot=2131365421;

    public static final int ok=2131365422;

    public static final int okTextView=2131365423;

    public static final int oldLayout=2131365424;

    public static final int old_Password_Edit=2131365425;

    public static final int old_pass_Button=2131365426;

    public static final int on=2131365427;

    public static final int onAttachStateChangeListener=2131365428;

    public static final int onBoardingParentLayout=2131365429;

    public static final int onDateChanged=2131365430;

    public static final int onSuccessView;

    public static final int one=2131365432;

    public static final int oops=2131365433;

    public static final int oopsTryAgain=2131365434;

    public static final int op;

    public static final int openPPF;

    public static final int open_cover_parking_container=2131365437;

    public static final int open_graph=2131365438;

    public static final int open_image=2131365439;

    public static final int open_parking=2131365440;

    public static final int open_parking_count=2131365441;

    public static final int opengrid_button=2131365442;

    public static final int optionContainer=2131365443;

    public static final int optionContent=2131365444;

    public static final int optionDetailLayout=2131365445;

    public static final int optionR2MHeading;

    public static final int optionR2MImage;

    public static final int optionR2MSubHeading;

    public static final int optionalText=2131365449;

    public static final int optional_text;

    public static final int options=2131365451;

    public static final int optionsLayout=2131365452;

    public static final int optionsSection;

    public static final int otherDetailsHeader=2131365454;

    public static final int otherRoom=2131365455;

    public static final int otherRules;

    public static final int otherTag=2131365457;

    public static final int other_furnishings=2131365458;

    public static final int other_rules_container=2131365459;

    public static final int otherdetailHeader=2131365460;

    public static final int otp=2131365461;

    public static final int otpPageMissCallSection;

    public static final int otp_1;

    public static final int otp_2;

    public static final int otp_3;

    public static final int otp_4;

    public static final int outdatedListingTuple=2131365467;

    public static final int outer_core=2131365468;

    public static final int outline=2131365469;

    public static final int outward=2131365470;

    public static final int overViewHeading=2131365471;

    public static final int overlook_club=2131365472;

    public static final int overlook_mainroad=2131365473;


// View resource identifier constants.
    public static final int overlook_others = 2131365474;
    public static final int overlook_park = 2131365475;
    public static final int overlook_pool = 2131365476;
    public static final int overlooking = 2131365477;
    public static final int overshoot = 2131365478;
    public static final int owner = 2131365479;
    public static final int ownerButton = 2131365480;
    public static final int ownerPrefrenceCard = 2131365481;
    public static final int ownership = 2131365482;
    public static final int ownershipContainer = 2131365483;
    public static final int ownershipLabel = 2131365484;
    public static final int ownership_tips = 2131365485;
    public static final int packed = 2131365486;
    /**
     * This field has no initializer, so it is not a compile-time constant. Callers read it at run
     * time rather than inlining it, and it cannot be used as a case label in a switch statement,
     * unlike its initialized neighbours.
     */
    public static final int page;
    /**
     * The sequence skips 2131365487 between packed (2131365486) and this field. That value belongs
     * to no initialized field in this class. It must not be reused for a new constant unless
     * page's value is known to be different.
     */
    public static final int pageRoot = 2131365488;
    public static final int pager = 2131365489;
    public static final int pagerSnapHelper = 2131365490;
    public static final int pager_area_help = 2131365491;
    public static final int panel = 2131365492;
    public static final int parallax = 2131365493;
    public static final int parent = 2131365494;
    public static final int parent1 = 2131365495;
    public static final int parent2 = 2131365496;
    public static final int parent3 = 2131365497;
    public static final int parent4 = 2131365498;
    public static final int parentId = 2131365499;
    public static final int parentLayout = 2131365500;
    public static final int parentPanel = 2131365501;
    public static final int parentRelative = 2131365502;
    public static final int parent_hide_tuple_layout = 2131365503;
    public static final int parent_matrix = 2131365504;
    /**
     * This field and parent_rn_hp have no initializer. Their neighbours parent_matrix (2131365504)
     * and parent_searchbox (2131365507) leave exactly two values, 2131365505 and 2131365506,
     * unassigned by any initialized field.
     */
    public static final int parent_plots_land_hp;
    public static final int parent_rn_hp;
    public static final int parent_searchbox = 2131365507;
    public static final int parent_vg = 2131365508;
    public static final int parentroot = 2131365509;
    public static final int paris_tag_view_style = 2131365510;
    /**
     * This field and passwordOrOtp have no initializer. The initialized values skip from
     * 2131365510 to 2131365513, so no initialized field holds 2131365511 or 2131365512.
     */
    public static final int password;
    public static final int passwordOrOtp;
    public static final int password_toggle = 2131365513;
    public static final int past_perform = 2131365514;
    public static final int path = 2131365515;
    public static final int pathRelative = 2131365516;
    public static final int payUOtpProgressBar = 2131365517;
    public static final int payuBottomSheetCollapsed = 2131365518;
    public static final int payu_custom_menu = 2131365519;
    public static final int payu_review_order = 2131365520;
    public static final int pbMobileNumber = 2131365521;
    public static final int pbVerify = 2131365522;
    public static final int pb_images = 2131365523;
    public static final int pbfetchIfsc = 2131365524;
    public static final int pdBasicDetail_brokerage_tax = 2131365525;
    public static final int pdBasicDetail_card = 2131365526;
    public static final int pdBasicDetail_priceRow = 2131365527;
    public static final int pdBasicDetail_row1 = 2131365528;
    public static final int pdBasicDetail_tagRow = 2131365529;
    public static final int pdBasicDetail_tags = 2131365530;
    public static final int pdCard_rtov = 2131365531;
    public static final int pdFloorPlanAmenitySection = 2131365532;
    public static final int pdImgPagerCurIndex = 2131365533;
    public static final int pdImgPagerMaxIndex = 2131365534;
    public static final int pdTrendingSection = 2131365535;
    public static final int pd_basicDetailElement1 = 2131365536;
    public static final int pd_basicDetailElement2 = 2131365537;
    public static final int pd_basicDetailElement3 = 2131365538;
    public static final int pd_bookmark = 2131365539;
    public static final int pd_cardAmenities = 2131365540;
    public static final int pd_cardFurnish = 2131365541;
    public static final int pd_card_common_furnish = 2131365542;
    public static final int pd_detailFooterParent;
    public static final int pd_distanceNearbyCard = 2131365544;
    public static final int pd_eoi_base_layout = 2131365545;
    public static final int pd_footer_bg = 2131365546;
    public static final int pd_fragment_container = 2131365547;
    public static final int pd_gallery_image = 2131365548;
    public static final int pd_header = 2131365549;
    public static final int pd_headingAmenities = 2131365550;
    public static final int pd_headingSimilarProperties = 2131365551;
    public static final int pd_house_rules_layout = 2131365552;
    public static final int pd_img_pager_container = 2131365553;
    public static final int pd_key_highlight_item = 2131365554;
    public static final int pd_landmark_scroll = 2131365555;
    public static final int pd_meal_options_bullet_item = 2131365556;
    public static final int pd_meal_options_layout = 2131365557;
    public static final int pd_meal_options_tuple_item = 2131365558;
    public static final int pd_nearby_menuitem = 2131365559;
    public static final int pd_nudge = 2131365560;
    public static final int pd_page_disclaimer_text = 2131365561;
    public static final int pd_pre_lease = 2131365562;
    public static final int pd_pricetends_nudge = 2131365563;
    public static final int pd_pricetends_nudge_feedback_text = 2131365564;
    public static final int pd_pricing_reason = 2131365565;
    public static final int pd_property_holder_layout = 2131365566;
    public static final int pd_recommendation_horizontal_root = 2131365567;
    public static final int pd_search = 2131365568;
    public static final int pd_seller_header = 2131365569;
    public static final int pd_seller_header_container = 2131365570;
    public static final int pd_share = 2131365571;
    public static final int pd_share_item = 2131365572;
    public static final int pd_shortlist = 2131365573;
    public static final int pd_tab_layout = 2131365574;
    public static final int pd_top_deal_offer_section = 2131365575;
    public static final int pd_top_deals_section = 2131365576;
    public static final int pd_tv_brokerage = 2131365577;
    public static final int pd_tv_govt_tax = 2131365578;
    public static final int pdfview = 2131365579;
    public static final int peekHeight = 2131365580;
    public static final int percent = 2131365581;
    public static final int percentage = 2131365582;
    public static final int percentageChargesInputBox;
    public static final int percentageCompletionBar = 2131365584;
    public static final int percentageCompletionText = 2131365585;
    /**
     * The six fields from here through personalizeRNHpToggle have no initializer. They fall
     * between percentageCompletionText (2131365585) and pet_friendly (2131365591), leaving five
     * values unused by initialized fields. Code that switches on view ids cannot list any of these
     * six as a case label.
     */
    public static final int permissionDenied;
    public static final int permissionDeniedDialog;
    public static final int personalizeHpRootView;
    public static final int personalizeHpToggle;
    public static final int personalizeRNHpToggle;
    public static final int pet_friendly = 2131365591;
    public static final int pets_toggle_btn = 2131365592;
    public static final int pgGender_Pref_TV = 2131365593;
    public static final int pgPref_CheckBox = 2131365594;
    public static final int pgProperty = 2131365595;
    public static final int pg_additional_layout = 2131365596;
    public static final int pg_bed_no = 2131365597;
    public static final int pg_checkBox = 2131365598;
    public static final int pg_checked_holder = 2131365599;
    public static final int pg_sharing_container = 2131365600;
    public static final int pg_total_capacity = 2131365601;
    public static final int pg_unchecked_holder = 2131365602;
    public static final int phoneImage = 2131365603;
    public static final int photo = 2131365604;
    public static final int photoCount = 2131365605;
    public static final int photoHeading = 2131365606;
    public static final int photoUpload;
    public static final int photoVideoWidget = 2131365608;
    public static final int photoWarningMessage;
    public static final int photoWidget = 2131365610;
    public static final int photoWidgetContainer = 2131365611;
    public static final int photo_pricing = 2131365612;
    public static final int photo_sub_heading_photos;
    public static final int photo_sub_heading_video;
    public static final int photo_tag = 2131365615;
    public static final int photo_tips = 2131365616;
    public static final int photo_upload = 2131365617;
    public static final int photo_upload_delete_menu = 2131365618;
    public static final int photo_upload_done_menu = 2131365619;
    public static final int photo_upload_menu_camera = 2131365620;
    public static final int photos;
    public static final int photosAddedContainer = 2131365622;
    public static final int photosButton = 2131365623;
    public static final int photosCard;
    public static final int pikachu_wrapper = 2131365625;
    public static final int pin = 2131365626;
    public static final int pinIcon = 2131365627;
    public static final int pitch_subtitle = 2131365628;
    public static final int pitch_title = 2131365629;
    public static final int placeItem = 2131365630;
    public static final int place_autocomplete_clear_button = 2131365631;
    public static final int place_autocomplete_powered_by_google = 2131365632;
    public static final int place_autocomplete_prediction_primary_text = 2131365633;
    public static final int place_autocomplete_prediction_secondary_text = 2131365634;
    public static final int place_autocomplete_progress = 2131365635;
    public static final int place_autocomplete_search_button = 2131365636;
    public static final int place_autocomplete_search_input = 2131365637;
    public static final int place_autocomplete_separator = 2131365638;
    public static final int places_nearby = 2131365639;
    public static final int plan;
    public static final int plan_budget_ll = 2131365641;
    public static final int plan_description = 2131365642;
    public static final int platinumTag = 2131365643;
    public static final int playPauseCover = 2131365644;
    public static final int playPauseIcon = 2131365645;
    public static final int playPauseParent = 2131365646;
    public static final int play_icon = 2131365647;
    public static final int play_pause_button = 2131365648;
    public static final int play_video_icon = 2131365649;
    public static final int play_video_icon_container = 2131365650;
    public static final int plotArea = 2131365651;
    public static final int plotAreaContainer = 2131365652;
    public static final int plotAreaInputView;
    public static final int plotAreaUnit = 2131365654;
    public static final int plotLandsMissingDetails;
    public static final int pointer;
    public static final int pointerRv;
    public static final int pointer_events = 2131365658;
    public static final int policy_progress = 2131365659;
    public static final int poojaRoom = 2131365660;
    public static final int pooling_container_listener_holder_tag = 2131365661;
    public static final int popular_builders_header = 2131365662;
    public static final int popular_builders_recycler;
    public static final int popup = 2131365664;
    public static final int popupContainer = 2131365665;
    public static final int portrait_radio_btn = 2131365666;
    public static final int position = 2131365667;
    public static final int position_tag = 2131365668;
    public static final int possessionProgressBar = 2131365669;
    public static final int possessionText = 2131365670;
    public static final int possession_date = 2131365671;
    public static final int possession_tag = 2131365672;
    public static final int possession_text;
    public static final int postDetails = 2131365674;
    public static final int postForRent;
    public static final int postLayout = 2131365676;
    public static final int postPropertyButton;
    public static final int postPropertyCard;
    public static final int postPropertyContainer;
    public static final int postYourPropertiesTV = 2131365680;
    public static final int postYourPropertyTitleBar = 2131365681;
    public static final int post_prop_button;
    public static final int postedByText = 2131365683;
    public static final int postedDate;
    public static final int postedNowText = 2131365685;
    public static final int postedOnText = 2131365686;
    public static final int postedSince15Days = 2131365687;
    public static final int postedSince30Days = 2131365688;
    public static final int postedSince3Days = 2131365689;
    public static final int postedSince7Days = 2131365690;
    public static final int postedSinceAny = 2131365691;
    public static final int postedSinceYesterday = 2131365692;
    public static final int postedTime = 2131365693;
    public static final int posted_by_and_date = 2131365694;
    public static final int posted_on_date = 2131365695;
    public static final int power_backup = 2131365696;
    public static final int power_backup_full = 2131365697;
    public static final int power_backup_none = 2131365698;
    public static final int power_backup_partial = 2131365699;
    public static final int ppfActivityRootView;
    public static final int ppfAdditionalSteps = 2131365701;
    public static final int ppfAreaInputBox = 2131365702;
    public static final int ppfAutoDescription;
    public static final int ppfBrokerRegForm;
    public static final int ppfChipGroup1 = 2131365705;
    public static final int ppfChipGroup2 = 2131365706;
    public static final int ppfChipGroup3 = 2131365707;
    public static final int ppfChipGroup4 = 2131365708;
    public static final int ppfChipGroup5 = 2131365709;
    public static final int ppfChipGroup6 = 2131365710;
    public static final int ppfChipGroupFieldView;
    /**
     * The nine fields from ppfFDWidget through ppfFormSubHeading have no initializer, and neither
     * does the following block up to ppfRnActivityRootView. Because they are not constant
     * expressions, a comparison such as id == ViewIds.ppfFormFields reads the field when it runs
     * rather than using a value fixed at compile time.
     */
    public static final int ppfFDWidget;
    public static final int ppfFieldHeaderSection;
    public static final int ppfFormFields;
    public static final int ppfFormHeading;
    public static final int ppfFormProgress;
    public static final int ppfFormRootView;
    public static final int ppfFormScrollView;
    public static final int ppfFormSubHeading;
    public static final int ppfOwnerDiscoveryPack;
    public static final int ppfOwnerDiscoveryWidget;
    public static final int ppfRnActivityRootView;
    public static final int ppfThankYou = 2131365723;
    public static final int ppfThankyouAutoExtend;
    public static final int ppfThankyouRootView = 2131365725;
    public static final int ppf_bridge_form_navigation = 2131365726;
    public static final int ppf_helper_text = 2131365727;
    public static final int ppf_navigation = 2131365728;
    public static final int ppf_reraOption = 2131365729;
    public static final int ppf_rg_sharing = 2131365730;
    public static final int ppf_rn_form_progress;
    public static final int ppf_tenant = 2131365732;
    public static final int ppf_tenant_RadioGroup1 = 2131365733;
    public static final int ppf_tenant_RadioGroup2 = 2131365734;
    public static final int ppf_tenant_holder = 2131365735;
    public static final int ppf_thankyou_collapsing_toolbar = 2131365736;
    public static final int ppf_title = 2131365737;
    public static final int ppfrera_helpText = 2131365738;
    /**
     * The fields here with no initializer are read at run time. Initialized ones like preLeaseData
     * (2131365742) are copied into callers, so the two kinds behave differently when only this
     * class is rebuilt.
     */
    public static final int preFilledDescriptionSuggestion;
    public static final int preFilledText;
    public static final int preLeaseBanner;
    public static final int preLeaseData = 2131365742;
    public static final int preLeaseData1 = 2131365743;
    public static final int preLeaseData2 = 2131365744;
    public static final int preLeaseData3 = 2131365745;
    public static final int preLeaseDivider1 = 2131365746;
    public static final int preLeaseDivider2 = 2131365747;
    public static final int pre_lease_detail_tip = 2131365748;
    public static final int pre_lease_tip = 2131365749;
    public static final int prefChipGroup;
    public static final int prefHeading;
    public static final int pref_based_prop_recom_heading = 2131365752;
    public static final int pref_based_prop_recom_rv = 2131365753;
    public static final int pref_content = 2131365754;
    public static final int pref_strip_root_view = 2131365755;
    public static final int preference_item_label = 2131365756;
    public static final int preferencesContainer = 2131365757;
    public static final int preferences_bar_detail = 2131365758;
    public static final int preferences_bar_subtitle = 2131365759;
    public static final int preferences_bar_title = 2131365760;
    public static final int preferences_bar_title_default = 2131365761;
    public static final int preferences_layout_locality_item_iv = 2131365762;
    public static final int preferences_layout_locality_name = 2131365763;
    public static final int preferences_locality_pg_only = 2131365764;
    public static final int preferences_location_item_root = 2131365765;
    public static final int preferences_pg_checkBox = 2131365766;
    public static final int prevPage = 2131365767;
    public static final int previewLayout = 2131365768;
    public static final int preview_recycler_view = 2131365769;
    public static final int previousEmailConflict;
    public static final int previousSearchText = 2131365771;
    public static final int previousSelection = 2131365772;
    public static final int previousSelectionSection = 2131365773;
    /**
     * Several price fields below have no initializer, for example priceInWords, pricePerUnit and
     * priceTag. Being blank finals, they are not compile-time constants. A switch over view ids
     * can only list the initialized price fields as case labels.
     */
    public static final int price = 2131365774;
    public static final int priceDetail = 2131365775;
    public static final int priceHeader = 2131365776;
    public static final int priceInWords;
    public static final int priceInfoIcon;
    public static final int priceInsight_ZeroResult = 2131365779;
    public static final int priceMultipleUnitHeader = 2131365780;
    public static final int priceNegotiable;
    public static final int pricePerUnit;
    public static final int pricePerUnitSection;
    public static final int pricePerUnitText;
    public static final int priceRangeSeekBarLayout = 2131365785;
    public static final int priceSection = 2131365786;
    public static final int priceTag;
    public static final int price_appreciation = 2131365788;
    public static final int price_area;
    public static final int price_breakup_header = 2131365790;
    public static final int price_disclaimer;
    public static final int price_est_info_icon = 2131365792;
    public static final int price_est_nudge_text = 2131365793;
    public static final int price_est_nudge_viewmore = 2131365794;
    public static final int price_estimate = 2131365795;
    public static final int price_estimator;
    public static final int price_estimator_card = 2131365797;
    public static final int price_heading = 2131365798;
    public static final int price_inclusive = 2131365799;
    public static final int price_insights_feedback = 2131365800;
    public static final int price_insights_header = 2131365801;
    public static final int price_label = 2131365802;
    public static final int price_layout = 2131365803;
    public static final int price_list_container = 2131365804;
    public static final int price_max = 2131365805;
    public static final int price_min = 2131365806;
    public static final int price_negotiable = 2131365807;
    public static final int price_per_unit_value = 2131365808;
    public static final int price_per_unit_valueContaier = 2131365809;
    public static final int price_prunitholder = 2131365810;
    public static final int price_secondary_label = 2131365811;
    public static final int price_subHeading = 2131365812;
    public static final int price_text;
    public static final int price_tips = 2131365814;
    public static final int price_title;
    public static final int price_trend_rlp_touchpoint = 2131365816;
    public static final int price_trends_container = 2131365817;
    public static final int price_trends_feedback_container = 2131365818;
    public static final int price_trends_feedback_text;
    public static final int price_trends_graph_view;
    public static final int price_trends_header = 2131365821;
    public static final int price_trends_key_price_point;
    public static final int price_trends_nudge_down = 2131365823;
    public static final int price_trends_nudge_feedback_container = 2131365824;
    public static final int price_trends_nudge_up = 2131365825;
    public static final int price_trends_view = 2131365826;
    public static final int price_value_label = 2131365827;
    public static final int priceestimator = 2131365828;
    public static final int pricemultipleUnit = 2131365829;
    public static final int pricemultipleUnitText = 2131365830;
    public static final int pricerangerr = 2131365831;
    public static final int pricingCard;
    public static final int pricingEdit;
    public static final int pricingHeading = 2131365834;
    public static final int pricingSubHeading;
    public static final int pricing_detail = 2131365836;
    public static final int privacy_policy_holder = 2131365837;
    public static final int privateParkingBasementCheckBox;
    public static final int privateParkingOutsideCheckBox;
    public static final int production = 2131365840;
    public static final int prof_save = 2131365841;
    public static final int profileDelete = 2131365842;
    public static final int profileDone = 2131365843;
    public static final int profileLinearLayout = 2131365844;
    public static final int profileReset = 2131365845;
    public static final int profileScrollView;
    public static final int profile_basicInfo = 2131365847;
    public static final int profile_change_password = 2131365848;
    public static final int profile_change_password_iv = 2131365849;
    public static final int profile_change_password_tv = 2131365850;
    public static final int profile_do_login_nudge = 2131365851;
    public static final int profile_edit_experience = 2131365852;
    public static final int profile_edit_experience_iv = 2131365853;
    public static final int profile_edit_experience_tv = 2131365854;
    public static final int profile_edit_preferences = 2131365855;
    public static final int profile_edit_preferences_iv = 2131365856;
    public static final int profile_edit_preferences_tv = 2131365857;
    public static final int profile_edit_preferences_view = 2131365858;
    public static final int profile_email = 2131365859;
    public static final int profile_large_login_button = 2131365860;
    public static final int profile_logged_in_user_details = 2131365861;
    public static final int profile_login = 2131365862;
    public static final int profile_login_iv = 2131365863;
    public static final int profile_login_tv = 2131365864;
    public static final int profile_logout = 2131365865;
    public static final int profile_logout_iv = 2131365866;
    public static final int profile_logout_tv = 2131365867;
    public static final int profile_name = 2131365868;
    public static final int profile_notification_settings = 2131365869;
    public static final int profile_notification_settings_iv = 2131365870;
    public static final int profile_notification_settings_tv = 2131365871;
    public static final int profile_page_root = 2131365872;
    public static final int profile_phone_number = 2131365873;
    public static final int profile_rent_transaction = 2131365874;
    public static final int profile_rent_transaction_view = 2131365875;
    public static final int profile_section_bg = 2131365876;
    public static final int profile_share_feedback = 2131365877;
    public static final int profile_share_feedback_iv = 2131365878;
    public static final int profile_share_feedback_tv = 2131365879;
    /**
     * progressBar, progressBarCircular, progressText and progress_bar have no initializer, while
     * similarly named ids such as progressbar (2131365897) and progress_circular (2131365890) do.
     * The names differ only by case or underscores, so each must be referenced by its exact
     * spelling. Only the initialized ones are inlined into callers.
     */
    public static final int progress = 2131365880;
    public static final int progressBar;
    public static final int progressBarCircular;
    public static final int progressMapImage = 2131365883;
    public static final int progressPhotoGallery = 2131365884;
    public static final int progressPhotoImage = 2131365885;
    public static final int progressText;
    public static final int progressWheel = 2131365887;
    public static final int progress_action = 2131365888;
    public static final int progress_bar;
    public static final int progress_circular = 2131365890;
    public static final int progress_hint = 2131365891;
    public static final int progress_horizontal = 2131365892;
    public static final int progress_icon = 2131365893;
    public static final int progress_title = 2131365894;
    public static final int progress_txt = 2131365895;
    public static final int progress_wheel = 2131365896;
    public static final int progressbar = 2131365897;
    public static final int progressdialog = 2131365898;
    public static final int progresswheel = 2131365899;
    public static final int proj_location_header = 2131365900;
    /**
     * Most project fields in this run have no initializer. projectButton (2131365902) and
     * projectInfoContainer (2131365909) are initialized and sit seven apart, leaving six values
     * between them unclaimed by any initialized field.
     */
    public static final int projectAddress;
    public static final int projectButton = 2131365902;
    public static final int projectConfigs;
    public static final int projectDetail;
    public static final int projectDetailSection;
    public static final int projectImage;
    public static final int projectImageShimmer;
    public static final int projectImageShimmerPersonalize;
    public static final int projectInfoContainer = 2131365909;
    public static final int projectLocality;
    public static final int projectName;
    public static final int projectPrice;
    public static final int projectRecycler = 2131365913;
    public static final int projectResultSection;
    public static final int projectResultSectionHeader;
    public static final int projectResultSectionList;
    public static final int project_budget = 2131365917;
    public static final int project_builder_logo = 2131365918;
    public static final int project_by_builder_header = 2131365919;
    public static final int project_description_content = 2131365920;
    public static final int project_description_more = 2131365921;
    public static final int project_detail_title = 2131365922;
    public static final int project_image = 2131365923;
    public static final int project_in_focus_header = 2131365924;
    public static final int project_info_container = 2131365925;
    public static final int project_location = 2131365926;
    public static final int project_name = 2131365927;
    public static final int project_plan = 2131365928;
    public static final int project_price;
    public static final int project_rating;
    public static final int project_recyclerview = 2131365931;
    public static final int project_story_view = 2131365932;
    public static final int project_summary;
    public static final int project_title_text;
    public static final int project_tuple = 2131365935;
    public static final int projects_header = 2131365936;
    public static final int projects_text;
    /**
     * The class ends with propAvailabilityRadio at 2131365941. Further ids would continue the
     * one-step sequence only if they keep the same declaration order.
     */
    public static final int propAge = 2131365938;
    public static final int propAgeContainer = 2131365939;
    public static final int propArea = 2131365940;
    public static final int propAvailabilityRadio = 2131365941;

// View identifier constants for property, refine, radio button and related layout elements.
    /**
     * Initialized fields here are compile-time constants, so Java copies their values into any
     * class that reads them. After changing a value, rebuild every user as well, or callers keep
     * the old number. The values rise by exactly one per field, in the same order as the field
     * names. For example, propCapacityContainer is 2131365942 and propCode is 2131365943. Keep
     * every value unique, because a view lookup by a duplicated id can return the wrong element.
     */
    public static final int propCapacityContainer = 2131365942;
    public static final int propCode = 2131365943;
    public static final int propConfigPager = 2131365944;
    public static final int propDate = 2131365945;
    public static final int propDescriptionCard = 2131365946;
    public static final int propFloorContainer = 2131365947;
    public static final int propFurnishing = 2131365948;
    public static final int propImage;
    public static final int propImageMultipleProperties = 2131365950;
    public static final int propImageOverLay = 2131365951;
    public static final int propImageOverLayOpposite = 2131365952;
    public static final int propLocality = 2131365953;
    public static final int propLocation;
    public static final int propMonthOfPossession = 2131365955;
    public static final int propMonthOfPossessionContainer = 2131365956;
    public static final int propName = 2131365957;
    public static final int propPossession = 2131365958;
    public static final int propPossessionContainer = 2131365959;
    public static final int propPostedBy;
    public static final int propPrice;
    public static final int propSellOptions = 2131365962;
    public static final int propSociety = 2131365963;
    public static final int propStatus = 2131365964;
    public static final int propType;
    public static final int propTypeCount;
    public static final int propTypeLogo;
    public static final int propTypeName;
    public static final int propTypes = 2131365969;
    public static final int prop_alert_button_done;
    public static final int prop_common_area_furnish = 2131365971;
    public static final int prop_config;
    /**
     * prop_image and propImage are separate fields and must not be treated as the same view. Only
     * prop_image has a value shown here, 2131365973.
     */
    public static final int prop_image = 2131365973;
    public static final int prop_recom_more_options = 2131365974;
    public static final int prop_recom_more_options_text = 2131365975;
    public static final int prop_recom_shortlist = 2131365976;
    public static final int prop_society_Name = 2131365977;
    public static final int prop_tag_view = 2131365978;
    /**
     * prop_type (2131365979) and propType are separate identifiers despite the similar names, so
     * pick the one that matches the layout being read.
     */
    public static final int prop_type = 2131365979;
    public static final int prop_type_space_icon = 2131365980;
    public static final int propdetailHeader = 2131365981;
    public static final int propertiesButton;
    public static final int properties_cta;
    public static final int properties_in_project_container = 2131365984;
    public static final int property;
    public static final int propertyAddress = 2131365986;
    public static final int propertyAddressContainer = 2131365987;
    public static final int propertyAddressTV = 2131365988;
    public static final int propertyAmenities = 2131365989;
    public static final int propertyAmenitiesContainer = 2131365990;
    public static final int propertyAmenitiesText = 2131365991;
    public static final int propertyArea = 2131365992;
    public static final int propertyAreaContainer = 2131365993;
    public static final int propertyAreaTV = 2131365994;
    public static final int propertyAreaTitleContainer = 2131365995;
    public static final int propertyButton = 2131365996;
    public static final int propertyCarpetAreaDropDownLayout = 2131365997;
    public static final int propertyCity = 2131365998;
    public static final int propertyCityLayout = 2131365999;
    public static final int propertyCode = 2131366000;
    public static final int propertyCodeLabel = 2131366001;
    public static final int propertyDescription;
    public static final int propertyDescriptionContainer = 2131366003;
    public static final int propertyDescriptioninclude = 2131366004;
    public static final int propertyDetailCard;
    public static final int propertyDetailEdit;
    public static final int propertyDetailHeader = 2131366007;
    public static final int propertyDetailHeading = 2131366008;
    public static final int propertyDetailItemContainer;
    public static final int propertyDetailSubHeading;
    public static final int propertyDetails = 2131366011;
    public static final int propertyDetailsCompleteView = 2131366012;
    public static final int propertyDetailsText = 2131366013;
    public static final int propertyId = 2131366014;
    public static final int propertyLocality = 2131366015;
    public static final int propertyLocalityContainer = 2131366016;
    public static final int propertyNearByLandmark = 2131366017;
    public static final int propertyOnFloorTextView;
    public static final int propertyPhotosCarouselView = 2131366019;
    public static final int propertyPlotAreaDropDownLayout = 2131366020;
    public static final int propertyPostingDate = 2131366021;
    public static final int propertyPrice = 2131366022;
    public static final int propertySociety = 2131366023;
    public static final int propertySocietyContainer = 2131366024;
    public static final int propertySuperBuiltUpAreaDropDownLayout = 2131366025;
    public static final int propertyTuple;
    public static final int propertyTupleRn;
    public static final int propertyTypeHSV = 2131366028;
    /**
     * propertyTypeHSV (2131366028) and propertyTypeHSeeV (2131366029) are two distinct ids that
     * sit next to each other. Swapping one for the other finds a different view, or none at all.
     */
    public static final int propertyTypeHSeeV = 2131366029;
    public static final int propertyTypeProgressBar = 2131366030;
    public static final int propertyTypeSection = 2131366031;
    public static final int propertyTypeSelection = 2131366032;
    public static final int propertyTypeTV = 2131366033;
    public static final int propertyType_apartment = 2131366034;
    public static final int propertyType_builder_floor = 2131366035;
    public static final int propertyType_farmhouse = 2131366036;
    public static final int propertyType_house_villa = 2131366037;
    public static final int propertyType_land = 2131366038;
    public static final int propertyType_service_apartment = 2131366039;
    public static final int propertyType_studio_apartment = 2131366040;
    public static final int propertyURL = 2131366041;
    public static final int propertyURLlabel = 2131366042;
    public static final int propertyUnitAreaDropDownLayout = 2131366043;
    public static final int property_Details_Complete_View;
    public static final int property_YOY_text;
    /**
     * property_area (2131366046) differs from propertyArea (2131365992) even though the words are
     * the same. Each resolves only within the layout that declares it.
     */
    public static final int property_area = 2131366046;
    public static final int property_area_text;
    public static final int property_data_container = 2131366048;
    public static final int property_description_content = 2131366049;
    public static final int property_description_heading = 2131366050;
    public static final int property_detail = 2131366051;
    public static final int property_detail_item = 2131366052;
    public static final int property_detail_item_container = 2131366053;
    public static final int property_details_more = 2131366054;
    /**
     * property_on_map_heading (2131366055) and propety_on_map_heading (2131366063) are distinct
     * ids. The second name is spelled as it stands, so a layout using that spelling must be looked
     * up with it unchanged.
     */
    public static final int property_on_map_heading = 2131366055;
    public static final int property_res_rr = 2131366056;
    public static final int property_type_count_label = 2131366057;
    public static final int property_type_count_label_comm = 2131366058;
    public static final int property_type_count_value = 2131366059;
    public static final int property_type_count_value_comm = 2131366060;
    public static final int property_type_lable = 2131366061;
    public static final int property_type_viewpager = 2131366062;
    public static final int propety_on_map_heading = 2131366063;
    public static final int propsocietyName;
    public static final int pswrd;
    public static final int ptr_id_header = 2131366066;
    public static final int ptr_id_image = 2131366067;
    public static final int ptr_id_last_updated = 2131366068;
    public static final int ptr_id_spinner = 2131366069;
    public static final int ptr_id_text = 2131366070;
    public static final int ptr_id_textwrapper = 2131366071;
    public static final int publicParkingCheckBox;
    public static final int pw_loader = 2131366073;
    public static final int qAndAHeading = 2131366074;
    public static final int qrCardFooter;
    public static final int qrCodeCard;
    public static final int qrCodePointsLL = 2131366077;
    public static final int qualityContainer;
    public static final int queriesList = 2131366079;
    public static final int queriesTab = 2131366080;
    public static final int queriesText = 2131366081;
    public static final int queriesView = 2131366082;
    public static final int query_Edit = 2131366083;
    public static final int question = 2131366084;
    public static final int questionAnswersSection;
    public static final int questionHeading = 2131366086;
    public static final int questionsSection;
    public static final int questionsSectionHeading;
    public static final int r2m_properties_header = 2131366089;
    public static final int r2m_root_layout;
    public static final int r_payu_review_order = 2131366091;
    public static final int radial = 2131366092;
    public static final int radio = 2131366093;
    public static final int radioButton;
    public static final int radioButtonApartment = 2131366095;
    public static final int radioButtonBuilderFloor = 2131366096;
    public static final int radioButtonCommercialLand = 2131366097;
    public static final int radioButtonCommercialSpace = 2131366098;
    public static final int radioButtonFactory = 2131366099;
    public static final int radioButtonFarmHouse = 2131366100;
    public static final int radioButtonFarmLand = 2131366101;
    public static final int radioButtonIndependentHouse = 2131366102;
    public static final int radioButtonIndstLand = 2131366103;
    public static final int radioButtonLand = 2131366104;
    public static final int radioButtonManageListing = 2131366105;
    public static final int radioButtonOfficSpace = 2131366106;
    public static final int radioButtonPostCom = 2131366107;
    public static final int radioButtonPostRes = 2131366108;
    public static final int radioButtonResidentialLand = 2131366109;
    public static final int radioButtonServiceApartment = 2131366110;
    public static final int radioButtonShop = 2131366111;
    public static final int radioButtonShowroom = 2131366112;
    public static final int radioButtonStudioApartment = 2131366113;
    public static final int radioButtonViewResponses = 2131366114;
    public static final int radioButtonVilla = 2131366115;
    public static final int radioButtonWareHouse = 2131366116;
    public static final int radioGroupPPFSelection = 2131366117;
    public static final int radioGroup_reraStatus = 2131366118;
    public static final int radio_group;
    public static final int rangeFilterContainter;
    public static final int rangeSeekBar = 2131366121;
    public static final int rating = 2131366122;
    public static final int ratingChip;
    public static final int ratingTag;
    public static final int rating_badge;
    public static final int rating_badge_card = 2131366126;
    public static final int rating_dismiss_button = 2131366127;
    public static final int rating_negative_button = 2131366128;
    public static final int rating_positive_button = 2131366129;
    public static final int rating_star = 2131366130;
    public static final int ratingsBadge;
    public static final int ratingsInfoIcon = 2131366132;
    public static final int ratingsInfoIconXid = 2131366133;
    public static final int ratings_reviews = 2131366134;
    public static final int ratio = 2131366135;
    public static final int raw_video_container = 2131366136;
    public static final int rb_auto_extend_pack;
    public static final int rb_available_with_extra_charge = 2131366138;
    public static final int rb_current_account = 2131366139;
    public static final int rb_dealer;
    public static final int rb_debit_card = 2131366141;
    public static final int rb_dev = 2131366142;
    public static final int rb_dth_not_available = 2131366143;
    public static final int rb_dth_with_charge = 2131366144;
    public static final int rb_elect_not_available = 2131366145;
    public static final int rb_elect_with_charge = 2131366146;
    public static final int rb_housekeep_not_available = 2131366147;
    public static final int rb_housekeep_with_charge = 2131366148;
    public static final int rb_individual;
    public static final int rb_laundry_not_available = 2131366150;
    public static final int rb_laundry_with_charge = 2131366151;
    public static final int rb_net_banking = 2131366152;
    public static final int rb_no;
    public static final int rb_not_available = 2131366154;
    public static final int rb_pg = 2131366155;
    public static final int rb_private = 2131366156;
    public static final int rb_prod = 2131366157;
    public static final int rb_project = 2131366158;
    public static final int rb_property = 2131366159;
    public static final int rb_rent = 2131366160;
    public static final int rb_reraAppliedFor = 2131366161;
    public static final int rb_reraNotApplicable = 2131366162;
    public static final int rb_reraRegistered = 2131366163;
    public static final int rb_saving_account = 2131366164;
    public static final int rb_shared = 2131366165;
    public static final int rb_staging = 2131366166;
    public static final int rb_veg_nd_nonveg = 2131366167;
    public static final int rb_veg_only = 2131366168;
    public static final int rb_water_not_available = 2131366169;
    public static final int rb_water_with_charge = 2131366170;
    public static final int rb_whatsapp = 2131366171;
    public static final int rb_wifi_not_available = 2131366172;
    public static final int rb_wifi_with_charge = 2131366173;
    public static final int rb_yes;
    public static final int rcvCardDetails = 2131366175;
    public static final int rcvSavedCards = 2131366176;
    public static final int re_activate_button = 2131366177;
    public static final int reactShortlistEmptyView = 2131366178;
    public static final int reactTagsAndChip;
    public static final int reactView;
    public static final int reactViewDefaultHP;
    public static final int reactWebView;
    public static final int react_test_id = 2131366183;
    public static final int react_view_ppf_rn;
    public static final int readyToMove = 2131366185;
    public static final int ready_move_chkbox = 2131366186;
    public static final int reason = 2131366187;
    public static final int reason1 = 2131366188;
    public static final int reason2 = 2131366189;
    public static final int reason3;
    public static final int reasons;
    public static final int recentSearchSuggestionsSection;
    public static final int recentSearchView = 2131366193;
    public static final int recent_address = 2131366194;
    public static final int recent_search_filter_image = 2131366195;
    public static final int recent_search_filter_label = 2131366196;
    public static final int recent_search_filter_result;
    public static final int recent_search_filter_result_pd = 2131366198;
    public static final int recent_search_label = 2131366199;
    public static final int recent_searched;
    public static final int recent_searched_header;
    public static final int recommendationSection;
    public static final int recommendedProperties = 2131366203;
    public static final int rectHomePage;
    public static final int rectangles = 2131366205;
    /**
     * recyclerView, recycler_view and recyclerview hold three different values (2131366206,
     * 2131366213, 2131366214). They are not aliases, so using the wrong one returns no view or a
     * different list.
     */
    public static final int recyclerView = 2131366206;
    public static final int recyclerViewChildListItemRecommendation = 2131366207;
    public static final int recyclerViewFloorPlans = 2131366208;
    public static final int recyclerViewNegation = 2131366209;
    public static final int recyclerViewNewLaunchProjects = 2131366210;
    public static final int recyclerViewPdRecommendations = 2131366211;
    public static final int recyclerViewQuickFilter = 2131366212;
    public static final int recycler_view = 2131366213;
    public static final int recyclerview = 2131366214;
    public static final int redDot;
    public static final int redirection_button;
    public static final int refine = 2131366217;
    public static final int refineAttribute_Amenities = 2131366218;
    public static final int refineAttribute_AvailabileFrom = 2131366219;
    public static final int refineAttribute_Bathroom = 2131366220;
    public static final int refineAttribute_ConstructionAge = 2131366221;
    public static final int refineAttribute_FloorNumber = 2131366222;
    public static final int refineAttribute_PostedSince = 2131366223;
    public static final int refineBack = 2131366224;
    public static final int refineDetail_AvalFrom = 2131366225;
    public static final int refineDetail_Bathroom = 2131366226;
    public static final int refineDetail_ConstAge = 2131366227;
    public static final int refineDetail_Floor = 2131366228;
    public static final int refineDetail_Pg_Bathroom = 2131366229;
    public static final int refineDetail_amenities = 2131366230;
    public static final int refineDetail_postedSince = 2131366231;
    public static final int refineDetail_total_capacity = 2131366232;
    public static final int refineListingRoot = 2131366233;
    public static final int refineRoot = 2131366234;
    public static final int refineScreenSubitReset = 2131366235;
    public static final int refineText = 2131366236;
    public static final int refineTitle = 2131366237;
    public static final int refineTypeView = 2131366238;
    public static final int refineView = 2131366239;
    public static final int refine_CapacityList = 2131366240;
    public static final int refine_MaxdropDown = 2131366241;
    public static final int refine_MindropDown = 2131366242;
    public static final int refine_SharingList = 2131366243;
    public static final int refine_amenityList = 2131366244;
    public static final int refine_amenityProgressBar = 2131366245;
    public static final int refine_builder_search_box = 2131366246;
    public static final int refine_builder_search_keyword = 2131366247;
    public static final int refine_builders_list = 2131366248;
    public static final int refine_floorMaxList = 2131366249;
    public static final int refine_floorMinList = 2131366250;
    public static final int refine_furnishAttributeList = 2131366251;
    public static final int refine_furnishAttributeProgress = 2131366252;
    public static final int refine_item = 2131366253;
    public static final int refine_layout_map = 2131366254;
    public static final int refine_listing_group = 2131366255;
    public static final int refine_localities_list = 2131366256;
    public static final int refine_locality_search_keyword = 2131366257;
    public static final int refine_pgServicesList = 2131366258;
    public static final int refine_possession_list = 2131366259;
    public static final int refine_property_type_list = 2131366260;
    public static final int refine_rera_filter_list = 2131366261;
    public static final int refine_res_rent_layout = 2131366262;
    public static final int refine_search_box = 2131366263;
    public static final int refine_societies_list = 2131366264;
    public static final int refine_society_search_keyword = 2131366265;
    public static final int refresh;
    public static final int refreshListing = 2131366267;
    public static final int register = 2131366268;
    public static final int registerButton;
    public static final int registerLayout = 2131366270;
    public static final int registerSubmit = 2131366271;
    public static final int register_buyerPermissionChkBox = 2131366272;
    public static final int register_countryCode = 2131366273;
    public static final int regular = 2131366274;
    public static final int reiFloatingCTA;
    public static final int reiLogo;
    public static final int reiReactView;
    public static final int reiRootView = 2131366278;
    public static final int reiSection;
    public static final int reiSectionHeader;
    public static final int reiSectionList;
    public static final int reiSubtitle;
    public static final int reiTitle;
    public static final int rei_search = 2131366284;
    public static final int rei_share = 2131366285;
    public static final int rei_shortlist = 2131366286;
    public static final int rel_container = 2131366287;
    public static final int relativeLayout = 2131366288;
    public static final int relativeLayoutParentHomeScreen = 2131366289;
    public static final int reloadTuple;
    public static final int remaining = 2131366291;
    public static final int remarks = 2131366292;
    public static final int removeOfferButton = 2131366293;
    public static final int remove_from_shortlist_msg = 2131366294;
    public static final int rencenSearchLabel = 2131366295;
    public static final int rentIncrease = 2131366296;
    public static final int rentLeaseTab = 2131366297;
    public static final int rentLeaseText = 2131366298;
    public static final int rentLeaseView = 2131366299;
    public static final int rentOutProperty = 2131366300;
    public static final int rentPrefTV = 2131366301;
    public static final int rentRangeSeekBar = 2131366302;
    public static final int rentTuple = 2131366303;
    public static final int rent_agreement_container = 2131366304;
    public static final int rent_agreement_duration_Layout = 2131366305;
    public static final int rent_agrement = 2131366306;
    public static final int rent_list_container_parent = 2131366307;
    public static final int rent_propType = 2131366308;
    public static final int rent_transaction_iv = 2131366309;
    public static final int rent_transaction_tv = 2131366310;
    public static final int rentalAgreement;
    public static final int rentalSearchButton = 2131366312;
    public static final int repeat_sv_text = 2131366313;
    public static final int repeat_sv_tuple = 2131366314;
    public static final int replaceListing = 2131366315;
    public static final int replaceListingItem;
    public static final int replace_bottomsheet = 2131366317;
    public static final int replace_listing = 2131366318;
    public static final int reportEditText = 2131366319;
    public static final int reportUserEmail = 2131366320;
    public static final int report_drawn = 2131366321;
    public static final int report_listing = 2131366322;
    public static final int report_listing_button_container = 2131366323;
    public static final int repostPropertyView;
    public static final int requestPhotosPlaceHolder = 2131366325;
    public static final int requestVerification;
    public static final int required_container = 2131366327;
    public static final int requirementSection = 2131366328;
    public static final int requirement_item_arrow = 2131366329;
    public static final int requirement_item_tv = 2131366330;
    public static final int requirements_item_root = 2131366331;
    public static final int requirements_rv = 2131366332;
    public static final int reraDetails;
    public static final int reraFilterProgressBar = 2131366334;
    public static final int reraInfoOther = 2131366335;
    public static final int reraLicenseTypeFirm = 2131366336;
    public static final int reraLicenseTypeIndividual = 2131366337;
    public static final int reraLogo = 2131366338;
    public static final int reraNumber;
    public static final int reraTag;
    public static final int reraType;
    public static final int reraTypeErrorIcon;
    public static final int reraTypeHeader;
    public static final int reraTypeSubheader;
    public static final int rera_detail_form = 2131366345;
    public static final int rera_header = 2131366346;
    public static final int resComChipGroup;
    public static final int resComHeading;
    public static final int resOrCom = 2131366349;
    public static final int resPpf = 2131366350;
    public static final int resTitle1 = 2131366351;
    public static final int resTitle2 = 2131366352;
    public static final int res_sell_rent = 2131366353;
    public static final int resaleHeading;
    public static final int resaleScaleTypeButton = 2131366355;
    public static final int resaleSubHeading;
    public static final int resale_chkbox = 2131366357;
    public static final int resale_list_container_parent = 2131366358;
    public static final int resale_or_nb = 2131366359;
    /**
     * resale_rb (2131366360) and resale_chkbox (2131366357) are different ids. The same holds for
     * other pairs that differ only in their suffix.
     */
    public static final int resale_rb = 2131366360;
    public static final int resendOTP;
    /**
     * resentOtp (2131366362) and resendOTP are distinct fields. Look up only the name that the
     * target layout actually uses.
     */
    public static final int resentOtp = 2131366362;
    public static final int reservedParking = 2131366363;
    public static final int reservedParkingNone = 2131366364;
    public static final int reserved_parking_layout = 2131366365;
    public static final int resetSubmit = 2131366366;
    public static final int reset_data_bottom_sheet = 2131366367;
    public static final int reset_furnish = 2131366368;
    public static final int reset_password = 2131366369;
    public static final int responseSetting = 2131366370;
    public static final int resrent_compnylease = 2131366371;
    public static final int restart = 2131366372;
    public static final int retry = 2131366373;
    public static final int retry_btn;
    public static final int reverse = 2131366375;
    public static final int reverseSawtooth = 2131366376;
    public static final int review;
    public static final int reviewForm = 2131366378;
    public static final int reviewListingView;
    public static final int review_card = 2131366380;
    public static final int review_icon = 2131366381;
    public static final int review_more_button = 2131366382;
    public static final int review_title = 2131366383;
    public static final int revive;
    public static final int rgPropertyProject = 2131366385;
    public static final int rg_account_type = 2131366386;
    public static final int rg_available_or_not = 2131366387;
    public static final int rg_build_type = 2131366388;
    public static final int rg_dth_aval_extra_charge = 2131366389;
    public static final int rg_elect_aval_extra_charge = 2131366390;
    public static final int rg_housekeep_aval_extra_charge = 2131366391;
    public static final int rg_laundry_aval_extra_charge = 2131366392;
    public static final int rg_mode_of_verification = 2131366393;
    public static final int rg_power_backup = 2131366394;
    public static final int rg_reraRegistrationType = 2131366395;
    public static final int rg_usertype = 2131366396;
    public static final int rg_veg_nonveg = 2131366397;
    public static final int rg_water_aval_extra_charge = 2131366398;
    public static final int rg_wifi_aval_extra_charge = 2131366399;
    public static final int rg_yes_no = 2131366400;
    public static final int rg_yes_no_top_dealer = 2131366401;
    public static final int right = 2131366402;
    public static final int rightArrow;
    public static final int rightBottom = 2131366404;
    public static final int rightBottomCrop = 2131366405;
    public static final int rightCenter = 2131366406;

/**
 * Holds int identifiers for views, one constant per name, listed in alphabetical order. Where a
 * value is given, it is exactly one more than the value on the line before it, so the declaration
 * order and the numbers move together. For example, rightCenterCrop is 2131366407 and
 * rightNavigation, two lines later, is 2131366409. Each name must stay unique in this class,
 * because Java rejects duplicate field names. Two names may not share a number either, since a
 * lookup by number could then return either view.
 */
    /**
     * Every initialized field here is a compile-time constant, so javac copies the literal into
     * each class that reads it. If a number changes, every class that uses it must be recompiled,
     * or that class keeps the old number and looks up a different view or none at all. All values
     * are positive and fit in an int, well below Integer.MAX_VALUE.
     */
    public static final int rightCenterCrop = 2131366407;
    public static final int rightLay;
    public static final int rightNavigation = 2131366409;
    public static final int rightNavigation1 = 2131366410;
    public static final int rightPart;
    public static final int rightPort;
    public static final int rightToLeft = 2131366413;
    public static final int rightTop = 2131366414;
    public static final int rightTopCrop = 2131366415;
    public static final int rightTuple = 2131366416;
    public static final int right_arrow = 2131366417;
    public static final int right_arrow_house_rules = 2131366418;
    public static final int right_guideline2 = 2131366419;
    public static final int right_icon = 2131366420;
    public static final int right_side = 2131366421;
    public static final int right_to_left = 2131366422;
    public static final int rlAccessSavedCardHeader = 2131366423;
    public static final int rlAccountHolderName = 2131366424;
    public static final int rlAccountNumber = 2131366425;
    public static final int rlAccountType = 2131366426;
    public static final int rlBanner;
    public static final int rlCancelLayout = 2131366428;
    public static final int rlCardNumber = 2131366429;
    public static final int rlCheckout = 2131366430;
    public static final int rlCheckoutOptions = 2131366431;
    public static final int rlContainer;
    public static final int rlContent = 2131366433;
    public static final int rlCvv = 2131366434;
    public static final int rlEmiInstallment = 2131366435;
    public static final int rlEmiTenuresLayout = 2131366436;
    public static final int rlExpiry = 2131366437;
    public static final int rlFeaturedProject = 2131366438;
    public static final int rlGpayMessage = 2131366439;
    public static final int rlHeader = 2131366440;
    public static final int rlHeaderAddNewCard = 2131366441;
    public static final int rlHeaderLayout = 2131366442;
    public static final int rlIfsc = 2131366443;
    public static final int rlInputVpa = 2131366444;
    public static final int rlList = 2131366445;
    public static final int rlManageSavedOptions = 2131366446;
    public static final int rlManualOtpCollapsed = 2131366447;
    public static final int rlManualOtpSubmit = 2131366448;
    public static final int rlManualPasswordSubmit = 2131366449;
    public static final int rlMobileNumber = 2131366450;
    public static final int rlNameOnCard = 2131366451;
    public static final int rlOfferSiError = 2131366452;
    public static final int rlOfferToolbar = 2131366453;
    public static final int rlOptionDetail = 2131366454;
    public static final int rlOtherOption = 2131366455;
    public static final int rlOtpCardNotRegistered = 2131366456;
    public static final int rlOtpFaster = 2131366457;
    public static final int rlOtpSectionFaster = 2131366458;
    public static final int rlOtpSectionForCardNotRegistered = 2131366459;
    public static final int rlOtpSubmission = 2131366460;
    public static final int rlPasswordFaster = 2131366461;
    public static final int rlPasswordSectionFaster = 2131366462;
    public static final int rlPhoneNumber = 2131366463;
    public static final int rlQuickOptions = 2131366464;
    public static final int rlRegisterCardNotRegistered = 2131366465;
    public static final int rlRegisterSectorForCardNotRegistered = 2131366466;
    public static final int rlResultText = 2131366467;
    public static final int rlSavedCardBottomSheet = 2131366468;
    public static final int rlSavedCardsHeader = 2131366469;
    public static final int rlSearchView = 2131366470;
    public static final int rlSnackBar = 2131366471;
    public static final int rlSubmittingOtpTapToPause = 2131366472;
    public static final int rlTitle = 2131366473;
    public static final int rlToolTip = 2131366474;
    public static final int rlUnlockSavedOptions = 2131366475;
    public static final int rlVerificationMode = 2131366476;
    public static final int rlVerifyError = 2131366477;
    public static final int rlVerifyNumber = 2131366478;
    public static final int rlWaitingForOtpCollapsed = 2131366479;
    public static final int rl_amenityParent = 2131366480;
    public static final int rl_amount_breakup_order_details = 2131366481;
    public static final int rl_amount_header = 2131366482;
    public static final int rl_app_bar = 2131366483;
    public static final int rl_area = 2131366484;
    public static final int rl_availability_type = 2131366485;
    public static final int rl_bottom_ads = 2131366486;
    public static final int rl_bottom_bar = 2131366487;
    public static final int rl_bottom_view = 2131366488;
    public static final int rl_call_btn = 2131366489;
    public static final int rl_calllistRoot = 2131366490;
    public static final int rl_card = 2131366491;
    public static final int rl_card_view;
    public static final int rl_comm_root_view = 2131366493;
    public static final int rl_complete_profile;
    public static final int rl_cross_layout;
    public static final int rl_cvv = 2131366496;
    public static final int rl_eoi_button = 2131366497;
    public static final int rl_error_footer_loader = 2131366498;
    public static final int rl_feedback = 2131366499;
    public static final int rl_food_dinner = 2131366500;
    public static final int rl_food_fixed = 2131366501;
    public static final int rl_food_lunch = 2131366502;
    public static final int rl_group = 2131366503;
    public static final int rl_image_radio = 2131366504;
    public static final int rl_map_container = 2131366505;
    public static final int rl_number_container = 2131366506;
    public static final int rl_or = 2131366507;
    public static final int rl_price = 2131366508;
    public static final int rl_pricelist = 2131366509;
    public static final int rl_projectOptions = 2131366510;
    public static final int rl_rent = 2131366511;
    public static final int rl_reraRegistrationNumber = 2131366512;
    public static final int rl_root;
    public static final int rl_root_view = 2131366514;
    public static final int rl_seller_container = 2131366515;
    public static final int rl_seller_info = 2131366516;
    public static final int rl_srpContentParent = 2131366517;
    public static final int rl_srpImageParent = 2131366518;
    public static final int rl_user_details = 2131366519;
    public static final int rl_usp_bkg = 2131366520;
    public static final int rl_webinar = 2131366521;
    public static final int rlp_bg = 2131366522;
    public static final int rlp_default_bg = 2131366523;
    public static final int rlp_touchpoints = 2131366524;
    /**
     * Names with this prefix form their own group in the alphabetical order. They follow the same
     * one-per-line numbering as the rest of the class, so adding or removing one here shifts the
     * numbers of every later name.
     */
    public static final int rn_frame_file = 2131366525;
    public static final int rn_frame_method = 2131366526;
    public static final int rn_reactView;
    public static final int rn_redbox_dismiss_button = 2131366528;
    public static final int rn_redbox_line_separator = 2131366529;
    public static final int rn_redbox_loading_indicator = 2131366530;
    public static final int rn_redbox_reload_button = 2131366531;
    public static final int rn_redbox_report_button = 2131366532;
    public static final int rn_redbox_report_label = 2131366533;
    public static final int rn_redbox_stack = 2131366534;
    public static final int roadWidthInputView;
    /**
     * These names describe typefaces, not layouts, yet they share the same numeric sequence as the
     * view ids. That means their values can collide with any number reused elsewhere in this
     * class.
     */
    public static final int roboto_light = 2131366536;
    public static final int roboto_regular = 2131366537;
    public static final int roboto_thin = 2131366538;
    public static final int roomsTitle = 2131366539;
    public static final int root;
    public static final int rootCoachMarkSearchRes = 2131366541;
    public static final int rootConstraintLayout = 2131366542;
    public static final int rootConstraintLayoutvisible = 2131366543;
    public static final int rootContainer = 2131366544;
    public static final int rootDelListing = 2131366545;
    public static final int rootDownTimeScreen = 2131366546;
    public static final int rootErrorPage = 2131366547;
    public static final int rootLayout = 2131366548;
    public static final int rootLayoutHomePageTuple = 2131366549;
    public static final int rootLayoutSrp = 2131366550;
    public static final int rootListingList = 2131366551;
    public static final int rootListingSort = 2131366552;
    public static final int rootListingSubuser = 2131366553;
    public static final int rootLocalityListItem = 2131366554;
    public static final int rootLocatityLayer = 2131366555;
    public static final int rootLoginScreen = 2131366556;
    public static final int rootManageListAssign = 2131366557;
    public static final int rootManageListing = 2131366558;
    public static final int rootMapFragment = 2131366559;
    public static final int rootMapNpPager = 2131366560;
    public static final int rootMapSearch = 2131366561;
    public static final int rootMaskContactScreen = 2131366562;
    public static final int rootNpRefine = 2131366563;
    public static final int rootNumberPicker = 2131366564;
    public static final int rootOfBroucherAndAddContact = 2131366565;
    public static final int rootOfFooterCallButton;
    public static final int rootOfMessageAndInterested = 2131366567;
    public static final int rootView;
    public static final int rootViewInactiveItem = 2131366569;
    public static final int rootViewLegalPolicyScreen = 2131366570;
    public static final int rootViewTimeSlot;
    public static final int rootView_configTuple = 2131366572;
    public static final int root_custom_view = 2131366573;
    public static final int root_detailLayoutProgress = 2131366574;
    public static final int root_password = 2131366575;
    public static final int root_pdGallery = 2131366576;
    public static final int root_usp = 2131366577;
    public static final int root_view;
    public static final int rootnpShortlist = 2131366579;
    public static final int rootview = 2131366580;
    public static final int rounded = 2131366581;
    public static final int row = 2131366582;
    public static final int row_index_key = 2131366583;
    public static final int row_reverse = 2131366584;
    public static final int rtl = 2131366585;
    public static final int rubySummaryPart = 2131366586;
    public static final int rupeeSymbol = 2131366587;
    public static final int rv;
    public static final int rvAllBanks = 2131366589;
    public static final int rvApps = 2131366590;
    public static final int rvArticles = 2131366591;
    public static final int rvAuthority = 2131366592;
    public static final int rvBottomSheet;
    public static final int rvBottomSheetFilters = 2131366594;
    public static final int rvBottomSheetLocality = 2131366595;
    public static final int rvBrowse;
    public static final int rvCities;
    public static final int rvCommMedium;
    public static final int rvDefaultHP;
    public static final int rvEmiTenures = 2131366600;
    public static final int rvList;
    public static final int rvPacks;
    public static final int rvPersonalizeHP;
    public static final int rvPreferences = 2131366604;
    public static final int rvPropImages;
    public static final int rvPropTypes;
    public static final int rvPropertyProject = 2131366607;
    public static final int rvQuickFilterOrConfigs;
    public static final int rvQuickFilterOrConfigsSection;
    public static final int rvQuickLink = 2131366610;
    public static final int rvRecentCard;
    public static final int rvRecentSearchSuggestions = 2131366612;
    public static final int rvSettings;
    public static final int rvSrpResult;
    public static final int rvSuggestionsList;
    public static final int rvTestimonial;
    public static final int rvTopDealerPacks;
    public static final int rvTransparent = 2131366618;
    public static final int rv_advertisers = 2131366619;
    public static final int rv_amenity = 2131366620;
    public static final int rv_auto_extend_pack = 2131366621;
    public static final int rv_bank = 2131366622;
    public static final int rv_carousel = 2131366623;
    public static final int rv_city_list;
    public static final int rv_collab_similar_projects = 2131366625;
    public static final int rv_config = 2131366626;
    public static final int rv_configSlot_bhkFilter = 2131366627;
    public static final int rv_configSlot_possesionFilter = 2131366628;
    public static final int rv_configSlot_propTypeFilter = 2131366629;
    public static final int rv_configSlots = 2131366630;
    public static final int rv_construction = 2131366631;
    public static final int rv_facilities = 2131366632;
    public static final int rv_filter_container;
    public static final int rv_filter_form;
    public static final int rv_floorplan = 2131366635;
    public static final int rv_furnish = 2131366636;
    public static final int rv_gallery = 2131366637;
    public static final int rv_landmark = 2131366638;
    public static final int rv_landmarks = 2131366639;
    public static final int rv_more_response;
    public static final int rv_negation_list;
    public static final int rv_other_options = 2131366642;
    public static final int rv_pannel = 2131366643;
    public static final int rv_pd_spec_band = 2131366644;
    public static final int rv_pd_top_facility = 2131366645;
    public static final int rv_price_breakup = 2131366646;
    public static final int rv_project;
    public static final int rv_projectDetail;
    public static final int rv_projectOptions = 2131366649;
    public static final int rv_project_item = 2131366650;
    public static final int rv_project_recommendation = 2131366651;
    public static final int rv_projects = 2131366652;
    public static final int rv_propDetail = 2131366653;
    public static final int rv_prop_posting;
    public static final int rv_prop_type_space;
    public static final int rv_property = 2131366656;
    public static final int rv_property_type = 2131366657;
    public static final int rv_quick_options = 2131366658;
    public static final int rv_recom_properties = 2131366659;
    public static final int rv_recommendation = 2131366660;
    public static final int rv_rental;
    public static final int rv_rera = 2131366662;
    public static final int rv_resale;
    public static final int rv_resale_recom = 2131366664;
    public static final int rv_seller = 2131366665;
    public static final int rv_seller_listing_tuple;
    public static final int rv_similar_projects = 2131366667;
    public static final int rv_similar_prop;
    public static final int rv_status = 2131366669;
    public static final int rv_suggestions_list;
    public static final int rv_tags = 2131366671;
    public static final int rv_tcp_list = 2131366672;
    public static final int rv_top_dealer;
    public static final int rv_top_dealers = 2131366674;
    public static final int rv_top_deals = 2131366675;
    public static final int rv_trending_projects = 2131366676;
    public static final int rv_usp = 2131366677;
    public static final int rv_webinar = 2131366678;
    public static final int rv_webinarDetail = 2131366679;
    public static final int rv_xid_top_deal_offer = 2131366680;
    public static final int rv_xid_top_facility = 2131366681;
    /**
     * Names with this prefix follow the same contiguous numbering. Lookups by these ids depend on
     * the exact values shown, so the ids must not be renumbered independently of the layouts that
     * declare them.
     */
    public static final int rzp_innerbox = 2131366682;
    public static final int rzp_outerbox = 2131366683;
    public static final int rzp_securedpayments = 2131366684;
    public static final int rzp_theMainMagicView = 2131366685;
    public static final int safetyQuizButtom = 2131366686;
    public static final int saletypeTV = 2131366687;
    public static final int saletype_option = 2131366688;
    public static final int sample_textview;
    public static final int sample_textview_grid = 2131366690;
    public static final int sample_textview_pd = 2131366691;
    public static final int sandbox = 2131366692;
    public static final int satellite = 2131366693;
    public static final int saveBtn = 2131366694;
    public static final int save_button = 2131366695;
    public static final int save_non_transition_alpha = 2131366696;
    public static final int save_overlay_view = 2131366697;
    public static final int save_password_Button = 2131366698;
    /**
     * Names that describe shapes or modes, such as sawtooth, scale and screen, also draw from this
     * one sequence. Any code that compares against them has to use the constant, not a copied
     * literal, or it will break when the sequence shifts.
     */
    public static final int sawtooth = 2131366699;
    public static final int scale = 2131366700;
    public static final int scheduleLiveTour;
    public static final int scoietyLabel = 2131366702;
    public static final int scollable_price = 2131366703;
    public static final int scollable_size = 2131366704;
    public static final int screen = 2131366705;
    public static final int scroll = 2131366706;
    public static final int scrollChildContactUS = 2131366707;
    public static final int scrollContactUS = 2131366708;
    public static final int scrollIndicatorDown = 2131366709;
    public static final int scrollIndicatorUp = 2131366710;
    public static final int scrollLayout = 2131366711;
    public static final int scrollRootView = 2131366712;
    /**
     * Several near-identical names appear here (scrollView, scrollView1, scrollview, scroll_view),
     * and each one is a separate id. Java field names are case-sensitive, so scrollView and
     * scrollview are distinct constants, 2131366713 and 2131366725. Mixing them up finds a
     * different view or none.
     */
    public static final int scrollView = 2131366713;
    public static final int scrollView1 = 2131366714;
    public static final int scrollViewActivity = 2131366715;
    public static final int scrollViewAddCard = 2131366716;
    public static final int scrollViewAddNBDetails = 2131366717;
    public static final int scrollViewOnBoarding = 2131366718;
    public static final int scrollViewSavedCard = 2131366719;
    public static final int scrollView_boostActivity = 2131366720;
    public static final int scrollView_verification;
    public static final int scroll_view;
    public static final int scrollable = 2131366723;
    public static final int scroller = 2131366724;
    public static final int scrollview = 2131366725;
    public static final int scrollview_address = 2131366726;
    public static final int searchButton;
    public static final int searchButtonRoot;
    public static final int searchCity;
    public static final int searchCityLayout = 2131366730;
    public static final int searchCityLocalityProgress = 2131366731;
    public static final int searchFloatingButton;
    public static final int searchLayout = 2131366733;
    public static final int searchLayoutNP = 2131366734;
    public static final int searchLocality = 2131366735;
    public static final int searchOrBrowse = 2131366736;
    public static final int searchPageDividerLineBottom = 2131366737;
    public static final int searchPageDividerLineTop = 2131366738;
    public static final int searchPage_Parent = 2131366739;
    public static final int searchProperties = 2131366740;
    public static final int searchResultsList = 2131366741;
    public static final int searchSociety = 2131366742;
    public static final int searchSocietyContainer = 2131366743;
    public static final int searchSocietyLayout = 2131366744;
    /**
     * searchView and search_button are separate constants from searchButton. A lookup with the
     * wrong spelling compiles without complaint but finds a different view.
     */
    public static final int searchView = 2131366745;
    public static final int searchWhat = 2131366746;
    public static final int search_badge = 2131366747;
    public static final int search_bar;
    public static final int search_button = 2131366749;
    public static final int search_close_btn = 2131366750;
    public static final int search_edit_frame = 2131366751;
    public static final int search_forms_view_layout = 2131366752;
    public static final int search_go_btn = 2131366753;
    public static final int search_icon;
    public static final int search_mag_icon = 2131366755;
    public static final int search_main_layout = 2131366756;
    public static final int search_menuitem = 2131366757;
    public static final int search_near_me = 2131366758;
    public static final int search_near_me_info;
    public static final int search_plate = 2131366760;
    public static final int search_src_text = 2131366761;
    public static final int search_voice_btn = 2131366762;
    public static final int searchforminnerll = 2131366763;
    public static final int searchresetButton = 2131366764;
    public static final int secondLine = 2131366765;
    public static final int second_text_view = 2131366766;
    public static final int second_view_strip = 2131366767;
    public static final int secondaryLegendContainer = 2131366768;
    public static final int secondaryProgress;
    public static final int secondary_legend_color = 2131366770;
    public static final int secondary_legend_text = 2131366771;
    public static final int sectionAreaRangeBar = 2131366772;
    public static final int sectionAvailableFor = 2131366773;
    public static final int sectionBedroom = 2131366774;
    public static final int sectionBudgetRangeBar = 2131366775;
    public static final int sectionButton = 2131366776;
    public static final int sectionButtonNext = 2131366777;
    public static final int sectionCarpetArea = 2131366778;
    public static final int sectionCarpetAreaAndPlotArea = 2131366779;
    public static final int sectionCommercial = 2131366780;
    public static final int sectionCommercialPropertyType = 2131366781;
    public static final int sectionCommonAreaFurnishContent;
    public static final int sectionCompanyLogo = 2131366783;
    public static final int sectionConstructionStatus = 2131366784;
    public static final int sectionDescription = 2131366785;
    public static final int sectionDislike = 2131366786;
    public static final int sectionDistanceRangeBar = 2131366787;
    public static final int sectionEdit = 2131366788;
    public static final int sectionEditButton = 2131366789;
    public static final int sectionExpendableZeroAndPreference = 2131366790;
    public static final int sectionFeedback = 2131366791;
    public static final int sectionFurnishing = 2131366792;
    public static final int sectionInRoomFurnishContent;
    public static final int sectionLike = 2131366794;
    public static final int sectionListing = 2131366795;
    public static final int sectionMissCallOnly = 2131366796;
    public static final int sectionNameAddress = 2131366797;
    public static final int sectionNewBookingAndResalePrice = 2131366798;
    public static final int sectionOtpPassword = 2131366799;
    public static final int sectionPgOnly = 2131366800;
    public static final int sectionPlotArea = 2131366801;
    public static final int sectionProjectType = 2131366802;
    public static final int sectionPropertyType = 2131366803;
    public static final int sectionRecentActivity = 2131366804;
    public static final int sectionResidential = 2131366805;
    public static final int sectionResidentialPropertyType = 2131366806;
    public static final int sectionSearch = 2131366807;
    public static final int sectionShortlist = 2131366808;
    public static final int sectionSuperAndBuiltUpArea = 2131366809;
    public static final int sectionThumbupdown = 2131366810;
    public static final int sectionTitle = 2131366811;
    public static final int sectionTopDealerExpertIn = 2131366812;
    public static final int sectionTopDealerListedProperty = 2131366813;
    public static final int sectionTopDealerVerifiedProperty = 2131366814;
    public static final int sectionTransactType = 2131366815;
    public static final int sectionZeroOrExpended = 2131366816;
    public static final int section_footer = 2131366817;
    public static final int section_text = 2131366818;
    public static final int section_title;
    /**
     * Inserting a new name in alphabetical order between existing entries changes the numbering of
     * every entry after it. Code that stored a number, for example in saved state, would then
     * point at a different view.
     */
    public static final int seePriceDetail = 2131366820;
    public static final int see_all_parent_layout = 2131366821;
    public static final int seekBar;
    public static final int seenOrFreshSection = 2131366823;
    public static final int seenTextViewMap = 2131366824;
    public static final int seenTextViewMapMultiple = 2131366825;
    public static final int seenTextViewMapSingle = 2131366826;
    public static final int seenTextViewSingleNp = 2131366827;
    public static final int seen_textview;
    public static final int seentextview;
    public static final int selectAgreementMonth;
    public static final int selectAnswer = 2131366831;
    public static final int selectKeyword = 2131366832;
    public static final int selectListingPack = 2131366833;
    public static final int selectLocalityProgress = 2131366834;
    public static final int select_dialog_listview = 2131366835;
    public static final int selected = 2131366836;
    public static final int selectedBhkPlanHeading;
    public static final int selectedBhkPlanSubHeading;
    public static final int selectedCity;
    public static final int selectedImage = 2131366840;
    public static final int selectedListingPack = 2131366841;
    public static final int selection = 2131366842;
    public static final int selectionDetails = 2131366843;
    public static final int selectionSwitch;
    public static final int selection_container = 2131366845;
    public static final int selection_type = 2131366846;
    public static final int selectorCaret;
    public static final int selfVerificationView;
    /**
     * From here on, many of the self-verify names have no value shown, while neighbours such as
     * selfVerifyBenefitsButton (2131366849) and self_verify_now_cta (2131366855) do. Given the
     * one-step sequence, the entries between two valued neighbours fill the numbers between them
     * in declaration order.
     */
    public static final int selfVerifyBenefitsButton = 2131366849;
    public static final int selfVerifyButton;
    public static final int selfVerifyNotEligibleMessageView;
    public static final int self_verify_card;
    public static final int self_verify_card_bg;
    public static final int self_verify_disabled;
    public static final int self_verify_now_cta = 2131366855;
    public static final int self_verify_parent;
    public static final int self_verify_radio;
    public static final int self_verify_subtitle = 2131366858;
    public static final int self_verify_time = 2131366859;
    public static final int self_verify_title;
    public static final int sellLeaseView;
    public static final int sellOrRent = 2131366862;
    public static final int sellProperty = 2131366863;
    public static final int sellRent = 2131366864;
    public static final int sellerCity = 2131366865;
    public static final int sellerCityLayout = 2131366866;
    public static final int sellerCompanyAddress = 2131366867;

/**
 * View id constants.
 */

    /**
     * Each initialized value is one greater than the value on the line before it, in declaration
     * order. Adding, removing or reordering an initialized field shifts that sequence. Keep every
     * value distinct, because callers may compare these ids in switch cases, and two equal case
     * labels do not compile.
     */
    public static final int sellerCompanyAddressContainer = 2131366868;
    public static final int sellerCompanyName = 2131366869;
    public static final int sellerCompanyNameContainer = 2131366870;
    /**
     * Fields declared without a value, like this one, are not compile-time constants. Code that
     * needs a constant expression, such as a switch case label, cannot use them.
     */
    public static final int sellerHpBaseCarousel;
    public static final int sellerTypeRadioGroup = 2131366872;
    public static final int seller_basic_info_ac = 2131366873;
    public static final int seller_bottom_sheet_bar = 2131366874;
    public static final int seller_contact = 2131366875;
    public static final int seller_contact_header = 2131366876;
    public static final int seller_header;
    public static final int seller_info_layout = 2131366878;
    public static final int seller_items_container;
    public static final int semi_furnished_check_box = 2131366880;
    public static final int semifurnishedBtn = 2131366881;
    public static final int sendMessageLayerButton = 2131366882;
    public static final int sendMessageTag = 2131366883;
    public static final int sendReportButton = 2131366884;
    public static final int sendSMS;
    public static final int send_request_Button = 2131366886;
    public static final int separator = 2131366887;
    public static final int separator_pd = 2131366888;
    public static final int seprator_call = 2131366889;
    public static final int serachBoxContainer = 2131366890;
    public static final int servantRoom = 2131366891;
    public static final int setting_changepassword = 2131366892;
    public static final int setting_logout = 2131366893;
    public static final int sf_text = 2131366894;
    public static final int shadow;
    public static final int shadowBackground = 2131366896;
    public static final int shadowView = 2131366897;
    public static final int share;
    public static final int shareIcon;
    public static final int share_item = 2131366900;
    public static final int share_menuitem = 2131366901;
    public static final int sharedValueSet = 2131366902;
    public static final int sharedValueUnset = 2131366903;
    public static final int sharing_container = 2131366904;
    public static final int shimmer1 = 2131366905;
    public static final int shimmer2 = 2131366906;
    public static final int shimmer3 = 2131366907;
    public static final int shimmer4 = 2131366908;
    public static final int shimmer5 = 2131366909;
    public static final int shimmer6 = 2131366910;
    public static final int shimmerLayout = 2131366911;
    public static final int shimmerRoot;
    public static final int shimmerView;
    public static final int shimmerViewCuratedServices;
    public static final int shimmer_card_view = 2131366915;
    public static final int shimmer_container;
    public static final int shimmer_iv_card_view = 2131366917;
    public static final int shimmer_iv_top_dealer = 2131366918;
    public static final int shimmer_root = 2131366919;
    public static final int shimmer_tv_dealer_label = 2131366920;
    public static final int shimmer_tv_dealer_title = 2131366921;
    public static final int shimmer_tv_expert = 2131366922;
    public static final int shimmer_tv_rera_tag = 2131366923;
    public static final int shimmer_tv_top_dealer_tag = 2131366924;
    public static final int shimmer_videoSection = 2131366925;
    public static final int shimmer_videoThumbnail = 2131366926;
    public static final int shimmer_videoThumbnailWrapper = 2131366927;
    public static final int shimmer_view;
    public static final int shortcut = 2131366929;
    public static final int shortlist;
    public static final int shortlistIcon;
    public static final int shortlistRootView = 2131366932;
    public static final int shortlist_count;
    public static final int shortlist_icon;
    public static final int shortlist_menuitem = 2131366935;
    public static final int showCustom = 2131366936;
    public static final int showDescriptionLength;
    public static final int showHome = 2131366938;
    public static final int showPriceEstimator;
    public static final int showPriceInclusive;
    public static final int showTitle = 2131366941;
    public static final int show_contact_eoi_header = 2131366942;
    public static final int show_notifications_parent_layout = 2131366943;
    public static final int showlock;
    public static final int siSummary = 2131366945;
    public static final int si_summary_title = 2131366946;
    public static final int similarLayerNpRecyclerView = 2131366947;
    public static final int similarLayerTextView = 2131366948;
    public static final int similarTupleArea = 2131366949;
    public static final int similarTupleBuilder = 2131366950;
    public static final int similarTupleImage = 2131366951;
    public static final int similarTuplePlanDescription = 2131366952;
    public static final int similarTuplePossession = 2131366953;
    public static final int similarTuplePrice = 2131366954;
    public static final int similarTupleProjectAddress = 2131366955;
    public static final int similarTupleProjectName = 2131366956;
    public static final int similarTupleViewAllFab = 2131366957;
    public static final int similar_projects_heading_layout = 2131366958;
    public static final int similar_properties_heading = 2131366959;
    public static final int similar_properties_text = 2131366960;
    public static final int similar_properties_view = 2131366961;
    public static final int simple_tooltip = 2131366962;
    public static final int sin = 2131366963;
    public static final int since_text;
    public static final int since_text_guide = 2131366965;
    public static final int singleAreaUnit = 2131366966;
    public static final int single_men = 2131366967;
    public static final int single_women = 2131366968;
    public static final int singlemen = 2131366969;
    public static final int singlemen_checkbox = 2131366970;
    public static final int singlewomen = 2131366971;
    public static final int singlewomen_checkbox = 2131366972;
    public static final int skipCollapsed = 2131366973;
    public static final int skipLogin;
    public static final int skipRegister = 2131366975;
    public static final int skipVideoll = 2131366976;
    public static final int skip_video;
    public static final int skipped = 2131366978;
    public static final int slide = 2131366979;
    public static final int slideShowPager = 2131366980;
    public static final int sliderLL;
    public static final int sliderText = 2131366982;
    public static final int sliding_pane_detail_container = 2131366983;
    public static final int sliding_pane_layout = 2131366984;
    public static final int small = 2131366985;
    public static final int smoking_toggle_btn = 2131366986;
    public static final int snackBar;
    public static final int snackbar_action = 2131366988;
    public static final int snackbar_text = 2131366989;
    public static final int snap = 2131366990;
    public static final int snapMargins = 2131366991;
    public static final int snooze_header_txt = 2131366992;
    public static final int snooze_loader_view = 2131366993;
    public static final int snooze_status_icon = 2131366994;
    public static final int societyProgressBar = 2131366995;
    public static final int society_locality = 2131366996;
    public static final int society_name = 2131366997;
    public static final int society_no_of_properties = 2131366998;
    public static final int society_searchBtn = 2131366999;
    public static final int softUpgradeIcon = 2131367000;
    public static final int softUpgradeIcon2 = 2131367001;
    public static final int softUpgradeRemindMeLaterButton = 2131367002;
    public static final int softUpgradeRowContainer = 2131367003;
    public static final int softUpgradeTextHeader = 2131367004;
    public static final int softUpgradeTextHeader2 = 2131367005;
    public static final int softUpgradeTextSubHeader = 2131367006;
    public static final int softUpgradeTextSubHeader2 = 2131367007;
    public static final int software = 2131367008;
    public static final int somewhat = 2131367009;
    public static final int sorry_for_inconvenience = 2131367010;
    public static final int sort = 2131367011;
    public static final int sortBy = 2131367012;
    public static final int sortByOptions;
    public static final int sortDateView = 2131367014;
    public static final int sortView = 2131367015;
    public static final int sort_date = 2131367016;
    public static final int sort_dialogHeader = 2131367017;
    public static final int sort_listing_group = 2131367018;
    public static final int sort_nameA = 2131367019;
    public static final int sort_nameD = 2131367020;
    public static final int sort_priceA = 2131367021;
    public static final int sort_priceD = 2131367022;
    public static final int sort_rateA = 2131367023;
    public static final int sort_rateD = 2131367024;
    public static final int sort_refine_layout = 2131367025;
    public static final int sort_relevance = 2131367026;
    public static final int source = 2131367027;
    public static final int south = 2131367028;
    public static final int spaceType = 2131367029;
    public static final int spaceTypeContainer = 2131367030;
    public static final int space_around = 2131367031;
    public static final int space_between = 2131367032;
    public static final int space_evenly = 2131367033;
    public static final int spacer = 2131367034;
    public static final int spec_item;
    /**
     * A name like this one is an ordinary int constant as well. Nothing in this class marks it
     * apart from the other ids, so handle it the same way as its neighbours.
     */
    public static final int special_effects_controller_view_tag = 2131367036;
    public static final int specification_widget = 2131367037;
    public static final int spinner1;
    public static final int spinner2;
    public static final int spinner3;
    public static final int spinner4;
    public static final int spinnerIcon = 2131367042;
    public static final int spinner_List = 2131367043;
    public static final int spinner_areatype = 2131367044;
    public static final int spinner_areatypeContainer = 2131367045;
    public static final int splashLayout = 2131367046;
    public static final int splash_view = 2131367047;
    public static final int spline = 2131367048;
    public static final int split_action_bar = 2131367049;
    public static final int spread = 2131367050;
    public static final int spread_inside = 2131367051;
    public static final int spring = 2131367052;
    public static final int sqft_onwards;
    public static final int square = 2131367054;
    public static final int src_atop = 2131367055;
    public static final int src_in = 2131367056;
    public static final int src_over = 2131367057;
    public static final int srpBottomBar;
    public static final int srpBottomCardView = 2131367059;
    public static final int srpCWTupleCardView;
    public static final int srpGuideViewRoot = 2131367061;
    public static final int srpImage = 2131367062;
    public static final int srpPageLayout = 2131367063;
    public static final int srpProjectGroupTuple = 2131367064;
    public static final int srpResultCount;
    public static final int srpResultCount_header = 2131367066;
    public static final int srpResultCount_header_parent = 2131367067;
    public static final int srpResultLayout = 2131367068;
    public static final int srpRootView;
    public static final int srpTuple;
    public static final int srpTupleDetailLayer;
    public static final int srp_filter_item_button = 2131367072;
    public static final int srp_filter_item_view = 2131367073;
    public static final int srp_impression_tracking_tag = 2131367074;
    public static final int srp_search;
    public static final int srp_searched_text;
    public static final int standard = 2131367077;
    public static final int star_img = 2131367078;
    public static final int start = 2131367079;
    public static final int startGuideline = 2131367080;
    public static final int startHorizontal = 2131367081;
    public static final int startInside = 2131367082;
    public static final int startNewSearch;
    public static final int startNewSearchv2;
    public static final int startToEnd = 2131367085;
    public static final int startVertical = 2131367086;
    public static final int start_drawable_usp = 2131367087;
    public static final int start_new_search_custom_chip = 2131367088;
    public static final int start_self_verification = 2131367089;
    public static final int state;
    public static final int staticLayout = 2131367091;
    public static final int staticMap = 2131367092;
    public static final int staticMapContainer = 2131367093;
    public static final int staticPostLayout = 2131367094;
    public static final int static_map_image = 2131367095;
    public static final int static_map_widget = 2131367096;
    public static final int status = 2131367097;
    public static final int status_bar_latest_event_content = 2131367098;
    public static final int stepOneDescription = 2131367099;
    public static final int stepOneOval = 2131367100;
    public static final int stepText;
    public static final int stepTwoDescription = 2131367102;
    public static final int stepTwoOval = 2131367103;
    public static final int step_view = 2131367104;
    public static final int stepperIcon;
    public static final int stepperInput;
    public static final int stepperLabel;
    public static final int stepperMinus;
    public static final int stepperPlus;
    public static final int stepperRootView;
    public static final int stepperSection = 2131367111;
    public static final int steppersSection;
    public static final int steps = 2131367113;
    public static final int stickyFooter = 2131367114;
    public static final int stickyScrollView = 2131367115;
    public static final int sticky_header;
    public static final int sticky_header_tv = 2131367117;
    public static final int stop = 2131367118;
    public static final int stop_extension_button;
    public static final int storyView;
    public static final int storyViewImage;
    public static final int story_card = 2131367122;
    public static final int stretch = 2131367123;
    public static final int strict_sandbox = 2131367124;
    public static final int strip = 2131367125;
    public static final int stub_FurnishingDetailBuy = 2131367126;
    public static final int stub_FurnishingDetailRent = 2131367127;
    public static final int student_checkBox = 2131367128;
    public static final int studyRoom = 2131367129;
    public static final int subContainer = 2131367130;
    public static final int subFields;
    public static final int subFilterSection;
    public static final int subHeader;
    public static final int subHeaderIcon;
    public static final int subHeading;
    public static final int subText = 2131367136;
    public static final int subTitle;
    public static final int subUser = 2131367138;
    public static final int subUserSelect = 2131367139;
    public static final int subUserView;
    public static final int sub_header;
    public static final int sub_heading;
    public static final int sub_title;
    public static final int sub_value = 2131367144;
    public static final int subheading;
    public static final int sublayout = 2131367146;
    public static final int submenuarrow = 2131367147;
    public static final int submit;
    public static final int submitButton = 2131367149;
    public static final int submit_area = 2131367150;
    public static final int submit_reset_button = 2131367151;
    public static final int submit_selected_photos = 2131367152;
    public static final int subtext = 2131367153;
    public static final int subtitle;
    public static final int successImage = 2131367155;
    public static final int successMessage = 2131367156;
    public static final int successToastLayout = 2131367157;
    public static final int successfully_registered = 2131367158;
    public static final int suggestedSearchLabel = 2131367159;
    public static final int suggestionAnimation;
    public static final int suggestionEditText;
    public static final int suggestionFragmentContainer = 2131367162;
    public static final int suggestionIcon;
    public static final int suggestionIcon1;
    public static final int suggestionText;
    public static final int suggestionView;
    public static final int suggestionViewV2;
    public static final int suggestion_item = 2131367168;
    public static final int suggestions_error_msg;
    public static final int suggestor_icon;
    public static final int summary = 2131367171;
    public static final int summary_action_button = 2131367172;
    public static final int superBuiltUpArea = 2131367173;
    public static final int superBuiltUpAreaContainer = 2131367174;
    public static final int superBuiltUpAreaUnit = 2131367175;
    public static final int superCityLocality;
    public static final int supportScrollUp = 2131367177;
    public static final int suspiciousMessage = 2131367178;
    public static final int svBenefitsBottomSheetHeader1 = 2131367179;
    public static final int svBenefitsBottomSheetHeader2 = 2131367180;
    public static final int svBenefitsBottomSheetLogo = 2131367181;
    public static final int svBenefitsBottomSheetSlideDivider = 2131367182;
    public static final int svBenefitsBottomSheetSlideHeader0 = 2131367183;
    public static final int svBenefitsBottomSheetSlideHeader1 = 2131367184;
    public static final int svBenefitsBottomSheetSlideHeader2 = 2131367185;
    public static final int svBenefitsBottomSheetSlideHeader3 = 2131367186;
    public static final int svBenefitsBottomSheetSlideLogo = 2131367187;
    public static final int svCheckoutOptions = 2131367188;
    public static final int svLeftArrow = 2131367189;
    public static final int svNbOptions = 2131367190;
    public static final int svRightArrow = 2131367191;
    public static final int svTags = 2131367192;
    public static final int svTagsContainer;
    public static final int sv_disabled_radio;
    public static final int sv_disabled_title = 2131367195;
    public static final int sv_error_icon = 2131367196;
    public static final int sv_error_support_btn;
    public static final int sv_not_eligible_banner;
    public static final int sv_not_eligible_container = 2131367199;
    public static final int sv_not_eligible_heading = 2131367200;
    public static final int sv_not_eligible_info;
    public static final int sv_not_eligible_info_txt;
    public static final int sv_not_eligible_support = 2131367203;
    public static final int sv_not_eligible_text;
    public static final int sv_nudge = 2131367205;
    public static final int sv_refineOption = 2131367206;
    public static final int sv_refineOptionNP = 2131367207;
    public static final int sv_reportListingContent = 2131367208;
    public static final int swipe_container;
    public static final int switchButton;
    public static final int switchSaveCard = 2131367211;
    public static final int switchSaveWallet = 2131367212;
    public static final int switch_to_commercial_prop = 2131367213;
    public static final int switch_to_residentail_prop = 2131367214;
    public static final int switcher = 2131367215;
    public static final int t_confirm = 2131367216;
    public static final int t_nconfirm = 2131367217;
    public static final int t_payu_review_order = 2131367218;
    public static final int tabLayout = 2131367219;
    public static final int tabLayoutViewStub;
    public static final int tabMode = 2131367221;
    public static final int tabScrollView;
    public static final int tab_divider = 2131367223;
    public static final int tab_indicator_floor_plans = 2131367224;
    public static final int tableRow1 = 2131367225;
    public static final int tableRow3 = 2131367226;
    public static final int tableRowMessageQuery = 2131367227;
    public static final int tabs;
    public static final int tabs_bhk = 2131367229;
    public static final int tag = 2131367230;
    public static final int tag1 = 2131367231;
    public static final int tag2 = 2131367232;
    public static final int tag3 = 2131367233;
    public static final int tag4 = 2131367234;
    public static final int tagCard;
    public static final int tagLayout;
    public static final int tagSection;
    /**
     * The tag_ constants follow the same one-step sequence as the view ids around them. Keep them
     * unique alongside every other value in the class.
     */
    public static final int tag_accessibility_actions = 2131367238;
    public static final int tag_accessibility_clickable_spans = 2131367239;
    public static final int tag_accessibility_heading = 2131367240;
    public static final int tag_accessibility_pane_title = 2131367241;
    public static final int tag_on_apply_window_listener = 2131367242;
    public static final int tag_on_receive_content_listener = 2131367243;
    public static final int tag_on_receive_content_mime_types = 2131367244;
    public static final int tag_rera_authorized = 2131367245;
    public static final int tag_rera_registered = 2131367246;
    public static final int tag_screen_reader_focusable = 2131367247;
    public static final int tag_state_description = 2131367248;
    public static final int tag_transition_group = 2131367249;
    public static final int tag_unhandled_key_event_manager = 2131367250;
    public static final int tag_unhandled_key_listeners = 2131367251;
    public static final int tag_window_insets_animation_callback = 2131367252;
    public static final int tagsAndChip;
    public static final int tagsContainer;
    public static final int tagsParent = 2131367255;
    public static final int tagsScroll = 2131367256;
    public static final int tagsSection;
    public static final int taxExcluded;
    public static final int tax_charges = 2131367259;
    public static final int tax_govt_charges = 2131367260;
    public static final int tb_gallery = 2131367261;
    public static final int tc_progress = 2131367262;
    public static final int tcp_cardview = 2131367263;
    public static final int tcp_imageview = 2131367264;
    public static final int tcp_name = 2131367265;
    public static final int tcp_projects_count = 2131367266;
    public static final int tealBannerView;
    public static final int tealLearnMoreCard;
    public static final int tealListView = 2131367269;
    public static final int tealText = 2131367270;
    public static final int teal_webview = 2131367271;
    public static final int tempView = 2131367272;
    public static final int temp_view = 2131367273;
    public static final int tenureSlider;
    public static final int term_grid = 2131367275;
    public static final int termcondition_holder = 2131367276;
    public static final int termsAndCondition;
    public static final int terms_check_box = 2131367278;
    public static final int terrain = 2131367279;
    /**
     * The test_ constants are ordinary public values too. Any class in the program can reference
     * them, so removing one can break a caller in another file.
     */
    public static final int test = 2131367280;
    public static final int test_checkbox_android_button_tint = 2131367281;
    public static final int test_checkbox_app_button_tint = 2131367282;
    public static final int test_radiobutton_android_button_tint = 2131367283;
    public static final int test_radiobutton_app_button_tint = 2131367284;
    public static final int tet_number = 2131367285;
    public static final int tet_user_email = 2131367286;
    public static final int tet_user_name = 2131367287;
    public static final int text;
    public static final int text2 = 2131367289;
    public static final int textEnd = 2131367290;
    public static final int textGuide = 2131367291;
    public static final int textLayout = 2131367292;
    public static final int textMessage = 2131367293;
    public static final int textMsg = 2131367294;
    public static final int textOr = 2131367295;
    public static final int textSection = 2131367296;
    public static final int textSpacerNoButtons = 2131367297;
    public static final int textSpacerNoTitle = 2131367298;
    public static final int textStart = 2131367299;
    public static final int textTop = 2131367300;
    public static final int textView;
    public static final int textView1 = 2131367302;
    public static final int textView10 = 2131367303;
    public static final int textView2 = 2131367304;
    public static final int textView6 = 2131367305;
    public static final int textView8 = 2131367306;
    public static final int textView9 = 2131367307;
    public static final int textViewAddress = 2131367308;
    public static final int textViewArea = 2131367309;
    public static final int textViewAreaSecondary = 2131367310;
    public static final int textViewBasePrice = 2131367311;
    public static final int textViewBhk = 2131367312;
    public static final int textViewBottomSheetTitle = 2131367313;
    public static final int textViewBuiltUpArea = 2131367314;
    public static final int textViewBuiltUpSecondaryArea = 2131367315;
    public static final int textViewCarpetAreaPercentage = 2131367316;
    public static final int textViewCommercial = 2131367317;
    public static final int textViewCopyrightInfoEdge = 2131367318;
    public static final int textViewCount;
    public static final int textViewDescription = 2131367320;
    public static final int textViewDistanceRadius = 2131367321;
    public static final int textViewDone = 2131367322;
    public static final int textViewDurationAndViews = 2131367323;
    public static final int textViewEnquireNow = 2131367324;
    public static final int textViewExpertIn = 2131367325;
    public static final int textViewFeedbackSelection = 2131367326;
    public static final int textViewFilterName = 2131367327;
    public static final int textViewFloorPlansDisclaimer = 2131367328;
    public static final int textViewFloorPlansHeading = 2131367329;
    public static final int textViewIntroductoryVideo = 2131367330;
    public static final int textViewLandmarkExample = 2131367331;
    public static final int textViewLandmarkOverlay = 2131367332;
    public static final int textViewLandmarkOverlayBold = 2131367333;
    public static final int textViewListedPropertyCount = 2131367334;
    public static final int textViewLiveableArea = 2131367335;
    public static final int textViewLocality = 2131367336;
    public static final int textViewLogoErrorFallback;
    public static final int textViewPageNo = 2131367338;
    public static final int textViewPlaceName = 2131367339;
    public static final int textViewPlotArea = 2131367340;
    public static final int textViewPostedOn = 2131367341;
    public static final int textViewPrice = 2131367342;
    public static final int textViewProjectLocation = 2131367343;
    public static final int textViewProjectName = 2131367344;
    public static final int textViewPropCount = 2131367345;
    public static final int textViewPropCountRental = 2131367346;
    public static final int textViewPropType = 2131367347;
    public static final int textViewPropertyId;

/**
 * View resource identifier constants.
 */
    /**
     * The numbers rise by exactly one per entry in the order listed. For example,
     * textViewPropertyType is 2131367349 and textViewRecent is 2131367350. Inserting, removing or
     * reordering an entry shifts that pattern, so every later value must be checked again.
     */
    public static final int textViewPropertyType = 2131367349;
    public static final int textViewRecent = 2131367350;
    public static final int textViewRecentActivityDate = 2131367351;
    public static final int textViewRecommendationTag = 2131367352;
    public static final int textViewRecommendationTitle = 2131367353;
    public static final int textViewResidential = 2131367354;
    /**
     * Values must stay unique within the class. A lookup such as findViewById matches on the
     * number alone, so two names sharing a value would resolve to the same view.
     */
    public static final int textViewSearch = 2131367355;
    public static final int textViewSecondaryLiveableArea = 2131367356;
    public static final int textViewSelectAll = 2131367357;
    public static final int textViewShowMore = 2131367358;
    public static final int textViewSimilarHeading = 2131367359;
    public static final int textViewStartingAt = 2131367360;
    public static final int textViewSuperBuiltUpArea = 2131367361;
    public static final int textViewSuperBuiltUpSecondaryArea = 2131367362;
    public static final int textViewTag;
    public static final int textViewTitle = 2131367364;
    public static final int textViewTopDealer = 2131367365;
    public static final int textViewTopDealerCompanyLogo = 2131367366;
    public static final int textViewTopDealerCompanyName = 2131367367;
    public static final int textViewTopDealerListedProperties = 2131367368;
    public static final int textViewTopDealerLogo = 2131367369;
    public static final int textViewTopDealerRi = 2131367370;
    public static final int textViewTopDealerVerifiedProperties = 2131367371;
    public static final int textViewTopThreeLocalities = 2131367372;
    public static final int textViewTransactType = 2131367373;
    public static final int textViewVerifiedPropertyCount = 2131367374;
    public static final int textViewViewAllProjectsIn = 2131367375;
    /**
     * Entries are sorted by name in case-sensitive order. Capital letters sort before lowercase
     * and underscores before lowercase, which is why textWatcher comes before text_guide and
     * textholder follows the text_ group.
     */
    public static final int textWatcher = 2131367376;
    public static final int text_guide = 2131367377;
    public static final int text_input_end_icon = 2131367378;
    public static final int text_input_error_icon = 2131367379;
    public static final int text_input_layout = 2131367380;
    public static final int text_input_start_icon = 2131367381;
    public static final int text_value = 2131367382;
    public static final int text_view_ac_debited_twice = 2131367383;
    public static final int text_view_cancel_snooze_window = 2131367384;
    public static final int text_view_retry_message_detail = 2131367385;
    public static final int text_view_snooze_header = 2131367386;
    public static final int text_view_snooze_message = 2131367387;
    public static final int text_view_snooze_slow_user_header = 2131367388;
    public static final int text_view_transaction_snoozed_message1 = 2131367389;
    public static final int textholder = 2131367390;
    public static final int textinput_counter = 2131367391;
    public static final int textinput_error = 2131367392;
    public static final int textinput_helper_text = 2131367393;
    public static final int textinput_placeholder = 2131367394;
    public static final int textinput_prefix_text = 2131367395;
    public static final int textinput_suffix_text = 2131367396;
    public static final int textsViewFallbackString = 2131367397;
    public static final int textview_button_done_area_help = 2131367398;
    public static final int thankyou = 2131367399;
    public static final int thankyouClose;
    public static final int thankyouLabel;
    public static final int thankyouSection;
    public static final int thankyou_coworking = 2131367403;
    public static final int thousands = 2131367404;
    public static final int thousandsText = 2131367405;
    public static final int thumbImage = 2131367406;
    public static final int thumbnail_container = 2131367407;
    public static final int tick = 2131367408;
    public static final int tieIcon = 2131367409;
    /**
     * The til_ entries keep their mixed case exactly as written. Renaming one changes its sort
     * position and so the numbering of the entries around it.
     */
    public static final int til_RERAFormRegistrationNumber = 2131367410;
    public static final int til_ReraState = 2131367411;
    public static final int til_addCredits = 2131367412;
    public static final int til_addListing = 2131367413;
    public static final int til_deposit_container = 2131367414;
    public static final int til_email = 2131367415;
    public static final int til_eoi_UserEmail = 2131367416;
    public static final int til_eoi_UserName = 2131367417;
    public static final int til_eoi_UserNumber = 2131367418;
    public static final int til_name = 2131367419;
    public static final int til_number = 2131367420;
    public static final int til_price_container = 2131367421;
    public static final int til_reraExpiryDate = 2131367422;
    public static final int til_reraGrantDate = 2131367423;
    public static final int til_reraRegistrationNumber = 2131367424;
    public static final int time = 2131367425;
    public static final int timeSlotBottomSheet = 2131367426;
    public static final int timeSlotHeading;
    public static final int timeSlotsSection;
    public static final int timeline_text;
    public static final int title;
    public static final int title1 = 2131367431;
    public static final int title2 = 2131367432;
    public static final int title3 = 2131367433;
    public static final int titleBar = 2131367434;
    public static final int titleBarLayout = 2131367435;
    public static final int titleDividerNoCustom = 2131367436;
    public static final int titleLayerRoot = 2131367437;
    public static final int titleMissCall;
    public static final int titleNewLaunchProjects = 2131367439;
    public static final int titleParent = 2131367440;
    public static final int titleSection = 2131367441;
    public static final int title_bar = 2131367442;
    public static final int title_creditSummary = 2131367443;
    public static final int title_tag = 2131367444;
    public static final int title_template = 2131367445;
    public static final int title_transactionHistory = 2131367446;
    public static final int titlebar_and_refine = 2131367447;
    public static final int titleresidential = 2131367448;
    /**
     * A two-letter name such as this one is still an independent constant with its own value. It
     * relies on the ordering rule like any other entry.
     */
    public static final int to = 2131367449;
    public static final int toastLayout = 2131367450;
    public static final int toastMsg = 2131367451;
    public static final int toggle = 2131367452;
    public static final int toggleButtonRecommendationExpendCollapse = 2131367453;
    public static final int toggleFilterContainer;
    public static final int toggle_button_menu_alerts = 2131367455;
    public static final int toggle_buttons = 2131367456;
    public static final int toggle_dots = 2131367457;
    public static final int tooTipLabel;
    public static final int tooTipText;
    public static final int toolIcon = 2131367460;
    public static final int toolTip;
    public static final int toolbar;
    public static final int toolbarContainer = 2131367463;
    public static final int toolbarHeading;
    public static final int toolbarTitle;
    public static final int toolbar_camera = 2131367466;
    public static final int toolbar_choices_layout = 2131367467;
    public static final int toolbar_config_build = 2131367468;
    public static final int toolbar_delete = 2131367469;
    public static final int toolbar_feedback = 2131367470;
    public static final int toolbar_grp = 2131367471;
    public static final int toolbar_heading = 2131367472;
    public static final int toolbar_ok = 2131367473;
    public static final int toolbar_search_box = 2131367474;
    public static final int toolbar_sub_heading = 2131367475;
    public static final int toolbar_thankyou_feedback = 2131367476;
    public static final int toolbar_title;
    public static final int toolbar_v2;
    public static final int tooltip;
    public static final int tooltipContainer = 2131367480;
    public static final int tooltip_close = 2131367481;
    public static final int top = 2131367482;
    public static final int topDealerBadge = 2131367483;
    public static final int topDealerChipGroup;
    public static final int topDealerExpertSection = 2131367485;
    public static final int topDealerImage = 2131367486;
    public static final int topDealerInfoIcon = 2131367487;
    public static final int topDealerListedPropertySection = 2131367488;
    public static final int topDealerName = 2131367489;
    public static final int topDealerSection;
    public static final int topDealerVerifiedPropertySection = 2131367491;
    public static final int topDealerVideoSection = 2131367492;
    public static final int topDealerView = 2131367493;
    public static final int topImage = 2131367494;
    public static final int topPanel = 2131367495;
    public static final int topPart = 2131367496;
    public static final int topSection = 2131367497;
    public static final int topViewBarrier = 2131367498;
    public static final int top_deal_label = 2131367499;
    public static final int top_dealer_section = 2131367500;
    public static final int top_section;
    public static final int top_to_bottom = 2131367502;
    public static final int top_widget_heading = 2131367503;
    public static final int topdeal_root_view = 2131367504;
    public static final int toptextview1 = 2131367505;
    public static final int toptextview2 = 2131367506;
    public static final int totalFloors;
    public static final int totalFloorsContainer = 2131367508;
    public static final int totalNoOfBedsAvailableInputBox;
    public static final int total_cases = 2131367510;
    public static final int total_death = 2131367511;
    public static final int total_offers = 2131367512;
    public static final int total_recovered = 2131367513;
    public static final int touch_outside = 2131367514;
    public static final int tower = 2131367515;
    public static final int towerName = 2131367516;
    public static final int tp_address = 2131367517;
    public static final int tp_area = 2131367518;
    public static final int tp_cardview = 2131367519;
    public static final int tp_description = 2131367520;
    public static final int tp_imageview = 2131367521;
    public static final int tp_name = 2131367522;
    public static final int tp_possession = 2131367523;
    public static final int tp_price = 2131367524;
    public static final int tp_view_button = 2131367525;
    public static final int trans_overlay = 2131367526;
    public static final int transactTypeLabel = 2131367527;
    public static final int transactTypeSwitch;
    public static final int transact_typeholder = 2131367529;
    public static final int transactionTypeContainer = 2131367530;
    /**
     * The transition_ entries follow the same one-step numbering. For example, transitionToEnd is
     * 2131367531 and transition_transform is 2131367537, six steps later after the five entries
     * between them.
     */
    public static final int transitionToEnd = 2131367531;
    public static final int transitionToStart = 2131367532;
    public static final int transition_current_scene = 2131367533;
    public static final int transition_layout_save = 2131367534;
    public static final int transition_position = 2131367535;
    public static final int transition_scene_layoutid_cache = 2131367536;
    public static final int transition_transform = 2131367537;
    public static final int transparentBackground = 2131367538;
    public static final int transparentBg = 2131367539;
    public static final int transparentView = 2131367540;
    public static final int trend_body;
    public static final int trend_feed_back_thumb_down;
    public static final int trend_feed_back_thumb_up;
    public static final int trend_heading;
    public static final int trend_icon;
    public static final int trend_option_recycler = 2131367546;
    public static final int trend_subitem_1 = 2131367547;
    public static final int trend_subitem_2 = 2131367548;
    public static final int trend_subitem_container = 2131367549;
    public static final int trendingFragment = 2131367550;
    public static final int trendingLastUpdateView = 2131367551;
    public static final int trending_filter_recyclerview = 2131367552;
    public static final int trending_icon;
    public static final int trending_list_footer = 2131367554;
    public static final int trending_projects_container = 2131367555;
    public static final int trending_projects_list_container_parent = 2131367556;
    public static final int trending_projects_recyclerview = 2131367557;
    public static final int trending_since_view = 2131367558;
    public static final int trends_error;
    public static final int trends_item_holder;
    public static final int trends_scrollview;
    public static final int triangle = 2131367562;
    public static final int try_now_button = 2131367563;
    public static final int tuple;
    public static final int tupleDistance = 2131367565;
    public static final int tupleImage = 2131367566;
    public static final int tupleText = 2131367567;
    public static final int tupleView = 2131367568;
    public static final int tuple_container = 2131367569;
    public static final int tuple_data = 2131367570;
    public static final int tuple_dealerInfo = 2131367571;
    public static final int tuple_divider;
    public static final int tuple_divider2;
    public static final int tuple_title = 2131367574;
    public static final int tuppleRoot = 2131367575;
    /**
     * The numbering runs unbroken from tv through tv4, 2131367576 to 2131367580, followed by
     * tvAbility at 2131367581.
     */
    public static final int tv = 2131367576;
    public static final int tv1 = 2131367577;
    public static final int tv2 = 2131367578;
    public static final int tv3 = 2131367579;
    public static final int tv4 = 2131367580;
    public static final int tvAbility = 2131367581;
    public static final int tvAccessSavedOption = 2131367582;
    public static final int tvAccessSavedOptionDetails = 2131367583;
    public static final int tvAccessSavedOptionSkip = 2131367584;
    public static final int tvAccountHolderLabel = 2131367585;
    public static final int tvAccountNumberLabel = 2131367586;
    public static final int tvAccountNumberMinLengthError = 2131367587;
    public static final int tvAccountTypeLabel = 2131367588;
    public static final int tvAdd = 2131367589;
    public static final int tvAddNewCard = 2131367590;
    public static final int tvAdjustPriceTitle;
    public static final int tvAllBanks = 2131367592;
    public static final int tvAmount = 2131367593;
    public static final int tvAreaUnit;
    public static final int tvAuthenticationComplete = 2131367595;
    public static final int tvAvailableSlot;
    public static final int tvAvgPrice;
    public static final int tvBalance = 2131367598;
    public static final int tvBankDown = 2131367599;
    public static final int tvBankName = 2131367600;
    public static final int tvBrandName;
    public static final int tvBudget;
    public static final int tvBudgetRangeTitle = 2131367603;
    public static final int tvButton;
    public static final int tvCall;
    public static final int tvCallingNumber;
    public static final int tvCancel = 2131367607;
    public static final int tvCancelPaymentTitleText = 2131367608;
    public static final int tvCardNumber = 2131367609;
    public static final int tvCardNumberLabel = 2131367610;
    public static final int tvCardScheme = 2131367611;
    public static final int tvChip = 2131367612;
    public static final int tvChipQuestionHeading = 2131367613;
    public static final int tvClickHere;
    public static final int tvCollapsedOtp = 2131367615;
    public static final int tvCollapsedOtpText = 2131367616;
    public static final int tvCommPropTypeHeading;
    public static final int tvContactBtn;
    public static final int tvContactUs;
    public static final int tvConvenienceFee = 2131367620;
    public static final int tvConvenienceFeeValue = 2131367621;
    public static final int tvConvenienceFeeView = 2131367622;
    public static final int tvCountTitle;
    public static final int tvCountryCode;
    public static final int tvCredits;
    public static final int tvCtaAction;
    public static final int tvDate = 2131367627;
    public static final int tvDayAndDate = 2131367628;
    public static final int tvDayDateAndTime = 2131367629;
    public static final int tvDeposit;
    public static final int tvDetail;
    public static final int tvDetails;
    public static final int tvDisclaimerText;
    public static final int tvDoNotCloseThisWindow = 2131367634;
    public static final int tvDoYouWantToCancel = 2131367635;
    public static final int tvDone = 2131367636;
    public static final int tvEOICompleteMsg = 2131367637;
    public static final int tvEdit;
    public static final int tvEditButton;
    public static final int tvElapsedDays;
    public static final int tvEmi;
    public static final int tvEmiInterest = 2131367642;
    public static final int tvEmiTitle;
    public static final int tvErrorCvv = 2131367644;
    public static final int tvErrorExpiry = 2131367645;
    public static final int tvErrorMsg = 2131367646;
    public static final int tvErrorMsgPassword = 2131367647;
    public static final int tvExpiry;
    public static final int tvExpiryDate;
    public static final int tvExplore = 2131367650;
    public static final int tvFeature1 = 2131367651;
    public static final int tvFeature2 = 2131367652;
    public static final int tvFeature3 = 2131367653;
    public static final int tvFeature4 = 2131367654;
    public static final int tvFooter;
    public static final int tvFooterEmiName = 2131367656;
    public static final int tvFooterSubTitle;
    public static final int tvFooterTitle;
    public static final int tvFooterWalletName = 2131367659;
    public static final int tvFullReview = 2131367660;
    public static final int tvGST = 2131367661;
    public static final int tvGSTValue = 2131367662;
    public static final int tvGpayTextMessage = 2131367663;
    public static final int tvGreeting = 2131367664;
    public static final int tvGstView = 2131367665;
    public static final int tvGuideHeading = 2131367666;
    public static final int tvHeading;
    public static final int tvHeadingBenefits = 2131367668;
    public static final int tvHere;
    public static final int tvIfscError = 2131367670;
    public static final int tvIfscLabel = 2131367671;
    public static final int tvImcompleteTitle;
    public static final int tvInterest;
    public static final int tvInterestCharged = 2131367674;
    public static final int tvItem = 2131367675;
    public static final int tvLabelEnterPassword;
    public static final int tvListening;
    public static final int tvListingConfig;
    public static final int tvListingPrice;
    public static final int tvLocation;
    public static final int tvLooking = 2131367681;
    public static final int tvLowBalance = 2131367682;
    public static final int tvManage = 2131367683;
    public static final int tvManageSavedOption = 2131367684;
    public static final int tvMaxRange;
    public static final int tvMaxRangeUnit;
    public static final int tvMaxValue;
    public static final int tvMinRange;
    public static final int tvMinRangeUnit;
    public static final int tvMinValue;
    public static final int tvMissCall;
    public static final int tvMobileNumberError = 2131367692;
    public static final int tvMobileNumberLabel = 2131367693;
    public static final int tvName;
    public static final int tvNameOnCard = 2131367695;
    public static final int tvNewTag = 2131367696;
    public static final int tvNo = 2131367697;
    public static final int tvNowYouCanStartSavedPayment = 2131367698;
    public static final int tvOTPPasswordForgotPassword;
    public static final int tvOffer = 2131367700;
    public static final int tvOfferAndDiscount = 2131367701;
    public static final int tvOfferAndDiscounts = 2131367702;
    public static final int tvOfferAppliedView = 2131367703;
    public static final int tvOfferDetails = 2131367704;
    public static final int tvOfferDiscountValue = 2131367705;
    public static final int tvOfferError = 2131367706;
    public static final int tvOfferText = 2131367707;
    public static final int tvOfferTitle = 2131367708;
    public static final int tvOffererrordesc = 2131367709;
    public static final int tvOptional;
    public static final int tvOptional2;
    public static final int tvOrderKey = 2131367712;
    public static final int tvOrderValue = 2131367713;
    public static final int tvOtherTag;
    public static final int tvOver;
    public static final int tvPayEmiAmount = 2131367716;
    public static final int tvPayText = 2131367717;
    public static final int tvPaymentOption = 2131367718;
    public static final int tvPaymentOptionDetail = 2131367719;
    public static final int tvPaymentOptionDetails = 2131367720;
    public static final int tvPaymentOptionName = 2131367721;
    public static final int tvPaymentOptionType = 2131367722;
    public static final int tvPersonDesignation;
    public static final int tvPersonName;
    public static final int tvPhoneNumber;
    public static final int tvPhoneNumberLabel = 2131367726;
    public static final int tvPostPropertyButton = 2131367727;
    public static final int tvPostedByLabel = 2131367728;
    public static final int tvPostedByValue;
    public static final int tvPreview;
    public static final int tvPrice;
    public static final int tvPriceTag;
    public static final int tvPrivacyPolicy = 2131367733;
    public static final int tvProgressDialogSubText = 2131367734;
    public static final int tvProgressPleaseWait = 2131367735;
    public static final int tvProjConfiguration;
    public static final int tvProjLocality = 2131367737;
    public static final int tvProjName;
    public static final int tvPropHeading;
    public static final int tvPropId;
    public static final int tvPropPostedByHeading;
    public static final int tvPropPostingCount;
    public static final int tvPropPostingTitle;
    public static final int tvPropSubHeading;
    public static final int tvPropertyRecomAvailability = 2131367745;
    public static final int tvPropertyRecomClass = 2131367746;
    public static final int tvPropertyRecomLocality = 2131367747;
    public static final int tvPropertyRecomPrice = 2131367748;
    public static final int tvPropertyRecomProject = 2131367749;
    public static final int tvPropertyRecomSizePerPrice = 2131367750;
    public static final int tvPropertyRecomViewDetail = 2131367751;
    public static final int tvPropertyRecommendationTag = 2131367752;
    public static final int tvPropertyRecommendationTitle = 2131367753;
    public static final int tvQuestionAnswerSectionError = 2131367754;
    public static final int tvQuestionHeading = 2131367755;
    public static final int tvQuickOptions = 2131367756;
    public static final int tvReal = 2131367757;
    public static final int tvRecentSuggestionsHeader;
    public static final int tvRecomRupeeSymbol = 2131367759;
    public static final int tvRemainingTime = 2131367760;
    public static final int tvRemoveSavedOption = 2131367761;
    /**
     * tvResendOTP and tvResendOtp differ only in case, yet they are distinct constants with
     * consecutive values, 2131367762 and 2131367763. Code must use the exact spelling, since Java
     * names are case-sensitive.
     */
    public static final int tvResendOTP = 2131367762;
    public static final int tvResendOtp = 2131367763;
    public static final int tvRespHeading;
    public static final int tvResponseCount;
    public static final int tvResponseId;
    public static final int tvResponseTitle;
    public static final int tvResponseWeekly;
    public static final int tvResultStatus = 2131367769;
    public static final int tvResultText = 2131367770;
    public static final int tvReview;
    public static final int tvReview1 = 2131367772;
    public static final int tvReview2 = 2131367773;
    public static final int tvReviewerName;
    public static final int tvReviewerProfile;
    public static final int tvSavedCardName = 2131367776;
    public static final int tvSavedCardNumber = 2131367777;
    public static final int tvSavedCardTxt = 2131367778;
    public static final int tvSearchErrorText = 2131367779;
    public static final int tvSeeBenefits;
    public static final int tvSelectEmiInstallment = 2131367781;
    public static final int tvSelectInstallment = 2131367782;
    public static final int tvSelectedValue;
    public static final int tvSelectionList = 2131367784;
    public static final int tvSellerType;
    public static final int tvShow;
    public static final int tvShowing;
    public static final int tvShowingFor = 2131367788;
    public static final int tvSlotAvailable = 2131367789;
    public static final int tvSnackBarMessage = 2131367790;
    public static final int tvStartAndEndTime = 2131367791;
    public static final int tvSubHeading;
    public static final int tvSubTitle;
    public static final int tvSubmit;
    public static final int tvSubmitDetail = 2131367795;
    public static final int tvSubtitle;
    public static final int tvSubtotalAmount = 2131367797;
    public static final int tvSubtotalAmountValue = 2131367798;
    public static final int tvSubuser;
    public static final int tvSuggestionsErrorMsg;
    public static final int tvSuggestionsHeader;
    public static final int tvTabAddAmenities;
    public static final int tvTabAddPhotoAndPricing;
    public static final int tvTabBasicDetail;
    public static final int tvTabCom;
    public static final int tvTabPropDetail;
    public static final int tvTabRes;
    public static final int tvTag;
    public static final int tvTagNew;
    public static final int tvTaptoSpeak;
    public static final int tvTimeSlotsSectionError;
    public static final int tvTitle;
    public static final int tvTitle2 = 2131367813;
    public static final int tvTitleText = 2131367814;
    public static final int tvTo = 2131367815;
    public static final int tvToExplore = 2131367816;
    public static final int tvToSee = 2131367817;
    public static final int tvToolTipContent = 2131367818;
    public static final int tvToolTiptitle = 2131367819;
    public static final int tvTopDealer;
    public static final int tvTotalAmt = 2131367821;
    public static final int tvTotalAmtValue = 2131367822;
    /**
     * This is the last entry, at 2131367823. The span from the first entry, 2131367349, covers 475
     * consecutive values, one for each line of the listing.
     */
    public static final int tvTxn = 2131367823;

/**
 * Holds int identifiers for text views, one constant per name, listed in name order. Every
 * initialized constant is one more than the constant on the line before it, counting the
 * uninitialized lines too. For example, tvUpdates is 2131367824, tvUseAnotherOffer is 2131367825,
 * and tvVerificationMode, two lines further down, is 2131367827. Because the fields are static
 * final ints set from literals, they are compile-time constants, and Java copies their values into
 * any class that reads them. After changing a value, recompile every class that uses it, or those
 * classes keep the old number. Two views whose ids must not clash need distinct values here, and
 * equal values cannot be told apart at run time.
 */
    public static final int tvUpdates = 2131367824;
    public static final int tvUseAnotherOffer = 2131367825;
    public static final int tvValue;
    public static final int tvVerificationMode = 2131367827;
    public static final int tvVerificationModeDescription = 2131367828;
    public static final int tvVerificationModeNetbankingDescription = 2131367829;
    public static final int tvVerificationModeNetbankingTitle = 2131367830;
    public static final int tvVerificationModeTitle = 2131367831;
    public static final int tvVerifiedTag;
    public static final int tvVerifiedText = 2131367833;
    public static final int tvVerifyError = 2131367834;
    public static final int tvVerifyNumber = 2131367835;
    public static final int tvVerifyOtpTitleText = 2131367836;
    public static final int tvVerifyVpa = 2131367837;
    public static final int tvVideoGuide = 2131367838;
    public static final int tvVideoGuideKnowMore;
    public static final int tvVideoTourBookingStatusTag;
    public static final int tvViewAll = 2131367841;
    public static final int tvViewContactOrSendMessage;
    public static final int tvViewMore;
    public static final int tvVpaName = 2131367844;
    public static final int tvWaitingForOtp = 2131367845;
    public static final int tvWalletName = 2131367846;
    public static final int tvWebinarDate;
    public static final int tvWebinarTime;
    public static final int tvWhatsapp = 2131367849;
    public static final int tvWhatsappOptIn;
    public static final int tvYes = 2131367851;
    public static final int tvYouHave;
    public static final int tvYouWantToDeleteSavedOption = 2131367853;
    public static final int tvZrp;
    /**
     * The names from here on switch from the tvName form to the tv_name form. The numbering still
     * goes up by one per line across the switch, from 2131367855 to 2131367856.
     */
    public static final int tv_ErrorMsg = 2131367855;
    public static final int tv_Phase_label = 2131367856;
    public static final int tv_about_builder_projects = 2131367857;
    public static final int tv_about_builder_rera_label = 2131367858;
    public static final int tv_about_builder_title = 2131367859;
    public static final int tv_about_builder_years = 2131367860;
    public static final int tv_about_dealer = 2131367861;
    public static final int tv_accept_terms = 2131367862;
    public static final int tv_action;
    public static final int tv_actionView = 2131367864;
    public static final int tv_action_text;
    public static final int tv_action_will_taken = 2131367866;
    public static final int tv_add = 2131367867;
    public static final int tv_add_address = 2131367868;
    public static final int tv_add_photos = 2131367869;
    public static final int tv_address;
    public static final int tv_ads_banner = 2131367871;
    public static final int tv_alcohol_allowed;
    public static final int tv_amenity_name = 2131367873;
    public static final int tv_amount = 2131367874;
    public static final int tv_amount_breakup_txt = 2131367875;
    public static final int tv_amount_txt = 2131367876;
    public static final int tv_amount_value = 2131367877;
    public static final int tv_another_way;
    public static final int tv_area = 2131367879;
    public static final int tv_area_label = 2131367880;
    public static final int tv_area_type = 2131367881;
    public static final int tv_auth_seller = 2131367882;
    public static final int tv_auto_extend = 2131367883;
    public static final int tv_auto_extend_message = 2131367884;
    public static final int tv_auto_extend_pac = 2131367885;
    public static final int tv_auto_extend_pack = 2131367886;
    public static final int tv_auto_extend_pack_credits;
    public static final int tv_auto_extend_pack_date;
    public static final int tv_auto_extend_pack_month;
    public static final int tv_auto_extend_sub_listing = 2131367890;
    public static final int tv_auto_extend_sub_title = 2131367891;
    public static final int tv_auto_extend_title = 2131367892;
    public static final int tv_availability_weekdays = 2131367893;
    public static final int tv_availability_weekend = 2131367894;
    public static final int tv_bank = 2131367895;
    public static final int tv_banner_message_header = 2131367896;
    public static final int tv_banner_message_sub_header = 2131367897;
    public static final int tv_book_seat = 2131367898;
    public static final int tv_book_site = 2131367899;
    public static final int tv_book_visit = 2131367900;
    public static final int tv_boostHelpText = 2131367901;
    public static final int tv_breakfast_onwards = 2131367902;
    public static final int tv_breakup_item = 2131367903;
    public static final int tv_btn = 2131367904;
    public static final int tv_builder_price = 2131367905;
    public static final int tv_builder_price_label = 2131367906;
    public static final int tv_bullet_content = 2131367907;
    public static final int tv_call = 2131367908;
    public static final int tv_callButton = 2131367909;
    public static final int tv_cancel_btn = 2131367910;
    public static final int tv_card_error = 2131367911;
    public static final int tv_changeNumber = 2131367912;
    public static final int tv_change_cover = 2131367913;
    public static final int tv_charge_brokerage = 2131367914;
    public static final int tv_chat;
    public static final int tv_choose_from_recent_address = 2131367916;
    public static final int tv_city = 2131367917;
    public static final int tv_clear_all;
    public static final int tv_compaign = 2131367919;
    public static final int tv_company_info;
    public static final int tv_company_name;
    public static final int tv_config_label = 2131367922;
    public static final int tv_consent_text = 2131367923;
    public static final int tv_construction_status = 2131367924;
    public static final int tv_contactNumberType = 2131367925;
    public static final int tv_contact_msg = 2131367926;
    public static final int tv_continue = 2131367927;
    public static final int tv_copyRight = 2131367928;
    public static final int tv_count;
    public static final int tv_countryCode = 2131367930;
    public static final int tv_countryCodeSeparator = 2131367931;
    public static final int tv_cover_image = 2131367932;
    public static final int tv_cover_photo = 2131367933;
    public static final int tv_creditAvailableError = 2131367934;
    public static final int tv_creditForBoostMessage = 2131367935;
    public static final int tv_creditPerListingMsg = 2131367936;
    public static final int tv_creditUsed = 2131367937;
    public static final int tv_cvv = 2131367938;
    public static final int tv_date = 2131367939;
    public static final int tv_date_range = 2131367940;
    public static final int tv_dealerClass = 2131367941;
    public static final int tv_dealerComapnyName = 2131367942;
    public static final int tv_dealerCompany = 2131367943;
    public static final int tv_dealerName;
    public static final int tv_dealer_company_name = 2131367945;
    public static final int tv_dealer_designation = 2131367946;
    public static final int tv_dealer_feedback;
    public static final int tv_dealer_label = 2131367948;
    public static final int tv_dealer_mail = 2131367949;
    public static final int tv_dealer_name = 2131367950;
    public static final int tv_dealer_number = 2131367951;
    public static final int tv_dealer_score;
    public static final int tv_dealer_sub_heading = 2131367953;
    public static final int tv_dealer_title = 2131367954;
    public static final int tv_deals_name = 2131367955;
    public static final int tv_delete = 2131367956;
    public static final int tv_description;
    public static final int tv_description_view = 2131367958;
    public static final int tv_desp_link = 2131367959;
    public static final int tv_detect_location = 2131367960;
    public static final int tv_dialog_title = 2131367961;
    public static final int tv_different_video_cta = 2131367962;
    public static final int tv_dinner_onwards = 2131367963;
    public static final int tv_disclaimer = 2131367964;
    public static final int tv_disclaimer_text = 2131367965;
    public static final int tv_disclaimer_urls = 2131367966;
    public static final int tv_distance = 2131367967;
    public static final int tv_done = 2131367968;
    public static final int tv_dth_availability = 2131367969;
    public static final int tv_edit;
    public static final int tv_electricity_availability = 2131367971;
    public static final int tv_email;
    public static final int tv_enable_setting = 2131367973;
    public static final int tv_end_date_txt = 2131367974;
    public static final int tv_end_date_value = 2131367975;
    public static final int tv_enquery = 2131367976;
    public static final int tv_enter_otp_label;
    public static final int tv_eoi = 2131367978;
    public static final int tv_eoi_complete_msg = 2131367979;
    public static final int tv_eoi_cta = 2131367980;
    public static final int tv_eoi_heading = 2131367981;
    public static final int tv_eoi_land = 2131367982;
    public static final int tv_eoi_subheading = 2131367983;
    public static final int tv_error;
    public static final int tv_error_content = 2131367985;
    public static final int tv_error_cta;
    public static final int tv_error_msg;
    public static final int tv_error_text = 2131367988;
    public static final int tv_error_title;
    public static final int tv_events_allowed;
    public static final int tv_expert;
    public static final int tv_expiry_time = 2131367992;
    public static final int tv_facility_cost = 2131367993;
    public static final int tv_facility_cost_right = 2131367994;
    public static final int tv_facility_name = 2131367995;
    public static final int tv_facility_name_right = 2131367996;
    public static final int tv_faq_ans = 2131367997;
    public static final int tv_faq_ques = 2131367998;
    public static final int tv_fd_dealer_company_name = 2131367999;
    public static final int tv_fd_dealer_name;
    public static final int tv_fd_member_since = 2131368001;
    public static final int tv_fd_name = 2131368002;
    public static final int tv_feature = 2131368003;
    public static final int tv_feedback_title = 2131368004;
    public static final int tv_filters_used;
    public static final int tv_first_photo = 2131368006;
    public static final int tv_food_availability = 2131368007;
    public static final int tv_force_upgrade_message = 2131368008;
    public static final int tv_force_upgrade_title = 2131368009;
    public static final int tv_furnish_name = 2131368010;
    public static final int tv_gallery_feedback = 2131368011;
    public static final int tv_gallery_heading = 2131368012;
    public static final int tv_gallery_image_name = 2131368013;
    public static final int tv_gallery_pager_counter = 2131368014;
    public static final int tv_gallery_pager_image_name = 2131368015;
    public static final int tv_gdpr_info = 2131368016;
    public static final int tv_got_it = 2131368017;
    public static final int tv_guide_title = 2131368018;
    public static final int tv_guideline = 2131368019;
    public static final int tv_head = 2131368020;
    public static final int tv_header = 2131368021;
    public static final int tv_headerV2 = 2131368022;
    public static final int tv_header_item;
    public static final int tv_header_text = 2131368024;
    public static final int tv_heading = 2131368025;
    public static final int tv_help = 2131368026;
    public static final int tv_hide_prop = 2131368027;
    public static final int tv_house_rules = 2131368028;
    public static final int tv_housekeep_availability = 2131368029;
    public static final int tv_how_to = 2131368030;
    public static final int tv_image_count = 2131368031;
    public static final int tv_image_price;
    public static final int tv_image_status;
    public static final int tv_initial;
    public static final int tv_interested = 2131368035;
    public static final int tv_label;
    public static final int tv_landmark = 2131368037;
    public static final int tv_landmark_name = 2131368038;
    public static final int tv_landmark_type = 2131368039;
    public static final int tv_landscape_text = 2131368040;
    public static final int tv_laundry_availability = 2131368041;
    public static final int tv_leave_msg = 2131368042;
    public static final int tv_link = 2131368043;
    public static final int tv_listingForBoostMessage = 2131368044;
    public static final int tv_live_booked_label = 2131368045;
    public static final int tv_live_booked_time = 2131368046;
    public static final int tv_lng = 2131368047;
    public static final int tv_loader;
    public static final int tv_loc_error;
    public static final int tv_looking_loan = 2131368050;
    public static final int tv_lunch_onwards = 2131368051;
    public static final int tv_map = 2131368052;
    public static final int tv_map_icon = 2131368053;
    public static final int tv_meal_type = 2131368054;
    public static final int tv_message = 2131368055;
    public static final int tv_message_header;
    public static final int tv_message_sub_header;
    public static final int tv_miss_call_btn;
    public static final int tv_mobileNumber = 2131368059;
    public static final int tv_mobile_number;
    public static final int tv_more;
    public static final int tv_msg = 2131368062;
    public static final int tv_msg_broker_or_builder = 2131368063;
    public static final int tv_name = 2131368064;
    public static final int tv_name_initials = 2131368065;
    public static final int tv_no = 2131368066;
    public static final int tv_noListing = 2131368067;
    public static final int tv_no_brokerage = 2131368068;
    public static final int tv_no_notification = 2131368069;
    public static final int tv_notNow;
    /**
     * tv_notNow on the line above and tv_not_now here are two separate constants with different
     * values. A lookup by one will not find a view registered under the other.
     */
    public static final int tv_not_now = 2131368071;
    public static final int tv_not_pick = 2131368072;
    public static final int tv_note = 2131368073;
    public static final int tv_nppd_eoi = 2131368074;
    public static final int tv_nppdviews = 2131368075;
    public static final int tv_number;
    public static final int tv_number_label = 2131368077;
    public static final int tv_offer = 2131368078;
    public static final int tv_offer_Applied = 2131368079;
    public static final int tv_ok;
    public static final int tv_or = 2131368081;
    public static final int tv_order_details = 2131368082;
    public static final int tv_other = 2131368083;
    public static final int tv_pannel_company = 2131368084;
    public static final int tv_pannel_designation = 2131368085;
    public static final int tv_pannel_heading = 2131368086;
    public static final int tv_pannel_name = 2131368087;
    public static final int tv_pannel_subtitle = 2131368088;
    public static final int tv_pay_text = 2131368089;
    public static final int tv_pd_top_amenities_view_all = 2131368090;
    public static final int tv_pd_top_faclity_item_name = 2131368091;
    public static final int tv_pets_allowed;
    public static final int tv_phase = 2131368093;
    public static final int tv_phone;
    public static final int tv_photo_unavailable = 2131368095;
    public static final int tv_plan_name = 2131368096;
    public static final int tv_plus_more = 2131368097;
    public static final int tv_portrait_text = 2131368098;
    public static final int tv_possesion_strip = 2131368099;
    public static final int tv_possession = 2131368100;
    public static final int tv_possession_date;
    public static final int tv_possession_label = 2131368102;
    public static final int tv_post_prop = 2131368103;
    public static final int tv_post_rent;
    public static final int tv_posted_by;
    public static final int tv_posted_day = 2131368106;
    public static final int tv_posting_completion;
    public static final int tv_posting_completion_percent;
    public static final int tv_ppf_error = 2131368109;
    public static final int tv_ppf_thankyou_auto_extend;
    public static final int tv_ppf_thankyou_auto_extend_manage = 2131368111;
    public static final int tv_ppf_thankyou_auto_extend_sub;
    public static final int tv_ppf_thankyou_manage_auto_extend;
    public static final int tv_price = 2131368114;
    public static final int tv_price_breakup = 2131368115;
    public static final int tv_price_label = 2131368116;
    public static final int tv_price_type = 2131368117;
    public static final int tv_pricing_plan_title = 2131368118;
    public static final int tv_productID = 2131368119;
    public static final int tv_proj_address = 2131368120;
    public static final int tv_proj_area = 2131368121;
    public static final int tv_proj_description = 2131368122;
    public static final int tv_proj_locality;
    public static final int tv_proj_name;
    public static final int tv_proj_price = 2131368125;
    public static final int tv_project_address = 2131368126;
    public static final int tv_project_location;
    public static final int tv_project_name;
    public static final int tv_project_price;
    public static final int tv_project_title = 2131368130;
    public static final int tv_propConfiguration = 2131368131;
    public static final int tv_propLocation = 2131368132;
    public static final int tv_prop_config = 2131368133;
    public static final int tv_prop_desc;
    public static final int tv_prop_id;
    public static final int tv_prop_name;
    public static final int tv_prop_num;
    public static final int tv_prop_price;
    public static final int tv_property_config = 2131368139;
    public static final int tv_query;
    public static final int tv_rate_of_interest = 2131368141;
    public static final int tv_recent = 2131368142;
    public static final int tv_recom_bottom_sheet_heading = 2131368143;
    public static final int tv_redirect_heading = 2131368144;
    public static final int tv_redirect_label = 2131368145;
    public static final int tv_redirect_unit = 2131368146;
    public static final int tv_refresh = 2131368147;
    public static final int tv_register = 2131368148;
    public static final int tv_registered_mobile_text = 2131368149;
    public static final int tv_relax_msg = 2131368150;
    public static final int tv_rent_to = 2131368151;
    public static final int tv_reoprtReasonEmailContent = 2131368152;
    public static final int tv_reoprtReasonEmailLabel = 2131368153;
    public static final int tv_reportInaccuracy = 2131368154;
    public static final int tv_reportListingHeadingText = 2131368155;
    public static final int tv_report_issue = 2131368156;
    public static final int tv_reported;
    public static final int tv_req_call_back = 2131368158;
    public static final int tv_request_for_a_callback = 2131368159;
    public static final int tv_request_photos = 2131368160;
    public static final int tv_requestsite_visit;
    public static final int tv_rera = 2131368162;
    public static final int tv_reraLicenseType = 2131368163;
    public static final int tv_reraStatus = 2131368164;
    public static final int tv_rera_Qr_Code = 2131368165;
    public static final int tv_rera_label = 2131368166;
    public static final int tv_rera_link = 2131368167;
    public static final int tv_rera_number = 2131368168;
    public static final int tv_rera_phase = 2131368169;
    public static final int tv_rera_status = 2131368170;
    public static final int tv_rera_tag;
    public static final int tv_rera_tag_within_wrapper = 2131368172;
    public static final int tv_rera_url = 2131368173;
    public static final int tv_rera_wrapper = 2131368174;
    public static final int tv_resend_otp;
    public static final int tv_resend_otp_label;
    public static final int tv_reset_position = 2131368177;
    public static final int tv_retry = 2131368178;
    public static final int tv_rlp_touchpoint_title = 2131368179;
    public static final int tv_roi = 2131368180;
    public static final int tv_room_property = 2131368181;
    public static final int tv_room_type = 2131368182;
    public static final int tv_rupeeLabel = 2131368183;
    public static final int tv_secondary_area;
    public static final int tv_secondary_price_label = 2131368185;
    public static final int tv_see_distance_icon = 2131368186;
    public static final int tv_seen_tag = 2131368187;
    public static final int tv_select = 2131368188;
    public static final int tv_select_all;
    public static final int tv_select_orientation_heading = 2131368190;
    public static final int tv_seller_company = 2131368191;
    public static final int tv_seller_contact = 2131368192;
    public static final int tv_seller_contact_source = 2131368193;
    public static final int tv_seller_heading = 2131368194;
    public static final int tv_seller_name = 2131368195;
    public static final int tv_seller_number = 2131368196;
    public static final int tv_seller_phone_type = 2131368197;
    public static final int tv_separator = 2131368198;
    public static final int tv_settings;
    public static final int tv_sheet_disclaimer = 2131368200;
    public static final int tv_shortlist_empty = 2131368201;
    public static final int tv_si_summary_title = 2131368202;
    public static final int tv_si_summary_title_layout = 2131368203;
    public static final int tv_similar_prop;
    public static final int tv_smoking_allowed;
    public static final int tv_societyName = 2131368206;
    public static final int tv_start_date_txt = 2131368207;
    public static final int tv_start_date_value = 2131368208;
    public static final int tv_start_now_btn = 2131368209;
    public static final int tv_status1 = 2131368210;
    public static final int tv_status2 = 2131368211;
    public static final int tv_status_label = 2131368212;
    public static final int tv_subText = 2131368213;
    public static final int tv_sub_description_view = 2131368214;
    public static final int tv_sub_header = 2131368215;
    public static final int tv_sub_item = 2131368216;
    public static final int tv_sub_title;
    public static final int tv_sub_value = 2131368218;
    public static final int tv_subheader;
    public static final int tv_subheading = 2131368220;
    public static final int tv_subscription_details_txt = 2131368221;
    public static final int tv_subtitle = 2131368222;
    public static final int tv_subtitle1 = 2131368223;
    public static final int tv_subtitle2 = 2131368224;
    public static final int tv_subtitle3 = 2131368225;
    public static final int tv_sv_heading = 2131368226;
    public static final int tv_tag = 2131368227;
    public static final int tv_tap_here = 2131368228;
    public static final int tv_tcp_contact_now = 2131368229;
    public static final int tv_tcp_description = 2131368230;
    public static final int tv_tcp_fallback_name = 2131368231;
    public static final int tv_tcp_name = 2131368232;
    public static final int tv_terms_description = 2131368233;
    public static final int tv_thankyou_layer_msg;
    public static final int tv_tick;
    public static final int tv_time = 2131368236;
    public static final int tv_title;
    public static final int tv_title1 = 2131368238;
    public static final int tv_title2 = 2131368239;
    public static final int tv_title3 = 2131368240;
    public static final int tv_tnc = 2131368241;
    public static final int tv_toast_message = 2131368242;
    public static final int tv_topAdvertiserTag = 2131368243;
    public static final int tv_top_dealer_about = 2131368244;
    public static final int tv_top_dealer_company = 2131368245;
    public static final int tv_top_dealer_company_name = 2131368246;
    public static final int tv_top_dealer_discover_properties = 2131368247;
    public static final int tv_top_dealer_expert_label = 2131368248;
    public static final int tv_top_dealer_filter = 2131368249;
    public static final int tv_top_dealer_member_since = 2131368250;
    public static final int tv_top_dealer_name = 2131368251;
    public static final int tv_top_dealer_rera_id = 2131368252;
    public static final int tv_top_dealer_since = 2131368253;
    public static final int tv_top_dealer_subscription = 2131368254;
    public static final int tv_top_dealer_tag;
    public static final int tv_top_dealers_in_locality = 2131368256;
    public static final int tv_top_deals_city = 2131368257;
    public static final int tv_total_label = 2131368258;
    public static final int tv_total_value = 2131368259;
    public static final int tv_tower = 2131368260;
    public static final int tv_tower_secondary = 2131368261;
    public static final int tv_transactionDate = 2131368262;
    public static final int tv_transactionID = 2131368263;
    public static final int tv_type = 2131368264;
    public static final int tv_under_review = 2131368265;
    public static final int tv_unit_option_title = 2131368266;
    public static final int tv_unsubscribe = 2131368267;
    public static final int tv_upload = 2131368268;
    public static final int tv_user_info;
    public static final int tv_user_intro = 2131368270;
    public static final int tv_usp = 2131368271;
    public static final int tv_usp_item = 2131368272;
    public static final int tv_usp_view_more = 2131368273;
    public static final int tv_valdity = 2131368274;
    public static final int tv_verfied_label = 2131368275;
    public static final int tv_verified_head = 2131368276;

/*
 * Static view ID constants.
 */
    public static final int tv_verified_tag = R.id.tv_verified_tag;
    public static final int tv_video_replace_txt = R.id.tv_video_replace_txt;
    /**
     * A static final field with no initializer must be assigned exactly once, in a static
     * initializer, before initialization of this class finishes. Such a field is not a
     * compile-time constant, so it cannot be used as a switch case label and is read at run time
     * instead of being inlined.
     */
    public static final int tv_view_all;
    public static final int tv_view_all_projects = R.id.tv_view_all_projects;
    public static final int tv_view_listing = R.id.tv_view_listing;
    public static final int tv_view_map = R.id.tv_view_map;
    public static final int tv_view_more;
    public static final int tv_view_seller = R.id.tv_view_seller;
    public static final int tv_visit_buy_our_service_page = R.id.tv_visit_buy_our_service_page;
    public static final int tv_visitors_allowed;
    public static final int tv_vpa_submit = R.id.tv_vpa_submit;
    public static final int tv_water_availability = R.id.tv_water_availability;
    public static final int tv_webinar_tag = R.id.tv_webinar_tag;
    public static final int tv_weekday_breakfast = R.id.tv_weekday_breakfast;
    public static final int tv_weekday_dinner = R.id.tv_weekday_dinner;
    public static final int tv_weekday_lunch = R.id.tv_weekday_lunch;
    public static final int tv_weekdays = R.id.tv_weekdays;
    public static final int tv_weekend = R.id.tv_weekend;
    public static final int tv_weekend_breakfast = R.id.tv_weekend_breakfast;
    public static final int tv_weekend_dinner = R.id.tv_weekend_dinner;
    public static final int tv_weekend_lunch = R.id.tv_weekend_lunch;
    public static final int tv_whats_app_label;
    public static final int tv_whatsapp_success_text = R.id.tv_whatsapp_success_text;
    public static final int tv_wifi_availability = R.id.tv_wifi_availability;
    public static final int tv_xid_property = R.id.tv_xid_property;
    public static final int tv_xid_top_faclity_item_name = R.id.tv_xid_top_faclity_item_name;
    public static final int tv_xid_top_faclity_viewall = R.id.tv_xid_top_faclity_viewall;
    public static final int tv_year_range = R.id.tv_year_range;
    public static final int tv_yes = R.id.tv_yes;
    public static final int tv_zeroProjectOption = R.id.tv_zeroProjectOption;
    public static final int tv_zrp = R.id.tv_zrp;
    public static final int tv_zrp_container = R.id.tv_zrp_container;
    public static final int tvhelper;
    public static final int tvhere;
    public static final int tvmanageSavedOptionSubHeading = R.id.tvmanageSavedOptionSubHeading;
    public static final int tvprogressText;
    public static final int tvreadingOtp = R.id.tvreadingOtp;
    public static final int tvremoveOffer = R.id.tvremoveOffer;
    public static final int tvtnc = R.id.tvtnc;
    /**
     * The short name matches the R.id entry exactly; rename both together or the reference no
     * longer resolves.
     */
    public static final int two = R.id.two;
    public static final int txtAmenities = R.id.txtAmenities;
    public static final int txtAreaAttribute = R.id.txtAreaAttribute;
    public static final int txtAvailabileFrom = R.id.txtAvailabileFrom;
    public static final int txtAvailabilityAttribute = R.id.txtAvailabilityAttribute;
    public static final int txtBathroom = R.id.txtBathroom;
    public static final int txtBedroomAttribute = R.id.txtBedroomAttribute;
    public static final int txtBrokerageAttribute = R.id.txtBrokerageAttribute;
    public static final int txtBuilderAttribute = R.id.txtBuilderAttribute;
    public static final int txtConstructionAge = R.id.txtConstructionAge;
    public static final int txtDone = R.id.txtDone;
    public static final int txtFloorNumber = R.id.txtFloorNumber;
    public static final int txtFurnishingAttribute = R.id.txtFurnishingAttribute;
    public static final int txtHeading = R.id.txtHeading;
    public static final int txtHeadingLocation = R.id.txtHeadingLocation;
    public static final int txtInput_AreaCode = R.id.txtInput_AreaCode;
    public static final int txtInput_CountryCode = R.id.txtInput_CountryCode;
    public static final int txtInput_confirmPassword = R.id.txtInput_confirmPassword;
    public static final int txtInput_currentPassword = R.id.txtInput_currentPassword;
    public static final int txtInput_landline = R.id.txtInput_landline;
    public static final int txtInput_mobile = R.id.txtInput_mobile;
    public static final int txtInput_newPassword = R.id.txtInput_newPassword;
    public static final int txtInput_profileField = R.id.txtInput_profileField;
    public static final int txtLocalityAttribute = R.id.txtLocalityAttribute;
    public static final int txtMediaAttribute = R.id.txtMediaAttribute;
    public static final int txtPossessionAttribute = R.id.txtPossessionAttribute;
    public static final int txtPostedByAttribute = R.id.txtPostedByAttribute;
    public static final int txtPostedSince = R.id.txtPostedSince;
    public static final int txtPriceAttribute = R.id.txtPriceAttribute;
    public static final int txtPropertyTypeAttribute = R.id.txtPropertyTypeAttribute;
    public static final int txtPropertyTypeCommercialAttribute = R.id.txtPropertyTypeCommercialAttribute;
    public static final int txtRERARegisteredAttribute = R.id.txtRERARegisteredAttribute;
    public static final int txtRecommend = R.id.txtRecommend;
    public static final int txtSaleTypeAttribute = R.id.txtSaleTypeAttribute;
    public static final int txtSocietyAttribute = R.id.txtSocietyAttribute;
    public static final int txtSortAttribute = R.id.txtSortAttribute;
    public static final int txt_adv_name = R.id.txt_adv_name;
    public static final int txt_area = R.id.txt_area;
    public static final int txt_area_config = R.id.txt_area_config;
    public static final int txt_area_secondary = R.id.txt_area_secondary;
    public static final int txt_area_secondary_config = R.id.txt_area_secondary_config;
    public static final int txt_balcony = R.id.txt_balcony;
    public static final int txt_bathroom = R.id.txt_bathroom;
    public static final int txt_bedroom = R.id.txt_bedroom;
    public static final int txt_chooseFurnishing = R.id.txt_chooseFurnishing;
    public static final int txt_content = R.id.txt_content;
    public static final int txt_dealerName = R.id.txt_dealerName;
    public static final int txt_footerAddContact;
    public static final int txt_footerBrochure = R.id.txt_footerBrochure;
    public static final int txt_footerInterested = R.id.txt_footerInterested;
    public static final int txt_footerMessage = R.id.txt_footerMessage;
    public static final int txt_footerWhatsApp;
    public static final int txt_footer_area_help = R.id.txt_footer_area_help;
    public static final int txt_price_range = R.id.txt_price_range;
    public static final int txt_suggestedDescription = R.id.txt_suggestedDescription;
    public static final int txt_title = R.id.txt_title;
    public static final int txt_total_case = R.id.txt_total_case;
    public static final int txt_unit_price = R.id.txt_unit_price;
    public static final int txtdescription = R.id.txtdescription;
    public static final int ty_layer_eoi_heading = R.id.ty_layer_eoi_heading;
    public static final int type;
    public static final int type_holder = R.id.type_holder;
    public static final int type_office_space = R.id.type_office_space;
    public static final int uidaiLink = R.id.uidaiLink;
    public static final int ul_arrow = R.id.ul_arrow;
    public static final int unchecked = R.id.unchecked;
    public static final int underConstruction = R.id.underConstruction;
    public static final int underReviewPlaceHolder = R.id.underReviewPlaceHolder;
    public static final int under_construction_chkbox = R.id.under_construction_chkbox;
    public static final int underline = R.id.underline;
    public static final int underscreening = R.id.underscreening;
    public static final int unfurnishedBtn = R.id.unfurnishedBtn;
    public static final int unfurnishedRadioButton = R.id.unfurnishedRadioButton;
    public static final int unfurnished_check_box = R.id.unfurnished_check_box;
    public static final int unhide = R.id.unhide;
    public static final int unhideText;
    public static final int unhide_checkbox;
    public static final int unhide_toast = R.id.unhide_toast;
    public static final int uniform = R.id.uniform;
    public static final int unique_facilities = R.id.unique_facilities;
    public static final int unit_options_container = R.id.unit_options_container;
    public static final int unknown = R.id.unknown;
    public static final int unlabeled = R.id.unlabeled;
    public static final int unreadnotificationCount = R.id.unreadnotificationCount;
    public static final int up = R.id.up;
    public static final int upcoming_localities_header = R.id.upcoming_localities_header;
    public static final int upcoming_localities_recycler = R.id.upcoming_localities_recycler;
    public static final int updateNowText = R.id.updateNowText;
    public static final int updatePropertyDescription;
    public static final int upgrade;
    public static final int upgradeListingHeading;
    public static final int upgradeListingSubheading = R.id.upgradeListingSubheading;
    public static final int upgradeListingView;
    public static final int upgradeSubtitle;
    public static final int upgradeTitle;
    public static final int upgrade_card;
    public static final int upi_progressBar = R.id.upi_progressBar;
    public static final int uploadPhotoHelpText = R.id.uploadPhotoHelpText;
    public static final int upload_icon = R.id.upload_icon;
    public static final int upload_progress_bar = R.id.upload_progress_bar;
    public static final int upload_text = R.id.upload_text;
    public static final int upload_video_underLine = R.id.upload_video_underLine;
    public static final int upsIncluded;
    public static final int url = R.id.url;
    public static final int urlValue = R.id.urlValue;
    public static final int useLogo = R.id.useLogo;
    public static final int useOfferButton = R.id.useOfferButton;
    public static final int useThisDesc;
    public static final int userInfo = R.id.userInfo;
    public static final int userInput;
    public static final int userInputError;
    public static final int userInputGroup;
    public static final int userInputHelperText = R.id.userInputHelperText;
    public static final int userInputSection = R.id.userInputSection;
    public static final int userMessage = R.id.userMessage;
    public static final int userMessageTV = R.id.userMessageTV;
    public static final int userMessageTitle = R.id.userMessageTitle;
    public static final int userPrefWidgetOnZRP = R.id.userPrefWidgetOnZRP;
    public static final int user_class = R.id.user_class;
    public static final int user_details = R.id.user_details;
    public static final int user_details_parent = R.id.user_details_parent;
    public static final int user_filter_view = R.id.user_filter_view;
    public static final int username = R.id.username;
    public static final int usersAnswer;
    public static final int uspParent = R.id.uspParent;
    public static final int uspSectionCta = R.id.uspSectionCta;
    public static final int uspSectionText = R.id.uspSectionText;
    public static final int uspSectionTextCollapsed = R.id.uspSectionTextCollapsed;
    public static final int uspSectionTextExpanded = R.id.uspSectionTextExpanded;
    public static final int uspText = R.id.uspText;
    public static final int usp_header_image = R.id.usp_header_image;
    public static final int usp_item_holder;
    public static final int usp_lable = R.id.usp_lable;
    public static final int usp_layout = R.id.usp_layout;
    public static final int usp_text;
    public static final int v_payu_review_line = R.id.v_payu_review_line;
    public static final int validity = R.id.validity;
    public static final int validity_date = R.id.validity_date;
    public static final int value = R.id.value;
    public static final int value1 = R.id.value1;
    public static final int value1a = R.id.value1a;
    public static final int value1subheading = R.id.value1subheading;
    public static final int value2 = R.id.value2;
    public static final int value2a = R.id.value2a;
    public static final int value_addedCredits = R.id.value_addedCredits;
    public static final int value_balanceCredit = R.id.value_balanceCredit;
    public static final int value_consumedCredits = R.id.value_consumedCredits;
    public static final int value_endDate = R.id.value_endDate;
    public static final int value_startDate = R.id.value_startDate;
    public static final int value_startingCredits = R.id.value_startingCredits;
    public static final int verifcation_content_frame = R.id.verifcation_content_frame;
    public static final int verification_waiting_progress;
    public static final int verifiedButton = R.id.verifiedButton;
    public static final int verifiedStamp;
    public static final int verifiedTag;
    public static final int verifiedTagBarrier = R.id.verifiedTagBarrier;
    public static final int verified_card = R.id.verified_card;
    public static final int verified_icon = R.id.verified_icon;
    public static final int verifyByCall = R.id.verifyByCall;
    public static final int verifyByCallContainer;
    public static final int verifyByCallMsg = R.id.verifyByCallMsg;
    public static final int verifyByOTP = R.id.verifyByOTP;
    public static final int verifyByOTPContainer;
    public static final int verifyByOTPMsg;
    public static final int verifyListingView;
    public static final int verifyMobileHeading;
    public static final int verifyRetryDisabled;
    public static final int verifyRetryEnabled;
    public static final int verifySkip;
    public static final int verifyTitle;
    public static final int verifyYourPropertyStub;
    public static final int verify_ET_OTP;
    public static final int verify_ET_OTPParent = R.id.verify_ET_OTPParent;
    public static final int verify_card;
    public static final int verify_progressBar;
    public static final int verifyprogressSkip;
    public static final int vertical = R.id.vertical;
    public static final int verticalBorder = R.id.verticalBorder;
    public static final int verticalShadow = R.id.verticalShadow;
    public static final int vertical_only = R.id.vertical_only;
    public static final int videoButton = R.id.videoButton;
    public static final int videoCameraIcon = R.id.videoCameraIcon;
    public static final int videoErrorIcon = R.id.videoErrorIcon;
    public static final int videoErrorText = R.id.videoErrorText;
    public static final int videoIcon = R.id.videoIcon;
    public static final int videoLL = R.id.videoLL;
    public static final int videoMaxDurationTxt = R.id.videoMaxDurationTxt;
    public static final int videoPlayIcon = R.id.videoPlayIcon;
    public static final int videoSection = R.id.videoSection;
    public static final int videoThumbnail = R.id.videoThumbnail;
    public static final int videoThumbnailWrapper = R.id.videoThumbnailWrapper;
    public static final int videoTourSection = R.id.videoTourSection;
    public static final int video_formats_txt = R.id.video_formats_txt;
    public static final int video_header_section = R.id.video_header_section;
    public static final int video_tab_layout = R.id.video_tab_layout;
    public static final int video_title = R.id.video_title;
    public static final int video_tour_cancel_layout = R.id.video_tour_cancel_layout;
    public static final int video_tour_cancel_tuple = R.id.video_tour_cancel_tuple;
    public static final int video_tour_section = R.id.video_tour_section;
    public static final int video_tour_tuple = R.id.video_tour_tuple;
    public static final int video_upload_preview = R.id.video_upload_preview;
    public static final int video_upload_progress_bar;
    public static final int video_upload_progress_bar_container;
    public static final int video_upload_progress_text;
    public static final int videotour_recent_layout = R.id.videotour_recent_layout;
    public static final int videoview = R.id.videoview;
    public static final int view;
    public static final int view2 = R.id.view2;
    public static final int viewAll = R.id.viewAll;
    public static final int viewBrochureContainer = R.id.viewBrochureContainer;
    public static final int viewCall;
    public static final int viewDetail;
    public static final int viewDetailContainer = R.id.viewDetailContainer;
    public static final int viewDetailsText = R.id.viewDetailsText;
    public static final int viewFlipper;
    public static final int viewForAnimation = R.id.viewForAnimation;
    public static final int viewHandle = R.id.viewHandle;
    public static final int viewListing = R.id.viewListing;
    public static final int viewMoreCards = R.id.viewMoreCards;
    public static final int viewMoreCardsText = R.id.viewMoreCardsText;
    public static final int viewNumber = R.id.viewNumber;
    public static final int viewOpenBottomSheet = R.id.viewOpenBottomSheet;
    public static final int viewPager = R.id.viewPager;
    public static final int viewRight = R.id.viewRight;
    public static final int viewSimilarHeading = R.id.viewSimilarHeading;
    public static final int viewStubTrending = R.id.viewStubTrending;
    public static final int viewStub_NoResult = R.id.viewStub_NoResult;
    public static final int viewStub_errorView = R.id.viewStub_errorView;
    public static final int viewStub_rera_detail_form = R.id.viewStub_rera_detail_form;
    public static final int viewTrendingPager = R.id.viewTrendingPager;
    public static final int view_all = R.id.view_all;
    public static final int view_all_listings;
    public static final int view_all_projects_view = R.id.view_all_projects_view;
    public static final int view_all_text = R.id.view_all_text;
    public static final int view_all_tv = R.id.view_all_tv;
    public static final int view_auto_extend_pack;
    public static final int view_call_divider = R.id.view_call_divider;
    public static final int view_facility_container_right = R.id.view_facility_container_right;
    public static final int view_line = R.id.view_line;
    public static final int view_more;
    public static final int view_more_btn = R.id.view_more_btn;
    public static final int view_more_container = R.id.view_more_container;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_pref_strip_container = R.id.view_pref_strip_container;
    public static final int view_project = R.id.view_project;
    public static final int view_property = R.id.view_property;
    public static final int view_property_arrow;
    public static final int view_strip = R.id.view_strip;
    public static final int view_stub_excluded_facilities = R.id.view_stub_excluded_facilities;
    public static final int view_stub_food_details = R.id.view_stub_food_details;
    public static final int view_stub_house_rules = R.id.view_stub_house_rules;
    public static final int view_stub_included_facilities = R.id.view_stub_included_facilities;
    public static final int view_stub_top_channel_partners_widget = R.id.view_stub_top_channel_partners_widget;
    public static final int view_stub_top_dealer_widget = R.id.view_stub_top_dealer_widget;
    public static final int view_stub_trending_projects_widget = R.id.view_stub_trending_projects_widget;
    public static final int view_tag_instance_handle = R.id.view_tag_instance_handle;
    public static final int view_tag_native_id = R.id.view_tag_native_id;
    public static final int view_tcp_logo_container = R.id.view_tcp_logo_container;
    public static final int view_tcp_notification_list_root = R.id.view_tcp_notification_list_root;
    public static final int view_top_dealer_card = R.id.view_top_dealer_card;
    public static final int view_top_divider = R.id.view_top_divider;
    public static final int view_transition = R.id.view_transition;
    /**
     * The view_tree_* IDs serve as tag keys on views rather than as layout views, so their values
     * must stay distinct from every other ID used with View tags.
     */
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    public static final int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    public static final int viewedDetailsTab = R.id.viewedDetailsTab;
    public static final int viewedDetailsView = R.id.viewedDetailsView;
    public static final int viewline = R.id.viewline;
    public static final int viewpager;
    public static final int visible = R.id.visible;
    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
    public static final int visitId = R.id.visitId;
    public static final int visitors_toggle_btn = R.id.visitors_toggle_btn;
    public static final int voiceSearch;
    public static final int voice_search_banner = R.id.voice_search_banner;
    public static final int voice_search_banner_default_hp = R.id.voice_search_banner_default_hp;
    public static final int vp_gallery = R.id.vp_gallery;
    public static final int vp_top_channel = R.id.vp_top_channel;
    public static final int vsp_header_view = R.id.vsp_header_view;
    public static final int vstub_pdCard_additionalDetail = R.id.vstub_pdCard_additionalDetail;
    public static final int vstub_pdCard_floorPlans = R.id.vstub_pdCard_floorPlans;
    public static final int vstub_pdCard_propDescription = R.id.vstub_pdCard_propDescription;
    public static final int vstub_pdCard_specifications = R.id.vstub_pdCard_specifications;
    public static final int waitingForOtp = R.id.waitingForOtp;
    public static final int warningContainer;
    public static final int warningIcon;
    public static final int warningText;
    public static final int warningView;
    public static final int warning_container;
    public static final int warning_heading = R.id.warning_heading;
    public static final int warning_icon = R.id.warning_icon;
    public static final int warning_subheading = R.id.warning_subheading;
    public static final int watchVideo = R.id.watchVideo;
    public static final int watchVideoText = R.id.watchVideoText;
    public static final int water_availability = R.id.water_availability;
    public static final int water_availability_charge_amount = R.id.water_availability_charge_amount;
    public static final int water_availability_charge_type = R.id.water_availability_charge_type;
    public static final int water_charge = R.id.water_charge;
    public static final int water_source = R.id.water_source;
    public static final int water_source_borewell = R.id.water_source_borewell;
    public static final int water_source_municipal = R.id.water_source_municipal;
    public static final int water_type = R.id.water_type;
    /**
     * webView, web_view and webview are three separate fields, each copying its own R.id entry.
     * They are not interchangeable, so use the one whose name matches the layout.
     */
    public static final int webView = R.id.webView;
    public static final int web_view = R.id.web_view;
    public static final int webinarDetail;
    public static final int webinarDetailTab = R.id.webinarDetailTab;
    public static final int webinarDetailsText = R.id.webinarDetailsText;
    public static final int webinarDetailsView = R.id.webinarDetailsView;
    public static final int webinarKnowMoreSection;
    public static final int webinarRequested = R.id.webinarRequested;
    public static final int webinar_shimmer_container = R.id.webinar_shimmer_container;
    public static final int webinar_tag;
    public static final int webview = R.id.webview;
    public static final int webview_layout_progress = R.id.webview_layout_progress;
    public static final int webview_root = R.id.webview_root;
    public static final int west = R.id.west;
    /**
     * whatsAppIcon and whatsappIcon are distinct fields that differ only in case. Java names are
     * case-sensitive, so picking the wrong one compiles but refers to a different ID.
     */
    public static final int whatsAppIcon;
    public static final int whatsappIcon = R.id.whatsappIcon;
    public static final int whatsappOptIn;
    public static final int whatsappUser = R.id.whatsappUser;
    public static final int whatsapp_parent = R.id.whatsapp_parent;
    public static final int wheelchair = R.id.wheelchair;
    public static final int whole_list_view = R.id.whole_list_view;
    public static final int why;
    public static final int wide = R.id.wide;
    public static final int widget_heading = R.id.widget_heading;
    public static final int widget_tag = R.id.widget_tag;
    public static final int widthFacingRoadET = R.id.widthFacingRoadET;
    public static final int widthFacingRoadETContainer = R.id.widthFacingRoadETContainer;
    public static final int widthFacingRoadSelect = R.id.widthFacingRoadSelect;
    public static final int wifi_availability = R.id.wifi_availability;
    public static final int wifi_availability_charge_amount = R.id.wifi_availability_charge_amount;
    public static final int wifi_availability_charge_type = R.id.wifi_availability_charge_type;
    public static final int wifi_charge = R.id.wifi_charge;
    public static final int wifi_type = R.id.wifi_type;
    public static final int withText = R.id.withText;
    public static final int withinBounds = R.id.withinBounds;
    public static final int working_checkBox = R.id.working_checkBox;
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int wrap_content_constrained = R.id.wrap_content_constrained;
    public static final int wrap_reverse = R.id.wrap_reverse;
    public static final int wrapped_composition_tag = R.id.wrapped_composition_tag;
    public static final int wrapper_parent = R.id.wrapper_parent;
    public static final int writeForMe;
    public static final int writeForMeView;
    public static final int writePropertyDescription;
    public static final int writeReview;
    public static final int write_a_review_button = R.id.write_a_review_button;
    public static final int wvCollect = R.id.wvCollect;
    public static final int wv_3d_plan = R.id.wv_3d_plan;
    public static final int x_left = R.id.x_left;
    public static final int x_right = R.id.x_right;
    public static final int xidDetailFactrowDivider = R.id.xidDetailFactrowDivider;
    public static final int xidDetailRootView = R.id.xidDetailRootView;
    public static final int xidFactTableSection1 = R.id.xidFactTableSection1;
    public static final int xidFactTableSection2 = R.id.xidFactTableSection2;
    public static final int xidReactView;
    public static final int xid_about_Project_webview = R.id.xid_about_Project_webview;
    public static final int xid_about_builder_card_layout = R.id.xid_about_builder_card_layout;
    public static final int xid_about_builder_header = R.id.xid_about_builder_header;
    public static final int xid_about_builder_linear_layout = R.id.xid_about_builder_linear_layout;
    public static final int xid_about_builder_wrapper = R.id.xid_about_builder_wrapper;
    public static final int xid_basic_detail = R.id.xid_basic_detail;
    public static final int xid_brochure_header = R.id.xid_brochure_header;
    public static final int xid_detailFooterParent = R.id.xid_detailFooterParent;
    public static final int xid_disclaimer_parent = R.id.xid_disclaimer_parent;
    public static final int xid_error;
    public static final int xid_fab_container = R.id.xid_fab_container;
    public static final int xid_fab_main_container = R.id.xid_fab_main_container;
    public static final int xid_fab_parent_container = R.id.xid_fab_parent_container;
    public static final int xid_facility_header = R.id.xid_facility_header;
    public static final int xid_fragment_container = R.id.xid_fragment_container;
    public static final int xid_header_chip_container;
    public static final int xid_location_footer = R.id.xid_location_footer;
    public static final int xid_main_shimmer_container = R.id.xid_main_shimmer_container;
    public static final int xid_nearby_bottom_sheet = R.id.xid_nearby_bottom_sheet;
    public static final int xid_nearby_bottom_sheet_tabs = R.id.xid_nearby_bottom_sheet_tabs;
    public static final int xid_nearby_bottom_sheet_viewpager = R.id.xid_nearby_bottom_sheet_viewpager;
    public static final int xid_parent_view;
    public static final int xid_pricetrends_view = R.id.xid_pricetrends_view;
    public static final int xid_property_option = R.id.xid_property_option;
    public static final int xid_recommendation_header = R.id.xid_recommendation_header;
    public static final int xid_resale_rental = R.id.xid_resale_rental;
    public static final int xid_search = R.id.xid_search;
    public static final int xid_top_deal_offer_section = R.id.xid_top_deal_offer_section;
    public static final int xid_top_deals_section = R.id.xid_top_deals_section;
    public static final int xid_tour_header = R.id.xid_tour_header;
    public static final int xid_unit_option = R.id.xid_unit_option;
    public static final int yes = R.id.yes;
    public static final int yesOptInId;
    public static final int yesSafetyButton = R.id.yesSafetyButton;
    public static final int yes_btn = R.id.yes_btn;
    public static final int yourActivityCollapsed;
    public static final int yourActivityCollapsed_drop_down;
    public static final int yourActivityContainer;
    public static final int youtubeRoot = R.id.youtubeRoot;
    public static final int youtubeTabName = R.id.youtubeTabName;
    public static final int youtube_button = R.id.youtube_button;
    public static final int youtube_icon = R.id.youtube_icon;
    public static final int youtube_link = R.id.youtube_link;
    public static final int youtube_link_edit = R.id.youtube_link_edit;
    public static final int youtube_player_seekbar = R.id.youtube_player_seekbar;
    public static final int youtube_player_view = R.id.youtube_player_view;
    public static final int youtube_site = R.id.youtube_site;
    public static final int youtube_video_underLine = R.id.youtube_video_underLine;
    public static final int youtube_webview = R.id.youtube_webview;
    public static final int ysf_preferences_recyclerView = R.id.ysf_preferences_recyclerView;
    public static final int ysf_view_tag = R.id.ysf_view_tag;
    public static final int zeroResult = R.id.zeroResult;
    public static final int zero_brokerage_button = R.id.zero_brokerage_button;
    public static final int zero_corner_chip = R.id.zero_corner_chip;
    public static final int zero_free_listing = R.id.zero_free_listing;
    public static final int zero_image = R.id.zero_image;
    public static final int zero_result = R.id.zero_result;
    public static final int zero_result_message_view = R.id.zero_result_message_view;
    public static final int zero_result_text = R.id.zero_result_text;
    public static final int zero_results_container = R.id.zero_results_container;
    public static final int zoneIamge;
    public static final int zoneSubtitle;
    public static final int zoneSuggestionCard;
    public static final int zoneTitle;
    public static final int zrp_result_header;
    public static final int zrp_result_subheader;
    public static final int zrp_results_container = R.id.zrp_results_container;
    public static final int zrpholder = R.id.zrpholder;

// Static view-id constants; the static initializer assigns each one its resource id.
    /**
     * Each field is a blank static final, so the compiler requires the static block to assign it
     * exactly once. Adding a field means adding an assignment below, and removing one means
     * removing its assignment too, or compilation fails.
     */

    static {
        // The assignments run once, in order, when the class is first initialized. Reading any of
        // these fields from another class triggers that initialization first, so callers never see
        // the default value of zero. The block is sorted by ascending value (2131361996, then
        // 2131362025, and so on); keeping new entries in that order makes a repeated value easy to
        // spot, since nothing here stops two names from sharing one number.
        ReraTag = 2131361996;
        SearchSuggestiveText = 2131362025;
        action_settings = 2131362263;
        activeListingCount = 2131362268;
        addAreaButton = 2131362279;
        addButton = 2131362280;
        addCommonAreaFurnishing = 2131362281;
        addDetailsNow = 2131362285;
        addMaxSeats = 2131362287;
        addMore = 2131362288;
        addMoreFurnishing = 2131362289;
        addMorePricingDetail = 2131362291;
        addUspWarning = 2131362293;
        advBoostedCount = 2131362313;
        agree = 2131362318;
        al = 2131362319;
        amenitiesCard = 2131362341;
        amenitiesEdit = 2131362343;
        amenitiesSubHeading = 2131362349;
        anchorView = 2131362365;
        anim_view = 2131362373;
        animation_view = 2131362376;
        appBarLayout = 2131362389;
        appbar = 2131362391;
        applyButton = 2131362394;
        area = 2131362398;
        areaType = 2131362406;
        areaUnitSection = 2131362408;
        arrow_key = 2131362427;
        assign = 2131362433;
        assignedSubuser = 2131362437;
        attachedBalconyCheckBox = 2131362443;
        attachedBathroomCheckBox = 2131362444;
        atvFeature1 = 2131362446;
        atvFeature2 = 2131362447;
        atvFeature3 = 2131362448;
        atvFeature4 = 2131362449;
        authorityLabel = 2131362450;
        autoLoginClientId = 2131362456;
        autoLoginPassword = 2131362457;
        autoLoginPasswordRoot = 2131362458;
        autoLoginUsername = 2131362459;
        autoLoginUsernameRoot = 2131362460;
        autoLoginVisitorIdRoot = 2131362461;
        availableWeekEnds = 2131362486;
        availableWeekdays = 2131362487;
        avgBoostValueCount = 2131362492;
        avgPriceLabel = 2131362494;
        back = 2131362496;
        backButton = 2131362497;
        back_srp = 2131362499;
        banner = 2131362508;
        bannerHeading = 2131362510;
        bannerSubheading = 2131362511;
        basicDetailCard = 2131362524;
        basicDetailEdit = 2131362525;
        basicDetailSubHeading = 2131362527;
        beta_voice_error = 2131362554;
        bocSnack = 2131362568;
        body = 2131362569;
        bookmark = 2131362578;
        boostCredits = 2131362579;
        boostDataSubHeading = 2131362583;
        boostInfoGroup = 2131362584;
        boostSection = 2131362587;
        bossActionButton = 2131362594;
        bossBanner = 2131362595;
        bossCross = 2131362596;
        bossIcon = 2131362597;
        bossSubtxt = 2131362598;
        bossTxt = 2131362599;
        bottomNavParent = 2131362602;
        bottomNavView = 2131362603;
        bottomNavigation = 2131362604;
        bottomSheetLayout = 2131362610;
        bottomTextCard = 2131362612;
        bottomTextCardDescription = 2131362613;
        bottomTextCardImage = 2131362614;
        breadthOfPlot = 2131362641;
        breakfast = 2131362642;
        brochure_btn = 2131362645;
        brokerInterested = 2131362647;
        brokerageNegotiable = 2131362652;
        brokerageWarning = 2131362653;
        bt_action = 2131362663;
        btn_pricing_plan = 2131362704;
        btn_unhide = 2131362722;
        btn_viewproject = 2131362724;
        budgetSlider = 2131362725;
        budget_toolbar = 2131362726;
        builderImageGuide = 2131362729;
        builderLogo = 2131362730;
        builder_icon = 2131362732;
        builder_name = 2131362733;
        bullet1 = 2131362744;
        bullet2 = 2131362745;
        bullet3 = 2131362746;
        bullet4 = 2131362747;
        button = 2131362751;
        buttonDone = 2131362755;
        buttonMissCall = 2131362760;
        buttonNext = 2131362762;
        buttonOTPPasswordLogin = 2131362764;
        buttonPhone = 2131362768;
        buttonSearch = 2131362773;
        buttonSkip = 2131362775;
        buttonWhatsapp = 2131362780;
        button_separator = 2131362791;
        button_title = 2131362793;
        buyerGuides = 2131362808;
        buyerInterested = 2131362809;
        calculateEmi = 2131362812;
        callTextView = 2131362817;
        call_text = 2131362822;
        call_us_button = 2131362824;
        call_us_button_ok = 2131362825;
        callverification_waiting_msg = 2131362828;
        cancelAction = 2131362831;
        cancelButton = 2131362833;
        // cancel_button and cancelButton are separate constants (2131362837 and 2131362833); the
        // spelling decides which id is used.
        cancel_button = 2131362837;
        capacity_container = 2131362839;
        caption = 2131362841;
        captionText = 2131362842;
        card = 2131362843;
        // card1 to card4 follow card by one each (2131362843 to 2131362847), but as with the other
        // numbered groups, that spacing is a property of the current values and not a rule the
        // class enforces.
        card1 = 2131362844;
        card2 = 2131362845;
        card3 = 2131362846;
        card4 = 2131362847;
        cardHeader = 2131362850;
        cardImage = 2131362851;
        cardPropertyText = 2131362854;
        cardView = 2131362855;
        cb_negation_list = 2131362890;
        changeNumberContainer = 2131362924;
        changeNumberMsg = 2131362925;
        charLengthTextView = 2131362930;
        charge = 2131362931;
        chatActiveBadge = 2131362933;
        chatBotIcon = 2131362934;
        chatbotButton = 2131362936;
        checkBoxGroupView = 2131362946;
        check_box_group = 2131362948;
        check_group_view = 2131362950;
        checkbox = 2131362952;
        checkboxWhatsapp = 2131362959;
        chevron = 2131362962;
        chipContainerAllTimeSlots = 2131362968;
        chipGroup = 2131362969;
        chipGroupMiscHeading = 2131362972;
        chipGroupRootView = 2131362973;
        chipGroupView = 2131362974;
        chip_input_view = 2131362981;
        chip_text_view = 2131362982;
        chips_recycler = 2131362983;
        chooseOtherPack = 2131362987;
        chooserRecycler = 2131362988;
        circularProgressBar = 2131362991;
        cityErrorMessage = 2131362993;
        citySelection = 2131362997;
        city_name = 2131363001;
        clContainer = 2131363005;
        clRoot = 2131363006;
        cl_root = 2131363013;
        clearAll = 2131363017;
        clickableText = 2131363019;
        close = 2131363025;
        closeBtn = 2131363026;
        closeIcon = 2131363028;
        collapse_filter = 2131363040;
        collapsingToolbar = 2131363044;
        commonAreaFurnishAddMore = 2131363069;
        commonAreaFurnishContent = 2131363070;
        commonAreaFurnishingMsg = 2131363072;
        companyAddress = 2131363077;
        companyDetail = 2131363078;
        companyName = 2131363079;
        companyProfile = 2131363080;
        companyUrl = 2131363081;
        compareButton = 2131363083;
        completeYourPosting = 2131363086;
        configs = 2131363092;
        configurationContainer = 2131363094;
        configurationsSection = 2131363096;
        confirmButton = 2131363097;
        confirmMessage = 2131363098;
        confirm_button = 2131363100;
        conflictScreenForgotPassword = 2131363105;
        conflictScreenLoginButton = 2131363106;
        conflictScreenRegister = 2131363107;
        constraintLayout = 2131363114;
        // The numeric suffixes here do not follow value order: distanceView10 (2131363345) sorts
        // before distanceView5 (2131363346). Code that derives one of these ids from another by
        // adding an offset would pick the wrong view.
        fd_background = 2131363622;
        fd_badge = 2131363623;
        fd_company = 2131363624;
        fd_contacted = 2131363625;
        fd_details_view = 2131363627;
        fd_image = 2131363628;
        fd_image_border = 2131363629;
        fd_image_default = 2131363630;
        fd_name = 2131363632;
        fd_srp_results_count = 2131363633;
        featProjGuide = 2131363634;
        featuredTag = 2131363642;
        features = 2131363646;
        filterCount = 2131363659;
        filter_count = 2131363660;
        fixedChargesInputBox = 2131363682;
        fl_8 = 2131363686;
        fl_chip_container = 2131363689;
        foodCharges = 2131363750;
        foodDetailChips = 2131363751;
        footerButton = 2131363757;
        footerSubText = 2131363759;
        footerSubtitle = 2131363760;
        footerText = 2131363761;
        footer_root_view = 2131363763;
        forgotPass = 2131363766;
        forgotPassword = 2131363767;
        form_zrp_snackbar = 2131363769;
        fragmentContainer = 2131363771;
        frame_layout = 2131363775;
        framelayout_root = 2131363776;
        freeListingView = 2131363778;
        freshTagView = 2131363780;
        freshTagViewv2 = 2131363781;
        fresh_textview = 2131363782;
        generic_web_view = 2131363840;
        gotIt = 2131363853;
        gp = 2131363854;
        gradientView = 2131363855;
        grantDate = 2131363856;
        graph_legend_color = 2131363860;
        green_tick = 2131363864;
        gridContainer = 2131363867;
        hamburger = 2131363942;
        hamburgerV2 = 2131363944;
        header = 2131363964;
        headerIcon = 2131363967;
        headerText = 2131363968;
        headerView = 2131363969;
        header_container = 2131363970;
        header_locality = 2131363972;
        header_text = 2131363975;
        header_v2 = 2131363977;
        header_v3 = 2131363978;
        heading = 2131363979;
        headingSubheading = 2131363982;
        helplineNumber = 2131363993;
        hide = 2131363996;
        hideReturns = 2131363999;
        hide_menu = 2131364002;
        hide_project = 2131364003;
        hostFragment = 2131364023;
        house_rules_layout = 2131364027;
        hp_bg = 2131364043;
        hp_parent_layout = 2131364093;
        hsBaseCombinationList = 2131364135;
        hv_property_type = 2131364140;
        ic_cross = 2131364150;
        ic_loader = 2131364152;
        ic_mic = 2131364153;
        ic_tick = 2131364157;
        icon = 2131364160;
        image = 2131364183;
        imageCard = 2131364186;
        imageUpDown = 2131364193;
        imageViewCompanyLogo = 2131364207;
        imageViewPersonPic = 2131364224;
        images = 2131364251;
        imgORLogo = 2131364268;
        imgViewCompanyLogo = 2131364283;
        inRoomFurnishAddMore = 2131364303;
        inRoomFurnishContent = 2131364304;
        inboxAndDoneButtonGroup = 2131364307;
        inclusivePrice = 2131364312;
        inclusiveRent = 2131364313;
        incomplete_card = 2131364314;
        indicator = 2131364316;
        industryTypesInput = 2131364317;
        infoIcon = 2131364319;
        inline_bg = 2131364332;
        inputBox = 2131364338;
        inputBoxRootView = 2131364339;
        input_hint = 2131364341;
        insightDesc = 2131364343;
        insightsButton = 2131364344;
        interestRateSlider = 2131364347;
        invisibleView = 2131364352;
        itemRecycler = 2131364362;
        item_divider = 2131364364;
        item_heading = 2131364365;
        item_image = 2131364366;
        item_subheading = 2131364368;
        ivArrow = 2131364372;
        ivAvailableFor = 2131364373;
        ivCall = 2131364375;
        ivCardImage = 2131364376;
        ivHide = 2131364384;
        ivIcon = 2131364386;
        ivIcon1 = 2131364387;
        ivIcon2 = 2131364388;
        ivIcon3 = 2131364389;
        ivIcon4 = 2131364390;
        ivIconBG = 2131364391;
        ivInfoIcon = 2131364394;
        ivLogo = 2131364396;
        ivPreviousMissCallPage = 2131364406;
        ivPreviousPasswordOtpPage = 2131364407;
        ivPropImage = 2131364408;
        ivPropImageOverlay = 2131364409;
        ivPropType = 2131364410;
        ivReviewer = 2131364412;
        ivShimmer = 2131364414;
        ivShortlist = 2131364415;
        ivTick = 2131364420;
        ivTitleImage = 2131364421;
        ivTopDealerImage = 2131364425;
        iv_1 = 2131364431;
        // iv_2 is 2131364432 and iv_3 is 2131364434, so the values of neighbouring numbered names
        // are not always one apart. Do not compute an id from a neighbour's value; look up each
        // name.
        iv_2 = 2131364432;
        iv_3 = 2131364434;
        iv_4 = 2131364435;
        iv_5 = 2131364436;
        iv_6 = 2131364437;
        iv_7 = 2131364438;
        iv_8 = 2131364439;
        iv_cross = 2131364478;
        iv_dealer_image = 2131364480;
        iv_error = 2131364487;
        iv_error_icon = 2131364488;
        iv_hide_logo = 2131364503;
        iv_icon = 2131364505;
        iv_location_error = 2131364512;
        iv_logo = 2131364513;
        iv_photo_tips = 2131364523;
        iv_proj_image = 2131364530;
        iv_project_image = 2131364531;
        iv_prop_image = 2131364532;
        iv_quit = 2131364534;
        iv_whats = 2131364552;
        iv_whats_app = 2131364553;
        iv_whatsapp_cross = 2131364554;
        know_more_cta = 2131364566;
        label = 2131364569;
        landlineNumber1 = 2131364594;
        landlineNumber2 = 2131364595;
        landmark_scroll = 2131364604;
        last_extend_txt = 2131364611;
        latest_search_description = 2131364615;
        layout_auto_extend_parent = 2131364643;
        layout_properties_listed_divider = 2131364649;
        layout_verfied_properties_divider = 2131364656;
        learnMoreCardImage = 2131364663;
        leftIcon = 2131364673;
        leftLay = 2131364674;
        leftPort = 2131364676;
        legend_item_one = 2131364686;
        legend_item_two = 2131364687;
        lengthOfPlot = 2131364688;
        licenceTypeErrorIcon = 2131364690;
        licenseType = 2131364691;
        licenseTypeHeader = 2131364692;
        licenseTypeSubHeader = 2131364693;
        liftChipGroupAddition = 2131364695;
        line = 2131364697;
        line1 = 2131364698;
        line2 = 2131364699;
        lineDivider = 2131364701;
        line_divider = 2131364703;
        line_shadow = 2131364704;
        linearProgressIndicator = 2131364710;
        linear_hide_details = 2131364713;
        linear_unhide_properties_tooggle = 2131364720;
        listingHeading = 2131364735;
        listingPackRootView = 2131364737;
        listingPackTV = 2131364738;
        listingPurpose = 2131364741;
        listingSubheading = 2131364743;
        listingSubtitle = 2131364744;
        listingTitle = 2131364746;
        listingToBoostChipGroup = 2131364747;
        listing_parent_card = 2131364760;
        llContainer = 2131364780;
        llExploringContainer = 2131364786;
        llFilter = 2131364788;
        llHeader = 2131364789;
        llModernLift = 2131364793;
        llRoot = 2131364806;
        llSort = 2131364810;
        ll_child_layout = 2131364827;
        ll_emi_tuple = 2131364839;
        ll_eoi = 2131364841;
        ll_facility = 2131364847;
        ll_first_row = 2131364851;
        ll_footerAddContact = 2131364855;
        ll_footerMessage = 2131364858;
        ll_footerWhatsApp = 2131364859;
        ll_gallery_eoi_button = 2131364865;
        ll_gallery_eoi_with_brochure = 2131364866;
        ll_help = 2131364873;
        ll_material_input = 2131364888;
        ll_mobile_container = 2131364890;
        ll_need_help = 2131364893;
        ll_price_breakup_layout = 2131364913;
        ll_price_feature = 2131364914;
        ll_range_seek_bar_parent = 2131364923;
        ll_root = 2131364945;
        ll_second_row = 2131364947;
        ll_seller_score = 2131364950;
        ll_textview = 2131364959;
        ll_topdealer_company_info = 2131364968;
        ll_whats = 2131364981;
        ll_widget_container = 2131364983;
        loader = 2131364987;
        loanAmountSlider = 2131364989;
        localityCaption1 = 2131364997;
        localityCaption2 = 2131364998;
        localityImage = 2131364999;
        localityName = 2131365001;
        locality_growth = 2131365006;
        locality_icon = 2131365007;
        locality_name = 2131365009;
        locality_subtitle = 2131365013;
        locality_suggestion = 2131365014;
        locality_suggestion_header = 2131365015;
        locality_text = 2131365016;
        locationDetect = 2131365018;
        location_devider_v2 = 2131365021;
        location_divider = 2131365022;
        location_trend_title = 2131365027;
        location_trends_container = 2131365028;
        lockSelectionSwitch = 2131365031;
        loginLayout = 2131365035;
        lottie_animation = 2131365047;
        lunch = 2131365050;
        mainLayout = 2131365061;
        mainRecyclerView = 2131365062;
        mainShimmer = 2131365063;
        manage_listing_options_container = 2131365073;
        manage_listing_property_number = 2131365075;
        manage_listing_subtitle = 2131365076;
        manage_listings_moreOption = 2131365078;
        manage_property_button = 2131365080;
        manual_verify_card = 2131365082;
        manual_verify_card_bg = 2131365083;
        manual_verify_parent = 2131365084;
        manual_verify_radio = 2131365085;
        manual_verify_title = 2131365088;
        maxSeats = 2131365138;
        meLayout = 2131365141;
        mealType = 2131365142;
        meal_options_layout = 2131365145;
        meal_options_title = 2131365146;
        meal_options_tuple_container = 2131365147;
        media_card_view = 2131365150;
        member_since = 2131365152;
        micAnimation = 2131365172;
        micButton = 2131365173;
        minSeats = 2131365176;
        missCallButton = 2131365180;
        missingDetailsCross = 2131365181;
        missingDetailsHolder = 2131365183;
        mobile = 2131365184;
        mobileNumber2 = 2131365186;
        mobileNumber3 = 2131365187;
        modernLiftCheckBox = 2131365190;
        moreFilters = 2131365200;
        more_info = 2131365205;
        more_localities = 2131365207;
        multipleOfRentInputBox = 2131365235;
        mv_not_eligible_banner = 2131365241;
        name = 2131365243;
        nearMeBtn = 2131365261;
        nearMeInfo = 2131365262;
        newBookingHeading = 2131365283;
        newBookingSubHeading = 2131365284;
        next_extend_txt = 2131365301;
        nnTextView = 2131365303;
        noOfBedsAvailableInputBox = 2131365316;
        noOfCabins = 2131365317;
        noOfMeetingRooms = 2131365318;
        noOption = 2131365319;
        no_thanks_button = 2131365326;
        notRightNowId = 2131365330;
        notificationBellIcon = 2131365345;
        notificationBellIcon2 = 2131365346;
        notificationIcon = 2131365347;
        npCall = 2131365365;
        npTupleImage = 2131365369;
        npTuplePossession = 2131365371;
        npTupleProjectAddress = 2131365372;
        npTupleProjectName = 2131365373;
        npsrp_bookmark = 2131365382;
        numberBedrooms = 2131365392;
        numberOfParkingInputBox = 2131365393;
        offerText = 2131365406;
        offer_by_text = 2131365407;
        offer_expires_text = 2131365408;
        offer_heading = 2131365409;
        offer_icon = 2131365410;
        offersTag = 2131365414;
        offers_header_text = 2131365415;
        offers_icon = 2131365416;
        offers_recyclerview = 2131365418;
        officeSpaceContainer = 2131365419;
        onSuccessView = 2131365431;
        op = 2131365435;
        openPPF = 2131365436;
        optionR2MHeading = 2131365446;
        optionR2MImage = 2131365447;
        optionR2MSubHeading = 2131365448;
        optional_text = 2131365450;
        optionsSection = 2131365453;
        otherRules = 2131365456;
        otpPageMissCallSection = 2131365462;
        // otp_1 through otp_4 happen to hold consecutive values (2131365463 to 2131365466).
        // Nothing here guarantees that, so code should use the four names rather than rely on the
        // spacing.
        otp_1 = 2131365463;
        otp_2 = 2131365464;
        otp_3 = 2131365465;
        otp_4 = 2131365466;
        page = 2131365487;
        parent_plots_land_hp = 2131365505;
        parent_rn_hp = 2131365506;
        password = 2131365511;
        passwordOrOtp = 2131365512;
        pd_detailFooterParent = 2131365543;
        percentageChargesInputBox = 2131365583;
        permissionDenied = 2131365586;
        permissionDeniedDialog = 2131365587;
        personalizeHpRootView = 2131365588;
        personalizeHpToggle = 2131365589;
        personalizeRNHpToggle = 2131365590;
        photoUpload = 2131365607;
        photoWarningMessage = 2131365609;
        photo_sub_heading_photos = 2131365613;
        photo_sub_heading_video = 2131365614;
        photos = 2131365621;
        photosCard = 2131365624;
        plan = 2131365640;
        plotAreaInputView = 2131365653;
        plotLandsMissingDetails = 2131365655;
        pointer = 2131365656;
        pointerRv = 2131365657;
        popular_builders_recycler = 2131365663;
        possession_text = 2131365673;
        postForRent = 2131365675;
        postPropertyButton = 2131365677;
        postPropertyCard = 2131365678;
        postPropertyContainer = 2131365679;
        post_prop_button = 2131365682;
        postedDate = 2131365684;
        ppfActivityRootView = 2131365700;
        ppfAutoDescription = 2131365703;
        ppfBrokerRegForm = 2131365704;
        ppfChipGroupFieldView = 2131365711;
        ppfFDWidget = 2131365712;
        ppfFieldHeaderSection = 2131365713;
        ppfFormFields = 2131365714;
        ppfFormHeading = 2131365715;
        ppfFormProgress = 2131365716;
        ppfFormRootView = 2131365717;
        ppfFormScrollView = 2131365718;
        ppfFormSubHeading = 2131365719;
        ppfOwnerDiscoveryPack = 2131365720;
        ppfOwnerDiscoveryWidget = 2131365721;
        ppfRnActivityRootView = 2131365722;
        ppfThankyouAutoExtend = 2131365724;
        ppf_rn_form_progress = 2131365731;
        preFilledDescriptionSuggestion = 2131365739;
        preFilledText = 2131365740;
        preLeaseBanner = 2131365741;
        prefChipGroup = 2131365750;
        prefHeading = 2131365751;
        previousEmailConflict = 2131365770;
        priceInWords = 2131365777;
        priceInfoIcon = 2131365778;
        priceNegotiable = 2131365781;
        pricePerUnit = 2131365782;
        pricePerUnitSection = 2131365783;
        pricePerUnitText = 2131365784;
        priceTag = 2131365787;
        price_area = 2131365789;
        price_disclaimer = 2131365791;
        price_estimator = 2131365796;
        price_text = 2131365813;
        price_title = 2131365815;
        price_trends_feedback_text = 2131365819;
        price_trends_graph_view = 2131365820;
        price_trends_key_price_point = 2131365822;
        pricingCard = 2131365832;
        pricingEdit = 2131365833;
        pricingSubHeading = 2131365835;
        privateParkingBasementCheckBox = 2131365838;
        privateParkingOutsideCheckBox = 2131365839;
        profileScrollView = 2131365846;
        progressBar = 2131365881;
        progressBarCircular = 2131365882;
        progressText = 2131365886;
        progress_bar = 2131365889;
        projectAddress = 2131365901;
        projectConfigs = 2131365903;
        projectDetail = 2131365904;
        projectDetailSection = 2131365905;
        projectImage = 2131365906;
        projectImageShimmer = 2131365907;
        projectImageShimmerPersonalize = 2131365908;
        projectLocality = 2131365910;
        projectName = 2131365911;
        projectPrice = 2131365912;
        projectResultSection = 2131365914;
        projectResultSectionHeader = 2131365915;
        projectResultSectionList = 2131365916;
        project_price = 2131365929;
        project_rating = 2131365930;
        project_summary = 2131365933;
        project_title_text = 2131365934;
        projects_text = 2131365937;
        propImage = 2131365949;
        propLocation = 2131365954;
        propPostedBy = 2131365960;
        propPrice = 2131365961;
        propType = 2131365965;
        propTypeCount = 2131365966;
        propTypeLogo = 2131365967;
        propTypeName = 2131365968;
        prop_alert_button_done = 2131365970;
        prop_config = 2131365972;
        propertiesButton = 2131365982;
        properties_cta = 2131365983;
        property = 2131365985;
        propertyDescription = 2131366002;
        propertyDetailCard = 2131366005;
        propertyDetailEdit = 2131366006;
        propertyDetailItemContainer = 2131366009;
        propertyDetailSubHeading = 2131366010;
        propertyOnFloorTextView = 2131366018;
        propertyTuple = 2131366026;
        propertyTupleRn = 2131366027;
        property_Details_Complete_View = 2131366044;
        property_YOY_text = 2131366045;
        property_area_text = 2131366047;
        propsocietyName = 2131366064;
        pswrd = 2131366065;
        publicParkingCheckBox = 2131366072;
        qrCardFooter = 2131366075;
        qrCodeCard = 2131366076;
        qualityContainer = 2131366078;
        questionAnswersSection = 2131366085;
        questionsSection = 2131366087;
        questionsSectionHeading = 2131366088;
        r2m_root_layout = 2131366090;
        radioButton = 2131366094;
        radio_group = 2131366119;
        rangeFilterContainter = 2131366120;
        ratingChip = 2131366123;
        ratingTag = 2131366124;
        rating_badge = 2131366125;
        ratingsBadge = 2131366131;
        rb_auto_extend_pack = 2131366137;
        rb_dealer = 2131366140;
        rb_individual = 2131366149;
        rb_no = 2131366153;
        rb_yes = 2131366174;
        reactTagsAndChip = 2131366179;
        reactView = 2131366180;
        reactViewDefaultHP = 2131366181;
        reactWebView = 2131366182;
        react_view_ppf_rn = 2131366184;
        reason3 = 2131366190;
        reasons = 2131366191;
        recentSearchSuggestionsSection = 2131366192;
        recent_search_filter_result = 2131366197;
        recent_searched = 2131366200;
        recent_searched_header = 2131366201;
        recommendationSection = 2131366202;
        rectHomePage = 2131366204;
        redDot = 2131366215;
        redirection_button = 2131366216;
        refresh = 2131366266;
        registerButton = 2131366269;
        reiFloatingCTA = 2131366275;
        reiLogo = 2131366276;
        reiReactView = 2131366277;
        reiSection = 2131366279;
        reiSectionHeader = 2131366280;
        reiSectionList = 2131366281;
        reiSubtitle = 2131366282;
        reiTitle = 2131366283;
        reloadTuple = 2131366290;
        rentalAgreement = 2131366311;
        replaceListingItem = 2131366316;
        repostPropertyView = 2131366324;
        requestVerification = 2131366326;
        reraDetails = 2131366333;
        reraNumber = 2131366339;
        // Java names are case-sensitive, so reraTag and ReraTag are separate fields with separate
        // values (2131366340 and 2131361996). Mixing them up compiles without error but refers to
        // a different view.
        reraTag = 2131366340;
        reraType = 2131366341;
        reraTypeErrorIcon = 2131366342;
        reraTypeHeader = 2131366343;
        reraTypeSubheader = 2131366344;
        resComChipGroup = 2131366347;
        resComHeading = 2131366348;
        resaleHeading = 2131366354;
        resaleSubHeading = 2131366356;
        resendOTP = 2131366361;
        retry_btn = 2131366374;
        review = 2131366377;
        reviewListingView = 2131366379;
        revive = 2131366384;
        rightArrow = 2131366403;
        rightLay = 2131366408;
        rightPart = 2131366411;
        rightPort = 2131366412;
        rlBanner = 2131366427;
        rlContainer = 2131366432;
        rl_card_view = 2131366492;
        rl_complete_profile = 2131366494;
        rl_cross_layout = 2131366495;
        rl_root = 2131366513;
        rn_reactView = 2131366527;
        roadWidthInputView = 2131366535;
        root = 2131366540;
        rootOfFooterCallButton = 2131366566;
        rootView = 2131366568;
        rootViewTimeSlot = 2131366571;
        // root_view, rootView and root are three distinct ids; a lookup with the wrong one matches
        // a different view, or none.
        root_view = 2131366578;
        rv = 2131366588;
        rvBottomSheet = 2131366593;
        rvBrowse = 2131366596;
        rvCities = 2131366597;
        rvCommMedium = 2131366598;
        rvDefaultHP = 2131366599;
        rvList = 2131366601;
        rvPacks = 2131366602;
        rvPersonalizeHP = 2131366603;
        rvPropImages = 2131366605;
        rvPropTypes = 2131366606;
        rvQuickFilterOrConfigs = 2131366608;
        rvQuickFilterOrConfigsSection = 2131366609;
        rvRecentCard = 2131366611;
        rvSettings = 2131366613;
        rvSrpResult = 2131366614;
        rvSuggestionsList = 2131366615;
        rvTestimonial = 2131366616;
        rvTopDealerPacks = 2131366617;
        rv_city_list = 2131366624;
        rv_filter_container = 2131366633;
        rv_filter_form = 2131366634;
        rv_more_response = 2131366640;
        rv_negation_list = 2131366641;
        rv_project = 2131366647;
        rv_projectDetail = 2131366648;
        rv_prop_posting = 2131366654;
        rv_prop_type_space = 2131366655;
        rv_rental = 2131366661;
        rv_resale = 2131366663;
        rv_seller_listing_tuple = 2131366666;
        rv_similar_prop = 2131366668;
        rv_suggestions_list = 2131366670;
        rv_top_dealer = 2131366673;
        sample_textview = 2131366689;
        scheduleLiveTour = 2131366701;
        scrollView_verification = 2131366721;
        scroll_view = 2131366722;
        searchButton = 2131366727;
        searchButtonRoot = 2131366728;
        searchCity = 2131366729;
        searchFloatingButton = 2131366732;
        search_bar = 2131366748;
        search_icon = 2131366754;
        search_near_me_info = 2131366759;
        secondaryProgress = 2131366769;
        sectionCommonAreaFurnishContent = 2131366782;
        sectionInRoomFurnishContent = 2131366793;
        section_title = 2131366819;
        seekBar = 2131366822;
        seen_textview = 2131366828;
        seentextview = 2131366829;
        selectAgreementMonth = 2131366830;
        selectedBhkPlanHeading = 2131366837;
        selectedBhkPlanSubHeading = 2131366838;
        selectedCity = 2131366839;
        selectionSwitch = 2131366844;
        selectorCaret = 2131366847;
        selfVerificationView = 2131366848;
        selfVerifyButton = 2131366850;
        selfVerifyNotEligibleMessageView = 2131366851;
        self_verify_card = 2131366852;
        self_verify_card_bg = 2131366853;
        self_verify_disabled = 2131366854;
        self_verify_parent = 2131366856;
        self_verify_radio = 2131366857;
        self_verify_title = 2131366860;
        sellLeaseView = 2131366861;
        sellerHpBaseCarousel = 2131366871;
        seller_header = 2131366877;
        seller_items_container = 2131366879;
        sendSMS = 2131366885;
        shadow = 2131366895;
        share = 2131366898;
        shareIcon = 2131366899;
        shimmerRoot = 2131366912;
        shimmerView = 2131366913;
        shimmerViewCuratedServices = 2131366914;
        shimmer_container = 2131366916;
        shimmer_view = 2131366928;
        shortlist = 2131366930;
        shortlistIcon = 2131366931;
        shortlist_count = 2131366933;
        shortlist_icon = 2131366934;
        showDescriptionLength = 2131366937;
        showPriceEstimator = 2131366939;
        showPriceInclusive = 2131366940;
        showlock = 2131366944;
        since_text = 2131366964;
        skipLogin = 2131366974;
        skip_video = 2131366977;
        sliderLL = 2131366981;
        snackBar = 2131366987;
        sortByOptions = 2131367013;
        spec_item = 2131367035;
        // spinner1 to spinner4 are consecutive (2131367038 to 2131367041) in this table only;
        // treat each as an independent constant.
        spinner1 = 2131367038;
        spinner2 = 2131367039;
        spinner3 = 2131367040;
        spinner4 = 2131367041;
        sqft_onwards = 2131367053;
        srpBottomBar = 2131367058;
        srpCWTupleCardView = 2131367060;
        srpResultCount = 2131367065;
        srpRootView = 2131367069;
        srpTuple = 2131367070;
        srpTupleDetailLayer = 2131367071;
        srp_search = 2131367075;
        srp_searched_text = 2131367076;
        startNewSearch = 2131367083;
        startNewSearchv2 = 2131367084;
        state = 2131367090;
        stepText = 2131367101;
        stepperIcon = 2131367105;
        stepperInput = 2131367106;
        stepperLabel = 2131367107;
        stepperMinus = 2131367108;
        stepperPlus = 2131367109;
        stepperRootView = 2131367110;
        steppersSection = 2131367112;
        sticky_header = 2131367116;
        stop_extension_button = 2131367119;
        storyView = 2131367120;
        storyViewImage = 2131367121;
        subFields = 2131367131;
        subFilterSection = 2131367132;
        subHeader = 2131367133;
        subHeaderIcon = 2131367134;
        subHeading = 2131367135;
        subTitle = 2131367137;
        subUserView = 2131367140;
        sub_header = 2131367141;
        sub_heading = 2131367142;
        sub_title = 2131367143;
        subheading = 2131367145;
        submit = 2131367148;
        subtitle = 2131367154;
        suggestionAnimation = 2131367160;
        suggestionEditText = 2131367161;
        suggestionIcon = 2131367163;
        // Numbered names such as suggestionIcon1 next to suggestionIcon are separate entries with
        // their own values, not indexes into a series.
        suggestionIcon1 = 2131367164;
        suggestionText = 2131367165;
        suggestionView = 2131367166;
        suggestionViewV2 = 2131367167;
        suggestions_error_msg = 2131367169;
        suggestor_icon = 2131367170;
        superCityLocality = 2131367176;
        svTagsContainer = 2131367193;
        sv_disabled_radio = 2131367194;
        sv_error_support_btn = 2131367197;
        sv_not_eligible_banner = 2131367198;
        sv_not_eligible_info = 2131367201;
        sv_not_eligible_info_txt = 2131367202;
        sv_not_eligible_text = 2131367204;
        swipe_container = 2131367209;
        switchButton = 2131367210;
        tabLayoutViewStub = 2131367220;
        tabScrollView = 2131367222;
        tabs = 2131367228;
        tagCard = 2131367235;
        tagLayout = 2131367236;
        tagSection = 2131367237;
        tagsAndChip = 2131367253;
        tagsContainer = 2131367254;
        tagsSection = 2131367257;
        taxExcluded = 2131367258;
        tealBannerView = 2131367267;
        tealLearnMoreCard = 2131367268;
        tenureSlider = 2131367274;
        termsAndCondition = 2131367277;
        text = 2131367288;
        textView = 2131367301;
        textViewCount = 2131367319;
        textViewLogoErrorFallback = 2131367337;
        textViewPropertyId = 2131367348;
        textViewTag = 2131367363;
        thankyouClose = 2131367400;
        thankyouLabel = 2131367401;
        thankyouSection = 2131367402;
        timeSlotHeading = 2131367427;
        timeSlotsSection = 2131367428;
        timeline_text = 2131367429;
        title = 2131367430;
        titleMissCall = 2131367438;
        toggleFilterContainer = 2131367454;
        tooTipLabel = 2131367458;
        tooTipText = 2131367459;
        toolTip = 2131367461;
        toolbar = 2131367462;
        toolbarHeading = 2131367464;
        toolbarTitle = 2131367465;
        // toolbar_title, toolbarTitle and toolbarHeading each hold a different value, so they are
        // not interchangeable.
        toolbar_title = 2131367477;
        toolbar_v2 = 2131367478;
        tooltip = 2131367479;
        topDealerChipGroup = 2131367484;
        topDealerSection = 2131367490;
        top_section = 2131367501;
        totalFloors = 2131367507;
        totalNoOfBedsAvailableInputBox = 2131367509;
        transactTypeSwitch = 2131367528;
        trend_body = 2131367541;
        trend_feed_back_thumb_down = 2131367542;
        trend_feed_back_thumb_up = 2131367543;
        trend_heading = 2131367544;
        trend_icon = 2131367545;
        trending_icon = 2131367553;
        trends_error = 2131367559;
        trends_item_holder = 2131367560;
        trends_scrollview = 2131367561;
        tuple = 2131367564;
        tuple_divider = 2131367572;
        tuple_divider2 = 2131367573;
        tvAdjustPriceTitle = 2131367591;
        tvAreaUnit = 2131367594;
        tvAvailableSlot = 2131367596;
        tvAvgPrice = 2131367597;
        tvBrandName = 2131367601;
        tvBudget = 2131367602;
        tvButton = 2131367604;
        tvCall = 2131367605;
        tvCallingNumber = 2131367606;
        tvClickHere = 2131367614;
        tvCommPropTypeHeading = 2131367617;
        tvContactBtn = 2131367618;
        tvContactUs = 2131367619;
        tvCountTitle = 2131367623;
        tvCountryCode = 2131367624;
        tvCredits = 2131367625;
        tvCtaAction = 2131367626;
        tvDeposit = 2131367630;
        tvDetail = 2131367631;
        tvDetails = 2131367632;
        tvDisclaimerText = 2131367633;
        tvEdit = 2131367638;
        tvEditButton = 2131367639;
        tvElapsedDays = 2131367640;
        tvEmi = 2131367641;
        tvEmiTitle = 2131367643;
        tvExpiry = 2131367648;
        tvExpiryDate = 2131367649;
        tvFooter = 2131367655;
        tvFooterSubTitle = 2131367657;
        tvFooterTitle = 2131367658;
        tvHeading = 2131367667;
        tvHere = 2131367669;
        tvImcompleteTitle = 2131367672;
        tvInterest = 2131367673;
        tvLabelEnterPassword = 2131367676;
        tvListening = 2131367677;
        tvListingConfig = 2131367678;
        tvListingPrice = 2131367679;
        tvLocation = 2131367680;
        tvMaxRange = 2131367685;
        tvMaxRangeUnit = 2131367686;
        tvMaxValue = 2131367687;
        tvMinRange = 2131367688;
        tvMinRangeUnit = 2131367689;
        tvMinValue = 2131367690;
        tvMissCall = 2131367691;
        tvName = 2131367694;
        tvOTPPasswordForgotPassword = 2131367699;
        tvOptional = 2131367710;
        tvOptional2 = 2131367711;
        tvOtherTag = 2131367714;
        tvOver = 2131367715;
        tvPersonDesignation = 2131367723;
        tvPersonName = 2131367724;
        tvPhoneNumber = 2131367725;
        tvPostedByValue = 2131367729;
        tvPreview = 2131367730;
        tvPrice = 2131367731;
        tvPriceTag = 2131367732;
        tvProjConfiguration = 2131367736;
        tvProjName = 2131367738;
        tvPropHeading = 2131367739;
        tvPropId = 2131367740;
        tvPropPostedByHeading = 2131367741;
        tvPropPostingCount = 2131367742;
        tvPropPostingTitle = 2131367743;
        tvPropSubHeading = 2131367744;
        tvRecentSuggestionsHeader = 2131367758;
        tvRespHeading = 2131367764;
        tvResponseCount = 2131367765;
        tvResponseId = 2131367766;
        tvResponseTitle = 2131367767;
        tvResponseWeekly = 2131367768;
        tvReview = 2131367771;
        tvReviewerName = 2131367774;
        tvReviewerProfile = 2131367775;
        tvSeeBenefits = 2131367780;
        tvSelectedValue = 2131367783;
        tvSellerType = 2131367785;
        tvShow = 2131367786;
        tvShowing = 2131367787;
        tvSubHeading = 2131367792;
        tvSubTitle = 2131367793;
        tvSubmit = 2131367794;
        tvSubtitle = 2131367796;
        tvSubuser = 2131367799;
        tvSuggestionsErrorMsg = 2131367800;
        tvSuggestionsHeader = 2131367801;
        tvTabAddAmenities = 2131367802;
        tvTabAddPhotoAndPricing = 2131367803;
        tvTabBasicDetail = 2131367804;
        tvTabCom = 2131367805;
        tvTabPropDetail = 2131367806;
        tvTabRes = 2131367807;
        tvTag = 2131367808;
        tvTagNew = 2131367809;
        tvTaptoSpeak = 2131367810;
        tvTimeSlotsSectionError = 2131367811;
        tvTitle = 2131367812;
        tvTopDealer = 2131367820;
        tvValue = 2131367826;
        tvVerifiedTag = 2131367832;
        tvVideoGuideKnowMore = 2131367839;
        tvVideoTourBookingStatusTag = 2131367840;
        tvViewContactOrSendMessage = 2131367842;
        tvViewMore = 2131367843;
        tvWebinarDate = 2131367847;
        tvWebinarTime = 2131367848;
        tvWhatsappOptIn = 2131367850;
        tvYouHave = 2131367852;
        tvZrp = 2131367854;
        tv_action = 2131367863;
        tv_action_text = 2131367865;
        tv_address = 2131367870;
        tv_alcohol_allowed = 2131367872;
        tv_another_way = 2131367878;
        tv_auto_extend_pack_credits = 2131367887;
        tv_auto_extend_pack_date = 2131367888;
        tv_auto_extend_pack_month = 2131367889;
        tv_chat = 2131367915;
        tv_clear_all = 2131367918;
        tv_company_info = 2131367920;
        tv_company_name = 2131367921;
        tv_count = 2131367929;
        tv_dealerName = 2131367944;
        tv_dealer_feedback = 2131367947;
        tv_dealer_score = 2131367952;
        tv_description = 2131367957;
        tv_edit = 2131367970;
        tv_email = 2131367972;
        tv_enter_otp_label = 2131367977;
        tv_error = 2131367984;
        tv_error_cta = 2131367986;
        tv_error_msg = 2131367987;
        tv_error_title = 2131367989;
        tv_events_allowed = 2131367990;
        tv_expert = 2131367991;
        tv_fd_dealer_name = 2131368000;
        tv_filters_used = 2131368005;
        tv_header_item = 2131368023;
        tv_image_price = 2131368032;
        tv_image_status = 2131368033;
        tv_initial = 2131368034;
        tv_label = 2131368036;
        tv_loader = 2131368048;
        tv_loc_error = 2131368049;
        tv_message_header = 2131368056;
        tv_message_sub_header = 2131368057;
        tv_miss_call_btn = 2131368058;
        tv_mobile_number = 2131368060;
        tv_more = 2131368061;
        tv_notNow = 2131368070;
        tv_number = 2131368076;
        tv_ok = 2131368080;
        tv_pets_allowed = 2131368092;
        tv_phone = 2131368094;
        tv_possession_date = 2131368101;
        tv_post_rent = 2131368104;
        tv_posted_by = 2131368105;
        tv_posting_completion = 2131368107;
        tv_posting_completion_percent = 2131368108;
        tv_ppf_thankyou_auto_extend = 2131368110;
        tv_ppf_thankyou_auto_extend_sub = 2131368112;
        tv_ppf_thankyou_manage_auto_extend = 2131368113;
        tv_proj_locality = 2131368123;
        tv_proj_name = 2131368124;
        tv_project_location = 2131368127;
        tv_project_name = 2131368128;
        tv_project_price = 2131368129;
        tv_prop_desc = 2131368134;
        tv_prop_id = 2131368135;
        tv_prop_name = 2131368136;
        tv_prop_num = 2131368137;
        tv_prop_price = 2131368138;
        tv_query = 2131368140;
        tv_reported = 2131368157;
        tv_requestsite_visit = 2131368161;
        tv_rera_tag = 2131368171;
        tv_resend_otp = 2131368175;
        tv_resend_otp_label = 2131368176;
        tv_secondary_area = 2131368184;
        tv_select_all = 2131368189;
        tv_settings = 2131368199;
        tv_similar_prop = 2131368204;
        tv_smoking_allowed = 2131368205;
        tv_sub_title = 2131368217;
        tv_subheader = 2131368219;
        tv_thankyou_layer_msg = 2131368234;
        tv_tick = 2131368235;
        tv_title = 2131368237;
        tv_top_dealer_tag = 2131368255;
        tv_user_info = 2131368269;
        tv_view_all = 2131368279;
        tv_view_more = 2131368283;
        tv_visitors_allowed = 2131368286;
        tv_whats_app_label = 2131368298;
        tvhelper = 2131368309;
        tvhere = 2131368310;
        tvprogressText = 2131368312;
        txt_footerAddContact = 2131368363;
        txt_footerWhatsApp = 2131368367;
        type = 2131368376;
        unhideText = 2131368391;
        unhide_checkbox = 2131368392;
        updatePropertyDescription = 2131368404;
        upgrade = 2131368405;
        upgradeListingHeading = 2131368406;
        upgradeListingView = 2131368408;
        upgradeSubtitle = 2131368409;
        upgradeTitle = 2131368410;
        upgrade_card = 2131368411;
        upsIncluded = 2131368418;
        useThisDesc = 2131368423;
        userInput = 2131368425;
        userInputError = 2131368426;
        userInputGroup = 2131368427;
        usersAnswer = 2131368439;
        usp_item_holder = 2131368447;
        usp_text = 2131368450;
        verification_waiting_progress = 2131368467;
        verifiedStamp = 2131368469;
        verifiedTag = 2131368470;
        verifyByCallContainer = 2131368475;
        verifyByOTPContainer = 2131368478;
        verifyByOTPMsg = 2131368479;
        verifyListingView = 2131368480;
        verifyMobileHeading = 2131368481;
        verifyRetryDisabled = 2131368482;
        verifyRetryEnabled = 2131368483;
        verifySkip = 2131368484;
        verifyTitle = 2131368485;
        verifyYourPropertyStub = 2131368486;
        verify_ET_OTP = 2131368487;
        verify_card = 2131368489;
        verify_progressBar = 2131368490;
        verifyprogressSkip = 2131368491;
        video_upload_progress_bar = 2131368517;
        video_upload_progress_bar_container = 2131368518;
        video_upload_progress_text = 2131368519;
        view = 2131368522;
        viewCall = 2131368526;
        viewDetail = 2131368527;
        viewFlipper = 2131368530;
        view_all_listings = 2131368547;
        view_auto_extend_pack = 2131368551;
        view_more = 2131368555;
        view_property_arrow = 2131368562;
        viewpager = 2131368585;
        voiceSearch = 2131368590;
        warningContainer = 2131368601;
        warningIcon = 2131368602;
        warningText = 2131368603;
        warningView = 2131368604;
        warning_container = 2131368605;
        webinarDetail = 2131368621;
        webinarKnowMoreSection = 2131368625;
        webinar_tag = 2131368628;
        whatsAppIcon = 2131368633;
        whatsappOptIn = 2131368635;
        why = 2131368640;
        writeForMe = 2131368661;
        writeForMeView = 2131368662;
        writePropertyDescription = 2131368663;
        writeReview = 2131368664;
        xidReactView = 2131368674;
        xid_error = 2131368684;
        xid_header_chip_container = 2131368690;
        xid_parent_view = 2131368696;
        yesOptInId = 2131368707;
        yourActivityCollapsed = 2131368710;
        yourActivityCollapsed_drop_down = 2131368711;
        yourActivityContainer = 2131368712;
        zoneIamge = 2131368735;
        zoneSubtitle = 2131368736;
        zoneSuggestionCard = 2131368737;
        zoneTitle = 2131368738;
        zrp_result_header = 2131368739;
        zrp_result_subheader = 2131368740;
    }
}
