/*
 * Hosts a React Native view for XIDReactUiModel items using the shared ReactInstanceManager. The
 * first matching bind attaches the root view with the item's extra bundle. Each later bind only
 * replaces the app properties with the new bundle, so the React app is not started again when the
 * holder is rebound.
 */
package com.valrilix.app.xid_revamp.viewholder;

import com.valrilix.app.NNRNManager.ReactNativeLauncher;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrilix.app.ViewIds;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.xid_revamp.model.UiModel.XIDReactUiModel;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class XidReactViewHolder extends XidHeaderViewHolder {

    private final ReactInstanceManager reactManager;
    private final ReactRootView reactRootView;
    /**
     * Flips to true after the first attach and is never reset; items of other types leave it
     * unchanged.
     */
    private boolean reactAttached;

    public XidReactViewHolder(View itemView) {
        super(itemView);

        reactManager = ReactNativeManager.INSTANCE.getInstanceManager();
        reactRootView = itemView.findViewById(ViewIds.xidReactView);
    }

    public final ReactRootView getReactRootView() {
        return reactRootView;
    }

    @Override
    public void bindItem(XidUiModel xitem, String source, Integer position, String prefType) {
        if (!(xitem instanceof XIDReactUiModel)) {
            return;
        }
        if (!reactAttached) {
            ReactNativeLauncher.attachReactView(new ReactNativeLauncher(), reactManager, reactRootView, ((XIDReactUiModel) xitem).getExtraBundle(), null, 8, null);
            reactAttached = true;
            return;
        }
        reactRootView.setAppProperties(((XIDReactUiModel) xitem).getExtraBundle());
    }
}
