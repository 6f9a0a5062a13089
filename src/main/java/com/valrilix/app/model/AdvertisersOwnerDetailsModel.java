/*
 * Gson fills the five private fields from the annotated JSON keys, absent ones stay null, and
 * callers read them only through the getters because there are no setters.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The advertiser behind a project's advertising slot: profile id, name, company, class and logo. */
public class AdvertisersOwnerDetailsModel implements Serializable {

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("name")
    private String advName;

    @SerializedName("companyName")
    private String advCompanyName;

    /**
     * The JSON key is class, a Java keyword, so the field needs SerializedName to map it to
     * advClass.
     */
    @SerializedName("class")
    private String advClass;

    @SerializedName("profileLogo")
    private String advProfileLogo;

    public String getProfileId() {
        return profileId;
    }

    public String getAdvName() {
        return advName;
    }

    public String getAdvCompanyName() {
        return advCompanyName;
    }

    public String getAdvClass() {
        return advClass;
    }

    public String getAdvProfileLogo() {
        return advProfileLogo;
    }
}
