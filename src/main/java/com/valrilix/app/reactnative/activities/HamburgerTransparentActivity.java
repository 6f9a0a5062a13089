/*
 * Hosts a React Native menu screen in a transparent page. onCreate inflates the layout and
 * optionally makes the status bar transparent. It then starts the React view with the
 * "launchOptions" bundle and marks HamburgerLauncher enabled. onDestroy unmounts the React app and
 * clears that flag. Views are looked up through a per-instance cache, and finish clears the page
 * background before closing.
 */
package com.valrilix.app.reactnative.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.react.ReactRootView;
import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.clickstream.model.FPSPerformanceData;

import com.valrilix.app.NNRNManager;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public class HamburgerTransparentActivity extends ShortlistReactNativeActivity {
    public Map<Integer, View> viewCache;

    public HamburgerTransparentActivity() {
        this.viewCache = new LinkedHashMap();
    }

    private final void setTransparentStatusBar() {
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        getWindow().addFlags(Integer.MIN_VALUE);
        // Colour 0 is fully transparent ARGB, so content shows under the status bar.
        getWindow().setStatusBarColor(0);
    }

    @Override
    public void finish() {
        // runOnUiThread runs the change at once when already on the UI thread and otherwise posts
        // it, so super.finish may run before the background is cleared.
        runOnUiThread(() -> {
            setTransparentBackground(this);
        });
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Passing null means the superclass never restores saved state, so the page starts fresh
        // after recreation.
        super.onCreate(null);
        startFirebasePerformanceTrace("HamburgerTransparentActivity-LoadTime");
        // Portrait is locked except on API 26, where the platform rejects a fixed orientation for
        // translucent activities.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        setContentView(R.layout.react_transparent_page);
        Bundle bundleExtra = getIntent().getBundleExtra("launchOptions");
        // A missing bundle or missing key counts as false and keeps the default status bar.
        if (bundleExtra != null ? bundleExtra.getBoolean("transparentStatusBar") : false) {
            setTransparentStatusBar();
        }
        NNRNManager.ReactNativeLauncher reactNativeLauncher = new NNRNManager.ReactNativeLauncher();
        reactNativeLauncher.startReactView(getReactInstanceManager(), (ReactRootView) _$_findCachedViewById(ViewIds.reactView), bundleExtra, getIntent());
        this.pageIdentifierModel.setPageName(getIntent().getStringExtra("pageName"));
        HamburgerLauncher.setEnabled(true);
        registerPageRenderTrace((ReactRootView) _$_findCachedViewById(ViewIds.reactView));
    }

    @Override
    protected void onDestroy() {
        // The React app is unmounted and the launcher flag cleared before the superclass teardown
        // runs.
        ReactRootView reactRootView = (ReactRootView) _$_findCachedViewById(ViewIds.reactView);
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        HamburgerLauncher.setEnabled(false);
        super.onDestroy();
    }

    private static final void setTransparentBackground(HamburgerTransparentActivity hamburgerTransparentActivity) {
        ConstraintLayout constraintLayout = (ConstraintLayout) hamburgerTransparentActivity._$_findCachedViewById(ViewIds.page);
        if (constraintLayout != null) {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(hamburgerTransparentActivity, R.color.transparent));
        }
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Caches views by id after their first successful lookup. Only non-null results are stored, so
     * a missing view is searched again on each call.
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

    @Override
    protected FPSPerformanceData getFPSPerformanceData() {
        return new FPSPerformanceData(true, "HAMBURGER", null, null, null);
    }
}
