/*
 * Screen hosted by the React Native base activity. It empties any saved state bundle and starts a
 * load-time trace before the base onCreate, while back presses keep the base behaviour. A map
 * memoizes findViewById results by id.
 */
package com.valrilix.app.rei.rlp;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class RLPInsightsBottomSheetActivity extends com.valrilix.app.reactnative.activities.ReactNativeActivity {
    public Map<Integer, View> viewCache;

    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // Emptying the bundle keeps the base onCreate from seeing any saved entries.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        startFirebasePerformanceTrace("RLPInsightsBottomSheetActivity-LoadTime");
        super.onCreate(savedInstanceState);
    }

    public RLPInsightsBottomSheetActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        // A missing id is not cached and is looked up again next time.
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
