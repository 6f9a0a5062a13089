package com.valrilix.app.fcm;

import android.content.Context;

import com.valrilix.app.utils.AppUtils;

/**
 * Encapsulates all sharedPreferences read/write functions
 */
public class GcmIdStore {
    /*
     * Get the GCM ID saved in shared preferences, if no ID is saved then
     * return an empty string.
     */
    public static String getGcmId(Context context) {
        // Defaults to an empty string when nothing is stored.
        return AppUtils.getPreference(context, "SHARED_PREF_KEY_GCM_ID","");
    }

    /*
     * Check if the registration id was sent to the backend
     */
    public static boolean isGcmIdSentToBackend(Context context) {
        // Defaults to false when the flag was never written.
        return AppUtils.getBooleanPreference(context, "SHARED_PREF_KEY_IS_GCM_ID_SENT_TO_BACKEND", false);
    }


    public static void saveGcmId(Context context, String id) {
        AppUtils.storeKeyValue("SHARED_PREF_KEY_GCM_ID", id);
    }


    public static void saveGcmIdAppVersion(Context context, int appVersion) {
        AppUtils.saveIntSetting(context, "SHARED_PREF_KEY_GCM_ID_APP_VERSION", appVersion);
    }

    public static void setGcmIdSentToBackend(Context context, boolean state) {
        AppUtils.saveBoolFlag(context, "SHARED_PREF_KEY_IS_GCM_ID_SENT_TO_BACKEND", state);
    }


}
