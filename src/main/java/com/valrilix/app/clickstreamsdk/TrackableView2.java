package com.valrilix.app.clickstreamsdk;

import com.valrilix.app.clickstreamsdk.helper.EventType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A view that clickstream tracking can identify: the section identifier it reports, which events
 * it sends, extra data added to them and whether it is the root of its section. The values are
 * kept per view (weakly, so they go with the view) and implementers need override none of them.
 */
public interface TrackableView2 {

    /** The tracking values of one view. */
    final class State {
        PageSection identifier = new PageSection();
        EventType eventType = EventType.NONE;
        final Map<String, Object> customData = new LinkedHashMap<>();
        boolean sectionRoot;
    }

    Map<TrackableView2, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static State stateOf(TrackableView2 view) {
        synchronized (STATES) {
            State state = STATES.get(view);
            if (state == null) {
                state = new State();
                STATES.put(view, state);
            }
            return state;
        }
    }

    default PageSection getIdentifier() {
        return stateOf(this).identifier;
    }

    /** Sets the page section the view reports; a null section clears it. */
    default void setIdentifier(PageSection identifier) {
        stateOf(this).identifier = identifier == null ? new PageSection() : identifier;
    }

    /** Sets the page section without joining impression tracking; here that is setIdentifier. */
    default void setIdentifierWithoutObserver(PageSection identifier) {
        setIdentifier(identifier);
    }

    default EventType getEventType() {
        return stateOf(this).eventType;
    }

    default void setEventType(EventType eventType) {
        stateOf(this).eventType = eventType;
    }

    /** The live map: entries put into it travel with the next events. */
    default Map<String, Object> getCustomData() {
        return stateOf(this).customData;
    }

    /** Replaces the extra data. */
    default void setCustomData(Map<String, Object> customData) {
        Map<String, Object> data = stateOf(this).customData;
        data.clear();
        if (customData != null) {
            data.putAll(customData);
        }
    }

    default boolean isSectionRoot() {
        return stateOf(this).sectionRoot;
    }

    /** Marks the view as the root of its tracking section. */
    default void setTopMost(boolean topMost) {
        stateOf(this).sectionRoot = topMost;
    }
}
