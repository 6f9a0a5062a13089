/*
 * Hosts a React Native screen and times its load. It empties any saved state before the base
 * activity can restore it. On back press it can send the user to insights instead of closing.
 */
package com.valrilix.app.rei.cityInsights;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.clickstream.model.PerformanceData;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.reactnative.activities.ReactNativeActivity;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class CityInsightsActivity extends ReactNativeActivity {
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public void onBackPressed() {
        // Redirects only when the home-page flag is on and the intent has no true
        // comingFromWebView extra; a missing extra counts as false.
        if (HomePageUtils.isRedirectToInsights() && !getIntent().getBooleanExtra("comingFromWebView", false)) {
            HomePageUtils.openInsights(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (bundle != null) {
            // Emptying the bundle instead of nulling it means super still gets a non-null bundle,
            // but there is nothing in it to restore.
            bundle.clear();
        }
        // Started before super.onCreate so the trace also covers the base activity's setup.
        startFirebasePerformanceTrace("CityInsightsActivity-LoadTime");
        super.onCreate(bundle);
    }

    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(id);
        // Only views that are found get cached, so an id that is missing is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            cache.put(id, view);
        }
        return view;
    }

    @Override
    protected PerformanceData getPerformanceData() {
        return new PerformanceData(true, findViewById(R.id.page), null, null, null);
    }

}
