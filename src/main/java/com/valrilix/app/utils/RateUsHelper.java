package com.valrilix.app.utils;

import android.content.Context;

/**
 * Keeps the server's "rate us" settings from the config api (whether to ask, after how many days,
 * where to send the user, and the launches at which the layer shows) in the app's preferences.
 */
public class RateUsHelper {

    private final Context context;

    public RateUsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void applyRateUsSettings(String rateUsDelay, String rateUs, String rateUsNavigation, int[] rateUsLayer) {
        StringBuilder layer = new StringBuilder();
        if (rateUsLayer != null) {
            for (int launch : rateUsLayer) {
                if (layer.length() > 0) {
                    layer.append(',');
                }
                layer.append(launch);
            }
        }
        PrefsHelper.getPrefs(context).edit()
                .putString("RATE_US", rateUs)
                .putString("RATE_US_DELAY", rateUsDelay)
                .putString("RATE_US_NAVIGATION", rateUsNavigation)
                .putString("RATE_US_LAYER", layer.toString())
                .apply();
    }
}
