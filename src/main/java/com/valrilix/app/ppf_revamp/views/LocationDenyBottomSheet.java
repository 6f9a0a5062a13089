/*
 * Shows a prompt for when location access is unavailable, offering a shortcut to the system
 * location settings or a dismissal. Both buttons post a PermissionDenyEvent. The settings button
 * also starts the settings screen for a result under requestCode. On return, onActivityResult
 * posts a LocationEnabledEvent only when a GPS or network provider is enabled. onCreateView must
 * bind the two TextViews before setClickListeners, which skips any view the layout lacks.
 */
package com.valrilix.app.ppf_revamp.views;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.base.BaseFragment;
import com.valrilix.app.ppf_revamp.event.LocationEnabledEvent;
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class LocationDenyBottomSheet extends BaseFragment {

    private TextView enableSettingText;
    private TextView notNowText;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Tags the settings launch and is compared in onActivityResult. Both sides read this field, so
     * changing the value here keeps them in step.
     */
    private int requestCode = 1;


    private final void setClickListeners() {
        TextView textView = this.enableSettingText;
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View view) {
                    LocationDenyBottomSheet.onEnableSettingClicked(LocationDenyBottomSheet.this, view);
                }
            }));
        }

        textView = this.notNowText;
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View view) {
                    LocationDenyBottomSheet.onNotNowClicked(view);
                }
            }));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // LocationEnabledEvent is posted only when location is enabled on return and the request
        // code matches. Any other result is ignored.
        if(isLocationEnabled()){
            if(requestCode == this.requestCode){
                new LocationEnabledEvent().post();
            }
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled. Returns false
     * when the fragment has no context (detached) or no LocationManager is available.
     */
    private boolean isLocationEnabled() {
        Context context = this.getContext();
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_deny_fragment, container, false);
        this.enableSettingText = (TextView)view.findViewById(R.id.tv_enable_setting);
        this.notNowText = (TextView)view.findViewById(R.id.tv_not_now);
        // Listeners are attached only after both views are looked up, because setClickListeners
        // reads the fields and silently skips any that are null.
        this.setClickListeners();
        return view;
    }


    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // A cached hit is returned directly. Otherwise the id is searched under the fragment's
        // root view and stored only when found. A lookup before the view exists (getView() null),
        // or for an absent id, returns null and is retried on the next call.
        Map cache = this.viewCache;
        View view = (View)cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    private static final void onEnableSettingClicked(LocationDenyBottomSheet sheet, View view) {
        // The event is posted right after settings are launched, without waiting for the result.
        // Whether location was actually enabled is reported separately through onActivityResult.
        sheet.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), sheet.requestCode);
        new PermissionDenyEvent().post();

    }

    private static final void onNotNowClicked(View view) {
        new PermissionDenyEvent().post();
    }
}
