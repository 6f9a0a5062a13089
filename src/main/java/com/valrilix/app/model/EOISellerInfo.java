package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The advertiser an enquiry goes to, as the enquiry screens show it: profile id, name, company and
 * advertiser class ("Owner", "Dealer", "Builder" ...), with picture, address and city when known.
 * Serializable because it travels inside EOIData.
 */
public class EOISellerInfo implements Serializable {

    private String profileId;
    private String profileName;
    private String companyName;
    private String classLabel;
    private String profileImage;
    private String sellerAddress;
    private String city;
    private String cityId;

    public EOISellerInfo(String profileId, String profileName, String companyName, String classLabel) {
        this.profileId = profileId;
        this.profileName = profileName;
        this.companyName = companyName;
        this.classLabel = classLabel;
    }

    public String getProfileId() {
        return profileId;
    }

    /** The advertiser the enquiry is sent to, e.g. the sub user a listing is assigned to. */
    public void setSellerId(String sellerId) {
        this.profileId = sellerId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getClassLabel() {
        return classLabel;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
