/*
 * Gson fills this answer from JSON by the keys named in @SerializedName, on top of the fields of
 * ResponseMetadata. Token, error message, verified flag and seller profile have no setters, so
 * only deserialization gives them values. User, contact and attributes can also be set in code,
 * but user and contact only from subclasses such as LoginResponse, which builds an answer from the
 * v2 login parts. User converts between the stored profile and the v2 UserProfile in both
 * directions, and its toString gives the JSON form in which the profile is kept.
 */
package com.valrilix.app.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.fragment.login_revamped.model.ContactDetails2;
import com.valrilix.app.fragment.login_revamped.model.UserProfile;

import java.io.Serializable;

/**
 * What the server answers to a login or a registration: the session token, the user's profile
 * and contact, the session attributes (the profile id the session is made for), whether the
 * number is verified, an error message, and a seller profile the user may already have.
 */
public class LoginAndRegistrationResponse extends ResponseMetadata {

    @SerializedName("token")
    private String token;

    @SerializedName("contact")
    private ContactDetails2 contact;

    @SerializedName("user")
    private User user;

    @SerializedName("attributes")
    private Attributes attributes;

    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * A primitive, so a missing key leaves it false rather than null.
     */
    @SerializedName("verified")
    private boolean verified;

    @SerializedName("duplicateSellerProfile")
    private DuplicateSelerProfile duplicateSellerProfile;

    public String getToken() {
        return token;
    }

    public ContactDetails2 getContact() {
        return contact;
    }

    /**
     * Protected, so only subclasses and classes in this package set the contact;
     * LoginResponse.setUser stores it next to the User built from it.
     */
    protected void setContact(ContactDetails2 contact) {
        this.contact = contact;
    }

    public User getUser() {
        return user;
    }

    protected void setUser(User user) {
        this.user = user;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Public, unlike the user and contact setters; LoginResponse adds an overload that builds the
     * attributes from a token.
     */
    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getVerified() {
        return verified;
    }

    public DuplicateSelerProfile getDuplicateSellerProfile() {
        return duplicateSellerProfile;
    }

    /** The user's profile as stored after login. */
    public static class User implements Serializable {

        @SerializedName("profileId")
        private String profileId;

        @SerializedName("superProfileId")
        private String superProfileId;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("userClass")
        private String userClass;

        @SerializedName("primaryMobile")
        private String primaryMobile;

        @SerializedName("primaryLandline")
        private String primaryLandline;

        @SerializedName("countryCode")
        private String countryCode;

        @SerializedName("cityCode")
        private String cityCode;

        @SerializedName("altCountryCode")
        private String altCountryCode;

        @SerializedName("altCityCode")
        private String altCityCode;

        @SerializedName("secondaryMobiles")
        private String secondaryMobiles;

        @SerializedName("secondaryLandlines")
        private String secondaryLandlines;

        /**
         * Public no-argument constructor for an empty profile; the conversion constructor below is
         * package-private.
         */
        public User() {
        }

        /** The profile of a v2 login answer, with the numbers of its contact. */
        User(UserProfile profile, ContactDetails2 contact) {
            profileId = profile.getProfileId();
            superProfileId = profile.getSuperProfileId();
            name = profile.getName();
            email = profile.getEmail();
            userClass = profile.getUserClass();
            // With no contact, every number and code field stays null. altCountryCode and
            // altCityCode are never set here, whatever the contact holds. The profile itself is
            // dereferenced, so a null profile throws NullPointerException.
            if (contact != null) {
                primaryMobile = contact.getMobile1();
                secondaryMobiles = contact.getMobile2();
                primaryLandline = contact.getPhone();
                secondaryLandlines = contact.getAltPhone();
                countryCode = contact.getIsdCode();
                cityCode = contact.getStdCode();
            }
        }

        public String getProfileId() {
            return profileId;
        }

        public String getSuperProfileId() {
            return superProfileId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getUserClass() {
            return userClass;
        }

        public String getPrimaryMobile() {
            return primaryMobile;
        }

        /**
         * The only setter of User, so the primary mobile is the one field that can change after
         * construction or parsing.
         */
        public void setPrimaryMobile(String primaryMobile) {
            this.primaryMobile = primaryMobile;
        }

        public String getPrimaryLandline() {
            return primaryLandline;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getAltCountryCode() {
            return altCountryCode;
        }

        public String getAltCityCode() {
            return altCityCode;
        }

        public String getSecondaryMobiles() {
            return secondaryMobiles;
        }

        public String getSecondaryLandlines() {
            return secondaryLandlines;
        }

        /** The same profile in the form of the v2 login answer. */
        public UserProfile getLoginV2UserModel() {
            // Only the five profile fields are copied and the phone numbers and codes are dropped,
            // so turning a User built from a contact back into a UserProfile loses them.
            UserProfile profile = new UserProfile();
            profile.setProfileId(profileId);
            profile.setSuperProfileId(superProfileId);
            profile.setName(name);
            profile.setEmail(email);
            profile.setUserClass(userClass);
            return profile;
        }

        /** The profile as JSON, the form in which it is stored. */
        @Override
        public String toString() {
            // A new Gson on each call writes the @SerializedName keys, and by Gson's default any
            // null field is left out of the output.
            return new Gson().toJson(this);
        }
    }

    /** The session attributes: the profile id the session is made for. */
    public static class Attributes implements Serializable {

        /**
         * The key is profileID, with a capital ID, unlike the profileId key of User.
         */
        @SerializedName("profileID")
        private String profileID;

        public String getProfileID() {
            return profileID;
        }

        public void setProfileID(String profileID) {
            this.profileID = profileID;
        }
    }
}
