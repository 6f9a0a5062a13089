package com.valrilix.app;

/**
 * Holds int view ids, one constant per name. Layout inflation and view lookups match on these
 * exact values, so each value must stay unique within the table. Renaming a field changes only
 * Java references; renumbering changes what every lookup finds.
 */
public final class ViewIds {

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

}
