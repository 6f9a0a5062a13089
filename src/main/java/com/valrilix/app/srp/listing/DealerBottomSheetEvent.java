/*
 * Event that carries one property card item under the name "DEALER_LAYER_BOTTOMSHEET", which it
 * hands to BaseEvent; the item is fixed at construction and read back with getItem.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class DealerBottomSheetEvent extends BaseEvent {
    private final PropertyCardItem item;

    public DealerBottomSheetEvent(PropertyCardItem propertyCardItem) {
        super("DEALER_LAYER_BOTTOMSHEET");
        this.item = propertyCardItem;
    }

    public final PropertyCardItem getItem() {
        return this.item;
    }
}
