/*
 * Screen hosted by the React Native base activity. It discards saved state, starts a load-time
 * trace before the base onCreate, stops timer events on pause, and on resume sends an
 * addTimerEvent bridge event with addEvent true. Back may lead to the home screen, and a map
 * memoizes findViewById lookups.
 */
package com.valrilix.app.rei.rlp;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.reactnative.ReactBridgeUtils;
import com.valrilix.app.reactnative.modules.ReactPerformanceModule;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class RLPRGRActivity extends com.valrilix.app.reactnative.activities.ReactNativeActivity {
    public Map<Integer, View> viewCache;

    @java.lang.Override()
    public void onBackPressed() {
        // Home opens only when HomePageUtils allows it and the intent has no true
        // comingFromWebView extra; a missing extra counts as false.
        if (HomePageUtils.shouldOpenHomeOnBack() && !getIntent().getBooleanExtra("comingFromWebView", false)) {
            HomePageUtils.openHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // super.onCreate then receives an empty, non-null bundle.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        startFirebasePerformanceTrace("RLPRGRActivity-LoadTime");
        super.onCreate(savedInstanceState);
    }

    @java.lang.Override()
    protected void onPause() {
        ReactPerformanceModule.Companion.stopTimerEvents();
        super.onPause();
    }

    @java.lang.Override()
    protected void onResume() {
        ReactBridgeUtils.sendEvent("addTimerEvent", BundleKt.bundleOf(TuplesKt.to("addEvent", Boolean.TRUE)));
        super.onResume();
    }

    public RLPRGRActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        // Misses are not cached, so an absent id triggers findViewById on every call.
        View view = viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
