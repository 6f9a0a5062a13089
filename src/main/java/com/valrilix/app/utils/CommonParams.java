/*
 * Collects device and app identity into a string map for one request. The Android id lookup and
 * the package lookup are each wrapped in a catch, so a failure there only leaves its keys out.
 * Empty values are skipped through putIfPresent rather than sent as blanks.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.valrilix.app.activity.ValriLix;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every device-level request (registration, validation, token upload): who
 * the device is and which app build is asking.
 */
public class CommonParams {

    /**
     * Returns a new HashMap, so key order is not kept. platform, deviceModel and osVersion are
     * always present; deviceModel becomes "" when Build.MODEL is null. Every other key appears
     * only when its value is non-empty.
     */
    public static Map<String, String> getRequestParams(Context context) {
        Map<String, String> params = new HashMap<>();
        String deviceId = null;
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // An empty id counts as missing, just like null, so the stored copy is tried. If that is
        // empty too, deviceId is left out of the map.
        if (deviceId == null || deviceId.isEmpty()) {
            // AdvertisingIdTask keeps the Android id in the key-value store.
            deviceId = AppUtils.getStoredValue(context, "UNIQUE_ANDROID_ID");
        }
        putIfPresent(params, "deviceId", deviceId);
        putIfPresent(params, "advId", AppUtils.getStoredValue(context, "UNIQUE_ADV_ID"));
        putIfPresent(params, "clientId", ValriLix.getClientId());
        params.put("platform", "ANDROID");
        params.put("deviceModel", Build.MODEL == null ? "" : Build.MODEL);
        params.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        // If getPackageInfo throws, neither appVersion nor appVersionCode is sent, while the rest
        // of the map is still returned.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            putIfPresent(params, "appVersion", info.versionName);
            params.put("appVersionCode", String.valueOf(info.versionCode));
        } catch (Exception ignored) {
        }
        return params;
    }

    /**
     * Null and "" both skip the put, so these keys never carry an empty value.
     */
    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}
