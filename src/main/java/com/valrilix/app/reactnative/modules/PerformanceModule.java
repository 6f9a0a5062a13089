/*
 * Exposes performance hooks to the JavaScript side of React Native. bundleCallback flags the home
 * screen data. trackRnPerformance hands a timing to the app's shared tracking helper and then
 * resolves its promise. The start/stop pair each post an event carrying the identifier name. The
 * methods share no state with each other.
 */
package com.valrilix.app.reactnative.modules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.valrilix.app.homepage_v2.default_hp.event.StartPerfMeasureEvent;
import com.valrilix.app.homepage_v2.default_hp.event.StopPerfMeasureEvent;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class PerformanceModule extends ReactContextBaseJavaModule {

    /**
     * Insertion-ordered map. getPromises hands out this same instance, so callers that add or
     * remove entries change the module's own map.
     */
    private final Map<Integer, Promise> promises = new LinkedHashMap<>();
    private final Map<String, Long> performanceSectionMap = new LinkedHashMap<>();

    public PerformanceModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript looks the module up by this value, "PerformanceModule", so renaming the class
        // renames the native module.
        return PerformanceModule.class.getSimpleName();
    }

    public final Map<Integer, Promise> getPromises() {
        return promises;
    }

    @ReactMethod
    public final void bundleCallback() {
        // LiveData.postValue delivers on the main thread, so it can be called from the bridge's
        // background thread.
        AppUtils.helper.getHomeLiveData().postValue(true);
        new android.app.Activity();
    }

    @ReactMethod
    public final void trackRnPerformance(@NonNull String identifierName, @NonNull String pageName, @NonNull String duration, @NonNull Promise promise) {
        // The identifier name fills both the model's page name and the third tracking argument,
        // while pageName is stored as the referrer.
        PageIdentifierModel model = new PageIdentifierModel();
        model.setPageName(identifierName);
        model.setReferrer(pageName);
        // Mask 8 leaves the fourth argument to its default value
        AppUtils.Helpers.trackPerformance$default(AppUtils.helper, identifierName, model, identifierName, null, Long.parseLong(duration), true, 8, null);
        // Resolves only after tracking returns. "1500" is passed on as 1500L, but a duration that
        // is not a whole number, such as "1.5", makes Long.parseLong throw before this line, so
        // the promise is never settled.
        promise.resolve(null);
    }

    @ReactMethod
    public final void startRnPerformanceMeasureUtils(@NonNull String identifierName) {
        StartPerfMeasureEvent event = new StartPerfMeasureEvent(identifierName);
        event.post();
    }

    @ReactMethod
    public final void stopRnPerformanceMeasureUtils(@NonNull String identifierName) {
        StopPerfMeasureEvent event = new StopPerfMeasureEvent(identifierName);
        event.post();
    }

    @ReactMethod
    public final void beginSection(@NonNull String identifierName, @NonNull String className) {
    }

    @ReactMethod
    public final void endSection(@NonNull String identifierName, @NonNull String className) {
    }

}
