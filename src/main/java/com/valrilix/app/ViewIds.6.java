package com.valrilix.app;

/**
 * Holds one int per view id, kept in ascending order by name and value. A field with a value here
 * is a compile-time constant, so the compiler copies that value into every class that reads it.
 * Changing or renumbering a value therefore only takes effect in callers once they are recompiled
 * too.
 */
public final class ViewIds {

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
}
