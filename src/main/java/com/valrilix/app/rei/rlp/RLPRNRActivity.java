/*
 * Screen hosted by the React Native base activity. It opens a property detail screen when it
 * receives a section item click event carrying a property model and an Integer position. It also
 * discards saved state, starts a load-time trace before the base onCreate, stops timer events
 * after the base onPause and sends an addTimerEvent bridge event on resume. Back may lead to the
 * home screen, and a map memoizes findViewById lookups.
 */
package com.valrilix.app.rei.rlp;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.reactnative.ReactBridgeUtils;
import com.valrilix.app.reactnative.modules.ReactPerformanceModule;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

@androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
public final class RLPRNRActivity extends com.valrilix.app.reactnative.activities.ReactNativeActivity {
    public Map<Integer, View> viewCache;

    /**
     * Builds an explicit intent from this app's package and the PropertyDetailActivity class name.
     * Position 3 becomes the string extra "3", and the property id is sent as a one-element list
     * under mPostingData. Both referrer extras carry the fixed value "RLPRNRActivity".
     */
    public final android.content.Intent createPropertyDetailIntent(com.valrilix.app.homepage_v2.models.PropertyItemUiModel model, int position, java.lang.String sectionId) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), PropertyDetailActivity.class.getCanonicalName()));
        intent.putExtra("initialItem", String.valueOf(position));
        intent.putExtra("mPostingData", CollectionsKt.arrayListOf(new String[]{model.getPropId()}));
        intent.putExtra("CS_TRACKING_REFERRER", "RLPRNRActivity");
        intent.putExtra("REFERRER_SECTION", "RLPRNRActivity");
        return intent;
    }

    @java.lang.Override()
    public void onBackPressed() {
        // The home screen opens only when HomePageUtils allows it and the intent has no true
        // comingFromWebView extra, which defaults to false.
        if (HomePageUtils.shouldOpenHomeOnBack() && !getIntent().getBooleanExtra("comingFromWebView", false)) {
            HomePageUtils.openHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate means the base class sees none of the saved
        // entries.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        startFirebasePerformanceTrace("RLPRNRActivity-LoadTime");
        super.onCreate(savedInstanceState);
    }

    @java.lang.Override()
    protected void onPause() {
        // The base onPause runs before timer events are stopped.
        super.onPause();
        ReactPerformanceModule.Companion.stopTimerEvents();
    }

    @java.lang.Override()
    protected void onResume() {
        ReactBridgeUtils.sendEvent("addTimerEvent", BundleKt.bundleOf(TuplesKt.to("addEvent", Boolean.TRUE)));
        super.onResume();
    }

    @org.greenrobot.eventbus.Subscribe()
    public final void onSectionItemClick(@org.jetbrains.annotations.NotNull()
    com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent event) {
        // A missing KEY_DATA ends handling, and data of any type other than PropertyItemUiModel is
        // ignored below.
        Object data = event.getData().get("KEY_DATA");
        if (data == null) {
            return;
        }
        if (data instanceof PropertyItemUiModel) {
            Object positionValue = event.getData().get("KEY_POSITION");
            boolean isInteger = positionValue instanceof Integer;
            Intent intent = null;
            Number position;
            // A KEY_POSITION that is not an Integer, including a Long, leaves position null: no
            // intent is built and nothing is opened.
            if (isInteger) {
                position = (Integer) positionValue;
            } else {
                position = null;
            }
            // A KEY_SECTION_ID that is not a String makes this cast throw ClassCastException.
            String sectionId = (String) event.getData().get("KEY_SECTION_ID");
            if (position != null) {
                int intValue = position.intValue();
                intent = createPropertyDetailIntent((PropertyItemUiModel) data, intValue, sectionId);
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    public RLPRNRActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    /**
     * Only found views are cached, so an id with no view is searched again on each call.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> viewCache = this.viewCache;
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
