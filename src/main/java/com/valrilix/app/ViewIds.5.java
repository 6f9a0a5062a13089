package com.valrilix.app;

// View-id constants.
public final class ViewIds {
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

}
