/*
 * Wraps a React Native ReadableMap in an event with a null BaseEvent name. It exposes the map
 * through getPayload, which returns the same object given to the constructor.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.ReadableMap;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class ReactPayloadEvent extends BaseEvent {
    private final ReadableMap payload;

    public ReactPayloadEvent(ReadableMap readableMap) {
        super(null);
        this.payload = readableMap;
    }

    public final ReadableMap getPayload() {
        return payload;
    }
}
