/*
 * Gson model for the reply to an OTP or verification request, delivered through
 * VerificationListener. Each field is read from the key in its annotation and is null when that
 * key is absent. Getters are declared for six of the eight fields; verificationStatus and mode
 * have none.
 */
package com.valrilix.app.fragment.login_revamped.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(
        parameters = 0
)
public final class VerificationResponse2 extends ApiBaseResponse {
    @SerializedName("verificationStatus")
    private String verificationStatus;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("missedCallNumber")
    private String missedCallNumber;
    /**
     * otpStatus is a boxed Boolean, so callers must check it for null before unboxing.
     */
    @SerializedName("otpStatus")
    private Boolean otpStatus;
    @SerializedName("mode")
    private String mode;

    public final String getMobile() {
        return this.mobile;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getMissedCallNumber() {
        return this.missedCallNumber;
    }

    public final Boolean getOtpStatus() {
        return this.otpStatus;
    }
}
