/*
 * Builds the presenter for a search result item around a view fixed when the module is
 * constructed.
 */
package com.valrilix.app.searchresults.result;

import android.content.Context;

import com.squareup.otto.Bus;

public class SearchResultModule {
    private SearchResultItemScreenContract.SearchResultItemView view;

    public SearchResultModule(SearchResultItemScreenContract.SearchResultItemView view) {
        this.view = view;
    }

    /**
     * Each call creates a fresh sync layer and presenter. The presenter's constructor connects
     * that layer at once, so every call opens a new connection.
     */
    SearchResultItemScreenContract.SearchResultItemPresenter providePresenter(Bus bus, Context context) {
        CallDataSyncLayer dataSyncLayer = new CallDataSyncLayer(context, "property_search_mobile");
        SearchResultItemPresenterImpl presenter = new SearchResultItemPresenterImpl(context, view, bus, dataSyncLayer);
        return presenter;
    }
}
