/*
 * Bus event named ShortlistEvent that reports one LocalityItem with a boolean shortlist flag. The
 * item is kept by reference, not copied.
 */
package com.valrilix.app.rei.localityzone;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem;

@StabilityInferred(parameters = 0)
public final class ShortlistEvent extends BaseEvent {
    private final LocalityItem item;
    private final boolean shortlisted;

    public ShortlistEvent(LocalityItem item, boolean shortlisted) {
        super("ShortlistEvent");
        this.item = item;
        this.shortlisted = shortlisted;
    }

    /**
     * Receivers read the shortlist state from this flag, since the item itself is passed along
     * unchanged.
     */
    public final boolean isShortlisted() {
        return this.shortlisted;
    }

    public final LocalityItem getItem() {
        return this.item;
    }
}
