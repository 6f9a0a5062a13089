/*
 * Bus event built with the key "SEARCH_SHORTLIST_CLICKED". It carries a listing card and a flag
 * telling whether that card is shortlisted, and both are final once built.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class ShortlistClickEvent extends BaseEvent {
    /**
     * The flag is stored as given, and the event itself keeps no link to any list.
     */
    private final boolean shortlisted;
    private final PropertyCardItem listing;

    public ShortlistClickEvent(boolean shortlisted, PropertyCardItem listing) {
        super("SEARCH_SHORTLIST_CLICKED");
        this.shortlisted = shortlisted;
        this.listing = listing;
    }

    public final boolean getShortlisted() {
        return shortlisted;
    }

    public final PropertyCardItem getListing() {
        return listing;
    }
}
