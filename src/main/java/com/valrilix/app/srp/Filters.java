package com.valrilix.app.srp;

import com.valrilix.app.model.SearchParamsModel;

/**
 * Filters applied to the legacy results screen.
 */
public final class Filters {

    private Filters() {
    }

    /** Takes the search params a filter change produced and folds them into the search URL. */
    public interface SearchUrlListener {
        void updateUrlFromSearchParams(SearchParamsModel params);
    }
}
