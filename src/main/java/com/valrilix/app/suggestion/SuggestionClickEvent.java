/*
 * Event-bus message of type SUGGESTION_CLICK_EVENT carrying only an int position, stored without
 * range checks.
 */
package com.valrilix.app.suggestion;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class SuggestionClickEvent extends BaseEvent {

    private final int position;

    public SuggestionClickEvent(int i) {
        super("SUGGESTION_CLICK_EVENT");
        this.position = i;
    }

    public final int getPosition() {
        return this.position;
    }
}
