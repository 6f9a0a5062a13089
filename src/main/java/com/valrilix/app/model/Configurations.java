package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.preferences.PreferenceProfile;

/**
 * The answer of the config api (ApiUrls.getConfigApiUrl), read on start by SplashActivity and on
 * refresh by ConfigurationSaveTask: the app settings and upgrade info, the A/B buckets, the
 * onboarding traffic share, the user's stored preferences, the GDPR flag and the seller note
 * shown where free listings are blocked.
 */
public class Configurations extends ApiBaseResponse {

    @SerializedName("appConfigurations")
    private UpgradeAppModel appConfigurations;

    @SerializedName("abConfig")
    private ABConfig abConfig;

    @SerializedName("onBoardingConfig")
    private OnBoardingConfig onBoardingConfig;

    @SerializedName("userPreferences")
    private PreferenceProfile userPreferences;

    @SerializedName("metaInfo")
    private MetaInfo metaInfo;

    /** Stays false when the answer does not say the user is in a GDPR region. */
    @SerializedName("from_gdpr")
    private boolean fromGdpr;

    @SerializedName("sellerNote")
    private String sellerNote;

    public UpgradeAppModel getAppConfigurations() {
        return appConfigurations;
    }

    public ABConfig getAbConfig() {
        return abConfig;
    }

    public OnBoardingConfig getOnBoardingConfig() {
        return onBoardingConfig;
    }

    public PreferenceProfile getUserPreferences() {
        return userPreferences;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public boolean isFromGdpr() {
        return fromGdpr;
    }

    public String getSellerNote() {
        return sellerNote;
    }

    /** The share of users (percent) who get the mandatory onboarding. */
    public static class OnBoardingConfig implements java.io.Serializable {

        @SerializedName("trafficPercent")
        private int trafficPercent;

        public int getTrafficPercent() {
            return trafficPercent;
        }
    }

    /** Meta data of the answer; ab99 is the search form entry bucket. */
    public static class MetaInfo implements java.io.Serializable {

        @SerializedName("ab99")
        private String ab99;

        public String getAb99() {
            return ab99;
        }
    }
}
