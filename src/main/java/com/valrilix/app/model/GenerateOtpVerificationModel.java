package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that checks a mobile number, sent as JSON: by the OTP the user typed
 * (mode "VERIFY") or by the missed call the user gave (mode "MISSED_CALL").
 */
public class GenerateOtpVerificationModel {

    @SerializedName("profileId")
    private Integer profileId;

    @SerializedName("mode")
    private String mode;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("otp")
    private String otp;

    @SerializedName("source")
    private String source;

    @SerializedName("visitorId")
    private String visitorId;

    @SerializedName("sellerPage")
    private Boolean sellerPage;

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setSellerPage(Boolean sellerPage) {
        this.sellerPage = sellerPage;
    }
}
