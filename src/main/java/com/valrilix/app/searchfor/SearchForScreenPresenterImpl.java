/*
 * Forwards search-type option clicks from the event bus to the view. Between start() and stop()
 * the presenter is registered, so each option event reaches onSearchTypeSelected with the event's
 * search type. destroy() does nothing.
 */
package com.valrilix.app.searchfor;

import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SearchForScreenPresenterImpl implements SearchForScreenContract.HomeScreenPresenter {
    private SearchForScreenContract.HomeScreenView view;
    private Bus bus;

    public SearchForScreenPresenterImpl(SearchForScreenContract.HomeScreenView view, Bus bus) {
        this.view = view;
        this.bus = bus;
    }

    @Subscribe
    public void onPropertySearchTypeOptionClicked(AppEvents.OnPropertySearchTypeOptionEvent event) {
        view.onSearchTypeSelected(event.getSearchType());
    }

    @Override
    public void start() {
        bus.register(this);
    }

    @Override
    public void stop() {
        bus.unregister(this);
    }

    @Override
    public void destroy() {

    }
}
