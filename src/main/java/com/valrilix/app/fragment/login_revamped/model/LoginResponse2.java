/*
 * Gson model for the login endpoint's reply. It holds the token, the main user's details, any
 * sub-users, a status flag and error fields. LoginUserDetails nests a UserProfile, CompanyDetails
 * and ContactDetails2 along with its own verification, error and token fields. Callers read the
 * result through the getters and can change some fields through the setters.
 */
package com.valrilix.app.fragment.login_revamped.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

@StabilityInferred(
        parameters = 0
)
public final class LoginResponse2 extends ApiBaseResponse {
    @SerializedName("token")
    private String token;
    /**
     * Gson accepts either userDetails or loggedInUser as the key for this field. If both appear,
     * the one read last wins.
     */
    @SerializedName(value = "userDetails", alternate = {"loggedInUser"})
    private LoginUserDetails userDetails;
    /**
     * This is a boxed Boolean, so it is null when the key is absent rather than false; callers
     * must check for null before unboxing.
     */
    @SerializedName("loginStatus")
    private Boolean loginStatus;
    /**
     * Sub-users share the same LoginUserDetails shape as the main user; the list is null when the
     * key is absent.
     */
    @SerializedName("subUserDetails")
    private List<com.valrilix.app.fragment.login_revamped.model.LoginResponse2.LoginUserDetails> subUserDetails;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * Because the class has a no-argument constructor, Gson runs this initializer. A reply without
     * shouldVerify therefore leaves it true, while an explicit false from the server overrides it.
     */
    @SerializedName("shouldVerify")
    private boolean shouldVerify = true;

    public final LoginUserDetails getUserDetails() {
        return this.userDetails;
    }

    public final void setUserDetails(LoginUserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public final Boolean getLoginStatus() {
        return this.loginStatus;
    }

    public final void setLoginStatus(Boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public final List<LoginUserDetails> getSubUserDetails() {
        return this.subUserDetails;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final boolean getShouldVerify() {
        return this.shouldVerify;
    }

    public final void setShouldVerify(boolean shouldVerify) {
        this.shouldVerify = shouldVerify;
    }

    /**
     * A non-static inner class of LoginResponse2 that also extends ApiBaseResponse. It carries its
     * own errorCode, errorMessage and token, separate from the outer response's fields of the same
     * names.
     */
    public final class LoginUserDetails extends ApiBaseResponse {
        @SerializedName("user")
        private UserProfile user;
        /**
         * The hyphenated JSON key cannot be a Java identifier, so the annotation maps it to this
         * field; it is null when the key is absent.
         */
        @SerializedName("mobile-verification-status")
        private Boolean mobileVerificationStatus;
        @SerializedName("company")
        private CompanyDetails company;
        @SerializedName("contact")
        private ContactDetails2 contact;
        /**
         * verified is a Boolean here, while UserProfile holds its own verified as a String.
         */
        @SerializedName("verified")
        private Boolean verified;
        @SerializedName("errorCode")
        private String errorCode;
        @SerializedName("errorMessage")
        private String errorMessage;
        @SerializedName("token")
        private String token;

        public final UserProfile getUser() {
            return this.user;
        }

        public final void setUser(UserProfile user) {
            this.user = user;
        }

        public final void setCompany(CompanyDetails company) {
            this.company = company;
        }

        public final ContactDetails2 getContact() {
            return this.contact;
        }

        public final void setContact(ContactDetails2 contact) {
            this.contact = contact;
        }

        public final void setVerified(Boolean verified) {
            this.verified = verified;
        }

        public final String getErrorCode() {
            return this.errorCode;
        }

        public final String getErrorMessage() {
            return this.errorMessage;
        }

        public final Boolean getMobileVerificationStatus() {
            return this.mobileVerificationStatus;
        }

        public final void setMobileVerificationStatus(Boolean mobileVerificationStatus) {
            this.mobileVerificationStatus = mobileVerificationStatus;
        }

        public final String getToken() {
            return this.token;
        }
    }
}
