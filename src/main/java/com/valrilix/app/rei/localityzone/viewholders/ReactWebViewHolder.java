/*
 * Hosts a React Native app in a list item's RNWebView. The first bind posts a mount event and
 * launches the app with the model's launch options, and every later bind only replaces the root
 * view's props.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import com.valrilix.app.NNRNManager.ReactNativeLauncher;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrilix.app.ViewIds;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.rei.localityzone.ReactMountedEvent;
import com.valrilix.app.rei.localityzone.models.uimodels.ReactWebUIModel;
import com.valrilix.app.rei.localityzone.views.RNWebView;

@SuppressLint("NonConstantResourceId")
@StabilityInferred(parameters = 0)
public final class ReactWebViewHolder extends RecyclerView.ViewHolder {
    private final ReactInstanceManager reactInstanceManager;
    /**
     * False until the first bind; it decides between launching and updating props.
     */
    private boolean isLoaded;
    private final ReactRootView reactRootView;

    public final void bind(ReactWebUIModel reactWebUIModel) {
        if (!this.isLoaded) {
            new ReactMountedEvent(this.reactRootView, reactWebUIModel.getLaunchOptions()).post();
            ReactNativeLauncher.launchWithDefaults(new ReactNativeLauncher(), this.reactInstanceManager, this.reactRootView, reactWebUIModel.getLaunchOptions(), null, 8, null);
            this.isLoaded = true;
            return;
        }
        // Reached once launched; the running app receives the new options as props.
        this.reactRootView.setAppProperties(reactWebUIModel.getLaunchOptions());
    }

    public ReactWebViewHolder(View webView) {
        super(webView);
        this.reactInstanceManager = ReactNativeManager.INSTANCE.getInstanceManager();
        // The cast requires the view with this id to be an RNWebView, else construction throws
        // ClassCastException.
        this.reactRootView = (RNWebView) this.itemView.findViewById(ViewIds.reactWebView);
    }
}
