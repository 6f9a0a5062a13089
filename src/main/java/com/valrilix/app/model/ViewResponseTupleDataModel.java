package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One response (lead) a seller got on a listing, as the responses screens list it: who responded
 * and how to reach them, their message and lead score, the listing it is about, its status
 * ("CN" contacted ...), whether it is new, and the video tour booked with it. A row can instead be
 * the low-responses nudge card (isLowResponseCard), which only carries its texts.
 */
public class ViewResponseTupleDataModel implements Serializable {

    /** Statuses of a response the seller has already acted on. */
    private static final List<String> CONTACTED_STATUSES = Arrays.asList("CN", "IN", "RD", "CL", "NI");

    @SerializedName("responseId")
    private String responseId;

    @SerializedName("queryId")
    private String queryId;

    @SerializedName("responseStatus")
    private String responseStatus;

    @SerializedName("isNew")
    private String isNew;

    @SerializedName("postedDate")
    private String postedDate;

    @SerializedName("userMessage")
    private String userMessage;

    @SerializedName("leadScore")
    private Double leadScore;

    @SerializedName("leadDetailURL")
    private String leadDetailURL;

    @SerializedName("contactDetails")
    private ContactDetails contactDetails;

    @SerializedName("productDetails")
    private ProductDetails productDetails;

    @SerializedName("videoTourInfo")
    private VideoTourInfoModel videoTourInfo;

    private transient int position;
    private boolean lowResponseCard;
    private String lowResponseHeader;
    private String lowResponseSubHeader;
    private String lowResponseCtaText;

    public String getResponseId() {
        return responseId;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /** "Y" while the seller has not opened the response. */
    public boolean isNew() {
        return "Y".equalsIgnoreCase(isNew);
    }

    public void setNew(String isNew) {
        this.isNew = isNew;
    }

    public boolean isContacted() {
        return responseStatus != null && CONTACTED_STATUSES.contains(responseStatus);
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public Double getLeadScore() {
        return leadScore;
    }

    public String getLeadDetailURL() {
        return leadDetailURL;
    }

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public VideoTourInfoModel getVideoTourInfo() {
        return videoTourInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLowResponseCard() {
        return lowResponseCard;
    }

    public void setLowResponseCard(boolean lowResponseCard) {
        this.lowResponseCard = lowResponseCard;
    }

    public String getLowResponseHeader() {
        return lowResponseHeader;
    }

    public void setLowResponseHeader(String lowResponseHeader) {
        this.lowResponseHeader = lowResponseHeader;
    }

    public String getLowResponseSubHeader() {
        return lowResponseSubHeader;
    }

    public void setLowResponseSubHeader(String lowResponseSubHeader) {
        this.lowResponseSubHeader = lowResponseSubHeader;
    }

    public String getLowResponseCtaText() {
        return lowResponseCtaText;
    }

    public void setLowResponseCtaText(String lowResponseCtaText) {
        this.lowResponseCtaText = lowResponseCtaText;
    }

    /** The person who responded. */
    public static class ContactDetails implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** The listing the response is about. */
    public static class ProductDetails implements Serializable {

        @SerializedName("label")
        private String label;

        @SerializedName("type")
        private String type;

        @SerializedName("status")
        private String status;

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
