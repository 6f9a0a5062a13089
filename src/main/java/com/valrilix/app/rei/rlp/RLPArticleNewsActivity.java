/*
 * Screen hosted by the React Native base activity. It throws away saved instance state, starts a
 * performance trace before the base onCreate, and may send back presses to the home screen. Views
 * found by id are memoized in a map.
 */
package com.valrilix.app.rei.rlp;

import android.os.Bundle;
import android.view.View;

import com.valrilix.app.homepage_v2.utils.HomePageUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class RLPArticleNewsActivity extends com.valrilix.app.reactnative.activities.ReactNativeActivity {
    public Map<Integer, View> viewCache;

    @java.lang.Override()
    public void onBackPressed() {
        // Home opens only when HomePageUtils allows it and the launching intent lacks a true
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
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        startFirebasePerformanceTrace("RLPArticleNewsActivity-LoadTime");
        super.onCreate(savedInstanceState);
    }

    public RLPArticleNewsActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        // Only non-null views are stored, and entries stay until the clear method runs.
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
