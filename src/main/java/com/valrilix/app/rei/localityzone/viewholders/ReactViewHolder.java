/*
 * Hosts a React Native component inside a list item. The constructor looks up the root view and
 * frame, fetches the shared instance manager, and records the frame's starting top margin. bind
 * then sets the margin per component and either launches the app once or pushes new launch options
 * into the already running one.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import com.valrilix.app.NNRNManager.ReactNativeLauncher;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrilix.app.ViewIds;
import com.valrilix.app.clickstreamsdk.custom_view.NNFrameLayout;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.rei.localityzone.ReactMountedEvent;
import com.valrilix.app.rei.localityzone.models.uimodels.ReactUIModel;

@StabilityInferred(parameters = 0)
public final class ReactViewHolder extends RecyclerView.ViewHolder {
    private final ReactInstanceManager reactInstanceManager;
    private boolean isLoaded;
    private final ReactRootView reactView;
    private final NNFrameLayout frameLayout;
    /**
     * Captured at construction so a recycled holder can undo the negative FEEDBACK offset; 0 when
     * the params carry no margins.
     */
    private final int defaultTopMargin;

    public final void bind(ReactUIModel model) {
        this.reactView.getLayoutParams();
        ViewGroup.LayoutParams frameLayoutParams = this.frameLayout.getLayoutParams();
        // The 30dp offset rounds to pixels: at density 2.75, 30 × 2.75 + 0.5 = 83, giving
        // topMargin −83.
        if (model.getComponentId().equals("FEEDBACK") && (frameLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            // Pull the feedback component up by 30dp
            int width = (int) ((Resources.getSystem().getDisplayMetrics().density * (float) 30) + 0.5f);
            ((ViewGroup.MarginLayoutParams) frameLayoutParams).topMargin = width * -1;
        } else if (frameLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) frameLayoutParams).topMargin = this.defaultTopMargin;
        }
        // The launch runs only for the holder's first bind; the mount event is posted before
        // launching, with the same options.
        if (!this.isLoaded) {
            new ReactMountedEvent(this.reactView, model.getLaunchOptions()).post();
            ReactNativeLauncher.launchWithDefaults(new ReactNativeLauncher(), this.reactInstanceManager, this.reactView, model.getLaunchOptions(), null, 8, null);
            this.isLoaded = true;
            return;
        }
        // Later binds, including after recycling, reuse the mounted app and only replace its
        // props.
        this.reactView.setAppProperties(model.getLaunchOptions());
    }

    public ReactViewHolder(View webView) {
        super(webView);
        this.reactInstanceManager = ReactNativeManager.INSTANCE.getInstanceManager();
        this.reactView = (ReactRootView) this.itemView.findViewById(ViewIds.reactView);
        this.frameLayout = (NNFrameLayout) this.itemView.findViewById(ViewIds.frame_layout);
        ViewGroup.LayoutParams initialParams = this.frameLayout.getLayoutParams();
        this.defaultTopMargin = initialParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) initialParams).topMargin : 0;
    }
}
