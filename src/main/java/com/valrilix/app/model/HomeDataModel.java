package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home banner from the app-upgrade config: its image, title and the link a tap opens.
 */
public class HomeDataModel implements Serializable {

    @SerializedName("imageURL")
    private String imageURL;
    @SerializedName("bannerTitle")
    private String bannerTitle;
    @SerializedName("clickUrl")
    private String clickUrl;
    @SerializedName("isStatic")
    private boolean isStatic;

    public String getImageURL() {
        return imageURL;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /** Whether this banner is the fixed last-search banner rather than a configured one. */
    public boolean isStatic() {
        return isStatic;
    }
}
