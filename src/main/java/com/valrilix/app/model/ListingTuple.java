/*
 * Holds a listing's state as plain fields, each with a getter and setter. Nothing is derived,
 * checked or parsed here, so every value reads back exactly as it was set, null included. Text and
 * flags are Strings. Counts are a mix of boxed Integer fields, which are null until set, and
 * primitive ints, which are 0 until set. The automatic extend/boost records, pack criteria and
 * response counts sit in the three static nested classes. A few fields have two getters, which
 * always agree because each pair reads one backing field.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.homepage_v2.models.SellerListingsResponse;
import com.valrilix.app.homepage_v2.models.SubHighLights;
import com.valrilix.app.homepage_v2.models.SvRejectionBottomSheetModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One of the seller's own listings as the listing screens (manage listings, seller home page
 * cards, verification sheets) show it. Filled from the listings API tuple, from a
 * SellerListingsResponse.SellerListing (toListingTuple) or from the React home page's map; many
 * flags are "Y"/"N" strings. Serializable because the bottom sheets get it in their arguments.
 */
public class ListingTuple implements Serializable {
    /**
     * String fields hold their values as text, and one that was never set is null rather than
     * empty or "N". A comparison written literal-first, such as "Y".equals(getBoostListing()),
     * treats null as a mismatch, while getBoostListing().equals("Y") throws NullPointerException
     * on it.
     */
    private String verifiedProperty;
    private String listingCategory;
    private String boostListing;
    private String extendListing;
    private String transact_type;
    private String resCom;
    private String buildingId;
    /**
     * Scores, percentiles, prices and dates in this block are raw Strings. Any numeric or date use
     * must parse them itself and cope with null or non-numeric text.
     */
    private String propQualityScore;
    private String listingType;
    private String propLabel;
    private String compactLabel;
    private String propId;
    /**
     * Backs both getFlagShowConsolidate and getIsCreditAllocationModeSimple.
     * setFlagShowConsolidate is its only writer, so one call changes what both getters return.
     */
    private String flagShowConsolidate;
    private String propStatus;
    private String propStatusTag;
    private String propPriceLabel;
    private String photoUrl;
    private String postedBy;
    private String propMode;
    private String listingStatus;
    private String localityID;
    private String profileArea;
    private String propEdit;
    private String officePropType;
    private String localityPercentile;
    private String localityPercentileInfo;
    private String cityId;
    private String propExpiryDate;
    private String propAssignedTo;
    private String propAreaLabel;
    private String editErrMsg;
    private String propCampaign;
    private String propAddPhoto;
    private String productTypeName;
    private String preference;
    private String cityName;
    private String configLabel;
    private String addressLabel;
    private String selfVerificationRejectionReason;
    private String screeningRejectionReason;
    /**
     * priceMax and priceMin are stored independently. Nothing here checks that either is present
     * or that the minimum is at most the maximum.
     */
    private String priceMax;
    private String priceMin;
    /**
     * These action dates are separate from the actionDate inside pastExtendRecall and
     * futureExtendRecall. Setting one does not update the other, so the two can disagree unless
     * both are set together.
     */
    private String pastExtendRecallActionDate;
    private String futureExtendRecallActionDate;
    private String enableNB;
    private String isNP;
    private String cmsErrMsg;
    private String boostBlockedDueToNMsg;
    private String extendBlockedDueToNMsg;
    /**
     * Boxed Integer fields start as null. Passing getPropType(), getPropertyUnitCount(),
     * getBedRoomNumber() or getExpDaysLeft() to an int parameter or into arithmetic unboxes the
     * value, which throws NullPointerException if it was never set.
     */
    private Integer propType;
    private Integer propertyUnitCount;
    private Integer bedRoomNumber;
    private Integer expDaysLeft;
    /**
     * These three counters start at 0, so a fresh tuple reports 0 instead of null. Their Integer
     * setters still accept null, and unboxing the getter's result after that throws.
     */
    private Integer boostCreditSpent = 0;
    private Integer recallCreditSpent = 0;
    private Integer recallSuccessCount = 0;
    /**
     * Primitive counts and codes default to 0 and cannot be null, so an unset value looks the same
     * as a real zero. For example, a tuple whose leads were never set returns getLeads() == 0.
     */
    private int leads;
    private int boostType;
    private int positionInListings;
    /**
     * Primitive booleans default to false, so a flag that was never set reads as false.
     */
    private boolean outdatedListing;
    /**
     * Read through both getShowBos and isShowBos, which return this same value.
     */
    private boolean showBos;
    /**
     * The maps and lists from here down are stored and returned by reference: the setter keeps the
     * caller's instance and the getter hands back that same instance. A change made through either
     * side is therefore seen by the tuple and by every other holder of it.
     */
    private Map<String, String> ctaMap;
    private Map<String, String> highlightsMap;
    /**
     * Values are untyped Objects, so each reader must cast them. A reader must also handle a key
     * that is absent, which Map.get reports as null.
     */
    private Map<String, Object> action;
    /**
     * Holds the given SVData instance by reference. It is kept apart from
     * selfVerificationRejectionReason, which is set separately and is not read from it.
     */
    private SellerListingsResponse.SVData selfVerificationData;
    private SvRejectionBottomSheetModel svRejectionBottomSheetModel;
    private List<SubHighLights> subHighlights;
    /**
     * Null until setResponseCounts is called, so readers of its counts must check for null first.
     */
    private ResponseCounts responseCounts;
    private BudgetConfig packCriteria;
    /**
     * Three separate lists of the same model type. Nothing here keeps autoActions in step with
     * pastAutoAction and futureAutoAction, and each list is null until set.
     */
    private List<BoostRecallModel> pastAutoAction;
    private List<BoostRecallModel> futureAutoAction;
    private List<BoostRecallModel> autoActions;
    /**
     * These single records are not drawn from the lists above. Each is set and read on its own and
     * is null until set.
     */
    private BoostRecallModel pastBoostRecall;
    private BoostRecallModel pastExtendRecall;
    private BoostRecallModel futureExtendRecall;
    /**
     * Accessed through isEditable() and setEditable(). Because the setter's parameter is named
     * editable, the plain assignment there writes this field without needing this.
     */
    private boolean isEditable;
    /**
     * Expiry is spread over three fields, propExpiryFlag, propExpiryDate and expDaysLeft, which
     * are set separately; none is computed from another.
     */
    private boolean propExpiryFlag;
    /**
     * Each eligibility flag has both an is-style and a get-style getter reading the one field, so
     * either name gives the same answer.
     */
    private boolean eligibleForSelfVerification;
    private boolean eligibleForVerification;

    public String getVerifiedProperty() {
        return verifiedProperty;
    }

    public void setVerifiedProperty(String verifiedProperty) {
        this.verifiedProperty = verifiedProperty;
    }

    public String getListingCategory() {
        return listingCategory;
    }

    public void setListingCategory(String listingCategory) {
        this.listingCategory = listingCategory;
    }

    public String getBoostListing() {
        return boostListing;
    }

    public void setBoostListing(String boostListing) {
        this.boostListing = boostListing;
    }

    public String getExtendListing() {
        return extendListing;
    }

    public void setExtendListing(String extendListing) {
        this.extendListing = extendListing;
    }

    public String getTransact_type() {
        return transact_type;
    }

    public void setTransact_type(String transact_type) {
        this.transact_type = transact_type;
    }

    public String getResCom() {
        return resCom;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getPropQualityScore() {
        return propQualityScore;
    }

    public void setPropQualityScore(String propQualityScore) {
        this.propQualityScore = propQualityScore;
    }

    public String getListingType() {
        return listingType;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public String getPropLabel() {
        return propLabel;
    }

    public void setPropLabel(String propLabel) {
        this.propLabel = propLabel;
    }

    public String getCompactLabel() {
        return compactLabel;
    }

    public void setCompactLabel(String compactLabel) {
        this.compactLabel = compactLabel;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getFlagShowConsolidate() {
        return flagShowConsolidate;
    }

    public void setFlagShowConsolidate(String flagShowConsolidate) {
        this.flagShowConsolidate = flagShowConsolidate;
    }

    public String getPropStatus() {
        return propStatus;
    }

    public void setPropStatus(String propStatus) {
        this.propStatus = propStatus;
    }

    public String getPropStatusTag() {
        return propStatusTag;
    }

    public void setPropStatusTag(String propStatusTag) {
        this.propStatusTag = propStatusTag;
    }

    public String getPropPriceLabel() {
        return propPriceLabel;
    }

    public void setPropPriceLabel(String propPriceLabel) {
        this.propPriceLabel = propPriceLabel;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public String getPropMode() {
        return propMode;
    }

    public void setPropMode(String propMode) {
        this.propMode = propMode;
    }

    public String getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(String listingStatus) {
        this.listingStatus = listingStatus;
    }

    public String getLocalityID() {
        return localityID;
    }

    public void setLocalityID(String localityID) {
        this.localityID = localityID;
    }

    public String getProfileArea() {
        return profileArea;
    }

    public void setProfileArea(String profileArea) {
        this.profileArea = profileArea;
    }

    public String getPropEdit() {
        return propEdit;
    }

    public void setPropEdit(String propEdit) {
        this.propEdit = propEdit;
    }

    public String getOfficePropType() {
        return officePropType;
    }

    public void setOfficePropType(String officePropType) {
        this.officePropType = officePropType;
    }

    public String getLocalityPercentile() {
        return localityPercentile;
    }

    public void setLocalityPercentile(String localityPercentile) {
        this.localityPercentile = localityPercentile;
    }

    public String getLocalityPercentileInfo() {
        return localityPercentileInfo;
    }

    public void setLocalityPercentileInfo(String localityPercentileInfo) {
        this.localityPercentileInfo = localityPercentileInfo;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPropExpiryDate() {
        return propExpiryDate;
    }

    public void setPropExpiryDate(String propExpiryDate) {
        this.propExpiryDate = propExpiryDate;
    }

    public String getPropAssignedTo() {
        return propAssignedTo;
    }

    public void setPropAssignedTo(String propAssignedTo) {
        this.propAssignedTo = propAssignedTo;
    }

    public String getPropAreaLabel() {
        return propAreaLabel;
    }

    public void setPropAreaLabel(String propAreaLabel) {
        this.propAreaLabel = propAreaLabel;
    }

    public String getEditErrMsg() {
        return editErrMsg;
    }

    public void setEditErrMsg(String editErrMsg) {
        this.editErrMsg = editErrMsg;
    }

    public String getPropCampaign() {
        return propCampaign;
    }

    public void setPropCampaign(String propCampaign) {
        this.propCampaign = propCampaign;
    }

    public String getPropAddPhoto() {
        return propAddPhoto;
    }

    public void setPropAddPhoto(String propAddPhoto) {
        this.propAddPhoto = propAddPhoto;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConfigLabel() {
        return configLabel;
    }

    public void setConfigLabel(String configLabel) {
        this.configLabel = configLabel;
    }

    public String getAddressLabel() {
        return addressLabel;
    }

    public void setAddressLabel(String addressLabel) {
        this.addressLabel = addressLabel;
    }

    public String getSelfVerificationRejectionReason() {
        return selfVerificationRejectionReason;
    }

    public void setSelfVerificationRejectionReason(String selfVerificationRejectionReason) {
        this.selfVerificationRejectionReason = selfVerificationRejectionReason;
    }

    public String getScreeningRejectionReason() {
        return screeningRejectionReason;
    }

    public void setScreeningRejectionReason(String screeningRejectionReason) {
        this.screeningRejectionReason = screeningRejectionReason;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPastExtendRecallActionDate() {
        return pastExtendRecallActionDate;
    }

    public void setPastExtendRecallActionDate(String pastExtendRecallActionDate) {
        this.pastExtendRecallActionDate = pastExtendRecallActionDate;
    }

    public String getFutureExtendRecallActionDate() {
        return futureExtendRecallActionDate;
    }

    public void setFutureExtendRecallActionDate(String futureExtendRecallActionDate) {
        this.futureExtendRecallActionDate = futureExtendRecallActionDate;
    }

    public String getEnableNB() {
        return enableNB;
    }

    public void setEnableNB(String enableNB) {
        this.enableNB = enableNB;
    }

    public String getIsNP() {
        return isNP;
    }

    public void setIsNP(String isNP) {
        this.isNP = isNP;
    }

    public String getCmsErrMsg() {
        return cmsErrMsg;
    }

    public void setCmsErrMsg(String cmsErrMsg) {
        this.cmsErrMsg = cmsErrMsg;
    }

    public String getBoostBlockedDueToNMsg() {
        return boostBlockedDueToNMsg;
    }

    public void setBoostBlockedDueToNMsg(String boostBlockedDueToNMsg) {
        this.boostBlockedDueToNMsg = boostBlockedDueToNMsg;
    }

    public String getExtendBlockedDueToNMsg() {
        return extendBlockedDueToNMsg;
    }

    public void setExtendBlockedDueToNMsg(String extendBlockedDueToNMsg) {
        this.extendBlockedDueToNMsg = extendBlockedDueToNMsg;
    }

    public Integer getPropType() {
        return propType;
    }

    public void setPropType(Integer propType) {
        this.propType = propType;
    }

    public Integer getPropertyUnitCount() {
        return propertyUnitCount;
    }

    public void setPropertyUnitCount(Integer propertyUnitCount) {
        this.propertyUnitCount = propertyUnitCount;
    }

    public Integer getBedRoomNumber() {
        return bedRoomNumber;
    }

    public void setBedRoomNumber(Integer bedRoomNumber) {
        this.bedRoomNumber = bedRoomNumber;
    }

    public Integer getExpDaysLeft() {
        return expDaysLeft;
    }

    public void setExpDaysLeft(Integer expDaysLeft) {
        this.expDaysLeft = expDaysLeft;
    }

    public Integer getBoostCreditSpent() {
        return boostCreditSpent;
    }

    public void setBoostCreditSpent(Integer boostCreditSpent) {
        this.boostCreditSpent = boostCreditSpent;
    }

    public Integer getRecallCreditSpent() {
        return recallCreditSpent;
    }

    public void setRecallCreditSpent(Integer recallCreditSpent) {
        this.recallCreditSpent = recallCreditSpent;
    }

    public Integer getRecallSuccessCount() {
        return recallSuccessCount;
    }

    public void setRecallSuccessCount(Integer recallSuccessCount) {
        this.recallSuccessCount = recallSuccessCount;
    }

    public int getLeads() {
        return leads;
    }

    public void setLeads(int leads) {
        this.leads = leads;
    }

    public int getBoostType() {
        return boostType;
    }

    public void setBoostType(int boostType) {
        this.boostType = boostType;
    }

    public int getPositionInListings() {
        return positionInListings;
    }

    public void setPositionInListings(int positionInListings) {
        this.positionInListings = positionInListings;
    }

    /**
     * Uses a get prefix for a boolean. It returns false unless setOutdatedListing(true) was
     * called.
     */
    public boolean getOutdatedListing() {
        return outdatedListing;
    }

    public void setOutdatedListing(boolean outdatedListing) {
        this.outdatedListing = outdatedListing;
    }

    public boolean getShowBos() {
        return showBos;
    }

    public boolean isShowBos() {
        return showBos;
    }

    public void setShowBos(boolean showBos) {
        this.showBos = showBos;
    }

    public Map<String, String> getCtaMap() {
        // Returns the stored map itself, possibly null; no empty map is put in its place.
        return ctaMap;
    }

    public void setCtaMap(Map<String, String> ctaMap) {
        this.ctaMap = ctaMap;
    }

    public Map<String, String> getHighlightsMap() {
        return highlightsMap;
    }

    public void setHighlightsMap(Map<String, String> highlightsMap) {
        this.highlightsMap = highlightsMap;
    }

    public Map<String, Object> getAction() {
        return action;
    }

    public void setAction(Map<String, Object> action) {
        // Keeps the given map as it is. Passing null clears it, and later reads return null.
        this.action = action;
    }

    public SellerListingsResponse.SVData getSelfVerificationData() {
        return selfVerificationData;
    }

    public void setSelfVerificationData(SellerListingsResponse.SVData selfVerificationData) {
        this.selfVerificationData = selfVerificationData;
    }

    public SvRejectionBottomSheetModel getSvRejectionBottomSheetModel() {
        return svRejectionBottomSheetModel;
    }

    public void setSvRejectionBottomSheetModel(SvRejectionBottomSheetModel svRejectionBottomSheetModel) {
        this.svRejectionBottomSheetModel = svRejectionBottomSheetModel;
    }

    public List<SubHighLights> getSubHighlights() {
        return subHighlights;
    }

    public void setSubHighlights(List<SubHighLights> subHighlights) {
        this.subHighlights = subHighlights;
    }

    public ResponseCounts getResponseCounts() {
        return responseCounts;
    }

    public void setResponseCounts(ResponseCounts responseCounts) {
        this.responseCounts = responseCounts;
    }

    public BudgetConfig getPackCriteria() {
        return packCriteria;
    }

    public void setPackCriteria(BudgetConfig packCriteria) {
        this.packCriteria = packCriteria;
    }

    public List<BoostRecallModel> getPastAutoAction() {
        // May return null, or an empty list if one was set, so code that iterates must handle
        // both.
        return pastAutoAction;
    }

    public void setPastAutoAction(List<BoostRecallModel> pastAutoAction) {
        this.pastAutoAction = pastAutoAction;
    }

    public List<BoostRecallModel> getFutureAutoAction() {
        return futureAutoAction;
    }

    public void setFutureAutoAction(List<BoostRecallModel> futureAutoAction) {
        this.futureAutoAction = futureAutoAction;
    }

    public List<BoostRecallModel> getAutoActions() {
        return autoActions;
    }

    public void setAutoActions(List<BoostRecallModel> autoActions) {
        this.autoActions = autoActions;
    }

    public BoostRecallModel getPastBoostRecall() {
        return pastBoostRecall;
    }

    public void setPastBoostRecall(BoostRecallModel pastBoostRecall) {
        this.pastBoostRecall = pastBoostRecall;
    }

    public BoostRecallModel getPastExtendRecall() {
        return pastExtendRecall;
    }

    public void setPastExtendRecall(BoostRecallModel pastExtendRecall) {
        this.pastExtendRecall = pastExtendRecall;
    }

    public BoostRecallModel getFutureExtendRecall() {
        return futureExtendRecall;
    }

    public void setFutureExtendRecall(BoostRecallModel futureExtendRecall) {
        this.futureExtendRecall = futureExtendRecall;
    }

    /** "N" when the seller's credit allocation mode is not SIMPLE (kept in flagShowConsolidate). */
    public String getIsCreditAllocationModeSimple() {
        // Reads the same field as getFlagShowConsolidate. With no matching setter, it returns
        // whatever setFlagShowConsolidate last stored, or null.
        return flagShowConsolidate;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isPropExpiryFlag() {
        return propExpiryFlag;
    }

    public void setPropExpiryFlag(boolean propExpiryFlag) {
        this.propExpiryFlag = propExpiryFlag;
    }

    public boolean isEligibleForSelfVerification() {
        return eligibleForSelfVerification;
    }

    public boolean getEligibleForSelfVerification() {
        return eligibleForSelfVerification;
    }

    public void setEligibleForSelfVerification(boolean eligibleForSelfVerification) {
        this.eligibleForSelfVerification = eligibleForSelfVerification;
    }

    public boolean isEligibleForVerification() {
        return eligibleForVerification;
    }

    public boolean getEligibleForVerification() {
        return eligibleForVerification;
    }

    public void setEligibleForVerification(boolean eligibleForVerification) {
        this.eligibleForVerification = eligibleForVerification;
    }

    /** Buyer (individual) and broker (dealer) response counts of the listing, total and this week. */
    public static class ResponseCounts implements Serializable {
        /**
         * Counts are primitive ints, so one that was never set reads as 0. The total and weekly
         * counts for each side are independent fields, and nothing here keeps a weekly count at or
         * below its total.
         */
        private int dealerCount;
        private int individualCount;
        private int dealerResponseCountWeely;
        private int individualResponseCountWeekly;

        public int getDealerCount() {
            return dealerCount;
        }

        public void setDealerCount(int dealerCount) {
            this.dealerCount = dealerCount;
        }

        public int getIndividualCount() {
            return individualCount;
        }

        public void setIndividualCount(int individualCount) {
            this.individualCount = individualCount;
        }

        public int getDealerResponseCountWeely() {
            return dealerResponseCountWeely;
        }

        public void setDealerResponseCountWeely(int dealerResponseCountWeely) {
            this.dealerResponseCountWeely = dealerResponseCountWeely;
        }

        public int getIndividualResponseCountWeekly() {
            return individualResponseCountWeekly;
        }

        public void setIndividualResponseCountWeekly(int individualResponseCountWeekly) {
            this.individualResponseCountWeekly = individualResponseCountWeekly;
        }
    }

    /** The listing's criteria that decide which packs apply to it ("packCriteria"). */
    public static class BudgetConfig implements Serializable {
        @SerializedName("price")
        private String price;
        @SerializedName("userClass")
        private String userClass;
        /**
         * resCom and preference share names with the outer tuple's fields but are separate copies;
         * setting one does not change the other.
         */
        @SerializedName("resCom")
        private String resCom;
        @SerializedName("preference")
        private String preference;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUserClass() {
            return userClass;
        }

        public void setUserClass(String userClass) {
            this.userClass = userClass;
        }

        public String getResCom() {
            return resCom;
        }

        public void setResCom(String resCom) {
            this.resCom = resCom;
        }

        public String getPreference() {
            return preference;
        }

        public void setPreference(String preference) {
            this.preference = preference;
        }
    }

    /** One past or scheduled automatic extend/boost ("pastAutoAction", "futureAutoAction", "autoActions"). */
    public static class BoostRecallModel implements Serializable {
        /**
         * Has getters only, so values arrive either through Gson, which fills fields by
         * reflection, or through Java deserialization. An instance built with new keeps null
         * strings and zero quantity and credit.
         */
        @SerializedName("actionStatus")
        private String actionStatus;
        @SerializedName("actionReason")
        private String actionReason;
        /**
         * quantity and credit are primitive ints, so a key missing from the JSON leaves them at 0
         * rather than null.
         */
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("credit")
        private int credit;
        /**
         * months is text, not a number, so any count of months must be parsed by the reader.
         */
        @SerializedName("months")
        private String months;
        /**
         * actionDate and entryDate are unparsed Strings in whatever format the source supplies.
         */
        @SerializedName("actionDate")
        private String actionDate;
        @SerializedName("entryDate")
        private String entryDate;
        @SerializedName("actionType")
        private String actionType;

        public String getActionStatus() {
            return actionStatus;
        }

        public String getActionReason() {
            return actionReason;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getCredit() {
            return credit;
        }

        public String getMonths() {
            return months;
        }

        public String getActionDate() {
            return actionDate;
        }

        public String getEntryDate() {
            return entryDate;
        }

        /**
         * Returned as given, with no check against a fixed set of action types.
         */
        public String getActionType() {
            return actionType;
        }
    }
}
