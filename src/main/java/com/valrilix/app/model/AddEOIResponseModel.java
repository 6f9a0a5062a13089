/*
 * Gson fills the fields from the JSON keys named in their annotations. A missing key leaves a
 * boolean false and a string, list, array or object null, so callers check for null before use.
 * showCaptcha is the one public field; every other top-level value is private and read through a
 * getter, and this class declares no setters. The nested AdvertiserDetails and AddEoiError are
 * Serializable, so they can go into a Bundle or an Intent extra.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.topdealer.DealerProfile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the enquiry (EOI) API: whether the enquiry went through (eoiStatus, code / msg), the
 * blocks and checks that stopped it (captcha, caps, false request, mobile verification), the
 * advertisers' contact details, the buyer's details to remember and the tracking data.
 */
public class AddEOIResponseModel extends ApiBaseResponse {

    /** -1 when the enquiry was not processed and must be retried. */
    @SerializedName("showCaptcha")
    public int showCaptcha;

    /**
     * This boolean is separate from the int showCaptcha above; the two come from different JSON
     * keys and are read through different accessors.
     */
    @SerializedName("captcha")
    private boolean captcha;
    /**
     * hardBlock, dailyCap, weeklyCap and falseRequest are plain booleans, so an answer without
     * them reads as false rather than unknown.
     */
    @SerializedName("hardBlock")
    private boolean hardBlock;
    @SerializedName("dailyCap")
    private boolean dailyCap;
    @SerializedName("weeklyCap")
    private boolean weeklyCap;
    @SerializedName("falseRequest")
    private boolean falseRequest;
    /**
     * code arrives as a string, so compare it as text, not as a number.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("eoiStatus")
    private String eoiStatus;
    /**
     * Unlike the flag fields above, promptMobileVerification and mobileVerifiedStatus are strings
     * and are null when absent.
     */
    @SerializedName("promptMobileVerification")
    private String promptMobileVerification;
    @SerializedName("mobileVerifiedStatus")
    private String mobileVerifiedStatus;
    @SerializedName("phoneRejected")
    private boolean phoneRejected;
    @SerializedName("numberForMissedCall")
    private String numberForMissedCall;
    @SerializedName("showMissedCallLayer")
    private boolean showMissedCallLayer;
    @SerializedName("showTimeSlotLayer")
    private boolean showTimeSlotLayer;
    @SerializedName("responseId")
    private String responseId;
    @SerializedName("buyerProfileId")
    private String buyerProfileId;
    @SerializedName("buyerIsGuest")
    private String buyerIsGuest;
    @SerializedName("buyerName")
    private String buyerName;
    @SerializedName("buyerEmail")
    private String buyerEmail;
    @SerializedName("buyerMobile")
    private String buyerMobile;
    @SerializedName("qryUsrData")
    private String qryUsrData;
    @SerializedName("conditionForOtp")
    private String conditionForOtp;
    @SerializedName("visMail")
    private String visMail;
    /**
     * The JSON key is snake case and SerializedName maps it to the camel-case field, so the field
     * can be renamed freely but the key text must match what the server sends.
     */
    @SerializedName("check_duplicate")
    private String checkDuplicate;
    /**
     * This is null, not an empty list, when the answer has no advertiserDetail key.
     */
    @SerializedName("advertiserDetail")
    private ArrayList<AdvertiserDetails> advertiserDetail;
    @SerializedName("unpaidAdvDetails")
    private EOIUnpaidAdvDetails unpaidAdvDetails;
    @SerializedName("topDealerEoiData")
    private DealerProfile topDealerEoiData;
    /**
     * GAECommerce holds an array of entries while ecommTrackData below holds a single one; the
     * getter keeps the upper-case name getGAECommerce.
     */
    @SerializedName("GAECommerce")
    private GAECommerce[] gaeCommerce;
    @SerializedName("ecommTrackData")
    private GAECommerce ecommTrackData;
    @SerializedName("addEoiError")
    private AddEoiError addEoiError;

    @SerializedName("showFeedbackLayer")
    private boolean showFeedbackLayer;

    public boolean getCaptcha() {
        return captcha;
    }

    public boolean getHardBlock() {
        return hardBlock;
    }

    public boolean getDailyCap() {
        return dailyCap;
    }

    public boolean getWeeklyCap() {
        return weeklyCap;
    }

    public boolean getFalseRequest() {
        return falseRequest;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getEoiStatus() {
        return eoiStatus;
    }

    public String getPromptMobileVerification() {
        return promptMobileVerification;
    }

    public String getMobileVerifiedStatus() {
        return mobileVerifiedStatus;
    }

    public boolean getPhoneRejected() {
        return phoneRejected;
    }

    public String getNumberForMissedCall() {
        return numberForMissedCall;
    }

    public boolean getShowMissedCallLayer() {
        return showMissedCallLayer;
    }

    public boolean getShowTimeSlotLayer() {
        return showTimeSlotLayer;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getBuyerProfileId() {
        return buyerProfileId;
    }

    public String getBuyerIsGuest() {
        return buyerIsGuest;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getQryUsrData() {
        return qryUsrData;
    }

    public String getConditionForOtp() {
        return conditionForOtp;
    }

    public String getVisMail() {
        return visMail;
    }

    public String getCheckDuplicate() {
        return checkDuplicate;
    }

    public ArrayList<AdvertiserDetails> getAdvertiserDetail() {
        return advertiserDetail;
    }

    public EOIUnpaidAdvDetails getUnpaidAdvDetails() {
        return unpaidAdvDetails;
    }

    public DealerProfile getTopDealerEoiData() {
        return topDealerEoiData;
    }

    public GAECommerce[] getGAECommerce() {
        return gaeCommerce;
    }

    public GAECommerce getEcommTrackData() {
        return ecommTrackData;
    }

    public AddEoiError getAddEoiError() {
        return addEoiError;
    }

    /**
     * This is the one boolean getter named with is rather than get, so callers use
     * isShowFeedbackLayer.
     */
    public boolean isShowFeedbackLayer() {
        return showFeedbackLayer;
    }

    /** Contact details of one advertiser the enquiry went to. */
    public static class AdvertiserDetails implements Serializable {

        /**
         * The fields are public, so code can read or assign them directly as well as through the
         * getters.
         */
        @SerializedName("sellerId")
        public String sellerId;

        @SerializedName("ownerName")
        public String ownerName;

        @SerializedName("ownerCompany")
        public String ownerCompany;

        @SerializedName("ownerMobile")
        public String ownerMobile;

        @SerializedName("ownerPhone")
        public String ownerPhone;

        /**
         * altMobile and altMobile2 have no getters and are read only through the public fields.
         */
        @SerializedName("altMobile")
        public String altMobile;

        @SerializedName("altMobile2")
        public String altMobile2;

        public String getSellerId() {
            return sellerId;
        }

        /**
         * This is the only setter in the file, and it lets code change the seller id after
         * parsing.
         */
        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerCompany() {
            return ownerCompany;
        }

        public String getOwnerMobile() {
            return ownerMobile;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }
    }

    /** Field errors of a refused enquiry, one message per field. */
    public static class AddEoiError implements Serializable {

        /**
         * This is null when the answer has no errorTextArr key; otherwise the messages are kept in
         * the JSON array's order.
         */
        @SerializedName("errorTextArr")
        private String[] errorTextArr;

        public String[] getErrorTextArr() {
            return errorTextArr;
        }
    }
}
