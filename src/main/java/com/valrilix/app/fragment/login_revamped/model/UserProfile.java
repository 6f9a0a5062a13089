/*
 * Gson model for a user profile inside LoginUserDetails. It maps JSON keys to boxed or String
 * fields, so any missing key leaves its field null instead of a default value. Setters let callers
 * fill in or replace values after parsing, and getters expose only some of the fields.
 */
package com.valrilix.app.fragment.login_revamped.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

@StabilityInferred(
        parameters = 0
)
public final class UserProfile {
    @SerializedName("verified")
    private String verified;
    /**
     * modifyDate and registerDate are parsed as Long values; only their setters are declared here.
     */
    @SerializedName("modifyDate")
    private Long modifyDate;
    /**
     * The JSON key isGuest maps to this field, and setGuest is its setter.
     */
    @SerializedName("isGuest")
    private Boolean isGuest;
    @SerializedName("userClass")
    private String userClass;
    /**
     * profileId and superProfileId are separate strings with their own getters, so callers can
     * read both.
     */
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("status")
    private String status;
    @SerializedName("name")
    private String name;
    /**
     * city is an Integer, not a String, so a non-numeric city value in the JSON makes Gson fail to
     * parse the response.
     */
    @SerializedName("city")
    private Integer city;
    @SerializedName("email")
    private String email;
    @SerializedName("registerDate")
    private Long registerDate;
    @SerializedName("superProfileId")
    private String superProfileId;
    @SerializedName("userName")
    private String userName;

    public final void setVerified(String verified) {
        this.verified = verified;
    }

    public final void setModifyDate(Long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public final void setGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public final String getUserClass() {
        return this.userClass;
    }

    public final void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Integer getCity() {
        return this.city;
    }

    public final void setCity(Integer city) {
        this.city = city;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setRegisterDate(Long registerDate) {
        this.registerDate = registerDate;
    }

    public final String getSuperProfileId() {
        return this.superProfileId;
    }

    public final void setSuperProfileId(String superProfileId) {
        this.superProfileId = superProfileId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
