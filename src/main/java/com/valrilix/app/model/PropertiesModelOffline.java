package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The copy of a property kept on the device (recently viewed, contacted): what the activity log
 * and the contact flow show and send again without the network. Stored as Gson JSON, so the field
 * names are the stored keys.
 */
public class PropertiesModelOffline implements Serializable, ProModel {

    public String propId;
    public String propResCom;
    public String propType;
    public String property_mode;
    public String transact_type;
    public String property_price;
    public String propArea;
    public String secondaryPropArea;
    public String propLocality;
    public String propNumBeds;
    public String propPostingDate;
    public String propVerified;
    public String property_heading;
    public String property_society_name;
    public String property_photo_url;
    public String propImageURLFlag;
    public boolean isThumbnailImageOverride;
    public String furnish;
    public String bookmark;
    public String buildingId;
    public String isMaskingContact;
    public String sellerProfileID;
    public String assignedToProfileId;
    public String propDealerClassCode;
    public String propDealerClassValue;
    public String propDealerName;
    public String propDealerCompanyName;
    public String propDealerImageURL;
    public String cityNameForCampaignTracking;
    public String timestamp;

    public PropertiesModelOffline() {
    }

    /** The offline copy of a property from the search results (also used to migrate old rows). */
    public PropertiesModelOffline(PropertiesModel property) {
        if (property == null) {
            return;
        }
        propId = property.getPropId();
        propResCom = property.getPropResCom();
        propType = property.getPropType();
        property_mode = property.getProperty_mode();
        transact_type = property.getTransact_type();
        property_price = property.getPropPrice();
        propArea = property.getPropArea();
        secondaryPropArea = property.getSecondaryPropArea();
        propLocality = property.getPropLocality();
        propNumBeds = property.getPropNumBeds();
        propPostingDate = property.getPropPostingDate();
        propVerified = property.getPropVerified();
        property_society_name = property.getProperty_society_name();
        property_photo_url = property.getPropPhoto();
        furnish = property.getFurnish();
        bookmark = property.isBookmark();
        buildingId = property.getBuildingId();
        sellerProfileID = property.getSellerProfileID();
        assignedToProfileId = property.getAssignedToProfileId();
        propDealerClassCode = property.getPropDealerClassCode();
        propDealerClassValue = property.getPropDealerClassValue();
        propDealerName = property.getPropDealerName();
        propDealerCompanyName = property.getPropDealerCompanyName();
        propDealerImageURL = property.getPropDealerImageURL();
        cityNameForCampaignTracking = property.getCityNameForCampaignTracking();
        timestamp = property.getTimestamp();
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropResCom() {
        return propResCom;
    }

    public void setPropResCom(String propResCom) {
        this.propResCom = propResCom;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getProperty_mode() {
        return property_mode;
    }

    public void setProperty_mode(String property_mode) {
        this.property_mode = property_mode;
    }

    public String getTransact_type() {
        return transact_type;
    }

    public void setTransact_type(String transact_type) {
        this.transact_type = transact_type;
    }

    public String getPropPrice() {
        return property_price;
    }

    public void setPropPrice(String propPrice) {
        this.property_price = propPrice;
    }

    public String getPropArea() {
        return propArea;
    }

    public void setPropArea(String propArea) {
        this.propArea = propArea;
    }

    public void setSecondaryPropArea(String secondaryPropArea) {
        this.secondaryPropArea = secondaryPropArea;
    }

    public String getPropLocality() {
        return propLocality;
    }

    public void setPropLocality(String propLocality) {
        this.propLocality = propLocality;
    }

    public String getPropNumBeds() {
        return propNumBeds;
    }

    public void setPropNumBeds(String propNumBeds) {
        this.propNumBeds = propNumBeds;
    }

    public void setPropPostingDate(String propPostingDate) {
        this.propPostingDate = propPostingDate;
    }

    public void setPropVerified(String propVerified) {
        this.propVerified = propVerified;
    }

    public void setProperty_heading(String property_heading) {
        this.property_heading = property_heading;
    }

    public void setProperty_society_name(String property_society_name) {
        this.property_society_name = property_society_name;
    }

    public String getPropPhoto() {
        return property_photo_url;
    }

    public void setProperty_photo_url(String property_photo_url) {
        this.property_photo_url = property_photo_url;
    }

    public void setPropImageURLFlag(String propImageURLFlag) {
        this.propImageURLFlag = propImageURLFlag;
    }

    public void setIsThumbnailImageOverride(boolean isThumbnailImageOverride) {
        this.isThumbnailImageOverride = isThumbnailImageOverride;
    }

    public void setFurnish(String furnish) {
        this.furnish = furnish;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setIsMaskingContact(String isMaskingContact) {
        this.isMaskingContact = isMaskingContact;
    }

    public String getSellerProfileID() {
        return sellerProfileID;
    }

    public void setSellerProfileID(String sellerProfileID) {
        this.sellerProfileID = sellerProfileID;
    }

    public String getAssignedToProfileId() {
        return assignedToProfileId;
    }

    public String getPropDealerClassCode() {
        return propDealerClassCode;
    }

    public void setProDealerClass(String proDealerClass) {
        this.propDealerClassCode = proDealerClass;
    }

    public String getPropDealerClassValue() {
        return propDealerClassValue;
    }

    public void setPropDealerClassValue(String propDealerClassValue) {
        this.propDealerClassValue = propDealerClassValue;
    }

    public String getPropDealerName() {
        return propDealerName;
    }

    public void setPropertyOwnerName(String propertyOwnerName) {
        this.propDealerName = propertyOwnerName;
    }

    public String getPropDealerCompanyName() {
        return propDealerCompanyName;
    }

    public void setProperty_dealer_broker_company_name(String companyName) {
        this.propDealerCompanyName = companyName;
    }

    public String getPropDealerImageURL() {
        return propDealerImageURL;
    }

    public String getCityNameForCampaignTracking() {
        return cityNameForCampaignTracking;
    }

    public void setCityNameForCampaignTracking(String cityNameForCampaignTracking) {
        this.cityNameForCampaignTracking = cityNameForCampaignTracking;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
