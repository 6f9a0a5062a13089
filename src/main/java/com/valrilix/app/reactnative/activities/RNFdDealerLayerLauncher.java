/*
 * Starts RNFdDealerLayerActivity for a result, with the given launch options and the toolbar
 * turned off.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class RNFdDealerLayerLauncher {
    private static boolean enabled;

    public static final void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RNFdDealerLayerActivity.class);
        intent.putExtra("launchOptions", bundle);
        intent.putExtra("showToolbar", false);
        if (!enabled) {
            // The caller receives the outcome in onActivityResult under request code 6000.
            activity.startActivityForResult(intent, 6000);
        } else {
            activity.startActivityForResult(intent, 6000);
        }
    }
}
