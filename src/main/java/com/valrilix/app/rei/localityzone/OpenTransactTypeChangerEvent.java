/*
 * Bus event named OpenTransactTypeChanger with no fields. Receivers learn only that the request
 * was posted.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class OpenTransactTypeChangerEvent extends BaseEvent {
    public OpenTransactTypeChangerEvent() {
        super("OpenTransactTypeChanger");
    }
}
