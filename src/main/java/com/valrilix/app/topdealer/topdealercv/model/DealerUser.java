/*
 * Carries the user block of a top dealer's detail: identity, account status, timestamps and
 * labels, each bound to the JSON key in its @SerializedName. TopDealerCVResponseHandler reads
 * profileId and name from it. The presenter uses profileId as the advertiser id and as the
 * fallback seller id, and uses name on the contact form.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class DealerUser implements Serializable{
    /**
     * A primitive int, so an absent key leaves 0 rather than null; the handler returns it as is
     * whenever a detail is loaded.
     */
    @SerializedName("profileId")
    private int profileId;
    @SerializedName("name")
    private String name;
    @SerializedName("userClass")
    private String userClass;
    @SerializedName("userName")
    private String userName;
    @SerializedName("email")
    private String email;
    @SerializedName("city")
    private int city;
    @SerializedName("status")
    private String status;
    @SerializedName("isGuest")
    private boolean isGuest;
    /**
     * registerDate and modifyDate are stored as long numbers, and no conversion is done in this
     * class.
     */
    @SerializedName("registerDate")
    private long registerDate;
    @SerializedName("modifyDate")
    private long modifyDate;
    @SerializedName("superProfileId")
    private int superProfileId;
    @SerializedName("verified")
    private String verified;
    @SerializedName("memberSinceLabel")
    private String memberSinceLabel;

    //some extra fields
    public String extraNote;
    public String extraInfo = null;

    public String getMemberSinceLabel() {
        return memberSinceLabel;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getUserClass() {
        return userClass;
    }

    public String getUserName() {
        return userName;
    }

    public void setMemberSinceLabel(String memberSinceLabel) {
        this.memberSinceLabel = memberSinceLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getName() {
        return name;
    }
}
