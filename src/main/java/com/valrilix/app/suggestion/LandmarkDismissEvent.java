/*
 * Event-bus message of type LANDMARK_DISMIESS_EVENT carrying a suggestion list plus a position,
 * title and subtitle, all fixed at construction.
 */
package com.valrilix.app.suggestion;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.Suggestions;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class LandmarkDismissEvent extends BaseEvent {

    private final ArrayList<Suggestions> suggestions;

    private final int position;

    private final String title;

    private final String subtitle;

    public LandmarkDismissEvent(ArrayList<Suggestions> suggestions, int position, String title, String subtitle) {
        super("LANDMARK_DISMIESS_EVENT");
        // The list reference is stored as given and returned unchanged by getSuggestions, so
        // receivers share the sender's list object.
        this.suggestions = suggestions;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getPosition() {
        return this.position;
    }

    public final ArrayList<Suggestions> getSuggestions() {
        return this.suggestions;
    }
}
