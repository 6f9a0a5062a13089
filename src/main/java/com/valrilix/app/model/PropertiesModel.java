/*
 * Holds one property listing as a search-result list item: getItemType always reports
 * ListItemType.ITEM_TYPE, and the class and its nested holders are Serializable. Data arrives in
 * one of two ways. Gson fills the annotated fields from JSON, and many keys accept both an
 * upper-case name and a lower-case alternate. Otherwise one of the constructors copies a subset of
 * fields from another model, such as map cluster data, shortlist data, similar-property data,
 * notification data or the property detail models. Several getters normalize a value on read and
 * write it back into its field, so the first call changes what later getters and the copy
 * constructor see. Nested classes mirror nested JSON objects.
 */
package com.valrilix.app.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.model.NotificationResultsResponseModel;
import com.valrilix.app.pd_revamp.model.Area;
import com.valrilix.app.pd_revamp.model.Icon;
import com.valrilix.app.pd_revamp.model.UiModel.PDDataUiModel;
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel;
import com.valrilix.app.pd_revamp.model.UiModel.PDTupleDataUiModel;
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails;
import com.valrilix.app.srp.ListItemType;
import com.valrilix.app.srp.ListItem;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.RawModel.Price;
import com.valrilix.app.xid_revamp.model.UiModel.PropertiesShortListData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertiesModel extends ListItem implements Serializable, ProModel {

    /**
     * Java serialization compares this value on read, so changing it makes instances serialized
     * with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -6470090944414208496L;
    @SerializedName("PD_URL")
    public String PD_URL;
    @SerializedName("algoType")
    public String algoType;
    @SerializedName("AREA")
    private String area;
    @SerializedName("AREA_UNIT")
    private String areaUnit;
    @SerializedName("BATHROOM_NUM")
    private String bathroomNumber;
    /**
     * Reuses the Eoi holder declared below, the same type as the eoi field, so a brochure carries
     * the same label, type, url and form details.
     */
    @SerializedName("brochure")
    public Eoi brochure;
    @SerializedName("BUILTUPAREA_UNIT")
    public String builtUpAreaUnit;
    @SerializedName("BUILTUP_AREA")
    private String builtupArea;
    @SerializedName("BUILTUP_SQFT")
    private String builtupSqft;
    @SerializedName("CARPET_AREA")
    private String carpetArea;
    @SerializedName("CARPETAREA_UNIT")
    public String carpetAreaUnit;
    @SerializedName("CARPET_SQFT")
    private String carpetSqft;
    @SerializedName("CITY")
    public String cityName;
    /**
     * Has no annotation, so Gson would match it only by its Java name. Within this class it is
     * written only through setCityNameForCampaignTracking.
     */
    private String cityNameForCampaignTracking;
    @SerializedName("coworking")
    public CoWorking coWorking;
    @SerializedName("COM_AREA_TYPE")
    private String comAreaType;
    @SerializedName("configSummary")
    public ConfigSummary configSummary;
    @SerializedName("coverImage")
    public CoverImage coverImage;
    @SerializedName("xid")
    private TopDealLabelSrpModel dealXidData;
    @SerializedName("DEPOSIT")
    private String deposit;
    @SerializedName("DEPOSIT_TYPE")
    private String depositType;
    @SerializedName("entityType")
    public String entityType;
    @SerializedName("eoi")
    public Eoi eoi;
    @SerializedName("FOMO")
    public Fomo fomo;
    @SerializedName("FORMATTED_LANDMARK_DETAILS")
    private List<FormattedLandmarkDetails> formattedLandmarkDetailsList;
    @SerializedName("FORMATTED_PRICE")
    public String formattedPrice;
    /**
     * Read back through getGetTopDealerImageUrl. The field name is kept as it stands because the
     * getter name is derived from it.
     */
    @SerializedName("DEALER_PHOTO_URL")
    private String getmTopDealerImageUrl;
    @SerializedName("GREEN_TAGS")
    HashMap<String, String> greenTags;
    @SerializedName("GROUP_COUNT")
    private int groupCount;
    @SerializedName("GROUP_META")
    private GroupMeta groupMeta;
    @SerializedName("GROUP_NAME")
    private String groupName;
    @SerializedName("HAVEPHOTO")
    public String havePhoto;
    @SerializedName("heading")
    public String heading;
    @SerializedName("INFINITY_VIDEO_SCREENING")
    public String infinityVideoScreening;
    @SerializedName("IS_DEALER_RERA_REGISTERED")
    private String isDealerReraRegistered;
    @SerializedName("IS_DEFAULT_DEALER_IMAGE")
    private String isDefaultDealerImage;
    /**
     * Boxed so that a missing key leaves null rather than false. isPreLeased() maps that null to
     * false.
     */
    @SerializedName("IS_PRE_LEASED")
    private Boolean isPreLeased;
    @SerializedName("keyHighlights")
    public KeyHighlight keyHighlights;
    @SerializedName("landingPage")
    public LandingPage landingPage;
    @SerializedName("LANDMARK_DISTANCE")
    String landmarkDistance;
    @SerializedName("LOCALITY_ID")
    private String localityId;
    @SerializedName("LOCALITY_WO_CITY")
    private String localityWithoutCity;
    @SerializedName("location")
    public Location location;
    @SerializedName("locationHighlights")
    public LocationHighlights locationHighlights;
    @SerializedName("TOPDEALER_ID")
    private String mTopDealerId;
    @SerializedName("MAX_AREA_SQFT")
    public String maxAreaSqft;
    /**
     * Marked nullable because the key may be absent from a response. Callers must check for null
     * before formatting it.
     */
    @SerializedName("MAX_PRICE")
    @Nullable
    public String maxPrice;
    @SerializedName("MAX_SEAT")
    @Nullable
    public String maxSeat;
    @SerializedName("mediaCount")
    public MediaCount mediaCount;
    @SerializedName("metadata")
    MetaData metaData;
    @SerializedName("MIN_AREA_SQFT")
    public String minAreaSqft;
    @SerializedName("MIN_PRICE")
    public String minPrice;
    @SerializedName("MIN_SEAT")
    public String minSeat;
    @SerializedName("page")
    public String page;
    @SerializedName("PHOTO_URL")
    public String photoUrl;
    @SerializedName("possessionStatus")
    public PossessionStatus possessionStatus;
    @SerializedName("PRELEASED_TAGS")
    public List<String> preLeaseTags;
    @SerializedName("preference")
    public String preference;
    @SerializedName("PRELEASE_DATA")
    public List<String> preleaseData;
    @SerializedName("price")
    public Price price;
    @SerializedName("PRICE_SQFT")
    private String pricePerSqft;
    @SerializedName("PRIMARY_TAGS")
    List<String> primaryTags;
    @SerializedName("PRODUCT_TYPE")
    public String productType;
    @SerializedName("profile")
    private Profile profile;
    @SerializedName("PROJECTID")
    private String projectId;
    @SerializedName("projectUnitId")
    public String projectUnitId;
    /**
     * Has no JSON key of its own and is set only through setPropTag in this class.
     */
    private PropTag propTag;
    @SerializedName("groupedTuple")
    public ProjectModel propertyGroup;
    @SerializedName("PROPERTY_IMAGES")
    public List<String> propertyImages;
    @SerializedName("PROPERTY_NUMBER")
    private String propertyNumber;
    @SerializedName("SECONDARY_AREA")
    private String propertySecondaryArea;
    @SerializedName("PROPERTY_TYPE__U")
    public String propertyTypeId;
    /**
     * A raw List, so Gson decides the element types itself. Callers must cast the elements they
     * read.
     */
    @SerializedName("PROPERTY_VIDEOS")
    public List propertyVideos;
    @SerializedName("rating")
    public Float rating;
    private String recommendationTrackingTag;
    @SerializedName("REGISTER_DATE_FORMATTED")
    private RegisterDateFormatted registerDateFormat;
    @SerializedName("REGISTERED_DAYS")
    private String registeredDays;
    @SerializedName("RENTAL_ATTRIBUTES")
    private RentalAttribute rentalAttribute;
    @SerializedName("reraDisplayTag")
    public String reraDisplayTag;
    /**
     * Accepts either RERA_DETAIL or rera_detail. Gson stores whichever of the two keys appears
     * last in the object.
     */
    @SerializedName(alternate = "rera_detail", value = "RERA_DETAIL")
    public RERAInfoSRP reraInfo;
    @SerializedName("rescom")
    public String rescom;
    @SerializedName("ROOM_TYPE")
    public String roomType;
    @SerializedName("SECONDARY_TAGS")
    List<String> secondaryTags;
    @SerializedName("SHARING_COUNT")
    private String sharingCount;
    @SerializedName("show_topdealer")
    String showTopDealer;
    @SerializedName("SPRITE_IMAGES")
    public JsonObject spriteImage;
    @SerializedName("subHeading")
    public String subHeading;
    @SerializedName("SUB_HEADING")
    public String subHeadingKey;
    @SerializedName("SUPER_AREA")
    private String superArea;
    @SerializedName("SUPERAREA_UNIT")
    private String superAreaUnit;
    @SerializedName("SUPERBUILTUP_AREA")
    private String superBuiltupArea;
    @SerializedName("SUPERBUILTUP_SQFT")
    private String superBuiltupSqft;
    @SerializedName("SUPER_SQFT")
    private String superSqft;
    @SerializedName("THUMBNAIL_IMAGES")
    public List<String> thumbnailImages;
    @SerializedName("TOP_USPS")
    public List<String> topUsps;
    @SerializedName("TOTAL_LANDMARK_COUNT")
    String totalLandmarkCount;
    /**
     * Filled from the CONTACT_AVAILABILITY key. Because it is a primitive, it stays false when
     * that key is absent.
     */
    @SerializedName("CONTACT_AVAILABILITY")
    public boolean videoTourAvailable;
    /**
     * Starts as the empty string rather than null. Constructors that do not set a type therefore
     * leave getPropType returning "".
     */
    @SerializedName(alternate = "description_type", value = "PROPERTY_TYPE")
    private String property_type = "";
    /**
     * Defaults to "N". Both getIsFd and isFeaturedDealer return this string unchanged.
     */
    @SerializedName("FD")
    private String isFd = "N";
    /**
     * Either SHORTLISTED or shortlisted fills this field. Its "N" default means isBookmark returns
     * "N", not null, for listings that carry neither key.
     */
    @SerializedName(alternate = "shortlisted", value = "SHORTLISTED")
    private String bookmark = "N";
    /**
     * Default colour string, used until the JSON or setFsl_color replaces it. The copy constructor
     * carries it over.
     */
    @SerializedName("fsl_color")
    private String fsl_color = "#F1F5FA";
    @SerializedName("isThumbnailImageOverride")
    private boolean isThumbnailImageOverride = false;
    @SerializedName(alternate = "isFresh", value = "IS_FRESH")
    private boolean isFresh = false;
    @SerializedName("POSTED_ON_COLORED")
    private boolean postedOnColored = false;
    @SerializedName("tags")
    public List<Tag> tags = null;
    @SerializedName("caraousalImages")
    public List<Object> caraousalImages = null;
    private boolean checked = false;
    private String propDealerCompanyName = "";
    /**
     * Starts as the literal "Blank". getPropPhoto falls back to whatever this holds, so when a
     * listing has no photo source, callers get that placeholder or a constructor-supplied URL
     * rather than null.
     */
    private String mPropPhoto = "Blank";
    private boolean isSelected = false;
    @SerializedName(alternate = "Verified", value = "VERIFIED")
    private String verified;
    @SerializedName(alternate = "prop_id", value = "PROP_ID")
    public String property_id;
    /**
     * Holds the display price text. The PropertyDetail constructor instead builds it from a
     * min–max range.
     */
    @SerializedName(alternate = "PriceForDisplay", value = "PRICE")
    public String property_price;
    @SerializedName(alternate = "society_name", value = "SOCIETY_NAME")
    private String property_society_name;
    @SerializedName(alternate = "bedroom_num", value = "BEDROOM_NUM")
    private String property_num_beds;
    @SerializedName(alternate = "search_area", value = "SUB_TYPE")
    private String property_area;
    /**
     * Stores the posting date text. getPropPostingDate left-pads it in place to 16 characters.
     */
    @SerializedName(alternate = {"display_posted_date"}, value = "REGISTER_DATE")
    private String property_posting_date;
    @SerializedName(alternate = {"locality"}, value = "LOCALITY")
    private String property_location;
    @SerializedName(alternate = {"furnish"}, value = "FURNISH")
    private String furnish;
    @SerializedName(alternate = "res_com", value = "RES_COM")
    private String property_residential_commercial;
    @SerializedName(alternate = "mode", value = "PREFERENCE")
    private String property_mode;
    /**
     * Holds the seller class code. getPropDealerCompanyName treats null, "O" and "Owner"
     * (case-insensitive) as an owner and anything else as a dealer or broker.
     */
    @SerializedName(alternate = "class", value = "CLASS")
    private String property_owner_class;
    @SerializedName(alternate = "owner_class", value = "CLASS_LABEL")
    private String property_owner_class_value;
    @SerializedName(alternate = "name", value = "CONTACT_NAME")
    private String property_owner_name;
    @SerializedName(alternate = {"company_name"}, value = "CONTACT_COMPANY_NAME")
    private String property_dealer_broker_company_name;
    /**
     * Three key spellings map here. getPropName replaces null or the literal "null" with "".
     */
    @SerializedName(alternate = {"prop_name", "Prop_Name"}, value = "PROP_NAME")
    private String property_name;
    /**
     * Checked first by getPropPhoto. A non-empty value wins over picData whatever the photo flag
     * says.
     */
    @SerializedName("MEDIUM_PHOTO_URL")
    private String property_photo_url;
    /**
     * Filled from the lower-case "photoUrl" object, which is distinct from the upper-case
     * PHOTO_URL string in photoUrl. getPropPhoto consults it only when the photo flag is "y".
     */
    @SerializedName("photoUrl")
    private PicData picData;
    @SerializedName(alternate = "building_id", value = "BUILDING_ID")
    private String buildingId;
    @SerializedName(alternate = "propHeading", value = "PROP_HEADING")
    private String property_heading;
    @SerializedName("bathroom_num")
    private String property_num_baths;
    @SerializedName(alternate = "profileid", value = "PROFILEID")
    private String sellerProfileID;
    /**
     * A value of "0" is rewritten to "n" by getPropNumPhotos.
     */
    @SerializedName("totalPics")
    private String property_num_photos;
    @SerializedName("videocount")
    private String property_num_videos;
    @SerializedName("LOGO_URL")
    private String dealerLogo;
    @SerializedName(alternate = "map_status", value = "MAP_STATUS")
    private String map_status;
    @SerializedName(alternate = "spid", value = "SPID")
    private String spid;
    @SerializedName(alternate = "map_details", value = "MAP_DETAILS")
    public MapDetails map_details;
    /**
     * When this flag equals "y" in any case, getPropPhoto reads picData. getPropImageURL returns
     * this flag, not a URL.
     */
    @SerializedName("photoFlag")
    private String property_photo_flag;
    /**
     * isPropPlatinum is true only for exactly "P".
     */
    @SerializedName(alternate = "listing", value = "LISTING")
    private String listingType;
    /**
     * isFSLProperty is true for "Y" or "y" and false for null or any other text.
     */
    @SerializedName(alternate = "is_fsl", value = "IS_FSL")
    private String fsl;
    /**
     * isNewProject treats null and "0" (case-insensitive) as not new, and every other value,
     * including "", as new.
     */
    @SerializedName("PROJ_ID")
    private String new_project;
    /**
     * Not filled by any JSON key; the copy constructor carries it over and toString prints it.
     */
    private String propDealer;
    @SerializedName(alternate = "mask_contact", value = "MASK_CONTACT")
    private String isMaskingContact;
    private String mTimestamp;
    @SerializedName(alternate = "transact_type", value = "TRANSACT_TYPE")
    private String transact_type;
    @SerializedName("ASSIGNED_TO_PROFILEID")
    private String assignedToProfileId;
    @SerializedName("CITY_ID")
    private String cityId;

    /**
     * Builds a listing from a map marker. Fields outside the block below keep their defaults, so
     * property_type stays "" and bookmark "N" when the marker has no view pager data.
     */
    public PropertiesModel(MapPropertiesCumulativeModel mapPropertiesCumulativeModel) {
        PropertyViewPagerData propertyViewPagerData = mapPropertiesCumulativeModel.getPropertyViewPagerData();
        // a map cluster with several properties shows the cluster image instead of the property image
        if (mapPropertiesCumulativeModel.getNoOfProperties() != null
                && mapPropertiesCumulativeModel.getNoOfPropertiesInteger() > 0) {
            mPropPhoto = mapPropertiesCumulativeModel.getImageURL();
        } else if (propertyViewPagerData != null) {
            mPropPhoto = propertyViewPagerData.getImgurl();
        }
        // Society and locality come from the cumulative model, yet they are copied only inside
        // this block. A marker without pager data therefore gets neither of them.
        if (propertyViewPagerData != null) {
            verified = propertyViewPagerData.getVerified();
            property_id = propertyViewPagerData.getId();
            property_price = propertyViewPagerData.getPrice();
            property_society_name = mapPropertiesCumulativeModel.getSociety();
            property_num_beds = propertyViewPagerData.getBhk();
            property_type = propertyViewPagerData.getPropertyType();
            property_area = propertyViewPagerData.getArea();
            property_posting_date = propertyViewPagerData.getPostedDate();
            property_location = mapPropertiesCumulativeModel.getLocality();
            furnish = propertyViewPagerData.getFurnishing();
        }
    }

    /**
     * Picks a display area from the detail data, taking the first non-null, non-empty value in
     * this order: super-built-up text, super area text, built-up text, carpet text, display range.
     * For example, with an empty super-built-up text and a super area text of "1200 sq.ft.", the
     * result is "1200 sq.ft.". Whitespace-only text counts as present. Returns "" when every
     * source is missing.
     */
    private static String getAreaFromPD(ResultSetPropertyDetail.PropData pdModel) {
        if (pdModel.getSBSecondary_area_text() != null && !pdModel.getSBSecondary_area_text().equals("")) {
            return pdModel.getSBSecondary_area_text();
        }
        if (pdModel.getSuperareaSecondary_area_text() != null && !pdModel.getSuperareaSecondary_area_text().equals("")) {
            return pdModel.getSuperareaSecondary_area_text();
        }
        if (pdModel.getBuiltupSecondary_area_text() != null && !pdModel.getBuiltupSecondary_area_text().equals("")) {
            return pdModel.getBuiltupSecondary_area_text();
        }
        if (pdModel.getCarpetSecondary_area_text() != null && !pdModel.getCarpetSecondary_area_text().equals("")) {
            return pdModel.getCarpetSecondary_area_text();
        }
        if (pdModel.getDisplayAreaRange() != null && !pdModel.getDisplayAreaRange().equals("")) {
            return pdModel.getDisplayAreaRange();
        }
        return "";
    }

    /**
     * Chooses the first non-null, non-empty value in this order: super-built-up, super, built-up,
     * carpet, then commercial secondary area text. Returns "" when none is present. The order
     * differs from getAreaFromPD, which reads the secondary texts first.
     */
    private static String getSecondaryAreaFromPD(final ResultSetPropertyDetail.PropData pdModel) {
        if (pdModel.getSuperBuiltUpArea() != null && !pdModel.getSuperBuiltUpArea().equals("")) {
            return pdModel.getSuperBuiltUpArea();
        }
        if (pdModel.getSuperArea() != null && !pdModel.getSuperArea().equals("")) {
            return pdModel.getSuperArea();
        }
        if (pdModel.getBuiltUpArea() != null && !pdModel.getBuiltUpArea().equals("")) {
            return pdModel.getBuiltUpArea();
        }
        if (pdModel.getCarpetArea() != null && !pdModel.getCarpetArea().equals("")) {
            return pdModel.getCarpetArea();
        }
        if (pdModel.getComSecondary_area_text() != null && !pdModel.getComSecondary_area_text().equals("")) {
            return pdModel.getComSecondary_area_text();
        }
        return "";
    }

    /**
     * Recomputes the seller name on every call and caches it in propDealerCompanyName, which
     * getDealerCompanyName returns. For example, class "D" yields the company name, while null,
     * "o" or "OWNER" yield the owner's contact name.
     */
    public String getPropDealerCompanyName() {
        if (property_owner_class != null && !property_owner_class.equalsIgnoreCase("O")
                && !property_owner_class.equalsIgnoreCase("Owner")) {
            propDealerCompanyName = property_dealer_broker_company_name;
        } else {
            propDealerCompanyName = property_owner_name;
        }
        return propDealerCompanyName;
    }

    public String getPropName() {
        // The text check is case-sensitive, so "NULL" is kept as is. The cleaned value is stored,
        // so later direct reads of property_name also see "".
        if(property_name == null || property_name.equals("null")){
            property_name = "";
        }
        return property_name;
    }

    public String getPropNumPhotos() {
        // Only "0" is replaced with "n". Null stays null, and any other count is returned
        // unchanged.
        if ("0".equals(property_num_photos)) {
            property_num_photos = "n";
        }
        return property_num_photos;
    }

    public String getPropNumVideos() {
        // This check differs from the photo count: the literal "null" in any case becomes "n",
        // while "0" videos stays "0".
        if ("null".equalsIgnoreCase(property_num_videos)) {
            property_num_videos = "n";
        }
        return property_num_videos;
    }

    /**
     * Resolves the display image and stores it in mPropPhoto on each call. MEDIUM_PHOTO_URL wins
     * when non-empty. Otherwise, if the photo flag is "y", picData's pic is used when present.
     * Otherwise the current mPropPhoto, either "Blank" or a constructor value, is returned. Once a
     * URL has been stored, it persists even if its source is cleared later.
     */
    public String getPropPhoto() {

        if (!TextUtils.isEmpty(property_photo_url)) {
            mPropPhoto = property_photo_url;
        } else if (property_photo_flag != null && property_photo_flag.equalsIgnoreCase("y")) {
            // Any throwable raised while reading picData ends the call and returns the mPropPhoto
            // set before it, without changing it.
            try {
                if (picData != null && picData.getPic() != null ) {
                    mPropPhoto = picData.getPic();
                }
            } catch (ClassCastException e) {
                return mPropPhoto;
            } catch (Throwable e) {
                return mPropPhoto;
            }

        }
        return mPropPhoto;

    }

    public String getPropPostingDate() {
        // Pads only values shorter than 16 characters. Longer ones, and null, pass through
        // untouched.
        if (property_posting_date != null && property_posting_date.length() < 16) {

            // Counts the leading spaces needed to reach 16 characters. For example, a 10-character
            // date gets 6 spaces, so the text sits right-aligned.
            int len = 16 - property_posting_date.length();

            StringBuilder paddedSpace = new StringBuilder();

            for (int i = 0; i < len; i++) {
                paddedSpace.append(" ");
            }

            // The padded text replaces the field. getRawPostingDate returns the padded form after
            // this runs, and calling this again adds nothing, since the length is now 16.
            property_posting_date = paddedSpace.append(property_posting_date).toString();
        }
        return property_posting_date;
    }

    /**
     * Returns the listing's photo count from metadata. It returns 0 when the metadata object is
     * missing, the count is null or empty, or the text does not parse as a plain integer. For
     * example, "7" gives 7, while " 7" or "7.0" throw inside parseInt and give 0.
     */
    public int getPropertyPhotosCount() {
        int photoCount = 0;
        if (metaData == null) {
            return 0;
        }
        try {
            if (!AppUtils2.isNullOrEmpty(metaData.propPhotoCount)) {
                photoCount = Integer.parseInt(metaData.propPhotoCount);
            }
        } catch (Exception e) {
            // an unparsable count is treated as no photos
        }
        return photoCount;
    }

    public boolean isFSLProperty() {
        if (fsl != null) {
            return fsl.equalsIgnoreCase("Y");
        }
        return false;
    }

    public boolean isPreLeased() {
        // Unboxes the JSON flag, so a missing IS_PRE_LEASED key reads as false instead of
        // throwing.
        if (isPreLeased != null) {
            return isPreLeased;
        }
        return false;
    }

    /**
     * Copies the fields a wearable result needs. The heading goes into propertyBhk, and the raw
     * property_name is used rather than getPropName, so it can still be null. The image comes from
     * getPropPhoto, which also updates mPropPhoto.
     */
    public PropertySearchResultWearable mapToWearable() {
        PropertySearchResultWearable wearable = new PropertySearchResultWearable();
        wearable.propertyPriceRange = property_price;
        wearable.propertyName = property_name;
        wearable.propertyLocation = property_location;
        wearable.propertyBhk = property_heading;
        wearable.propertyArea = property_area;
        wearable.propertySource = property_owner_class_value;
        wearable.propertyImagePath = getPropPhoto();
        wearable.propertyID = property_id;
        wearable.isProperty = true;
        wearable.rescom = property_residential_commercial;
        return wearable;
    }

    /**
     * Builds a minimal listing from shortlist data. The shortlist's configuration text becomes
     * property_type, and every field not assigned here keeps its default.
     */
    public PropertiesModel(PropertiesShortListData model) {
        property_price = model.getPrice();
        property_id = model.getPropId();
        property_name = model.getPropertyName();
        property_location = model.getPropertyLocality();
        property_residential_commercial = model.getPropertyRescom();
        property_type = model.getPropertyConfig();
        cityId = model.getPropertyCityId();
        property_mode = model.getPreference();
    }

    /**
     * Copies a subset of fields. Object fields such as picData and map_details are shared
     * references, not copies. Fields not assigned here, such as cityId, isFd, mTopDealerId,
     * assignedToProfileId, tags, metaData, checked and the area fields, keep their defaults in the
     * new instance. The copied cached values, mPropPhoto and propDealerCompanyName, reflect
     * whatever normalizing getters had already run on the source.
     */
    public PropertiesModel(PropertiesModel propertiesModel) {
        property_price = propertiesModel.property_price;
        property_id = propertiesModel.property_id;
        property_type = propertiesModel.property_type;
        property_residential_commercial = propertiesModel.property_residential_commercial;
        property_society_name = propertiesModel.property_society_name;
        property_mode = propertiesModel.property_mode;
        property_owner_class = propertiesModel.property_owner_class;
        property_owner_class_value = propertiesModel.property_owner_class_value;
        property_owner_name = propertiesModel.property_owner_name;
        property_dealer_broker_company_name = propertiesModel.property_dealer_broker_company_name;
        property_name = propertiesModel.property_name;
        property_photo_url = propertiesModel.property_photo_url;
        picData = propertiesModel.picData;
        property_photo_url = propertiesModel.property_photo_url;
        buildingId = propertiesModel.buildingId;
        property_location = propertiesModel.property_location;
        property_area = propertiesModel.property_area;
        property_num_beds = propertiesModel.property_num_beds;
        property_heading = propertiesModel.property_heading;
        property_num_baths = propertiesModel.property_num_baths;
        property_posting_date = propertiesModel.property_posting_date;
        sellerProfileID = propertiesModel.sellerProfileID;
        furnish = propertiesModel.furnish;
        property_num_photos = propertiesModel.property_num_photos;
        property_num_videos = propertiesModel.property_num_videos;
        dealerLogo = propertiesModel.dealerLogo;
        map_status = propertiesModel.map_status;
        spid = propertiesModel.spid;
        map_details = propertiesModel.map_details;
        property_photo_flag = propertiesModel.property_photo_flag;
        listingType = propertiesModel.listingType;
        verified = propertiesModel.verified;
        bookmark = propertiesModel.bookmark;
        postedOnColored = propertiesModel.postedOnColored;
        fsl = propertiesModel.fsl;
        fsl_color = propertiesModel.fsl_color;
        new_project = propertiesModel.new_project;
        propDealer = propertiesModel.propDealer;
        propDealerCompanyName = propertiesModel.propDealerCompanyName;
        mPropPhoto = propertiesModel.mPropPhoto;
        isMaskingContact = propertiesModel.isMaskingContact;
        isThumbnailImageOverride = propertiesModel.isThumbnailImageOverride;
        isSelected = propertiesModel.isSelected;
        mTimestamp = propertiesModel.mTimestamp;
        isFresh = propertiesModel.isFresh;
        transact_type = propertiesModel.transact_type;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so instances it parses start with the
     * field defaults declared above.
     */
    public PropertiesModel(){

    }

    /**
     * Builds a listing from similar-property data. The society name fills both
     * property_society_name and property_name. The photo URL is assigned twice with the same
     * value.
     */
    public PropertiesModel(SimilarPropertyModel.PropertyData propertyData) {
        property_price = propertyData.getPrice();
        property_id = propertyData.getPropID();
        property_type = propertyData.getPropType();
        property_residential_commercial = propertyData.getResCom();
        property_society_name = propertyData.getSociety();
        property_mode = propertyData.getPreference();
        property_owner_class = propertyData.getSellerClass();
        property_owner_class_value = propertyData.getSellerClassString();
        property_owner_name = propertyData.getContactName();
        property_dealer_broker_company_name = propertyData.getContactCompanyName();
        property_name = propertyData.getSociety();
        property_photo_url = propertyData.getPhotoURL();
        property_location = propertyData.getLocality();
        property_area = propertyData.getArea();
        property_photo_url = propertyData.getPhotoURL();
        property_num_beds = propertyData.getBedroomNum();
        property_heading = propertyData.getPropertyHeading();
        property_num_baths = propertyData.getBathroomNumber();
        property_posting_date = propertyData.getPostedDate();
        sellerProfileID = propertyData.getProfileID();
        // String.valueOf turns a null object reference into the text "null", so furnish can hold
        // that literal rather than null.
        furnish = String.valueOf(propertyData.getFurnish());
        property_num_photos = propertyData.getPhotoCount();
        property_num_videos = propertyData.getVideoCount();
        map_status = propertyData.getMapStatus();
        spid = propertyData.getSpID();
        property_photo_flag = propertyData.getHavePhoto();
        listingType = propertyData.getListing();
        verified = propertyData.getVerified();
        bookmark = propertyData.getIsBookMarked();
        fsl = propertyData.getFslType();
        isMaskingContact = propertyData.getMaskContact();
        transact_type = propertyData.getTransact_type();
    }

    /**
     * Builds a listing from notification data. property_owner_class stays null, so
     * getPropDealerCompanyName takes its owner branch and returns property_owner_name, which this
     * constructor never sets.
     */
    public PropertiesModel(NotificationResultsResponseModel.NotificationResultsModel notificationResultsModel) {
        property_price = notificationResultsModel.getPropPrice();
        property_id = notificationResultsModel.getPropId();
        verified = notificationResultsModel.getPropVerified();
        mPropPhoto = notificationResultsModel.getPropPhoto();
        property_residential_commercial = notificationResultsModel.getPropResCom();
        property_society_name = notificationResultsModel.getProperty_society_name();
        property_mode = notificationResultsModel.getProperty_mode();
        property_num_beds = notificationResultsModel.getPropNumBeds();
        property_type = notificationResultsModel.getPropType();
        property_area = notificationResultsModel.getPropArea();
        property_posting_date = notificationResultsModel.getPropPostingDate();
        property_owner_class_value = notificationResultsModel.getPropDealerClassValue();
        property_dealer_broker_company_name = notificationResultsModel.getSellerName();
        property_location = notificationResultsModel.getPropLocality();
        // Goes through String.valueOf, so a null object reference from the getter is stored as the
        // text "null".
        furnish = String.valueOf(notificationResultsModel.getFurnish());
    }

    public PropertiesModel(PropertyDetail propertyDetail, String resCom, String propertyPreference) {
        property_id = propertyDetail.getPropId();
        // Assumes getVerified returns a non-null number, since intValue is called on it directly.
        // 1 becomes "Y" and any other value "N".
        verified = propertyDetail.getVerified().intValue() == 1 ? "Y" : "N";
        mPropPhoto = propertyDetail.getPhotoUrl();
        property_mode = propertyPreference;
        property_residential_commercial = resCom;
        property_location = propertyDetail.getLocalityName();
        // Joins the range as "min - max" only when both ends are non-empty. For example, min "10"
        // and max "20" give "10 - 20", only a max of "20" gives "20", and two empty ends give "".
        // With no range object, property_price stays null.
        PriceRange priceRange = propertyDetail.getPriceRange();
        if (priceRange != null) {
            String maxPriceText;
            if (AppUtils2.isNullOrEmpty(priceRange.getMaxPrice())) {
                maxPriceText = "";
            } else {
                maxPriceText = priceRange.getMaxPrice();
            }
            String minPriceText;
            if (AppUtils2.isNullOrEmpty(priceRange.getMinPrice())) {
                minPriceText = "";
            } else {
                minPriceText = priceRange.getMinPrice();
            }
            property_price = new StringBuilder().append(minPriceText)
                    .append(!minPriceText.equals("") && !maxPriceText.equals("") ? " - " : "")
                    .append(maxPriceText).toString();
        }
        property_society_name = propertyDetail.getSocietyName();
        property_num_beds = propertyDetail.getBedroomNum();
        property_owner_class_value = propertyDetail.getSellerClass();
        property_dealer_broker_company_name = propertyDetail.getCompanyName();
        property_type = propertyDetail.getResolvedPropertyType();
    }

    /**
     * Builds a listing from the detail result-set models. propData and propertyData must be
     * non-null, while widget and contactDetails may be null. Seller fields are filled only when
     * contact details exist.
     */
    public PropertiesModel(ResultSetPropertyDetail.PropData propData, ResultSetPropertyDetail.PropertyData propertyData,
            ContactDetails contactDetails, ResultSetPropertyDetail.Widget widget) {
        property_price = propData.getPrice();
        property_id = propertyData.getPropId();
        property_type = propData.getPropType();
        property_residential_commercial = propData.getResCom();
        if (widget != null) {
            ResultSetPropertyDetail.Widget.AdditionalDetails additionalDetails = widget.getAdditionalDetails();
            if (additionalDetails != null) {
                property_society_name = additionalDetails.getSocietyName();
            }
        }
        property_mode = propData.getPropertyPreference();
        property_name = propData.getPropertyName();
        property_photo_url = propertyData.getProperty_photo_url();
        buildingId = propData.getBuildingId();
        property_location = propData.getLocality();
        // Uses getAreaFromPD's priority order, so the secondary area texts take precedence over
        // the display range.
        property_area = getAreaFromPD(propData);
        property_num_beds = propertyData.getBedroomNum();
        String bedroomNum = propertyData.getBedroomNum();
        // Builds a heading such as "3 BHK " followed by the label that
        // AppConstants.PROPERTY_TYPE_MAP holds for the property type. With no bedroom count, the
        // heading stays null.
        if (bedroomNum != null) {
            property_heading = bedroomNum + " BHK " + AppConstants.PROPERTY_TYPE_MAP.get(propData.getPropType());
        }
        property_num_baths = propertyData.getBathroomNum();
        property_posting_date = propData.getPostedDate();
        verified = propData.getVerified();
        isMaskingContact = propData.getMaskContact();
        if (contactDetails != null) {
            // Only an "Owner" user class, in any case, sets the code "O". Other classes leave
            // property_owner_class unset, while the readable class is still stored below.
            if (contactDetails.getProfileUserClass() != null
                    && "Owner".equalsIgnoreCase(contactDetails.getProfileUserClass())) {
                property_owner_class = "O";
            }
            property_owner_class_value = contactDetails.getProfileUserClass();
            property_owner_name = contactDetails.getContactPersonName();
            property_dealer_broker_company_name = contactDetails.getCompanyName();
            dealerLogo = contactDetails.getContactLogoUrl();
            assignedToProfileId = contactDetails.getAssigned_to();
            sellerProfileID = contactDetails.getProfileId();
        }
    }

    /**
     * Builds a listing from the revamped detail UI models. The photo URL is copied only when
     * HAVEPHOTO is "Y" in any case. When contactDetails is present, the first entry of its data
     * list is treated as the seller.
     */
    public PropertiesModel(PdUiBasicDetails model, PDSellerUiModel contactDetails) {
        // tupleData must be non-null. Its getHAVEPHOTO result must also be non-null, because
        // equalsIgnoreCase is called on it directly.
        PDTupleDataUiModel tupleData = model.getTupleData();
        property_price = tupleData.getPrice_Text();
        property_id = model.getId();
        property_type = tupleData.getPROPERTY_TYPE();
        property_residential_commercial = tupleData.getRES_COM();
        property_society_name = tupleData.getSociety_Name();
        property_mode = tupleData.getPREFERENCE();
        property_name = tupleData.getPROP_NAME();
        if (tupleData.getHAVEPHOTO().equalsIgnoreCase("Y")) {
            property_photo_url = tupleData.getPHOTO_URL();
        }
        buildingId = tupleData.getBUILDING_ID();
        property_location = tupleData.getLOCALITY();
        property_heading = tupleData.getProperty_Text();
        // The maximum area in square feet fills property_area here, rather than a formatted area
        // text.
        property_area = tupleData.getMAX_AREA_SQFT();
        property_posting_date = tupleData.getREGISTER_DATE();
        verified = tupleData.getVERIFIED();
        isMaskingContact = tupleData.getMASK_CONTACT();
        if (contactDetails != null) {
            // contactDetails must have a non-empty data list, and that entry's user, company and
            // media objects must all be non-null, or these calls throw.
            PDDataUiModel sellerData = contactDetails.getData().get(0);
            // The class label is looked up from the tuple's CLASS code. property_owner_class
            // itself stays unset, so getPropDealerCompanyName will treat this seller as an owner.
            property_owner_class_value = AppConstants.USER_CLASS_MAP.get(tupleData.getCLASS());
            property_owner_name = sellerData.getUser().getName();
            property_dealer_broker_company_name = sellerData.getCompany().getCompanyName();
            dealerLogo = sellerData.getMedia().getLogo();
            assignedToProfileId = tupleData.getASSIGNED_TO();
            sellerProfileID = tupleData.getPROFILEID();
        }
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Delegates to ListItem's equals, so no field of this class takes part in the comparison.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        return super.equals(other);
    }

    public String getArea() {
        return area;
    }

    public String getAssignedToProfileId() {
        return assignedToProfileId;
    }

    public void setAssignedToProfileId(String assignedToProfileId) {
        this.assignedToProfileId = assignedToProfileId;
    }

    public String getBathroomNumber() {
        return bathroomNumber;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuiltupArea() {
        return builtupArea;
    }

    public String getBuiltupSqft() {
        return builtupSqft;
    }

    public String getCarpetArea() {
        return carpetArea;
    }

    public String getCarpetSqft() {
        return carpetSqft;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {  return cityName;  }

    public String getCityNameForCampaignTracking() {
        return cityNameForCampaignTracking;
    }

    public String getComAreaType() {
        return comAreaType;
    }

    public TopDealLabelSrpModel getDealXidData(){
        return dealXidData;
    }

    /**
     * Returns the value cached by getPropDealerCompanyName. It is "" until that method runs,
     * unless the copy constructor carried over a value.
     */
    public String getDealerCompanyName() {
        return propDealerCompanyName;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDepositType() {
        return depositType;
    }

    public List<FormattedLandmarkDetails> getFormattedLandmarkDetailsList() {
        return formattedLandmarkDetailsList;
    }

    public String getFsl_color() {
        return fsl_color;
    }

    public String getFurnish() {
        return furnish;
    }

    public String getGetTopDealerImageUrl() {
        return getmTopDealerImageUrl;
    }

    public HashMap<String, String> getGreenTags() {
        return greenTags;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public GroupMeta getGroupMeta() {
        return groupMeta;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIsDealerReraRegistered() {
        return isDealerReraRegistered;
    }

    public String getIsDefaultDealerImage() {
        return isDefaultDealerImage;
    }

    public String getIsFd() {
        return isFd;
    }

    /**
     * Every instance reports the same list item type, whatever the listing holds.
     */
    @Override
    public ListItemType getItemType() {
        return ListItemType.ITEM_TYPE;
    }

    public String getLandmarkDistance() {
        return landmarkDistance;
    }

    public String getListingType() {
        return listingType;
    }

    public String getLocalityWithoutCity() {
        return localityWithoutCity;
    }

    public MapDetails getMap_details() {
        return map_details;
    }

    public String getMap_status() {
        return map_status;
    }

    public String getNew_project() {
        return new_project;
    }

    public String getPdUrl() {
        return PD_URL;
    }

    public String getPricePerSqft() {
        return pricePerSqft;
    }

    public List<String> getPrimaryTags() {
        return primaryTags;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPropArea() {
        return property_area;
    }

    public String getPropDealerClassCode() {
        return property_owner_class;
    }

    public String getPropDealerClassValue() {
        return property_owner_class_value;
    }

    public String getPropDealerImageURL() {
        return dealerLogo;
    }

    /**
     * Passes the raw owner name through AppUtils2.formatName. The stored field is left unchanged.
     */
    public String getPropDealerName() {
        return AppUtils2.formatName(property_owner_name);
    }

    public String getPropHeading() {
        return property_heading;
    }

    public String getPropId() {
        return property_id;
    }

    /**
     * Returns the photo flag from the photoFlag key, not an image URL.
     */
    public String getPropImageURL() {
        return property_photo_flag;
    }

    public String getPropLocality() {
        return property_location;
    }

    public String getPropLocalityId() {
        return localityId;
    }

    public String getPropNumBaths() {
        return property_num_baths;
    }

    public String getPropNumBeds() {
        return property_num_beds;
    }

    public String getPropPrice() {
        return property_price;
    }

    public String getPropResCom() {
        return property_residential_commercial;
    }

    public PropTag getPropTag() {
        return propTag;
    }

    public String getPropType() {
        return property_type;
    }

    public String getPropVerified() {
        return verified;
    }

    public String getPropertyNumber() {
        return propertyNumber;
    }

    public String getProperty_dealer_broker_name() {
        return property_dealer_broker_company_name;
    }

    public String getProperty_mode() {
        return property_mode;
    }

    public String getProperty_owner_class_value() {
        return property_owner_class_value;
    }

    public String getProperty_owner_name() {
        return property_owner_name;
    }

    public String getProperty_society_name() {
        return property_society_name;
    }

    /**
     * Returns the stored date as is. It is unpadded unless getPropPostingDate has already run on
     * this instance.
     */
    public String getRawPostingDate() {
        return property_posting_date;
    }

    public String getRecommendationTrackingTag() {
        return recommendationTrackingTag;
    }

    public RegisterDateFormatted getRegisterDateFormat() {
        return registerDateFormat;
    }

    public String getRegisteredDays() {
        return registeredDays;
    }

    public RentalAttribute getRentalAttribute() {
        return rentalAttribute;
    }

    public RERAInfoSRP getReraInfo() {
        return reraInfo;
    }

    public String getSecondaryPropArea() {
        return propertySecondaryArea;
    }

    public List<String> getSecondaryTags() {
        return secondaryTags;
    }

    public String getSellerProfileID() {
        return sellerProfileID;
    }

    public String getSharingCount() {
        return sharingCount;
    }

    public String getShowTopDealer() {
        return showTopDealer;
    }

    public String getSpid() {
        return spid;
    }

    public String getSuperArea() {
        return superArea;
    }

    public String getSuperAreaUnit() {
        return superAreaUnit;
    }

    public String getSuperBuiltupArea() {
        return superBuiltupArea;
    }

    public String getSuperBuiltupSqft() {
        return superBuiltupSqft;
    }

    public String getSuperSqft() {
        return superSqft;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getTopDealerId() {
        return mTopDealerId;
    }

    public String getTotalLandmarkCount() {
        return totalLandmarkCount;
    }

    public String getTransact_type() {
        return transact_type;
    }

    /**
     * Returns the shortlist flag text, "N" by default, rather than a boolean.
     */
    public String isBookmark() {
        return bookmark;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Same value as getIsFd: the FD flag text, defaulting to "N".
     */
    public String isFeaturedDealer() {
        return getIsFd();
    }

    public boolean isFresh() {
        return isFresh;
    }

    public boolean isGroupedProperty(){
        return propertyGroup != null;
    }

    public String isMaskingContact() {
        return isMaskingContact;
    }

    public boolean isNewProject() {
        // The comparison ignores case and treats null as not new. For example, "0" gives false,
        // while "123" and "" both give true.
        return new_project != null && !new_project.equalsIgnoreCase("0");
    }

    public boolean isPostedOnColored() {
        return postedOnColored;
    }

    public boolean isPropPlatinum() {
        if ("P".equals(listingType)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isThumbnailImageOverride() {
        return isThumbnailImageOverride;
    }

    public boolean isTopDealer() {
        // Assumes a non-null id is an integer string. For example, "12" gives true and "0" gives
        // false, while non-numeric text makes parseInt throw NumberFormatException.
        return mTopDealerId != null && Integer.parseInt(mTopDealerId) > 0;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCityNameForCampaignTracking(String cityNameForCampaignTracking) {
        this.cityNameForCampaignTracking = cityNameForCampaignTracking;
    }

    public void setDealXidData(TopDealLabelSrpModel dealXidData) {
        this.dealXidData = dealXidData;
    }

    public void setFormattedLandmarkDetailsList(List<FormattedLandmarkDetails> formattedLandmarkDetailsList) {
        this.formattedLandmarkDetailsList = formattedLandmarkDetailsList;
    }

    public void setFsl(String val) {
        fsl = val;
    }

    public void setFsl_color(String fsl_color) {
        this.fsl_color = fsl_color;
    }

    public void setFurnish(String furnish) {
        this.furnish = furnish;
    }

    public void setIsDealerReraRegistered(String isDealerReraRegistered) {
        this.isDealerReraRegistered = isDealerReraRegistered;
    }

    public void setIsFd(String isFd) {
        this.isFd = isFd;
    }

    public void setIsMaskingContact(String isMaskingContact) {
        this.isMaskingContact = isMaskingContact;
    }

    public void setIsThumbnailImageOverride(boolean isThumbnailImageOverride) {
        this.isThumbnailImageOverride = isThumbnailImageOverride;
    }

    public void setLandmarkDistance(String landmarkDistance) {
        this.landmarkDistance = landmarkDistance;
    }

    public void setMap_details(MapDetails map_details) {
        this.map_details = map_details;
    }

    public void setMap_status(String map_status) {
        this.map_status = map_status;
    }

    public void setPdUrl(String PD_URL ){
       this.PD_URL= PD_URL;
    }

    /**
     * Writes the seller class code that getPropDealerCompanyName tests. The next call to that
     * getter switches between the owner name and the company name accordingly.
     */
    public void setProDealerClass(String pro_dealerclass) {
        this.property_owner_class = pro_dealerclass;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPropArea(String property_area) {
        this.property_area = property_area;
    }

    public void setPropDealerClassValue(String property_owner_class_value) {
        this.property_owner_class_value = property_owner_class_value;
    }

    public void setPropId(String property_id) {
        this.property_id = property_id;
    }

    /**
     * Sets the photo flag that getPropPhoto checks for "y" before it consults picData.
     */
    public void setPropImageURLFlag(String property_photo_url_flag) {
        this.property_photo_flag = property_photo_url_flag;
    }

    public void setPropLocality(String property_location) {
        this.property_location = property_location;
    }

    public void setPropNumBeds(String property_num_beds) {
        this.property_num_beds = property_num_beds;
    }

    /**
     * Stores the date unpadded. The next getPropPostingDate call pads it in place.
     */
    public void setPropPostingDate(String property_posting_date) {
        this.property_posting_date = property_posting_date;
    }

    public void setPropPrice(String property_price) {
        this.property_price = property_price;
    }

    public void setPropResCom(String property_residential_commercial) {
        this.property_residential_commercial = property_residential_commercial;
    }

    public void setPropTag(PropTag propTag) {
        this.propTag = propTag;
    }

    public void setPropType(String property_type) {
        this.property_type = property_type;
    }

    public void setPropVerified(String verified) {
        this.verified = verified;
    }

    public void setPropertyOwnerName(String property_owner_name) {
        this.property_owner_name = property_owner_name;
    }

    public void setProperty_dealer_broker_company_name(String property_dealer_broker_company_name) {
        this.property_dealer_broker_company_name = property_dealer_broker_company_name;
    }

    public void setProperty_heading(String property_heading) {
        this.property_heading = property_heading;
    }

    public void setProperty_mode(String property_mode) {
        this.property_mode = property_mode;
    }

    public void setProperty_photo_url(String property_photo_url) {
        this.property_photo_url = property_photo_url;
    }

    public void setProperty_society_name(String property_society_name) {
        this.property_society_name = property_society_name;
    }

    public void setRecommendationTrackingTag(String recommendationTrackingTag) {
        this.recommendationTrackingTag = recommendationTrackingTag;
    }

    public void setRegisterDateFormat(RegisterDateFormatted registerDateFormat) {
        this.registerDateFormat = registerDateFormat;
    }

    public void setSecondaryPropArea(String area) {
        propertySecondaryArea = area;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSellerProfileID(String sellerProfileID) {
        this.sellerProfileID = sellerProfileID;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public void setTopDealerId(String topDealerId) {
        mTopDealerId = topDealerId;
    }

    public void setTotalLandmarkCount(String totalLandmarkCount) {
        this.totalLandmarkCount = totalLandmarkCount;
    }

    public void setTransact_type(String transact_type) {
        this.transact_type = transact_type;
    }

    /**
     * Prints a fixed subset of fields for logging. Nested objects and most JSON-only fields, such
     * as price, location and tags, are left out.
     */
    @Override
    public String toString() {
        return "PropertiesModel{" +
                "property_price='" + property_price + '\'' +
                ", property_id='" + property_id + '\'' +
                ", property_type='" + property_type + '\'' +
                ", property_residential_commercial='" + property_residential_commercial + '\'' +
                ", property_owner_class='" + property_owner_class + '\'' +
                ", property_owner_class_value='" + property_owner_class_value + '\'' +
                ", property_owner_name='" + property_owner_name + '\'' +
                ", property_dealer_broker_company_name='" + property_dealer_broker_company_name + '\'' +
                ", property_name='" + property_name + '\'' +
                ", property_photo_url=" + property_photo_url +
                ", property_location='" + property_location + '\'' +
                ", property_area='" + property_area + '\'' +
                ", property_num_beds='" + property_num_beds + '\'' +
                ", property_heading='" + property_heading + '\'' +
                ", property_num_baths='" + property_num_baths + '\'' +
                ", property_posting_date='" + property_posting_date + '\'' +
                ", building_id='" + buildingId + '\'' +
                ", property_num_photos='" + property_num_photos + '\'' +
                ", property_num_videos='" + property_num_videos + '\'' +
                ", dealerLogo='" + dealerLogo + '\'' +
                ", property_photo_flag='" + property_photo_flag + '\'' +
                ", listingType='" + listingType + '\'' +
                ", verified='" + verified + '\'' +
                ", bookmark='" + bookmark + '\'' +
                ", fsl='" + fsl + '\'' +
                ", new_project='" + new_project + '\'' +
                ", propDealer='" + propDealer + '\'' +
                ", propDealerCompanyName='" + propDealerCompanyName + '\'' +
                ", mPropPhoto='" + mPropPhoto + '\'' +
                ", isMaskingContact=" + isMaskingContact +
                '}';
    }

    /**
     * Non-static, so each instance keeps a reference to its enclosing listing. All counts are kept
     * as text, and only propPhotoCount is parsed, by getPropertyPhotosCount.
     */
    public class MetaData implements Serializable {
        @SerializedName("BUILDING_PHOTO_COUNT")
        String buildingPhotoCount;

        @SerializedName("BUILDING_VIDEO_COUNT")
        String buildingVideoCount;

        @SerializedName("LOCALITY_PHOTO")
        String localityPhotoCount;

        @SerializedName("LOCALITY_VIDEO_COUNT")
        String localityVideoCount;

        @SerializedName("PROP_PHOTO_COUNT")
        String propPhotoCount;

        @SerializedName("PROP_VIDEO_COUNT")
        String propVideoCount;
    }

    /**
     * Static holder for the "photoUrl" object. Its single "C" entry is the image URL that
     * getPropPhoto may use.
     */
    public static class PicData implements Serializable {
        @SerializedName("C")
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Holds the registration number and status. Each one accepts an upper-case or a lower-case
     * key.
     */
    public class RERAInfoSRP implements Serializable {

        @SerializedName(alternate = "registration_number", value = "REGISTRATION_NUMBER")
        String registrationNumber;

        @SerializedName(alternate = "status", value = "STATUS")
        String status;


        public String getRegistrationNumber() {
            return registrationNumber;
        }


        public String getStatus() {
            return status;
        }

        public void setRegistrationNumber(String registrationNumber) {
            this.registrationNumber = registrationNumber;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "RERAInfoSRP{" +
                    "status='" + status + '\'' +
                    ", registrationNumber='" + registrationNumber + '\'' +
                    '}';
        }
    }

    /**
     * Lists the spid values of the listings grouped with this one, read from the GROUP_META
     * object.
     */
    public class GroupMeta implements Serializable {
        @SerializedName("spid")
        private ArrayList<String> spids;

        public ArrayList<String> getSpids() {
            return spids;
        }
    }

    /**
     * Maps the occ_p key to availableFor and sub_occ_p to occupation.
     */
    public class RentalAttribute implements Serializable{
        @SerializedName("occ_p")
        private String availableFor;

        @SerializedName("sub_occ_p")
        private String occupation;

        public String getAvailableFor() {
            return availableFor;
        }

        public String getOccupation() {
            return occupation;
        }
    }

    /**
     * Describes the seller's profile block. The "super" key fills superUser with a Super holder.
     */
    public class Profile implements Serializable {
        @SerializedName("assigned_to_profileid")
        public String assignedToProfileid;

        @SerializedName("CLASS_LABEL")
        public String classLabel;

        @SerializedName("COMPANY_PROFILE")
        public String companyProfile;

        @SerializedName("CONTACT_CITY")
        public String contactCity;

        @SerializedName("CONTACT_COMPANY_NAME")
        public String contactCompanyName;

        @SerializedName("CONTACT_NAME")
        public String contactName;

        @SerializedName("DEALER_SEO_URL")
        public String dealerSeoUrl;

        @SerializedName("PHOTO_URL")
        public String photoURL;

        @SerializedName("super")
        public Super superUser;

        @SerializedName("URL")
        public String url;
    }

    /**
     * Holds a posted-date text together with a type string, both copied from the
     * REGISTER_DATE_FORMATTED object.
     */
    public class RegisterDateFormatted implements Serializable {
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;

        public String getType() {
         return type;
        }

        public String getValue() {
        return value;
        }

        public void setType(String type) {
           this.type = type;
          }

        public void setValue(String value) {
           this.value = value;
          }

    }

    /**
     * cityId and localityId each accept two keys. Latitude and longitude are boxed, so a missing
     * coordinate stays null rather than 0.
     */
    public class Location implements Serializable {
        @SerializedName("SHOW_CASE_LABEL")
        public String SHOW_CASE_LABEL;
        @SerializedName(alternate = "CITY", value = "cityId")
        public String cityId;
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("latitude")
        public Double latitude;
        @SerializedName(alternate = "LOCALITY_ID", value = "localityId")
        public String localityId;
        @SerializedName("localityName")
        public String localityName;
        @SerializedName("longitude")
        public Double longitude;
        @SerializedName("stateId")
        public String stateId;
        @SerializedName("stateName")
        public String stateName;
    }

    /**
     * A heading followed by the text lines listed under "tuples".
     */
    public class KeyHighlight implements Serializable {
        @SerializedName("heading")
        public String heading;
        @SerializedName("tuples")
        public ArrayList<String> tuples;

    }

    /**
     * One configuration label with its sub-label, colour and icon, as shown on a config summary
     * card.
     */
    public class ConfigInfo implements Serializable {
        @SerializedName("bgColor")
        public String bgColor;
        @SerializedName("icon")
        public Icon icon;
        @SerializedName("id")
        public String id;
        @SerializedName("label")
        public String label;
        @SerializedName("subLabel")
        public String subLabel;

    }

    /**
     * One card of the configuration summary, pairing its configuration with an area and a Price
     * object.
     */
    public class Cards implements Serializable {
        @SerializedName("area")
        public Area area;
        @SerializedName("configInfo")
        public ConfigInfo configInfo;
        @SerializedName("price")
        public Price price;
    }

    /**
     * The list of cards read from the configSummary object.
     */
    public class ConfigSummary implements Serializable {
        @SerializedName("cards")
        public ArrayList<Cards> cards;
    }

    /**
     * Holds the texts of the details form: a call-to-action label, a heading and a sub-heading.
     */
    public class FillFormDetails implements Serializable {
        @SerializedName("ctaText")
        public String ctaText;
        @SerializedName("heading")
        public String heading;
        @SerializedName("subHeading")
        public String subHeading;

    }

    /**
     * Shared by the eoi and brochure fields. It carries a label, type, URL, tracking source and
     * optional form texts.
     */
    public class Eoi implements Serializable {
        @SerializedName("fillInDetailsForm")
        public FillFormDetails fillInDetailsForm;
        @SerializedName("label")
        public String label;
        @SerializedName("trackingSource")
        public String trackingSource;
        @SerializedName("type")
        public String type;
        @SerializedName("url")
        public String url;
    }

    /**
     * A single landmark name and distance, both as text, used in CoWorking's landmark list.
     */
    public class LandmarkDetail implements Serializable {

        @SerializedName("distance")
        public String distance;
        @SerializedName("name")
        public String name;

    }

    /**
     * Nested under Profile.superUser. since is a boxed Long, so it stays null when absent.
     */
    public class Super implements Serializable {

        @SerializedName("CONTACT_COMPANY_NAME")
        public String companyName;

        @SerializedName("CONTACT_NAME")
        public String contactName;

        @SerializedName("PHOTO_URL")
        public String photo;

        @SerializedName("SINCE")
        public Long since;

        @SerializedName("TOTAL_EOI")
        public String totalEoi;

    }

    /**
     * Only the OUTDOORS image count is mapped, as a boxed Integer that stays null when missing.
     */
    public class Images implements Serializable {
        @SerializedName("OUTDOORS")
        public Integer outdoors;

    }

    public class MediaCount implements Serializable {
        @SerializedName("images")
        public Images images;

    }

    /**
     * Image naming data for a landmark's srp entry: a class name and an image name.
     */
    public class SrpImageObj implements Serializable {
        @SerializedName("className")
        public String className;
        @SerializedName("imageName")
        public String imageName;

    }

    /**
     * One landmark entry inside LocationHighlights. score is boxed, so a missing score stays null.
     */
    public class LandMark implements Serializable {
        @SerializedName("altTag")
        public String altTag;
        @SerializedName("caption")
        public String caption;
        @SerializedName("category")
        public String category;
        @SerializedName("className")
        public String className;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("label")
        public String label;
        @SerializedName("score")
        public Integer score;
        @SerializedName("srp")
        public SrpImageObj srp;
        @SerializedName("subHeading")
        public String subHeading;

    }

    /**
     * Groups the landmark entries under a heading and an end label. landMarks stays null when the
     * key is absent.
     */
    public class LocationHighlights implements Serializable {
        @SerializedName("endLabel")
        public String endLabel;
        @SerializedName("heading")
        public String heading;
        @SerializedName("landMarks")
        public List<LandMark> landMarks = null;
    }

    /**
     * Holds the cover image's URL and its alternate text.
     */
    public class CoverImage implements Serializable {
        @SerializedName("altTag")
        public String altTag;
        @SerializedName("url")
        public String url;
    }

    /**
     * One display tag with its label, text and background colours, and icon.
     */
    public class Tag implements Serializable {
        @SerializedName("bgColor")
        public String bgColor;
        @SerializedName("icon")
        public Icon icon;
        @SerializedName("id")
        public String id;
        @SerializedName("label")
        public String label;
        @SerializedName("textColor")
        public String textColor;
    }

    public class LandingPage implements Serializable {
        @SerializedName("url")
        public String url;
    }

    public class PossessionStatus implements Serializable {

        @SerializedName("label")
        public String label;
    }

    /**
     * Coworking details. Each price period is kept as text, and landmark and seating lists come as
     * separate entries.
     */
    public class CoWorking implements Serializable {

        @SerializedName("BRAND_LOGO")
        public String brandLogo;
        @SerializedName("BRAND_NAME")
        public String brandName;
        @SerializedName("DAILY_PRICE")
        public String dailyPrice;
        @SerializedName("HOURLY_PRICE")
        public String hourlyPrice;
        @SerializedName("LANDMARK_DETAILS")
        public List<LandmarkDetail> landmarkDetails;
        @SerializedName("MONTHLY_PRICE")
        public String monthlyPrice;
        @SerializedName("PRICE")
        public String price;
        @SerializedName("SEATING_DETAILS")
        public String seatingDetails;
        @SerializedName("SEATING_DETAILS_FORMATTED")
        public List<String> seatingDetailsFormatted;
        @SerializedName("WEEKLY_PRICE")
        public String weeklyPrice;

    }

    /**
     * Static, unlike most holders here, so instances do not reference a listing. Filled from
     * FORMATTED_LANDMARK_DETAILS or through setFormattedLandmarkDetailsList.
     */
    public static class FormattedLandmarkDetails implements Serializable {
        @SerializedName("category")
        public String category;
        @SerializedName("icon")
        public String icon;
        @SerializedName("text")
        public String text;
    }
}
