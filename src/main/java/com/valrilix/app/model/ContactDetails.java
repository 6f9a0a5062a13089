/*
 * Holds an advertiser's details as Gson reads them from the server's JSON. Each private field is
 * filled from the upper-case key in its @SerializedName. The class offers only getters, so values
 * are set by deserialization alone and stay as received. A key missing from the JSON leaves its
 * field null. Being Serializable, a filled instance can be written with Java serialization along
 * with the object holding it.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The advertiser block of a property's details ("ContactDetails"): profile id, contact person,
 * company, advertiser class ("Owner", "Dealer" ...), picture / logo, address and city, and the sub
 * user the listing is assigned to.
 */
public class ContactDetails implements Serializable {

    @SerializedName("PROFILEID")
    private String profileId;
    @SerializedName("CONTACT_PERSON_NAME")
    private String contactPersonName;
    @SerializedName("COMPANY_NAME")
    private String companyName;
    @SerializedName("PROFILE_USER_CLASS")
    private String profileUserClass;
    @SerializedName("PHOTO_URL")
    private String photoUrl;
    @SerializedName("CONTACT_LOGO_URL")
    private String contactLogoUrl;
    @SerializedName("PROFILE_ADDRESS")
    private String profileAddress;
    /**
     * Second address line, read from its own key; it is not joined to PROFILE_ADDRESS here, so
     * callers combine the two lines if they need one address.
     */
    @SerializedName("PROFILE_ADDRESS2")
    private String profileAddress2;
    @SerializedName("CONTACT_CITY")
    private String contactCity;
    @SerializedName("ASSIGNED_TO")
    private String assigned_to;

    public String getProfileId() {
        return profileId;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getProfileUserClass() {
        return profileUserClass;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getContactLogoUrl() {
        return contactLogoUrl;
    }

    public String getProfileAddress() {
        return profileAddress;
    }

    public String getProfileAddress2() {
        return profileAddress2;
    }

    public String getContactCity() {
        return contactCity;
    }

    public String getAssigned_to() {
        return assigned_to;
    }
}
