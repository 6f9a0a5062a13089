/*
 * Gson fills a PropertyData from one listing object of the similar-properties answer, matching
 * each JSON key to the field that carries its @SerializedName. The outer class holds no fields of
 * its own and only groups the listing type. PropertyData has getters but no setters, so its values
 * come only from deserialization. Every value stays text, including prices, counts and flags, so
 * each caller parses what it needs. A key missing from the answer leaves its field null. Both
 * classes implement Serializable, so a listing can travel through Java serialization whole.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Similar listings as the similar-properties answer lists them; each listing is a {@link PropertyData}.
 */
public class SimilarPropertyModel implements Serializable {

    /**
     * One similar listing, every value as the answer's text.
     */
    public static class PropertyData implements Serializable {
        /**
         * Price is kept exactly as the answer sends it; no number parsing happens here, so a
         * caller that compares or sorts prices must parse them and handle null.
         */
        @SerializedName("price")
        private String price;
        /**
         * Gson matches keys case-sensitively, so the answer must spell "propID" exactly or this
         * field stays null.
         */
        @SerializedName("propID")
        private String propID;
        @SerializedName("propType")
        private String propType;
        @SerializedName("resCom")
        private String resCom;
        @SerializedName("society")
        private String society;
        @SerializedName("preference")
        private String preference;
        @SerializedName("sellerClass")
        private String sellerClass;
        @SerializedName("sellerClassString")
        private String sellerClassString;
        @SerializedName("contactName")
        private String contactName;
        @SerializedName("contactCompanyName")
        private String contactCompanyName;
        @SerializedName("photoURL")
        private String photoURL;
        @SerializedName("locality")
        private String locality;
        @SerializedName("area")
        private String area;
        /**
         * Bedroom and bathroom counts come under differently shaped keys ("bedroomNum",
         * "bathroomNumber"), so renaming one field's key does not carry over to the other.
         */
        @SerializedName("bedroomNum")
        private String bedroomNum;
        @SerializedName("propertyHeading")
        private String propertyHeading;
        @SerializedName("bathroomNumber")
        private String bathroomNumber;
        @SerializedName("postedDate")
        private String postedDate;
        @SerializedName("profileID")
        private String profileID;
        @SerializedName("furnish")
        private String furnish;
        /**
         * Photo and video counts are strings; a blank or absent count reaches callers as "" or
         * null, not as zero.
         */
        @SerializedName("photoCount")
        private String photoCount;
        @SerializedName("videoCount")
        private String videoCount;
        @SerializedName("mapStatus")
        private String mapStatus;
        @SerializedName("spID")
        private String spID;
        /**
         * Like verified, isBookMarked and maskContact, this flag is plain text, and its meaning
         * depends on the values the answer sends.
         */
        @SerializedName("havePhoto")
        private String havePhoto;
        @SerializedName("listing")
        private String listing;
        @SerializedName("verified")
        private String verified;
        @SerializedName("isBookMarked")
        private String isBookMarked;
        @SerializedName("fslType")
        private String fslType;
        @SerializedName("maskContact")
        private String maskContact;
        /**
         * This is the one snake_case key in the class; the field and getter keep the key's
         * spelling as it stands.
         */
        @SerializedName("transact_type")
        private String transact_type;

        public String getPrice() {
            return price;
        }

        public String getPropID() {
            return propID;
        }

        public String getPropType() {
            return propType;
        }

        public String getResCom() {
            return resCom;
        }

        public String getSociety() {
            return society;
        }

        public String getPreference() {
            return preference;
        }

        public String getSellerClass() {
            return sellerClass;
        }

        public String getSellerClassString() {
            return sellerClassString;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactCompanyName() {
            return contactCompanyName;
        }

        public String getPhotoURL() {
            return photoURL;
        }

        public String getLocality() {
            return locality;
        }

        public String getArea() {
            return area;
        }

        public String getBedroomNum() {
            return bedroomNum;
        }

        public String getPropertyHeading() {
            return propertyHeading;
        }

        public String getBathroomNumber() {
            return bathroomNumber;
        }

        public String getPostedDate() {
            return postedDate;
        }

        public String getProfileID() {
            return profileID;
        }

        public String getFurnish() {
            return furnish;
        }

        public String getPhotoCount() {
            return photoCount;
        }

        public String getVideoCount() {
            return videoCount;
        }

        public String getMapStatus() {
            return mapStatus;
        }

        public String getSpID() {
            return spID;
        }

        public String getHavePhoto() {
            return havePhoto;
        }

        public String getListing() {
            return listing;
        }

        public String getVerified() {
            return verified;
        }

        public String getIsBookMarked() {
            return isBookMarked;
        }

        public String getFslType() {
            return fslType;
        }

        public String getMaskContact() {
            return maskContact;
        }

        /**
         * Returns null when the answer left out "transact_type".
         */
        public String getTransact_type() {
            return transact_type;
        }
    }
}
