/*
 * Event with no payload.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class EmptyEvent extends BaseEvent {

    /**
     * Protected on a final class, so only code in this package can create one.
     */
    protected EmptyEvent() {
        super(null);
    }
}
