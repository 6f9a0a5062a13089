/*
 * Starts EOITransparentActivity with launch options given either as a ready Bundle or as a React
 * Native map converted by Arguments.toBundle. Both paths set the same extras and turn the toolbar
 * off. The class also keeps one static flag, written through setEnabled.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;

public final class EoiTransparentLauncher {
    private static boolean enabled;

    public static final void launchWithBundle(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, EOITransparentActivity.class);
        intent.putExtra("launchOptions", bundle);
        intent.putExtra("showToolbar", false);
        activity.startActivity(intent);
    }

    public static final void launchWithMap(Activity activity, ReadableMap readableMap) {
        Intent intent = new Intent(activity, EOITransparentActivity.class);
        intent.putExtra("launchOptions", Arguments.toBundle(readableMap));
        intent.putExtra("showToolbar", false);
        activity.startActivity(intent);
    }

    /**
     * Overwrites the single static flag shared by every caller in the process.
     */
    public static final void setEnabled(boolean enabled) {
        EoiTransparentLauncher.enabled = enabled;
    }
}
