package com.valrilix.app;

// View identifier constants.
public final class ViewIds {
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
}
