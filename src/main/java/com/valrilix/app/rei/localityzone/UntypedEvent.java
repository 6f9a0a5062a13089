/*
 * Bus event with a null name. The protected constructor of this final class allows creation only
 * within this package.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class UntypedEvent extends BaseEvent {
    protected UntypedEvent() {
        super(null);
    }
}
