package com.valrilix.app;

/*
 * View identifiers held as public static final int constants.
 */
public final class ViewIds {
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
}
