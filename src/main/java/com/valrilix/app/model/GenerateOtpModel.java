package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that sends an OTP to the user's mobile (mode "GENERATE" or "RESEND_OTP"),
 * sent as JSON: who asks (profile or original profile, visitor), the number and country code,
 * where from (source, platform) and through which SMS vendors.
 */
public class GenerateOtpModel {

    @SerializedName("profileId")
    private Integer profileId;

    @SerializedName("originalprofileid")
    private String originalprofileid;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("email")
    private String email;

    @SerializedName("mode")
    private String mode;

    @SerializedName("platform")
    private String platform;

    @SerializedName("source")
    private String source;

    @SerializedName("visitorId")
    private String visitorId;

    @SerializedName("vendorlist")
    private String vendorlist;

    @SerializedName("new_sms_format")
    private String new_sms_format;

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public void setOriginalprofileid(String originalprofileid) {
        this.originalprofileid = originalprofileid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setVendorlist(String vendorlist) {
        this.vendorlist = vendorlist;
    }

    public void setNew_sms_format(String new_sms_format) {
        this.new_sms_format = new_sms_format;
    }
}
