/*
 * Wraps a React Native ReadableMap in an event with a null BaseEvent name; the map is kept as the
 * event's single final field.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.ReadableMap;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class ReactDataEvent extends BaseEvent {
    private final ReadableMap payload;

    public ReactDataEvent(ReadableMap readableMap) {
        super(null);
        this.payload = readableMap;
    }
}
