/*
 * Bus event named LoadMoreEvent that carries no data, so its type and name are the whole message.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class LoadMoreEvent extends BaseEvent {
    public LoadMoreEvent() {
        super("LoadMoreEvent");
    }
}
