/*
 * Runs the standard React Native activity with a load-time trace and a view-lookup cache, and
 * makes back always close the page.
 */
package com.valrilix.app.reactnative.activities;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class RNFdListingActivity extends ReactNativeActivity {
    public Map<Integer, View> viewCache;

    public RNFdListingActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void onBackPressed() {
        // finish runs after the superclass back handling, so the page closes even when that
        // handling does not finish it itself.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The trace starts before super.onCreate so superclass setup is included in the load time.
        startFirebasePerformanceTrace("RNFdListingActivity-LoadTime");
        super.onCreate(bundle);
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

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
