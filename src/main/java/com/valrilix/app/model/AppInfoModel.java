package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app's package id, version name and version code, as AppUtils.getAppInfo reads them from
 * the package manager. The version code is kept as a string; callers parse it when they need a
 * number.
 */
public class AppInfoModel {

    @SerializedName("appId")
    private String appId;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("appVersionCode")
    private String appVersionCode;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }
}
