/*
 * Follows the same bridge pattern as the REIActivity module but targets ReiRNActivity: methods act
 * only when that activity is current. openLocalitySRP passes the JavaScript map through unchanged.
 * shortlistLocality forwards a flag together with a location and preference. isLocalityShortlisted
 * replies through a device event instead of a promise.
 */
package com.valrilix.app.reactnative.modules;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.os.BundleKt;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.valrilix.app.reactnative.ReactBridgeUtils;
import com.valrilix.app.reactnative.activities.ReactNativeNavigator;
import com.valrilix.app.rei.localityzone.ReiRNActivity;

import kotlin.TuplesKt;

@StabilityInferred(parameters = 0)
public final class REIRnPageNativeModule extends ReactContextBaseJavaModule {
    public REIRnPageNativeModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "REIRnPageNativeModule";
    }

    @ReactMethod
    public final void openLocalitySRP(@NonNull ReadableMap readableMap) {
        ReiRNActivity rei = requireREIActivity();
        if (rei == null) return;

        ReactNativeNavigator.openReactNativePage(rei, readableMap);
    }

    @ReactMethod
    public final void shortlistLocality(@NonNull ReadableMap readableMap) {
        boolean isShortList = readableMap.getBoolean("isShortlist");
        String locationId = readableMap.getString("locationId");
        String preference = readableMap.getString("preference");

        // Both strings must be present; if either is missing the call does nothing. The activity
        // is looked up only after this check passes.
        if (locationId != null && preference != null) {
            ReiRNActivity rei = requireREIActivity();
            if (rei == null) return;
            rei.shortlistThisLocality(isShortList, locationId, preference);
        }
    }

    @ReactMethod
    public final void isLocalityShortlisted(@Nullable String locationId) {
        ReiRNActivity reiActivity = requireREIActivity();
        if (reiActivity == null) return;

        // An event goes out only when isShortlisted returns true. Otherwise JavaScript receives
        // nothing, so a listener has to treat silence as "not shortlisted".
        if (reiActivity.isShortlisted(locationId)) {
            Bundle bundle = BundleKt.bundleOf(TuplesKt.to("isShortlisted", true));
            ReactBridgeUtils.sendEvent("locationIsShortlisted", bundle);
        }
    }

    private ReiRNActivity requireREIActivity() {
        Activity activity = getCurrentActivity();
        // Returns null when no activity is current or when the current one is another type.
        return activity instanceof ReiRNActivity ? (ReiRNActivity) activity : null;
    }
}
