/*
 * Starts EOIRnActivity with the React Native map converted by Arguments.toBundle and passed as the
 * "launchOptions" extra, with no login check and no extra fields.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;

public final class EoiLauncher {

    public static final void launch(Activity activity, ReadableMap readableMap) {
        Intent intent = new Intent(activity, EOIRnActivity.class);
        intent.putExtra("launchOptions", Arguments.toBundle(readableMap));
        activity.startActivity(intent);
    }
}
