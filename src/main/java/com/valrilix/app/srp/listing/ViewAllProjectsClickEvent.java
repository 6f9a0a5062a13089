/*
 * Bus event built with the key "VIEW_ALL_PROJECTS_CLICK". It carries an index and the search
 * parameters as final fields that are read through getters.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.SearchParamsModel;

@StabilityInferred(parameters = 0)
public final class ViewAllProjectsClickEvent extends BaseEvent {
    /**
     * Stored as given, with no range check, so any int passes through unchanged.
     */
    private final int index;
    private final SearchParamsModel searchParams;

    public ViewAllProjectsClickEvent(int index, SearchParamsModel searchParams) {
        super("VIEW_ALL_PROJECTS_CLICK");
        this.index = index;
        this.searchParams = searchParams;
    }

    public final int getIndex() {
        return index;
    }

    public final SearchParamsModel getSearchParams() {
        return searchParams;
    }
}
