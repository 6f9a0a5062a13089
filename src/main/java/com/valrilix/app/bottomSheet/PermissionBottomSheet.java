/*
 * Fragment with two text buttons that answer a permission prompt by posting events rather than
 * calling back directly. "Not now" posts a PermissionDenyEvent and "settings" posts a
 * SettingsOpenEvent. Views are looked up through a per-fragment id cache that is filled lazily
 * once the view exists.
 */
package com.valrilix.app.bottomSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.base.BaseFragment;
import com.valrilix.app.homepage_v2.default_hp.event.SettingsOpenEvent;
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class PermissionBottomSheet extends BaseFragment {

    /**
     * Maps each view id to its found view; it holds only successful lookups and is emptied by
     * _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onViewCreated(View view, Bundle bundle) {
       
        super.onViewCreated(view, bundle);
        ((TextView) _$_findCachedViewById(ViewIds.tv_notNow)).setOnClickListener(clickedView -> onNotNowClick(clickedView));
        ((TextView) _$_findCachedViewById(ViewIds.tv_settings)).setOnClickListener(clickedView -> onSettingsClick(clickedView));
    }

    /**
     * The clicked view is ignored; the handler only posts the event, so whoever subscribes decides
     * what happens next.
     */
    private static final void onNotNowClick(View clickedView) {
        new PermissionDenyEvent().post();
    }

    private static final void onSettingsClick(View clickedView) {
        new SettingsOpenEvent().post();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
       
        viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
       
        // Returns the cached view if present, otherwise searches the root view and caches a hit.
        // With no root view, or an id not in the layout, it returns null without caching, so a
        // later call searches again.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
       
        // Inflates with viewGroup as the parent for layout params only, and the returned view is
        // the layout root.
        return layoutInflater.inflate(R.layout.permission_bottom_sheet, viewGroup, false);
    }
}
