/*
 * Event that carries one property card item under the name "TOP_DEALER_CLICK_EVENT", which it
 * hands to BaseEvent; the item is fixed at construction and read with getItem, the same payload
 * type DealerBottomSheetEvent holds.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class TopDealerClickEvent extends BaseEvent {
    private final PropertyCardItem item;

    public TopDealerClickEvent(PropertyCardItem propertyCardItem) {
        super("TOP_DEALER_CLICK_EVENT");
        this.item = propertyCardItem;
    }

    public final PropertyCardItem getItem() {
        return this.item;
    }
}
