/*
 * Runs a React Native activity with a transparent status bar. It opens a photo-tips bottom sheet
 * when an EventBus section-click event carries photo-tips data.
 */
package com.valrilix.app.reactnative.activities;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent;
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.PhotoTipsBottomSheet;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class SVRejectionBottomSheetActivity extends ReactNativeActivity {
    public Map<Integer, View> viewCache;

    public SVRejectionBottomSheetActivity() {
        this.viewCache = new LinkedHashMap();
    }

    private final void showPhotoTipsBottomSheet() {
        // Each call creates a new sheet instance, tagged "PhotoTipsBottomSheet" in the fragment
        // manager.
        PhotoTipsBottomSheet.Companion.newInstance().show(getSupportFragmentManager(), "PhotoTipsBottomSheet");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        getWindow().addFlags(Integer.MIN_VALUE);
        // Colour 0 is fully transparent ARGB, so the page shows through the status bar.
        getWindow().setStatusBarColor(0);
    }

    /**
     * EventBus calls this for each posted SectionItemClickAlternateEvent while this instance is
     * registered. A missing or null "KEY_DATA" fails the instanceof test, and nothing is shown.
     */
    @org.greenrobot.eventbus.Subscribe
    public final void onSectionItemClick(SectionItemClickAlternateEvent event) {
        if (event.getData().get("KEY_DATA") instanceof PhotoTipsData) {
            showPhotoTipsBottomSheet();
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
