package com.valrilix.app;

/**
 * View ID constants.
 */
public final class ViewIds {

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

}
