/*
 * Instances are filled in one of two ways: Gson reads the keys below, or code assembles one from a
 * v2 login answer through the setters. setUser builds the inherited User from a profile and a
 * contact, and setVerificationStatus turns a flag into status text. setSubUserData copies the
 * sub-users, setAttributes stores a token as the session profile id, and setError records a
 * failure. The free listing counts have no setters and come only from JSON.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.fragment.login_revamped.model.ContactDetails2;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;
import com.valrilix.app.fragment.login_revamped.model.UserProfile;

import java.util.List;

/**
 * The answer to a login: on top of {@link LoginAndRegistrationResponse} the user's type, the
 * number's verification status, the sub-users of the account, the free listings left per seller
 * type, whether the number must be verified, and the error of a failed login. Built from the v2
 * login answer by the login manager.
 */
public class LoginResponse extends LoginAndRegistrationResponse {

    /**
     * Public with no accessor; a missing key leaves it false.
     */
    @SerializedName("shouldVerify")
    public boolean shouldVerify;

    @SerializedName("userType")
    private String userType;

    @SerializedName("verificationStatus")
    private EOIVerificationResponseModel verificationStatus;

    @SerializedName("subUserData")
    private SubUserData[] subUserData;

    /**
     * The counts arrive as text, and nothing here parses them.
     */
    @SerializedName("freeListingCountOwner")
    private String freeListingCountOwner;

    @SerializedName("freeListingCountBuilder")
    private String freeListingCountBuilder;

    @SerializedName("freeListingCountBroker")
    private String freeListingCountBroker;

    /**
     * Inside this class, Error names the nested LoginResponse.Error, which hides java.lang.Error.
     */
    @SerializedName("error")
    private Error error;

    public void setUser(UserProfile user, ContactDetails2 contact) {
        // The profile must not be null. A null contact still gives a User, just without numbers,
        // and also stores null as the contact.
        setUser(new User(user, contact));
        setContact(contact);
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public EOIVerificationResponseModel getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(boolean verified) {
        EOIVerificationResponseModel status = new EOIVerificationResponseModel();
        // true gives VERIFIED and false gives UNVERIFIED. Each call replaces the earlier status
        // object and leaves the inherited verified flag unchanged.
        status.setVerificationStatus(verified ? "VERIFIED" : "UNVERIFIED");
        this.verificationStatus = status;
    }

    public SubUserData[] getSubUserData() {
        return subUserData;
    }

    /** The sub-users of a v2 login answer; entries without a user are left out. */
    public void setSubUserData(List<LoginResponse2.LoginUserDetails> subUsers) {
        // A null list gives a null array, while an empty list gives an empty array, so callers can
        // tell the two cases apart.
        if (subUsers == null) {
            subUserData = null;
            return;
        }
        java.util.ArrayList<SubUserData> list = new java.util.ArrayList<>();
        for (LoginResponse2.LoginUserDetails details : subUsers) {
            // Null entries and entries without a user are skipped. For example, a list holding a
            // detail with a user, a null, and a detail with no user gives an array of one.
            if (details != null && details.getUser() != null) {
                UserProfile user = details.getUser();
                list.add(new SubUserData(user.getProfileId(), user.getEmail(), user.getName()));
            }
        }
        subUserData = list.toArray(new SubUserData[0]);
    }

    /** The session attributes made for the given token. */
    public void setAttributes(String token) {
        Attributes attributes = new Attributes();
        // The token goes into the profileID key and replaces any attributes set before.
        attributes.setProfileID(token);
        setAttributes(attributes);
    }

    public Error getError() {
        return error;
    }

    public void setError(String errorCode, String errorMessage) {
        this.error = new Error(errorCode, errorMessage);
    }

    public String getFreeListingCountOwner() {
        return freeListingCountOwner;
    }

    public String getFreeListingCountBuilder() {
        return freeListingCountBuilder;
    }

    public String getFreeListingCountBroker() {
        return freeListingCountBroker;
    }

    /** One sub-user of the account. */
    public static class SubUserData implements java.io.Serializable {

        @SerializedName("profileID")
        private String profileID;

        @SerializedName("email")
        private String email;

        @SerializedName("name")
        private String name;

        public SubUserData(String profileID, String email, String name) {
            this.profileID = profileID;
            this.email = email;
            this.name = name;
        }

        public String getProfileID() {
            return profileID;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }
    }

    /** The error of a failed login. */
    public static class Error implements java.io.Serializable {

        @SerializedName("errorCode")
        private String errorCode;

        @SerializedName("errorMessage")
        private String errorMessage;

        public Error(String errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
