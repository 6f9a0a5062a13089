/*
 * Turns a referrer broadcast into a flat string map and saves it as one JSON string under a single
 * stored key, replacing whatever was saved before. getReferrerMap reads that JSON back, and
 * buildCampaign copies the utm entries of such a map into a CampaignModel, so onReceive has to
 * have run before either returns anything.
 */
package com.valrilix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.clickstream.model.CampaignModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the install referrer, in the legacy "com.android.vending.INSTALL_REFERRER" broadcast
 * shape (SplashActivity builds such an intent from the Install Referrer API's answer). The
 * referrer query ("utm_source=...&utm_medium=...") is split into a map, completed with the
 * advertising id, the Android id and the install/click timestamps, and stored so first_open
 * tracking can attach the campaign.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = "InstallReferrerReceiver";
    private static final String KEY_REFERRER_DATA = "INSTALL_REFERRER_DATA";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a missing context or intent, is ignored and leaves the stored data
        // as it was.
        if (context == null || intent == null
                || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null || referrer.isEmpty()) {
            return;
        }
        Map<String, String> referrerMap = parseReferrer(referrer);
        // This is put after parsing, so a "referrer" key inside the query itself is overwritten by
        // the raw string.
        referrerMap.put("referrer", referrer);

        String advId = AppUtils.getStoredValue(context, "UNIQUE_ADV_ID");
        if (advId != null && !advId.isEmpty()) {
            referrerMap.put("adv_id", advId);
        }
        String androidId = null;
        // A failure here only leaves "andid" out of the map.
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (androidId != null && !androidId.isEmpty()) {
            referrerMap.put("andid", androidId);
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The timestamps are read untyped, and String.valueOf gives a long's decimal text, so
            // they are stored as strings like every other value.
            Object installBegin = extras.get("KEY_INSTALL_BEGIN_TIME_STAMP");
            if (installBegin != null) {
                referrerMap.put("KEY_INSTALL_BEGIN", String.valueOf(installBegin));
            }
            Object referrerClick = extras.get("KEY_REFERRER_CLICK_TIME_STAMP");
            if (referrerClick != null) {
                referrerMap.put("KEY_REFERRER_CLICK", String.valueOf(referrerClick));
            }
        }

        AppLog.logDebug(TAG, "install referrer: " + referrerMap);
        AppUtils.storeKeyValue(KEY_REFERRER_DATA, new Gson().toJson(referrerMap));
    }

    /**
     * The stored referrer data, or an empty map when no referrer was received yet.
     */
    public static Map<String, String> getReferrerMap(Context context) {
        String json = AppUtils.getStoredValue(context, KEY_REFERRER_DATA);
        if (json == null || json.isEmpty()) {
            return new HashMap<>();
        }
        try {
            // The TypeToken keeps the generic map type for Gson. A null result becomes an empty
            // map, like unreadable JSON does.
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return map != null ? map : new HashMap<String, String>();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * Maps the utm parameters of the referrer onto the click-stream campaign.
     */
    public static CampaignModel buildCampaign(Map<String, String> referrerMap) {
        CampaignModel campaign = new CampaignModel();
        if (referrerMap == null) {
            return campaign;
        }
        campaign.id = referrerMap.get("utm_id");
        // utm_campaign fills both name and nnCampaign. A missing utm key leaves its field null.
        campaign.name = referrerMap.get("utm_campaign");
        campaign.nnCampaign = referrerMap.get("utm_campaign");
        campaign.nnMedium = referrerMap.get("utm_medium");
        campaign.nnAddNetwork = referrerMap.get("utm_source");
        campaign.communicationChannel = referrerMap.get("utm_term");
        return campaign;
    }

    private static Map<String, String> parseReferrer(String referrer) {
        Map<String, String> map = new HashMap<>();
        String decoded = referrer;
        try {
            // Decoding the whole string first means a fully escaped referrer like
            // "utm_source%3Dx%26utm_medium%3Dy" splits into two pairs. A malformed escape leaves
            // the raw text to be split as it is.
            decoded = URLDecoder.decode(referrer, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
        }
        for (String pair : decoded.split("&")) {
            int index = pair.indexOf('=');
            // Only the first '=' splits a pair, so "k=a=b" gives k -> "a=b". Pairs without '=' or
            // starting with it are dropped, and a repeated key keeps its last value.
            if (index > 0) {
                String key = pair.substring(0, index).trim();
                String value = pair.substring(index + 1).trim();
                if (!key.isEmpty()) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }
}
