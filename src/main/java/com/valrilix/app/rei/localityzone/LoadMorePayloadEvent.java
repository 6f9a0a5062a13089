/*
 * Bus event that carries one untyped payload and uses the same name string as LoadMoreEvent.
 * Receivers must cast the payload themselves.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class LoadMorePayloadEvent extends BaseEvent {
    private final Object payload;

    public LoadMorePayloadEvent(Object payload) {
        super("LoadMoreEvent");
        this.payload = payload;
    }

    public final Object getPayload() {
        return this.payload;
    }
}
