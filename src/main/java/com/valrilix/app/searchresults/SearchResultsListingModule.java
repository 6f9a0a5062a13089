/*
 * Holds the screen's view and, on request, wires a new presenter to it along with a new sync
 * layer. Both receive the same NAME.
 */
package com.valrilix.app.searchresults;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;

/**
 * Builds the results presenter for one screen, with the screen as its view.
 */
public class SearchResultsListingModule {

    private static final String NAME = "property_search_mobile";

    private final SearchResultsListingContract.SearchResultsListingView view;

    public SearchResultsListingModule(SearchResultsListingContract.SearchResultsListingView view) {
        this.view = view;
    }

    public SearchResultsListingContract.SearchResultsListingPresenter providePresenter(
            GoogleApiClient.Builder googleApiClientBuilder, Bus bus, Context context) {
        // Each call builds a fresh presenter and sync layer, so two calls give two independent
        // presenters on one view.
        return new SearchResultsListingPresenterImpl(view, NAME, googleApiClientBuilder, bus,
                new SearchResultsListingDataSyncLayer(context, NAME));
    }
}
