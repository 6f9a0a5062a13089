/*
 * Event with no payload and a null BaseEvent name; only this package can construct it, because the
 * constructor is protected.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class SrpEmptyEvent extends BaseEvent {
    protected SrpEmptyEvent() {
        super(null);
    }
}
