/*
 * Lets React Native code drive the locality screen hosted by REIActivity. Each bridge method first
 * fetches the current activity through requireREIActivity and returns silently when it is missing
 * or of another type. openLocalitySRP merges the JavaScript map with the activity's filters,
 * transact type and selected tab, then opens a React Native page with the result. The other three
 * methods forward a shortlist flag, a scroll target or a share request to the activity.
 */
package com.valrilix.app.reactnative.modules;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrilix.app.reactnative.ReactBridgeUtils;
import com.valrilix.app.reactnative.activities.ReactNativeNavigator;
import com.valrilix.app.rei.localityzone.REIActivity;

@StabilityInferred(parameters = 0)
public final class REIPageNativeModule extends ReactContextBaseJavaModule {

    public REIPageNativeModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "REIPageNativeModule";
    }

    @ReactMethod
    public final void openLocalitySRP(@NonNull ReadableMap readableMap) {
        String toolBarTitle;

        REIActivity reiActivity = requireREIActivity();
        if (reiActivity == null) return;

        JsonArray filters = reiActivity.getFilterJson();
        // Without a filter array nothing is opened, even when the JavaScript map itself is usable.
        if (filters == null) return;

        toolBarTitle = reiActivity.getSelectedTabKey();
        JsonObject jsonObject = ReactBridgeUtils.toJsonObject(readableMap);
        // Gson's add and addProperty replace a member of the same name, so these three keys always
        // override any "filters", "preference" or "toolbarTitle" sent from JavaScript.
        jsonObject.add("filters", filters);
        // name() sends the enum constant's declared name as a string.
        jsonObject.addProperty("preference", reiActivity.getTransactType().name());
        jsonObject.addProperty("toolbarTitle", toolBarTitle);
        WritableMap writableMap = ReactBridgeUtils.toWritableMap(jsonObject);
        ReactNativeNavigator.openReactNativePage(reiActivity, writableMap);
    }

    @ReactMethod
    public final void shortlistREIPage(boolean isShortlisted) {
        REIActivity reiActivity = requireREIActivity();
        if (reiActivity == null) return;
        reiActivity.setShortlistedLocality(isShortlisted);
    }

    @ReactMethod
    public final void scrollToReviews() {
        REIActivity reiActivity = requireREIActivity();
        if (reiActivity == null) return;
        reiActivity.scrollToSection("LOCALITY_RATINGS_AND_REVIEWS");
    }

    @ReactMethod
    public final void shareREIPage() {
        REIActivity reiActivity = requireREIActivity();
        if (reiActivity == null) return;
        reiActivity.shareRei();
    }

    private REIActivity requireREIActivity() {
        Activity activity = getCurrentActivity();
        // instanceof is false for null, so both "no current activity" and "a different activity"
        // yield null.
        return activity instanceof REIActivity ? (REIActivity) activity : null;
    }
}
