/*
 * A React Native screen that starts a load-time performance trace before the base activity sets
 * up, plus a view-by-id cache.
 */
package com.valrilix.app.rei.propertyInsights;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.reactnative.activities.ReactNativeActivity;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class PropertyInsightsActivity extends ReactNativeActivity {
    public Map<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Emptied before super.onCreate, so the base class restores no saved state.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        // Started before super.onCreate so the trace covers the base activity's setup.
        startFirebasePerformanceTrace("PropertyInsights-LoadTime");
        super.onCreate(savedInstanceState);
    }

    public PropertyInsightsActivity() {
        this.viewCache = new LinkedHashMap<>();
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;

        View view = map.get(Integer.valueOf(id));
        // Only found views are cached; a missing id is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
