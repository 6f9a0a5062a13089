package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The attributes block of a pushed notification: what to show (heading, body, image), where a tap
 * lands (landing type and value) and the tracking values that travel with it. Every value may be
 * absent.
 */
public class NotificationAttributes implements Serializable {
    @SerializedName("alertHeading")
    private String alertHeading;
    @SerializedName("bodyText")
    private String bodyText;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("channelInfo")
    private String channelInfo;
    @SerializedName("commaSeperatedPropIds")
    private String commaSeperatedPropIds;
    @SerializedName("csReferrerSection")
    private String csReferrerSection;
    @SerializedName("imageUrl1")
    private String imageUrl1;
    @SerializedName("landingType")
    private String landingType;
    @SerializedName("landingValue")
    private String landingValue;
    @SerializedName("numberToCall")
    private String numberToCall;
    @SerializedName("nwsUrl")
    private String nwsUrl;
    @SerializedName("ysfCity")
    private String ysfCity;
    @SerializedName("ysfTitle")
    private String ysfTitle;
    @SerializedName("ctaMapping")
    private String ctaMapping;
    @SerializedName("helperText")
    private String helperText;

    public String getAlertHeading() {
        return alertHeading;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getCampaignId() {
        return campaignId;
    }

    /** The notification channel as a JSON string. */
    public String getChannelInfo() {
        return channelInfo;
    }

    public String getCommaSeperatedPropIds() {
        return commaSeperatedPropIds;
    }

    public String getCsReferrerSection() {
        return csReferrerSection;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getLandingType() {
        return landingType;
    }

    public String getLandingValue() {
        return landingValue;
    }

    public String getNumberToCall() {
        return numberToCall;
    }

    public String getNwsUrl() {
        return nwsUrl;
    }

    public String getYsfCity() {
        return ysfCity;
    }

    public String getYsfTitle() {
        return ysfTitle;
    }

    /** The action buttons as a JSON map from label to action type ("1" settings, "2" call). */
    public String getCtaMapping() {
        return ctaMapping;
    }

    /** The message passed on to the landing screen with the notification. */
    public String getHelperText() {
        return helperText;
    }
}
