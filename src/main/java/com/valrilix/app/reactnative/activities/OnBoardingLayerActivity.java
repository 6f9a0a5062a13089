/*
 * Shows the onboarding layer as a transparent React Native page. On create it starts a load-time
 * trace and locks portrait, and on back press it records that onboarding has been shown.
 */
package com.valrilix.app.reactnative.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class OnBoardingLayerActivity extends ReactNativeTransparentActivity {
    public Map<Integer, View> viewCache;

    public OnBoardingLayerActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void onBackPressed() {
        // The shown flag is saved before super.onBackPressed, so it is written even when that call
        // closes the activity.
        AppUtils.Companion.setOnBoardingShown(this, "OnBoarding", true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The trace starts before super.onCreate, so the superclass setup is included in the
        // measured load time.
        startFirebasePerformanceTrace("OnBoardingLayerActivity-LoadTime");
        super.onCreate(bundle);
        // Portrait is locked except on API 26, which rejects a fixed orientation for translucent
        // activities.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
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
