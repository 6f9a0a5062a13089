/*
 * Event that carries one group filter value under the name "SEARCH_YSF_FILETR_CLICKED", which it
 * hands to BaseEvent; the value is fixed at construction.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.fillterform.models.GroupFilterUiValue;

@StabilityInferred(parameters = 0)
public final class FilterClickEvent extends BaseEvent {
    /**
     * Holds whatever the constructor was given, including null; nothing here checks it.
     */
    private final GroupFilterUiValue filterValue;

    public FilterClickEvent(GroupFilterUiValue groupFilterUiValue) {
        super("SEARCH_YSF_FILETR_CLICKED");
        this.filterValue = groupFilterUiValue;
    }

    public final GroupFilterUiValue getFilterValue() {
        return this.filterValue;
    }
}
