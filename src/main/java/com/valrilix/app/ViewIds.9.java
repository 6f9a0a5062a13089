package com.valrilix.app;

// View resource identifier constants.
public final class ViewIds {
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
}
