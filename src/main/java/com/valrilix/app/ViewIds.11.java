package com.valrilix.app;

/**
 * Holds int identifiers for views, one constant per name, listed in alphabetical order. Where a
 * value is given, it is exactly one more than the value on the line before it, so the declaration
 * order and the numbers move together. For example, rightCenterCrop is 2131366407 and
 * rightNavigation, two lines later, is 2131366409. Each name must stay unique in this class,
 * because Java rejects duplicate field names. Two names may not share a number either, since a
 * lookup by number could then return either view.
 */
public final class ViewIds {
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
}
