/*
 * Bus event named ReactMountedEvent that pairs a ReactRootView with a Bundle of initial
 * properties. Both are kept by reference and not copied.
 */
package com.valrilix.app.rei.localityzone;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactRootView;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class ReactMountedEvent extends BaseEvent {
    private final ReactRootView rootView;
    private final Bundle initialProperties;

    public ReactMountedEvent(ReactRootView rootView, Bundle initialProperties) {
        super("ReactMountedEvent");
        this.rootView = rootView;
        this.initialProperties = initialProperties;
    }

    public final Bundle getInitialProperties() {
        return this.initialProperties;
    }

    /**
     * Returns the root view passed to the constructor, even though the getter name differs from
     * the field name.
     */
    public final ReactRootView getView() {
        return this.rootView;
    }
}
