/*
 * Runs the standard React Native activity and adds a load-time performance trace and a
 * per-instance view-lookup cache.
 */
package com.valrilix.app.reactnative.activities;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class RNFdDashboardActivity extends ReactNativeActivity {
    public Map<Integer, View> viewCache;

    public RNFdDashboardActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Starting the trace before super.onCreate includes the superclass setup in the measured
        // load time.
        startFirebasePerformanceTrace("RNFdDashboardActivity-LoadTime");
        super.onCreate(bundle);
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Only non-null lookups are cached, so a missing id is searched again on each call. The cache
     * is emptied only by _$_clearFindViewByIdCache.
     */
    public View _$_findCachedViewById(int viewId) {
        Map<Integer, View> map = this.viewCache;
        Integer key = Integer.valueOf(viewId);
        View view = map.get(key);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(key, view);
            }
        }
        return view;
    }
}
