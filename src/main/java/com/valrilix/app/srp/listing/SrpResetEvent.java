/*
 * Event with no payload, told apart from other events only by its class; the protected constructor
 * limits creation to this package.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class SrpResetEvent extends BaseEvent {
    protected SrpResetEvent() {
        super(null);
    }
}
