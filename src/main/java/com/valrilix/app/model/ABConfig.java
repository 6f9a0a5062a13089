/*
 * Holds A/B and feature settings deserialized by Gson. @SerializedName maps JSON keys to fields
 * whose Java names often differ from those keys. Some fields are public and read directly, while
 * others are package-private and exposed through getters. The string constants beside them are not
 * read inside this class.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class ABConfig {
    public static final String AB_CONFIG_EOI = "eoiVersion";
    public static final String AB_CONFIG_LOGIN_VERSION = "loginVersion";
    public static final String AB_CONFIG_RECENT_PROJ_CONTACT_MAX_COUNT = "AB_CONFIG_RECENT_PROJ_CONTACT_MAX_COUNT";
    public static final String AB_CONFIG_RECENT_PROJ_VIEW_MAX_COUNT = "AB_CONFIG_RECENT_PROJ_VIEW_MAX_COUNT";
    public static final String AB_CONFIG_RECENT_PROP_CONTACT_MAX_COUNT = "AB_CONFIG_RECENT_PROP_CONTACT_MAX_COUNT";
    public static final String AB_CONFIG_RECENT_PROP_VIEW_MAX_COUNT = "AB_CONFIG_RECENT_PROP_VIEW_MAX_COUNT";
    public static final String AB_CONFIG_RECENT_SEARCH_MAX_COUNT = "AB_CONFIG_RECENT_SEARCH_MAX_COUNT";
    public static final String AB_CONFIG_SRP_DEALER = "srpDealerAB";
    public static final String AB_CONFIG_XID_VERSION = "xidVersion";
    public static final String KEY_FROM_GDPR = "from_gdpr";
    /**
     * The JSON key profileType fills homePageVersion; renaming the field keeps deserialization
     * working, but changing the annotation changes which key is read.
     */
    @SerializedName("profileType")
    public String homePageVersion;
    @SerializedName("loginAB")
    String loginAb;
    @SerializedName("nrv")
    public NrvConfig nrvConfig;
    @SerializedName("pdAppType")
    public String pdAppType;
    @SerializedName("pdType")
    public String pdType;
    @SerializedName("ppfType")
    public String ppfType;
    @SerializedName("reviewBanner")
    public String reviewBannerType;
    /**
     * These booleans stay false when their key is absent from the JSON.
     */
    @SerializedName("searchButtonEnableForZRP")
    public boolean searcButtonEnableZrp;
    @SerializedName("search_form_item_config")
    public String searchFormItemConfig;
    @SerializedName("searchFormType")
    public String searchFormType;
    @SerializedName("searchType")
    public String searchType;
    @SerializedName("showDpDpInfoIcon")
    public boolean showDpDpInfoIcon;
    @SerializedName("recentActivityRN")
    public boolean showRecentActivityRn;
    @SerializedName("showSearchCount")
    public boolean showSearchCount;
    @SerializedName("srpDealerAB")
    String srpDealerAB;
    @SerializedName("verificationCampaign")
    public VerificationCampaign verificationCampaign;
    @SerializedName("xidType")
    String xidType;
    /**
     * -1 survives when the key is missing, because Gson builds the object through the class's
     * no-argument constructor, which runs these field initializers. An explicit JSON value,
     * including 0, replaces it. The five count getters pass the value through unchanged, so
     * callers see -1 directly.
     */
    @SerializedName("recentSearchCount")
    int recentSearchCount = -1;
    @SerializedName("recentViewedPropertyCount")
    int recentViewedPropertyCount = -1;
    @SerializedName("recentViewedProjectCount")
    int recentViewedProjectCount = -1;
    @SerializedName("recentContactedPropertyCount")
    int recentContactedPropertyCount = -1;
    @SerializedName("recentContactedProjectCount")
    int recentContactedProjectCount = -1;

    public String getLoginAb() {
        return this.loginAb;
    }

    public int getRecentContactedProjectCount() {
        return this.recentContactedProjectCount;
    }

    public int getRecentContactedPropertyCount() {
        return this.recentContactedPropertyCount;
    }

    public int getRecentSearchCount() {
        return this.recentSearchCount;
    }

    public int getRecentViewedProjectCount() {
        return this.recentViewedProjectCount;
    }

    public int getRecentViewedPropertyCount() {
        return this.recentViewedPropertyCount;
    }

    public String getSrpDealerAB() {
        return this.srpDealerAB;
    }

    public String getXidType() {
        return this.xidType;
    }
}
