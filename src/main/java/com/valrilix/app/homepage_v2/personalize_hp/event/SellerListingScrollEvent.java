/*
 * Immutable event carrying a ListingTuple and a visibility flag, created with a fixed name given
 * to BaseEvent. Both values are set once in the constructor and only read through getters.
 */
package com.valrilix.app.homepage_v2.personalize_hp.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.ListingTuple;

@StabilityInferred(parameters = 0)
public final class SellerListingScrollEvent extends BaseEvent {

    private final ListingTuple listing;
    private final boolean visible;

    public SellerListingScrollEvent(ListingTuple listing, boolean visible) {
        // Every instance passes the same name; only the listing and the flag vary.
        super("SellerListingScroll");
        this.listing = listing;
        this.visible = visible;
    }

    public final ListingTuple getListing() {
        return this.listing;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
