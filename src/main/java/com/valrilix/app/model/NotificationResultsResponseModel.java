/*
 * Gson model of a notification results response, extending ResponseMetadata. It carries one alert
 * header under alertData and a list of property listings under data. Each listing is an inner
 * NotificationResultsModel that also holds a local seen flag, and each can convert itself into a
 * PropertySearchResultWearable through mapToWearable. setResults can replace the parsed list.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class NotificationResultsResponseModel extends ResponseMetadata{

    /**
     * Header for the whole alert (id, title, type and the RES_COM value), kept apart from the
     * per-listing entries in results.
     */
    @SerializedName("alertData")
    NotificationResultsModelAlertsData alertData;

    public NotificationResultsModelAlertsData getAlertData() {
        return alertData;
    }

    /**
     * Filled from the JSON key data; getResults hands back this same list, not a copy.
     */
    @SerializedName("data")
    List<NotificationResultsModel> results;

    public class NotificationResultsModelAlertsData {
        @SerializedName("alert_id")
        private String alertId;
        @SerializedName("alert_title")
        private String alertTitle;
        @SerializedName("alert_type")
        private String alertType;
		/**
		 * The RES_COM key appears both here on the alert header and on each listing as propResCom.
		 */
		@SerializedName("RES_COM")
	    private String resCom;

        public String getAlertTitle() {
            return alertTitle;
        }

        public String getAlertId() {
            return alertId;
        }

        public String getAlertType() {
            return alertType;
        }

	    public String getResCom() {
		    return resCom;
	    }
    }
 
    public List<NotificationResultsModel> getResults(){
        return results;
    }
    
    public void setResults(List<NotificationResultsModel> results)
    {
    	this.results=results;
    }
 
    /**
     * One property listing inside the data array. Every field except isSeen is a string taken
     * directly from its JSON key.
     */
    public class NotificationResultsModel {
        
        @SerializedName("PROPID")
        private String propId;
        @SerializedName("PRICE")
        private String price;
        @SerializedName("VERIFIED")
        private String propVerified;
        @SerializedName("PHOTO")
        private String propPhoto;
        @SerializedName("RES_COM")
        private String propResCom;
        @SerializedName("SOCIETY")
        private String societyName;
        @SerializedName("PREFERENCE")
        private String preference;
        @SerializedName("BEDROOM")
        private String bedroom;
        @SerializedName("PROPERTY_TYPE")
        private String propertyType;
        @SerializedName("AREA")
        private String propArea;
        @SerializedName("POSTEDON")
        private String postedDate;
        /**
         * The CLASS key is stored as postedBy and returned by getPropDealerClassValue.
         */
        @SerializedName("CLASS")
        private String postedBy;
        @SerializedName("LOCALITY")
        private String locality;
        @SerializedName("FURNISH")
        private String furnish;
        /**
         * The ISMASKED value stays a string and is returned as-is by isMaskingContact, which is
         * not a boolean check.
         */
        @SerializedName("ISMASKED")
        private String isMasking;
        @SerializedName("DEALERPROFILEID")
        private String dealerProfileId;
        // The seller's name; its key is given nowhere, so it is written like DEALERPROFILEID.
        @SerializedName("SELLERNAME")
        private String sellerName;
        
        /**
         * This flag has no SerializedName; the constructor starts it at false, and only setSeen
         * changes it afterwards.
         */
        private boolean isSeen;

        public NotificationResultsModel(){
            this.isSeen = false;
        }
        
        public String getPropId(){
            return this.propId;
        }
        public String getPropPrice(){
            return this.price;
        }
        public String getPropVerified(){
            return this.propVerified;
        }
        public String getPropPhoto(){
            return this.propPhoto;
        }
        public String getPropResCom(){
            return this.propResCom;
        }
        public String getProperty_society_name() {
			return this.societyName;
		}
		/**
		 * Returns the PREFERENCE key's value.
		 */
		public String getProperty_mode() {
			return this.preference;
		}
		public String getPropNumBeds() {
			return this.bedroom;
		}
		public String getPropType() {
			return this.propertyType;
		}
		public String getPropArea(){
			return this.propArea;
		}
		public String getPropPostingDate() {
			return this.postedDate;
		}
		public String getPropDealerClassValue() {
			return this.postedBy;
		}
		public String getPropLocality() {
			return this.locality;
		}
		public String getFurnish() {
			return this.furnish;
		}
		/**
		 * Builds a new PropertySearchResultWearable from this listing. Only bedroom is normalised,
		 * so a null or empty bedroom becomes "" while a value such as "3" is copied as-is. Every
		 * other field is copied unchanged, including nulls, postedBy (CLASS) becomes
		 * propertySource, and isProperty is always set to true.
		 */
		public PropertySearchResultWearable mapToWearable(){
		    PropertySearchResultWearable wearableModel = new PropertySearchResultWearable();
		    wearableModel.propertyPriceRange = price;
		    wearableModel.propertyName = societyName;
		    wearableModel.propertyLocation = locality;
		    wearableModel.propertyBhk = AppUtils2.isNullOrEmpty(bedroom) ? "" :bedroom;
		    wearableModel.propertyArea = propArea;
		    wearableModel.propertySource = postedBy;
		    wearableModel.propertyImagePath = propPhoto;
		    wearableModel.propertyID = propId;
		    wearableModel.isProperty = true;
		    wearableModel.rescom = propResCom;
		    return wearableModel;
		}
		public String isMaskingContact(){
			return this.isMasking;
		}
		
		public String getDealerProfileId(){
			return dealerProfileId;
		}

		public String getSellerName(){
			return sellerName;
		}

	    public void setSeen(boolean seen) {
		    isSeen = seen;
	    }

	    public boolean isSeen() {
		    return isSeen;
	    }
    }
}
