/*
 * Holds the view and search type given at construction and, each time it is asked, builds either a
 * new options adapter from PropertySearchForOptionsFactory or a new presenter, both sharing the
 * supplied event bus.
 */
package com.valrilix.app.searchfor;

import com.squareup.otto.Bus;

public class SearchForScreenModule {
    private SearchForScreenContract.HomeScreenView view;

    private int searchType;

    public SearchForScreenModule(SearchForScreenContract.HomeScreenView view, int searchType) {
        this.view = view;
        this.searchType = searchType;
    }

    public PropertySearchOptionsAdapter providePropertySearchOptionsAdapter(Bus bus) {
        return new PropertySearchOptionsAdapter(bus, searchType,
                PropertySearchForOptionsFactory.createOptions(searchType), searchType);
    }

    public SearchForScreenContract.HomeScreenPresenter provideHomeScreenPresenter(Bus bus) {
        return new SearchForScreenPresenterImpl(view, bus);
    }
}
