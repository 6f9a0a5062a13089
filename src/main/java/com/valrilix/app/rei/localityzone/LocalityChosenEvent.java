/*
 * Bus event named LocalityChosenEvent with no fields, so it cannot say which locality was chosen.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class LocalityChosenEvent extends BaseEvent {
    public LocalityChosenEvent() {
        super("LocalityChosenEvent");
    }
}
