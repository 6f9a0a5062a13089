/*
 * Event-bus message of type SUGGESTION_DISMIESS_EVENT carrying a suggestion list; the reference is
 * kept as passed, so receivers share the sender's list.
 */
package com.valrilix.app.suggestion;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.Suggestions;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class SuggestionDismissEvent extends BaseEvent {

    private final ArrayList<Suggestions> suggestions;

    public SuggestionDismissEvent(ArrayList<Suggestions> suggestions) {
        super("SUGGESTION_DISMIESS_EVENT");
        this.suggestions = suggestions;
    }

    public final ArrayList<Suggestions> getSuggestions() {
        return this.suggestions;
    }
}
