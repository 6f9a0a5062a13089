/*
 * Holds the module's shared constants: base and aggregator endpoints, a homepage-config query
 * path, notification version and type tags, section keys, campaign names and lists of notification
 * campaign IDs. Four runtime values (API key, app version code, client ID and platform) live in
 * static fields, which are set and read through the single INSTANCE. Each value has a getter that
 * may return null and an upper-case getter that returns an empty string instead. Because the
 * fields are static, every caller shares one copy, and each value stays null until its setter
 * runs.
 */
package com.app.kotlinmultiplatformsharedmodule;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AppConstant {
    public static final AppConstant INSTANCE = new AppConstant();
    public static final int $stable = 8;
    /**
     * Static, so a value set through INSTANCE is seen by every caller in the process.
     */
    private static String api_key = null;
    private static String app_version_code = null;
    public static final String BASE_URL = "https://www.property-portal.example/";
    public static final String API_AGGREGATOR_URL = "https://www.property-portal.example/api-aggregator/";
    public static final String SELLER_AGGREGATOR_URL = "https://www.property-portal.example/seller-aggregator/";
    public static final String HOMEPAGE_CONFIGS_QUERY = "common/homepage/getConfigs";
    public static final String NOTIFICATION_VERSION_V1 = "v1";
    public static final String NOTIFICATION_VERSION_V2 = "v2";
    public static final String DISCOVERY_NOTIFICATION = "DISCOVERY_NOTIFICATION";
    public static final String FRESH_NEW_NOTIFICATION = "FRESH_NOTIFICATION";
    public static final String NEWLAUNCH = "NEWLAUNCH";
    public static final String DEFAULT = "DEFAULT";
    public static final String FRESH = "FRESH";
    public static final String OFFSITE = "OFFSITE";
    public static final String DS_PROPERTIES_BY_ORGANISED_PLAYERS_RENT_PG = "DS_PROPERTIES_BY_ORGANISED_PLAYERS_RENT_PG";
    public static final String DS_OWNER_PROPERTIES_OF_INTEREST = "DS_OWNER_PROPERTIES_OF_INTEREST";
    public static final String DS_VERIFIED_PROPERTIES_OF_INTEREST = "DS_VERIFIED_PROPERTIES_OF_INTEREST";
    public static final String DS_NEWLY_LAUNCHED_PROJECTS = "DS_NEWLY_LAUNCHED_PROJECTS";
    public static final String DS_R2M_PROJECTS_OF_INTEREST = "DS_R2M_PROJECTS_OF_INTEREST";
    public static final String DS_FRESHLY_ADDED_PROPERTIES = "DS_FRESHLY_ADDED_PROPERTIES";
    public static final String TOP_DEALER = "TOP_DEALER";
    public static final String DISCOVERY_NOTIFICATION_OWNER_SUBTYPE = "DISCOVERY_UNSEEN_OWNER_PROPERTIES";
    public static final String DISCOVERY_NOTIFICATION_VERIFIED_SUBTYPE = "DISCOVERY_UNSEEN_VERIFIED_PROPERTIES";
    public static final String INDIA_CITY_ID = "312";
    public static final String ALL_INDIA_PAGE = "ALL_INDIA";
    private static String client_id = null;
    private static String platform = null;
    /**
     * Campaign IDs are kept as strings, so a lookup must compare them as strings, not numbers.
     */
    private static final String[] NOTIFICATION_FRESH_CAMP_IDS = {"21", "23", "81", "333", "337", "341"};
    private static final String[] NOTIFICATION_OFFSITE_CAMP_IDS = {"405"};
    private static final String[] NOTIFICATION_NEW_LAUNCH_CAMP_IDS = {"427"};
    public static final String FP_RESIDENTIAL = "FP_HOMEPAGE_RESIDENTIAL";
    public static final String INLINE_CAMPAIGN_NAME = "HP_INLINE_BANNER";
    public static final String INLINE_CAMPAIGN_HEADER = "HP_TOP_BANNER_DESKTOP";
    public static final String INLINE_MODULE_NAME = "CAMPAIGN_SYSTEM";

    /**
     * A private constructor leaves INSTANCE as the only object, though the state it exposes is
     * static anyway.
     */
    private AppConstant() {
    }

    /**
     * Returns null if setApi_key has not run yet; use getAPI_KEY where an empty string is wanted
     * instead.
     */
    public final String getApi_key() {
        return api_key;
    }

    /**
     * Overwrites the shared value for all callers, and passing null clears it.
     */
    public final void setApi_key(String apiKey) {
        api_key = apiKey;
    }

    public final String getApp_version_code() {
        return app_version_code;
    }

    public final void setApp_version_code(String appVersionCode) {
        app_version_code = appVersionCode;
    }

    /**
     * Reads the field once into a local, then maps null to "". For example, before any setter call
     * this returns "" and not null.
     */
    public final String getAPI_KEY() {
        String apiKey = api_key;
        return apiKey == null ? "" : apiKey;
    }

    public final String getAPP_VERSION_CODE() {
        String versionCode = app_version_code;
        return versionCode == null ? "" : versionCode;
    }

    public final String getClient_id() {
        return client_id;
    }

    public final void setClient_id(String clientId) {
        client_id = clientId;
    }

    public final String getCLIENT_ID() {
        String clientId = client_id;
        return clientId == null ? "" : clientId;
    }

    public final String getPlatform() {
        return platform;
    }

    /**
     * Like the other setters, this replaces the static value for every caller; the last call wins.
     */
    public final void setPlatform(String platformName) {
        platform = platformName;
    }

    public final String getPLATFORM() {
        String platformName = platform;
        return platformName == null ? "" : platformName;
    }

    /**
     * Returns the array itself, not a copy, so writing into the result changes what later callers
     * see.
     */
    public final String[] getNOTIFICATION_FRESH_CAMP_IDS() {
        return NOTIFICATION_FRESH_CAMP_IDS;
    }

    public final String[] getNOTIFICATION_OFFSITE_CAMP_IDS() {
        return NOTIFICATION_OFFSITE_CAMP_IDS;
    }

    public final String[] getNOTIFICATION_NEW_LAUNCH_CAMP_IDS() {
        return NOTIFICATION_NEW_LAUNCH_CAMP_IDS;
    }
}
