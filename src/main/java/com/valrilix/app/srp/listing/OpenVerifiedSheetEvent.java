/*
 * Event with no payload; its only content is the name "OPEN_VERIFIED_BOTTOMSHEET" handed to
 * BaseEvent.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class OpenVerifiedSheetEvent extends BaseEvent {
    public OpenVerifiedSheetEvent() {
        super("OPEN_VERIFIED_BOTTOMSHEET");
    }
}
