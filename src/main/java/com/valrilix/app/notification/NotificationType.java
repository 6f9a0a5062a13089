package com.valrilix.app.notification;

/**
 * The kinds of pull notification the app schedules itself from the user's searches: new
 * properties matching a saved search, and a reminder of the last search. The tag names a kind in
 * preference keys, task tags and tracking sources; the id matches a campaign to its kind.
 */
public enum NotificationType {
    MATCHING_PROPERTY(1),
    LAST_SEARCH(2);

    private final int id;

    NotificationType(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    public String tag() {
        return name();
    }
}
