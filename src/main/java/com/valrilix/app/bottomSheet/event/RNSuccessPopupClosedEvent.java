/*
 * Event carrying one message string, built with " RNSuccessPopupClosed" passed to BaseEvent.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class RNSuccessPopupClosedEvent extends BaseEvent {
    private final String message;

    public final String getMessage() {
        return this.message;
    }



    /**
     * The message is stored as given; a null is kept as null.
     */
    public RNSuccessPopupClosedEvent(String message) {
        super(" RNSuccessPopupClosed");
        this.message = message;
    }


}
