/*
 * Prompts the user after the camera permission is refused, offering to open the app's settings
 * page or to dismiss. Both choices post a PermissionDenyEvent. The settings choice then opens
 * settings through AppUtils.helper, using the hosting activity. onCreateView binds the two
 * TextViews before setClickListeners, which skips any that the layout lacks.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.base.BaseFragment;
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class CameraDenyBottomSheet extends BaseFragment {

    private TextView enableSettingText;
    private TextView notNowText;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    private final void setClickListeners() {
        TextView textView = this.enableSettingText;
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View view) {
                    CameraDenyBottomSheet.onEnableSettingClicked(CameraDenyBottomSheet.this, view);
                }
            }));
        }

        textView = this.notNowText;
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View view) {
                    CameraDenyBottomSheet.onNotNowClicked(view);
                }
            }));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_permission_deny_bottomsheet, container, false);
        this.enableSettingText = (TextView)view.findViewById(R.id.tv_enable_setting);
        this.notNowText = (TextView)view.findViewById(R.id.tv_not_now);
        // Listeners are attached only after both fields are assigned, because setClickListeners
        // reads them.
        this.setClickListeners();
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map cache = this.viewCache;
        // Returns a cached view when present. Otherwise it searches the root view and caches only
        // hits. Returns null before the view exists or for an absent id.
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
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final void onEnableSettingClicked(CameraDenyBottomSheet sheet, View view) {
        // The event is posted before settings are opened. requireActivity throws
        // IllegalStateException if the fragment is no longer attached when the click arrives.
        new PermissionDenyEvent().post();
        AppUtils.helper.openAppSettings(sheet.requireActivity());
    }

    private static final void onNotNowClicked(View view) {
        // Dismissal only posts the event; nothing here closes the sheet.
        new PermissionDenyEvent().post();
    }
}
