/*
 * Bus event that wraps a React Native bridge map together with a list position. Both are fixed
 * when it is built, and the base event gets a null key.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.ReadableMap;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class ReadableMapEvent extends BaseEvent {
    private final ReadableMap readableMap;
    private final int position;

    public ReadableMapEvent(ReadableMap readableMap, int position) {
        super(null);
        this.readableMap = readableMap;
        this.position = position;
    }
}
