/*
 * Holds one real-estate project as a list item. It is filled either by Gson from the JSON keys
 * named in @SerializedName, or by one of several constructors that map other project shapes onto
 * the same fields: new-launch, view-pager, TCP, detail result, shortlist and advertiser. Each
 * mapping constructor sets only the fields its source carries and leaves the rest null, 0.0 or at
 * their initial values, so code reading this object must expect many empty fields depending on
 * where it came from. Inner classes model the nested JSON blocks such as RERA details, price, USP
 * groups and ratings. Other code reads the result through getters, mapToWearable, isReraRegistered
 * and compareLatLng.
 */
package com.valrilix.app.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.srp.ListItemType;
import com.valrilix.app.srp.ListItem;
import com.valrilix.app.tcpnotification.TcpItem;
import com.valrilix.app.topchannelpartner.Advertiser;
import com.valrilix.app.topchannelpartner.Configuration2;
import com.valrilix.app.topdeals.models.DealSummary;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.RawModel.Eoi;
import com.valrilix.app.xid_revamp.model.UiModel.ProjectShortlistData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports ITEM_TYPE for list rendering and implements Serializable. Every nested class below is an
 * inner class, not static, so each of their instances keeps a reference to its enclosing
 * ProjectModel, and Java serialization writes that model along with it.
 */
public class ProjectModel extends ListItem implements Serializable, ProModel, Cloneable {

    @SuppressWarnings("PMD")
    @SerializedName("algoType")
    public String algoType;
    /**
     * No constructor or setter here writes this field, so only JSON fills it, and it is read
     * through getAppreciationValue.
     */
    @SerializedName("appreciationY")
    private String appreciationValue;
    @SerializedName("campaignAdv")
    public List<String> campaignAdv;
    private String cityNameForCampaignTracking;
    @SerializedName("configurationDetails")
    private List<ConfigurationDetail> configurationDetails;
    @SuppressWarnings("PMD")
    @SerializedName("DISPLAY_IMAGE_VARIANT")
    public String displayImageVarient;
    /**
     * One of three price texts. displayPrice comes from the top-level "displayPrice" key.
     * priceDisp comes from "PRICE_DISP" or from the constructors. projectPrice.display comes from
     * inside the "projectPrice" block. Each is read through its own getter.
     */
    @SerializedName("displayPrice")
    private String displayPrice;
    /**
     * The bare project id. The NPDetailResultSet constructor puts the res/com code in front of
     * this same id to build projId, so npId and projId can differ for one project.
     */
    @SerializedName("id")
    public String npId;
    @SerializedName("RERA_DETAILS")
    public RERAInfoSRP reraInfo;
    @SerializedName("sabTag")
    public SabTag sabTag;
    @SerializedName("webinarInfo")
    public WebinarInfo webinarInfo;
    /**
     * ROI, lease guarantee, assured returns and rental yield all share VTModel, so each is a
     * text/value pair of strings.
     */
    @SuppressWarnings("PMD")
    @SerializedName("ROI")
    public VTModel roi;
    @SuppressWarnings("PMD")
    @SerializedName("LEASE_GUARANTEE")
    public VTModel leaseGuarantee;
    @SuppressWarnings("PMD")
    @SerializedName("ASSURED_RETURNS")
    public VTModel assuredReturns;
    @SuppressWarnings("PMD")
    @SerializedName("RENTAL_YIELD")
    public VTModel rentalYield;
    @SuppressWarnings("PMD")
    @SerializedName("reraTag")
    public String reraTag;
    /**
     * Deal summaries from "dealsData". The detail constructor sets this list, and the copy
     * constructor shares it by reference.
     */
    @SerializedName("dealsData")
    private List<DealSummary> topDealInfoModel;
    @SuppressWarnings("PMD")
    @SerializedName("PROJECT_SUMMARY_JSON")
    private String projectSummary;
    @SuppressWarnings("PMD")
    @SerializedName("headingSuffix")
    public String headingSuffix;
    @SuppressWarnings("PMD")
    @SerializedName("cta")
    public Eoi cta;
    @SuppressWarnings("PMD")
    @SerializedName("gradeA")
    public Boolean gradeA;
    /**
     * Beyond "PRICE_DISP", several constructors write this field. The detail constructor rewrites
     * hyphen ranges with " to ". The view-pager constructor takes the first plan's budget. The
     * shortlist constructor takes the shortlist price.
     */
    @SerializedName("PRICE_DISP")
    private String priceDisp;
    /**
     * Held as text. The NPDetailResultSet constructor stores the inverse of the hide-BSP flag
     * here.
     */
    @SerializedName("IsBspShow")
    private String isBspShow;
    @SuppressWarnings("PMD")
    @SerializedName("NP_COUNT")
    private String np_count;
    @SuppressWarnings("PMD")
    @SerializedName("POSSESSION_TYPE")
    private String possessionType;
    @SuppressWarnings("PMD")
    @SerializedName("IMAGE")
    public String projImage;
    @SerializedName("PRICE_SQFT")
    private String priceSqft;
    @SuppressWarnings("PMD")
    @SerializedName("RESALE_COUNT")
    private String resale_count;
    @SuppressWarnings("PMD")
    @SerializedName("BUILDING_ID")
    public String buildingId;

    /**
     * Plain runtime flags with initial values. The copy constructor copies neither, so every copy
     * starts unseen with tracking on.
     */
    public boolean isSeen = false;
    public boolean shouldSendTracking = true;
    /**
     * Project id shown by toString and passed to the wearable as propertyID. Its exact form
     * depends on which constructor or JSON source built the model.
     */
    @SuppressWarnings("PMD")
    @SerializedName("PROJ_ID")
    private String projId;
    @SuppressWarnings("PMD")
    @SerializedName("CITY")
    private String projCity;
    @SuppressWarnings("PMD")
    @SerializedName("CITY_CODE")
    public String projCityId;
    @SuppressWarnings("PMD")
    @SerializedName("LOCALITYCITY")
    public String projLC;
    @SuppressWarnings("PMD")
    @SerializedName("NAME")
    public String projName;
    @SuppressWarnings("PMD")
    @SerializedName("BUILDERID")
    public String projBuilder;
    /**
     * Holds a single locality id, or several ids joined by commas when built by the
     * NpViewPagerData constructor.
     */
    private String localityId;

    @SuppressWarnings("PMD")
    @SerializedName("LOCALITY")
    public String projlocation;
    @SuppressWarnings("PMD")
    @SerializedName("POSESSION_DATE")
    public String projPosdate;
    @SuppressWarnings("PMD")
    @SerializedName("CITY_LABEL")
    public String cityLabel;
    @SuppressWarnings("PMD")
    @SerializedName("PROJECT_LANDING_URL")
    public String projLandingUrl;
    @SuppressWarnings("PMD")
    @SerializedName("BUILDERNAME")
    public String projBuildername;
    @SuppressWarnings("PMD")
    @SerializedName("RES_COM")
    public String projRescom;
    @SuppressWarnings("PMD")
    @SerializedName("projectPlan")
    public ArrayList<ProjectPlans> projPlan;
    @SerializedName("propTypeStr")
    private String propTypeStr;
    /**
     * Primitive, so it reads 0.0 when the JSON key is missing or a constructor does not set it.
     * compareLatLng compares it exactly.
     */
    @SuppressWarnings("PMD")
    @SerializedName("LATITUDE")
    public double latitude;
    @SuppressWarnings("PMD")
    @SerializedName("LONGITUDE")
    public double longitude;
    @SuppressWarnings("PMD")
    @SerializedName("displayLabel")
    public String displayLabel;
    @SerializedName("ATTACHED_NPID_PROFILEID")
    public String attachedNpIdProfileId;
    @SuppressWarnings("PMD")
    @SerializedName("BUILDING_PROP_COUNT")
    public String projCount;
    /**
     * Set by the copy and detail constructors and exposed through getTimestamp and setTimestamp.
     */
    private String mTimestamp;

    private boolean isSelected = false;
    @SuppressWarnings("PMD")
    @SerializedName("ratingsAndReviews")
    private RatingsAndReviews ratingsAndReviews;
    /**
     * Kept as the raw "shortlisted" string and returned as-is by isBookmark, not as a boolean.
     */
    @SuppressWarnings("PMD")
    @SerializedName("shortlisted")
    private String isBookmark;
    /**
     * config and configDetails come from different keys but share the same label/price shape in
     * Configuration.
     */
    @SuppressWarnings("PMD")
    @SerializedName("configuration")
    public List<Configuration> config;
    @SuppressWarnings("PMD")
    @SerializedName("configdetails")
    public List<Configuration> configDetails;

    @SuppressWarnings("PMD")
    @SerializedName("ACTIVE")
    public String projActive;
    @SuppressWarnings("PMD")
    @SerializedName("MAP_FLAG")
    public String projMapflag;
    @SuppressWarnings("PMD")
    @SerializedName("LOGO")
    public String projLogo;
    @SuppressWarnings("PMD")
    @SerializedName("advCount")
    public String projAdvertiser;
    @SuppressWarnings("PMD")
    @SerializedName("broadPropTypeStr")
    public String broadPropTypeStr;
    @SuppressWarnings("PMD")
    @SerializedName("highlightedPropTypeStr")
    public String highlightedPropTypeStr;
    @SuppressWarnings("PMD")
    @SerializedName("nonHighlightedPropTypeStr")
    public String nonHighlightedPropTypeStr;
    @SuppressWarnings("PMD")
    @SerializedName("projectPrice")
    //hold authentic flag and display price
    private ProjectPrice projectPrice;
    @SuppressWarnings("PMD")
    @SerializedName("PRIMARY_TAGS")
    public List<String> primaryTags;

    @SuppressWarnings("PMD")
    @SerializedName("distFrmCurLoc")
    public String projDistance;
    @SuppressWarnings("PMD")
    @SerializedName("POSSESSION_DATE_FORMATTED")
    public String possessionDate;
    @SuppressWarnings("PMD")
    @SerializedName("dateLabel")
    public String dateLabel;
    @SuppressWarnings("PMD")
    @SerializedName("offersLabel")
    public String offerLabel;

    @SuppressWarnings("PMD")
    @SerializedName("brochureLabel")
    public String brochureLabel;
    @SuppressWarnings("PMD")
    @SerializedName("COMPANY_NAME")
    public String advName;
    @SerializedName("PROFILEID")
    public String profileId;
    @SuppressWarnings("PMD")
    @SerializedName("MOBILE")
    public String advMobile;
    @SuppressWarnings("PMD")
    @SerializedName("LANDLINE")
    public String advPhone;
    @SuppressWarnings("PMD")
    @SerializedName("CLASS_LABEL")
    public String advClass;
    /**
     * Advertiser list from the "adv" key. The copy constructor shares this same list object rather
     * than copying it.
     */
    @SuppressWarnings("PMD")
    @SerializedName("adv")
    public ArrayList<AdvertisersModel> afterSave;
    @SuppressWarnings("PMD")
    @SerializedName("POSSESSION_STATUS")
    public String possessionstatus;
    @SuppressWarnings("PMD")
    @SerializedName("IMAGE_ORIGINAL")
    public String imageOriginal;
    /**
     * Has no JSON key. It is set through setPropTag, or taken from the source model by the copy
     * constructor.
     */
    private PropTag propTag;
    private String seenOrContactedText;

    @SerializedName("USP_DETAILS")
    public UspDetails uspDetails;
    @SuppressWarnings("PMD")
    @SerializedName("USP_DETAILS_NEW")
    public UspTuples uspDetailsNew;
    public String workflow;

    public String getAppreciationValue() {
        return appreciationValue;
    }

    /**
     * Leaves every field at its default. Gson uses a no-argument constructor like this one when it
     * builds the model from JSON.
     */
    public ProjectModel() {

    }

    /**
     * Makes a shallow, field-by-field copy. Lists such as projPlan, afterSave and
     * topDealInfoModel, and also reraInfo, are the same objects as in localModel, so changing them
     * through one model changes the other. Fields not listed here stay null in the copy, for
     * example projectPrice, displayPrice, config, ratingsAndReviews, primaryTags and the USP
     * details.
     */
    public ProjectModel(ProjectModel localModel) {
        topDealInfoModel = localModel.topDealInfoModel;
        projectSummary = localModel.projectSummary;
        priceDisp = localModel.priceDisp;
        isBspShow = localModel.isBspShow;
        np_count = localModel.np_count;
        possessionType = localModel.possessionType;
        priceSqft = localModel.priceSqft;
        resale_count = localModel.resale_count;
        buildingId = localModel.getBuildingId();
        projId = localModel.projId;
        projCity = localModel.projCity;
        projCityId = localModel.projCityId;
        projLC = localModel.projLC;
        displayLabel = localModel.displayLabel;
        attachedNpIdProfileId = localModel.attachedNpIdProfileId;
        projName = localModel.projName;
        projBuilder = localModel.projBuilder;
        localityId = localModel.localityId;
        projImage = localModel.projImage;
        projlocation = localModel.projlocation;
        projCount = localModel.projCount;
        isBookmark = localModel.isBookmark;
        projPosdate = localModel.projPosdate;
        projActive = localModel.projActive;
        projMapflag = localModel.projMapflag;
        projLogo = localModel.projLogo;
        projBuildername = localModel.projBuildername;
        projAdvertiser = localModel.projAdvertiser;
        projRescom = localModel.projRescom;
        projDistance = localModel.projDistance;
        projPlan = localModel.projPlan;
        advName = localModel.advName;
        profileId = localModel.profileId;
        advMobile = localModel.advMobile;
        advPhone = localModel.advPhone;
        advClass = localModel.advClass;
        afterSave = localModel.afterSave;
        npId = localModel.npId;
        latitude = localModel.latitude;
        longitude = localModel.longitude;
        isSelected = localModel.isSelected;
        mTimestamp = localModel.mTimestamp;
        reraInfo = localModel.reraInfo;
        propTag = localModel.getPropTag();
        propTypeStr = localModel.propTypeStr;
    }

    /**
     * Maps a new-launch project, setting only the eight fields below. It uses the medium cover
     * image and the original logo size. A missing cover image or logo gives an empty string rather
     * than null.
     */
    public ProjectModel(NewLaunchProject newLaunchProject) {
        projId = newLaunchProject.getProjectId();
        projCityId = String.valueOf(newLaunchProject.getCityId());
        projName = newLaunchProject.getProjectName();
        projImage = newLaunchProject.getCoverImage() == null ? "" : newLaunchProject.getCoverImage().getMedium();
        projlocation = newLaunchProject.getLocalityName();
        projLogo = newLaunchProject.getLogo() != null ? newLaunchProject.getLogo().getOriginal() : "";
        projRescom = newLaunchProject.getResCom();
        localityId = String.valueOf(newLaunchProject.getLocalityId());
    }

    /**
     * Builds a model from a view-pager project plus the active search parameters. The city and
     * locality come from the search, not from the project itself.
     */
    public ProjectModel(NpViewPagerData mappedProject, SearchParamsModel searchParamsModel) {
        projId = mappedProject.getId();
        // If the key is absent, projCityId stays null.
        projCityId = searchParamsModel.getServerSearchParamsMap().get("cityId");
        projName = mappedProject.getName();
        projImage = mappedProject.getImgUrl();
        // Joins the locality ids with commas, so ["12","45"] gives "12,45". A list that
        // AppUtils2.isEmptyList reports empty leaves localityId null.
        ArrayList<String> localityIds = searchParamsModel.getLocalityIds();
        if (!AppUtils2.isEmptyList(localityIds)) {
            localityId = TextUtils.join(",", localityIds);
        }
        // Reads only the first plan. Its budget can become priceDisp only when that plan has a
        // non-empty name. For example, a first plan named "2 BHK" with budget "50 L" gives
        // priceDisp "50 L", while a blank plan name leaves priceDisp null whatever the budget is.
        List<NpViewPagerData.ProjectPlan> projectPlans = mappedProject.getProjectPlans();
        if (projectPlans != null && projectPlans.size() > 0) {
            NpViewPagerData.ProjectPlan plan = projectPlans.get(0);
            String planName = plan.getPlan();
            if (planName != null && !planName.isEmpty()) {
                String budget = plan.getBudget();
                // "price on request" budgets are not shown as a price
                if (!budget.contains("request") && !budget.contains("Request")) {
                    priceDisp = budget;
                }
            }
        }
        projRescom = mappedProject.getResCom();
    }

    /**
     * Sets only the id, name and logo. projLogo becomes "" whenever AppUtils2.isEmptyString
     * reports the URL as empty.
     */
    public ProjectModel(TcpItem tcpItem) {
        projId = tcpItem.getProjectId();
        projName = tcpItem.getProjectName();
        projLogo = AppUtils2.isEmptyString(tcpItem.getLogoUrl()) ? "" : tcpItem.getLogoUrl();
    }

    /**
     * Maps a project detail result. Most fields copy straight across. The price, BSP flag, image,
     * ids, possession date, coordinates and RERA info are derived in the steps below.
     */
    public ProjectModel(NPDetailResultSet detail) {
        topDealInfoModel = detail.getTopDealInfoModel();
        projectSummary = detail.getProjectSummary();
        String price = detail.getPrice();
        if (price != null && !price.isEmpty()) {
            // Every hyphen and the spaces around it become " to ", e.g. "45 L-1.2 Cr" becomes
            // "45 L to 1.2 Cr". A hyphen inside a value is replaced too. An empty or null price
            // leaves priceDisp null.
            priceDisp = price.replaceAll("\\s*-\\s*", " to ");
        }
        // Stores the inverse of the hide-BSP flag as text. A hide flag of true gives "false", and
        // anything Boolean.valueOf reads as false gives "true".
        isBspShow = String.valueOf(!Boolean.valueOf(detail.getHideBSP()));
        np_count = detail.getNPCount();
        possessionType = detail.getPossession();
        // Uses only the first project image, in its medium size. With no images, projImage stays
        // null.
        NPDetailResultSet.Images imagesArray = detail.getImagesArray();
        if (imagesArray != null) {
            ArrayList<NPDetailResultSet.Images.ImageTypes> projectImages = imagesArray.getProjectImages();
            if (!AppUtils2.isEmptyList(projectImages)) {
                projImage = projectImages.get(0).getMedium();
            }
        }
        priceSqft = detail.getPriceSqft();
        resale_count = detail.getResaleCount();
        buildingId = detail.getBuildingId();
        // Joins the res/com code and the id with no separator. For example, code "R" with id "500"
        // gives "R500", while npId below keeps "500".
        projId = detail.getProjRC() + detail.getProjectId();
        projCity = detail.getCityName();
        projCityId = detail.getCityId();
        // projLC and projlocation both take the locality name, and projBuilder and projBuildername
        // both take the builder name. So either getter of each pair returns the same text for a
        // model built here.
        projLC = detail.getLocalityName();
        projName = detail.getProjectName();
        projBuilder = detail.getBuilderName();
        localityId = detail.getLocalityId();
        projlocation = detail.getLocalityName();
        // An explicit possession date wins. Otherwise a possession code of "R", in any case, gives
        // "Ready to Move". Any other code leaves projPosdate null.
        if (detail.getPossessionDate() != null) {
            projPosdate = detail.getPossessionDate();
        } else if (detail.getPossession() != null && "R".equalsIgnoreCase(detail.getPossession())) {
            projPosdate = "Ready to Move";
        }
        projBuildername = detail.getBuilderName();
        projRescom = detail.getProjRC();
        projPlan = detail.getProjectPlan();
        if (detail.getUnitConfigBhk() != null) {
            propTypeStr = detail.getUnitConfigBhk();
        }
        npId = detail.getProjectId();
        // Coordinates arrive as text and are parsed here. A null value leaves 0.0, and non-numeric
        // text makes Double.parseDouble throw NumberFormatException out of this constructor.
        if (detail.getLatitude() != null) {
            latitude = Double.parseDouble(detail.getLatitude());
        }
        if (detail.getLongitude() != null) {
            longitude = Double.parseDouble(detail.getLongitude());
        }
        mTimestamp = detail.getmTimestamp();
        localityId = detail.getLocalityId();
        // reraInfo is always non-null after this constructor. With no RERA details its showFlag
        // stays null, so isReraRegistered returns false.
        RERAInfoSRP srp = new RERAInfoSRP();
        if (detail.getReraDetails() != null) {
            srp.setShowFlag(detail.getReraDetails().getShowFlag());
            srp.setStatus(detail.getReraDetails().getStatusLabel());
        }
        reraInfo = srp;
    }

    /**
     * Uses exact double equality with no tolerance. A position parsed from the same text matches,
     * but 19.0760001 does not match a stored 19.076. A null position throws NullPointerException.
     */
    public boolean compareLatLng(LatLng position) {
        return position.latitude == latitude && position.longitude == longitude;
    }

    /**
     * Returns true only when reraInfo exists and its showFlag equals "true" ignoring case. For
     * example, "TRUE" counts, but "1" or "yes" do not.
     */
    public boolean isReraRegistered() {
        return reraInfo != null && reraInfo.isRegistered();
    }


    /**
     * Flattens the project for the wearable. The price range, BHK and area texts come from the
     * first plan's budget, plan and type, and each is "" when there are no plans. isProperty is
     * set to false for every model mapped here.
     */
    public PropertySearchResultWearable mapToWearable() {

        PropertySearchResultWearable mObj = new PropertySearchResultWearable();
        mObj.propertyPriceRange = (projPlan != null && projPlan.size() > 0) ? projPlan.get(0).getBudget() : "";
        mObj.propertyName = projName;
        mObj.propertyLocation = projlocation;
        mObj.propertyBhk = (projPlan != null && projPlan.size() > 0) ? projPlan.get(0).getPlan() : "";
        mObj.propertyArea = (projPlan != null && projPlan.size() > 0) ? projPlan.get(0).getType() : "";
        mObj.propertySource = projBuildername;
        mObj.propertyImagePath = projImage;
        mObj.propertyID = projId;
        mObj.rescom = projRescom;
        mObj.isProperty = false;
        return mObj;
    }

    /**
     * Defers entirely to ListItem's equals, so none of the fields declared in this class take part
     * in the comparison.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        return super.equals(other);
    }


    public String getAdvClass() {
        return advClass;
    }

    public void setAdvClass(String advClass) {
        this.advClass = advClass;
    }

    public String getAdvMobile() {
        return advMobile;
    }

    public void setAdvMobile(String advMobile) {
        this.advMobile = advMobile;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvPhone() {
        return advPhone;
    }

    public void setAdvPhone(String advPhone) {
        this.advPhone = advPhone;
    }

    public String isBookmark() {
        return isBookmark;
    }

    public void setBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getLocalityId() {
        return localityId;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public String getNpId() {
        return npId;
    }

    public void setNpId(String npId) {
        this.npId = npId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getAttachedNpIdProfileId() {
        return attachedNpIdProfileId;
    }

    public void setAttachedNpIdProfileId(String attachedNpIdProfileId) {
        this.attachedNpIdProfileId = attachedNpIdProfileId;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getProjCity() {
        return projCity;
    }

    public void setProjCity(String projCity) {
        this.projCity = projCity;
    }

    public String getProjCityId() {
        return projCityId;
    }

    public String getProjLC() {
        return projLC;
    }

    public void setProjLC(String projLC) {
        this.projLC = projLC;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getProjBuilder() {
        return projBuilder;
    }

    public void setProjBuilder(String projBuilder) {
        this.projBuilder = projBuilder;
    }

    public String getProjImage() {
        return projImage;
    }

    public void setProjImage(String projImage) {
        this.projImage = projImage;
    }

    public String getProjlocation() {
        return projlocation;
    }

    public void setProjlocation(String projlocation) {
        this.projlocation = projlocation;
    }


    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getProjCount() {
        return projCount;
    }

    public void setProjCount(String projCount) {
        this.projCount = projCount;
    }

    public String getNPCount() {
        return np_count;
    }

    /**
     * Despite the parameter name, this writes np_count, not projCount. getProjCount reads the
     * separate "BUILDING_PROP_COUNT" value.
     */
    public void setNPCount(String projCount) {
        this.np_count = projCount;
    }

    public String getPriceSqft() {
        return priceSqft;
    }

    public void setPriceSqft(String price_sqft) {
        this.priceSqft = price_sqft;
    }

    public String getResaleCount() {
        return resale_count;
    }

    public void setResaleCount(String resale_count) {
        this.resale_count = resale_count;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getProjPosdate() {
        return projPosdate;
    }

    public void setProjPosdate(String projPosdate) {
        this.projPosdate = projPosdate;
    }

    public String getProjActive() {
        return projActive;
    }

    public void setProjActive(String projActive) {
        this.projActive = projActive;
    }

    public String getProjMapflag() {
        return projMapflag;
    }

    public void setProjMapflag(String projMapflag) {
        this.projMapflag = projMapflag;
    }

    public String getProjLogo() {
        return projLogo;
    }

    public void setProjLogo(String projLogo) {
        this.projLogo = projLogo;
    }

    public String getProjBuildername() {
        return projBuildername;
    }

    public void setProjBuildername(String projBuildername) {
        this.projBuildername = projBuildername;
    }


    public String getProjAdvertiser() {
        return projAdvertiser;
    }

    public void setProjAdvertiser(String projAdvertiser) {
        this.projAdvertiser = projAdvertiser;
    }

    public String getProjRescom() {
        return projRescom;
    }

    public void setProjRescom(String projRescom) {
        this.projRescom = projRescom;
    }

    public String getProjDistance() {
        return projDistance;
    }

    public void setProjDistance(String projDistance) {
        this.projDistance = projDistance;
    }

    public ArrayList<ProjectPlans> getProjPlan() {
        return projPlan;
    }

    public void setProjPlan(ArrayList<ProjectPlans> projPlan) {
        this.projPlan = projPlan;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public void setPriceDisp(String priceDisp) {
        this.priceDisp = priceDisp;
    }

    public String getIsBspShow() {
        return isBspShow;
    }

    public void setIsBspShow(String isBspShow) {
        this.isBspShow = isBspShow;
    }

    public String getPossessionType() {
        return possessionType;
    }

    public void setPossessionType(String possessionType) {
        this.possessionType = possessionType;
    }

    public String getPossessionstatus() {
        return possessionstatus;
    }

    public String getImageOriginal() {
        return imageOriginal;
    }

    public RatingsAndReviews getRatingsAndReviews() {
        return ratingsAndReviews;
    }

    public ProjectPrice getProjectPrice() {
        return projectPrice;
    }

    public void setProjectPrice(ProjectPrice projectPrice) {
        this.projectPrice = projectPrice;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * These getters, down to getProjectplans, return the same fields as getProjName, getProjId,
     * getProjlocation, getProjPosdate, getProjCity, getProjRescom and getProjPlan.
     */
    public String getProjectname() {
        return projName;
    }

    public String getProjectid() {
        return projId;
    }

    public String getProjectloc() {
        return projlocation;
    }

    public String getProjectdate() {
        return projPosdate;
    }

    public String getProjectcity() {
        return projCity;
    }

    public String getProjectrescom() {
        return projRescom;
    }

    public ArrayList<ProjectPlans> getProjectplans() {
        return projPlan;
    }

    /**
     * Reads the "configurationDetails" list. This is separate from the configDetails field, which
     * is keyed "configdetails" and holds Configuration items.
     */
    public List<ConfigurationDetail> getConfigurationdetails() {
        return configurationDetails;
    }

    public PropTag getPropTag() {
        return propTag;
    }

    public void setPropTag(PropTag propTag) {
        this.propTag = propTag;
    }

    public String getPropTypeStr() {
        return propTypeStr;
    }

    public void setPropTypeStr(String propTypeStr) {
        this.propTypeStr = propTypeStr;
    }

    /**
     * Prints the identity, location, builder, status and advertiser fields under the label
     * "NpObject". npId, the coordinates, the price texts and the RERA info are left out.
     */
    @Override
    public String toString() {
        return "NpObject{" +
                "projId='" + projId + '\'' +

                ", projCity='" + projCity + '\'' +
                ", projCityId='" + projCityId + '\'' +
                ", projLC='" + projLC + '\'' +
                ", projName='" + projName + '\'' +
                ", projBuilder='" + projBuilder + '\'' +
                ", projImage='" + projImage + '\'' +
                ", projlocation='" + projlocation + '\'' +
                ", projCount='" + projCount + '\'' +
                ", isBookmark='" + isBookmark + '\'' +
                ", projPosdate='" + projPosdate + '\'' +
                ", projActive='" + projActive + '\'' +
                ", projMapflag='" + projMapflag + '\'' +
                ", projLogo='" + projLogo + '\'' +
                ", projBuildername='" + projBuildername + '\'' +
                ", projAdvertiser='" + projAdvertiser + '\'' +
                ", projRescom='" + projRescom + '\'' +
                ", projDistance='" + projDistance + '\'' +
                ", projPlan=" + projPlan +
                ", advName='" + advName + '\'' +
                ", advMobile='" + advMobile + '\'' +
                ", advPhone='" + advPhone + '\'' +
                ", advClass='" + advClass + '\'' +
                '}';


    }

    /**
     * Every ProjectModel reports this same list item type, whichever constructor built it.
     */
    @Override
    public ListItemType getItemType() {
        return ListItemType.ITEM_TYPE;
    }


    public List<DealSummary> getTopDealInfoModel() {
        return topDealInfoModel;
    }

    public void setTopDealInfoModel(List<DealSummary> topDealInfoModel) {
        this.topDealInfoModel = topDealInfoModel;
    }


    public RERAInfoSRP getReraInfo() {
        return reraInfo;
    }

    public void setCityNameForCampaignTracking(String cityName) {
        cityNameForCampaignTracking = cityName;
    }


    public String getCityNameForCampaignTracking() {
        return cityNameForCampaignTracking;
    }

    public void setAlgoType(String algoType) {
        this.algoType = algoType;
    }

    public String getDisplayImageVariant() {
        return displayImageVarient;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String price) {
        displayPrice = price;
    }

    public void setProjectSummary(String summary) {
        projectSummary = summary;
    }

    public String getProjectSummary() {
        return projectSummary;
    }

    /**
     * One BHK label with its price text. Both config and configDetails use this shape.
     */
    public class Configuration implements Serializable {
        @SerializedName("propTypeBhkLabel")
        public String label;
        @SerializedName("price")
        public String price;
    }

    public class UspDetails implements Serializable {
        @SerializedName("label")
        public String label;
        @SerializedName("order")
        public Integer order;
        @SerializedName("autoGenerated")
        public Boolean autoGenerated;
        @SerializedName("tuples")
        public List<Tuple> tuples;

        public class Tuple implements Serializable {
            @SerializedName("label")
            public String label;
        }

    }

    /**
     * Wraps a list of USP groups under "tuples", so USP_DETAILS_NEW nests UspDetails one level
     * deeper than USP_DETAILS does.
     */
    public class UspTuples implements Serializable {

        @SerializedName("tuples")
        public List<UspDetails> tuples;

    }

    /**
     * Maps a shortlisted project. projPosdate holds the construction status text, and np_count
     * holds the shortlist data's count.
     */
    public ProjectModel(ProjectShortlistData projectModel) {
        projId = projectModel.getProjectId();
        projName = projectModel.getProjectName();
        projImage = projectModel.getProjectImage();
        projLC = projectModel.getProjectLocality();
        priceDisp = projectModel.getProjectBudget();
        projRescom = projectModel.getProjectRescom();
        propTypeStr = projectModel.getProjectConfig();
        priceDisp = projectModel.getPrice();
        projPosdate = projectModel.getConstructionStatus();
        np_count = projectModel.getCount();
    }

    /**
     * Takes the id and name from the advertiser's configuration. A null logo becomes "" so
     * projLogo is never null from this path.
     */
    public ProjectModel(Advertiser advertiser) {
        Configuration2 config = advertiser.configuration;
        projId = config.projectId;
        projName = config.projectName;
        projLogo = advertiser.personalDetails.logo == null ? "" : advertiser.personalDetails.logo;
    }

    public class SabTag implements Serializable {
        @SerializedName("label")
        public String label;
    }

    public class WebinarInfo implements Serializable {
        @SerializedName("label")
        public String label;
        @SerializedName("showFlag")
        public Boolean showFlag;
    }

    /**
     * Both the text and the value are kept as strings, with no numeric parsing.
     */
    public class VTModel implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("value")
        public String value;
    }

    /**
     * Its "displayPrice" key sits inside the "projectPrice" block and fills display. This is
     * separate from the outer displayPrice field.
     */
    public class ProjectPrice implements Serializable {
        @SerializedName("isAuthentic")
        private Boolean isAuthentic;
        @SerializedName("displayPrice")
        private String display;

        public Boolean getAuthentic() {
            return isAuthentic;
        }

        public void setAuthentic(Boolean authentic) {
            isAuthentic = authentic;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }

    /**
     * Holds only the overall rating, kept as text.
     */
    public class RatingsAndReviews implements Serializable {

        @SuppressWarnings("PMD")
        @SerializedName("overallRating")
        public String rating;
    }


    /**
     * Its fields are package-private. They are filled by Gson from the RERA_DETAILS keys, or by
     * the detail constructor through setShowFlag and setStatus. There is no setter for label.
     */
    public class RERAInfoSRP implements Serializable {
        @SerializedName("label")
        String label;
        @SerializedName("REGISTRATION_STATUS")
        String status;
        @SerializedName("REGISTRATION_NUMBER")
        String registrationNumber;
        @SerializedName("ShowFlag")
        String showFlag;

        public String getLabel() {
            return label;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRegistrationNumber() {
            return registrationNumber;
        }

        public void setRegistrationNumber(String registrationNumber) {
            this.registrationNumber = registrationNumber;
        }

        public String getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(String showFlag) {
            this.showFlag = showFlag;
        }

        /**
         * Decided by showFlag alone, not by status or registration number. A null flag gives
         * false.
         */
        public boolean isRegistered() {
            return "true".equalsIgnoreCase(showFlag);
        }

        /**
         * Prints the status, registration number and show flag, but omits label.
         */
        @Override
        public String toString() {
            return "RERAInfoSRP{" +
                    "status='" + status + '\'' +
                    ", registrationNumber='" + registrationNumber + '\'' +
                    ", showFlag='" + showFlag + '\'' +
                    '}';
        }
    }
}
