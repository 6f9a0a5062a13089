package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The page a notification lands on: its type (for example "TEXT") and value (an id list, a URL,
 * or JSON such as {@link OutdatedListingPageData}), the project it names, and, for a failed
 * self verification, the listing and the rejection texts shown on the detail screen. Serializable
 * so it can travel in an intent.
 */
public class NotificationPageData implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("val")
    private String val;

    @SerializedName("projectId")
    public String projectId;

    /** The section of the landing page to scroll to. */
    @SerializedName("pageSection")
    public String pageSection;

    @SerializedName("propertyVerifiedStatus")
    public String propertyVerifiedStatus;

    /** Ids of the advertisers the notification names, comma separated. */
    @SerializedName("advIds")
    public String advIds;

    @SerializedName("rescom")
    public String rescom;

    /** What the page lists, for example "PROJECTS". */
    @SerializedName("entityType")
    private String entityType;

    /** The landing page title, with "<RESULT_COUNT>" where the result count goes. */
    @SerializedName("landingTitleWOResultCount")
    public String landingTitleWOResultCount;

    @SerializedName("propId")
    private String propId;

    @SerializedName("screeningRejectionReason")
    private String screeningRejectionReason;

    @SerializedName("screeningRejectionTitle")
    private String screeningRejectionTitle;

    @SerializedName("screeningRejectionSubtitle")
    private String screeningRejectionSubtitle;

    @SerializedName("screeningRejectionCta")
    private String screeningRejectionCta;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getScreeningRejectionReason() {
        return screeningRejectionReason;
    }

    public void setScreeningRejectionReason(String screeningRejectionReason) {
        this.screeningRejectionReason = screeningRejectionReason;
    }

    public String getScreeningRejectionTitle() {
        return screeningRejectionTitle;
    }

    public void setScreeningRejectionTitle(String screeningRejectionTitle) {
        this.screeningRejectionTitle = screeningRejectionTitle;
    }

    public String getScreeningRejectionSubtitle() {
        return screeningRejectionSubtitle;
    }

    public void setScreeningRejectionSubtitle(String screeningRejectionSubtitle) {
        this.screeningRejectionSubtitle = screeningRejectionSubtitle;
    }

    public String getScreeningRejectionCta() {
        return screeningRejectionCta;
    }

    public void setScreeningRejectionCta(String screeningRejectionCta) {
        this.screeningRejectionCta = screeningRejectionCta;
    }

    /** The listing an outdated-listing notification names, read from the page value's JSON. */
    public static class OutdatedListingPageData implements Serializable {

        @SerializedName("propId")
        private String propId;

        @SerializedName("listingType")
        private String listingType;

        @SerializedName("preference")
        private String preference;

        public String getPropId() {
            return propId;
        }

        public String getListingType() {
            return listingType;
        }

        public String getPreference() {
            return preference;
        }
    }
}
