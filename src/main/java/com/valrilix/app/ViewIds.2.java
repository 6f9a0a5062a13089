package com.valrilix.app;

/**
 * Holds one int constant per name, in a single shared numbering. The class is final and declares
 * no constructor, so it is used only through its static fields. A field with a constant
 * initializer is a compile-time constant: Java copies its value into every class that reads it.
 * Changing a value here does not reach already-built callers until they are recompiled too. These
 * constants can also serve as switch case labels, where two equal values would be a compile error.
 */
public final class ViewIds {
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
}
