/*
 * Hosts a React Native floor-plan view for UIFloorPlanData items using the shared
 * ReactInstanceManager. The first matching bind attaches the React root view with the item's extra
 * bundle. Later binds of the same holder only push the new bundle as app properties, so the React
 * app is started once per holder.
 */
package com.valrilix.app.xid_revamp.viewholder;

import com.valrilix.app.NNRNManager.ReactNativeLauncher;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrilix.app.ViewIds;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class FloorPlanReactViewHolder extends XidHeaderViewHolder {

    private final ReactInstanceManager reactManager;
    private final ReactRootView reactRootView;
    /**
     * Set after the first attach and never cleared, so attachReactView runs at most once per
     * holder.
     */
    private boolean reactAttached;

    public FloorPlanReactViewHolder(View itemView) {
        super(itemView);

        reactManager = ReactNativeManager.INSTANCE.getInstanceManager();
        reactRootView = itemView.findViewById(ViewIds.reactView);
    }

    @Override
    public void bindItem(XidUiModel xitem, String source, Integer position, String prefType) {
        if (!(xitem instanceof UIFloorPlanData)) {
            return;
        }
        if (!reactAttached) {
            ReactNativeLauncher.attachReactView(new ReactNativeLauncher(), reactManager, reactRootView, ((UIFloorPlanData) xitem).getExtraBundle(), null, 8, null);
            reactAttached = true;
            return;
        }
        reactRootView.setAppProperties(((UIFloorPlanData) xitem).getExtraBundle());
    }
}
