/*
 * User block of BocLoginResponse, filled by Gson from the user key. Here city is an Integer, while
 * the request's UserDetails2 sends city as a String; verified is text while isGuest is a Boolean.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class UserProfile {

    @SerializedName("userClass")
    @Expose
    private String userClass;
    @SerializedName("profileId")
    @Expose
    private Integer profileId;
    @SerializedName("superProfileId")
    @Expose
    private Integer superProfileId;
    @SerializedName("city")
    @Expose
    private Integer city;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("verified")
    @Expose
    private String verified;
    /**
     * registerDate and modifyDate are Long, so a numeric timestamp too large for an int still
     * fits.
     */
    @SerializedName("registerDate")
    @Expose
    private Long registerDate;
    @SerializedName("modifyDate")
    @Expose
    private Long modifyDate;
    @SerializedName("isGuest")
    @Expose
    private Boolean isGuest;
    @SerializedName("status")
    @Expose
    private String status;
}
