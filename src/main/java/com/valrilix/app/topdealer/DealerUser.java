/*
 * Gson model of the user block inside a dealer entry. Numeric and boolean fields are boxed, so a
 * missing JSON key yields null rather than 0 or false.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;

public class DealerUser {

    public String getMemberSinceLabel() {
        return memberSinceLabel;
    }

    @SerializedName("memberSinceLabel")
    private String memberSinceLabel;

    public String getName() {
        return name;
    }

    @SerializedName("name")
    private String name;

    public Long getRegisterDate() {
        return registerDate;
    }
    /**
     * Numeric value kept as a Long; this class does no conversion to a date.
     */
    @SerializedName("registerDate")
    private Long registerDate;


    public Integer getSuperProfileId() {
        return superProfileId;
    }

    @SerializedName("superProfileId")
    private Integer superProfileId;

    @SerializedName("city")
    private Integer city;

    public Integer getCity() {
        return city;
    }

    public Integer getProfileId() {
        return profileId;
    }

    @SerializedName("profileId")
    private Integer profileId;

    @SerializedName("isGuest")
    private Boolean isGuest;

    @SerializedName("userName")
    private String userName;

    @SerializedName("email")
    private String email;

    /**
     * Arrives as a string, unlike isGuest, which is a Boolean.
     */
    @SerializedName("verified")
    private String verified;

    @SerializedName("userClass")
    private String userClass;
}
