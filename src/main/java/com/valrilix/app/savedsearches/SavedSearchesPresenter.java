/*
 * Presenter for a saved-searches screen. It drives its view from recent searches fetched through a
 * data sync layer, and it reacts to item clicks posted on an Otto bus. start registers this object
 * for connection, failure, data and device-availability callbacks before connecting and joining
 * the bus, and stop undoes the connection and the bus registration, so the two calls belong
 * together. fetchSearches sends the request and shows a loading state; the reply later arrives in
 * onRecentSearchesReceived, which shows either a message or the list and clears loading.
 */
package com.valrilix.app.savedsearches;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.model.wearable.RecentSearchWearable;
import com.valrilix.app.model.wearable.RecentSearchesResponse;
import com.valrilix.app.utils.AppEvents;
import com.valrilix.wearable.sync.BaseSyncDataLayer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SavedSearchesPresenter implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SavedSearchesDataSyncLayer.OnRecentSearchesReceivedListener,
        SavedSearchesMvp.Presenter, BaseSyncDataLayer.CapableDeviceAvailabilityListener {

    private SavedSearchesDataSyncLayer dataSyncLayer;
    private SavedSearchesMvp.View view;
    private Bus bus;

    public SavedSearchesPresenter(SavedSearchesMvp.View view, Bus bus, SavedSearchesDataSyncLayer dataSyncLayer) {
        this.view = view;
        this.bus = bus;
        this.dataSyncLayer = dataSyncLayer;
    }

    @Override
    public void start() {
        // Listeners are attached before connect is called, so this presenter is already in place
        // for any callbacks raised once connecting starts.
        dataSyncLayer.addConnectionCallbacks(this);
        dataSyncLayer.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
        dataSyncLayer.setListener((SavedSearchesDataSyncLayer.OnRecentSearchesReceivedListener) this);
        dataSyncLayer.addCapableDeviceAvailabilityListener((BaseSyncDataLayer.CapableDeviceAvailabilityListener) this);
        dataSyncLayer.connect();
        bus.register(this);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        view.showDeviceNotConnected();
    }

    @Override
    public void onRecentSearchesReceived(RecentSearchesResponse response) {
        // A null list and an empty list are treated alike: both show the fixed message and hide
        // the content area, while any other list is handed to the view whole.
        if (response.recentSearches == null || response.recentSearches.size() == 0) {
            view.showMessageView();
            view.showMessage("No search performed yet");
            view.hideContent();
        } else {

            view.showSavedSearches(response.recentSearches);
            view.showContent();
            view.hideMessageView();
        }
        // Loading is hidden on both branches, which ends the state that fetchSearches turned on.
        view.hideLoading();
    }

    @Override
    public void stop() {
        dataSyncLayer.disconnect();
        bus.unregister(this);
    }

    @Override
    public void onDeviceAvailabilityChanged() {

    }

    @Override
    public void onRetry() {
        fetchSearches();
    }

    @Override
    public void onSyncFailed() {
        // The sync failure view is only updated when called on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.showMessageView();
            view.showDeviceNotConnected();
        }
    }

    public void fetchSearches() {
        // Only the request is sent here; the result is delivered later through
        // onRecentSearchesReceived, which hides loading again.
        dataSyncLayer.requestRecentSearches();
        view.hideContent();
        view.showLoading();
    }

    @Subscribe
    public void handleRecentSearchItemClick(AppEvents.OnRecentSearchItemSelectionEvent ev) {
        RecentSearchWearable recentSearchWearable = ev.getRecentSearch();
        PropertySearchCriteria criteria = new PropertySearchCriteria();
        // The type is compared without regard to case, so "np" and "NP" both set type 8; for any
        // other value, type keeps whatever PropertySearchCriteria starts with.
        if (recentSearchWearable.searchType.equalsIgnoreCase("np")) {
            criteria.type = 8;
        }
        criteria.preparedUrl = recentSearchWearable.searchCriteriaUrl;
        criteria.propertyType = recentSearchWearable.listingType;
        view.openSearchResults(criteria);
    }

}
