package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One advertiser of a project picked for an enquiry: profile id, company, the project
 * configuration it advertises (openConfigID), and the name, class and logo shown in the
 * advertiser list. Serializable because it travels inside EOINPData.
 */
public class EOIAdvertiserInfo implements Serializable {

    private String profileId;
    private String companyName;
    private String openConfigID;
    private String profileName;
    private String classLabel;
    private String profileLogo;

    public EOIAdvertiserInfo(String profileId, String companyName, String openConfigID) {
        this.profileId = profileId;
        this.companyName = companyName;
        this.openConfigID = openConfigID;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOpenConfigID() {
        return openConfigID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getClassLabel() {
        return classLabel;
    }

    public void setClassLabel(String classLabel) {
        this.classLabel = classLabel;
    }

    public String getProfileLogo() {
        return profileLogo;
    }

    public void setProfileLogo(String profileLogo) {
        this.profileLogo = profileLogo;
    }

    /** "configId,profileId": this advertiser's part of the enquiry's config-to-profile list. */
    public String getQueryString() {
        return openConfigID + "," + profileId;
    }
}
