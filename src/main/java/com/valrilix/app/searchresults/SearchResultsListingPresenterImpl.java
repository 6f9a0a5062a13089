/*
 * Drives the wearable search-results list. It sends search, free-text query or notification
 * requests through the data sync layer, and turns the serialized replies that arrive as messages
 * into view calls. The constructor registers the presenter as every listener on the sync layer and
 * connects. onStart registers on the event bus and connects again, and onStop unregisters and
 * disconnects, so the Subscribe methods only receive events between those calls. setSearchParams
 * must run before loadResults, which picks the request kind from whichever parameter is non-null;
 * the search criteria object is shared state that carries the page number and absorbs each reply's
 * sid and searchId.
 */
package com.valrilix.app.searchresults;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.valrilix.app.R;
import com.valrilix.app.model.wearable.EoiResponseModel;
import com.valrilix.app.model.wearable.NotificationParamModel;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.model.wearable.WearableSearchResultsResponse;
import com.valrilix.app.utils.AppEvents;
import com.valrilix.wearable.AppUtils;
import com.valrilix.wearable.sync.BaseSyncDataLayer;
import com.valrilix.wearable.sync.DataItemRequest;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Implementation of {@link SearchResultsListingContract.SearchResultsListingPresenter}
 */
public class SearchResultsListingPresenterImpl implements
        GoogleApiClient.OnConnectionFailedListener,
        MessageApi.MessageListener,
        SearchResultsListingContract.SearchResultsListingPresenter,
        BaseSyncDataLayer.CapableDeviceAvailabilityListener,
        BaseSyncDataLayer.NetworkAvailabilityListener,
        BaseSyncDataLayer.OnBitmapReceivedListener {
    private SearchResultsListingContract.SearchResultsListingView view;
    /**
     * Page number last shown. It starts at 0, so the first reply for page 1 passes the paging
     * check in onMessageReceived.
     */
    private int currentPage;
    /**
     * When set, this takes precedence in loadResults, and it is changed in place both by replies
     * and by load-more events.
     */
    private PropertySearchCriteria searchCriteria;
    private String searchQuery;
    private SearchResultsListingDataSyncLayer dataSyncLayer;
    private NotificationParamModel notificationParams;

    private Bus bus;

    public SearchResultsListingPresenterImpl(SearchResultsListingContract.SearchResultsListingView view,
                                             String name,
                                             GoogleApiClient.Builder googleApiClientBuilder,
                                             Bus bus,
                                             SearchResultsListingDataSyncLayer dataSyncLayer) {
        this.view = view;
        this.dataSyncLayer = dataSyncLayer;
        this.bus = bus;

        // Each cast selects the listener interface for its setter; this one object handles all
        // five callbacks.
        dataSyncLayer.setMessageListener((MessageApi.MessageListener) this);
        dataSyncLayer.setOnBitmapReceivedListener((BaseSyncDataLayer.OnBitmapReceivedListener) this);
        dataSyncLayer.setOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
        dataSyncLayer.setCapableDeviceAvailabilityListener((BaseSyncDataLayer.CapableDeviceAvailabilityListener) this);
        dataSyncLayer.setNetworkAvailabilityListener((BaseSyncDataLayer.NetworkAvailabilityListener) this);

        // Connect to the data layer
        dataSyncLayer.connect();

    }



    @Override
    public void onStart() {
        bus.register(this);
        // Connecting here as well as in the constructor means the presenter reconnects when it
        // starts again after onStop has disconnected.
        dataSyncLayer.connect();
        view.showProgress();
        view.resetLoadingState();
        dataSyncLayer.trackScreenView("Wearable Search Results Screen");
    }

    /**
     * Paths on which the phone answers; onMessageReceived dispatches on exact string equality with
     * these.
     */
    private static final String SEARCH_RESULTS_PATH = "/path/property/search/response/phone/to/wear";
    private static final String SHORTLIST_RESULTS_PATH = "/path/com.valrilix.app.shortlist/response/phone/to/wear";
    private static final String EOI_RESULTS_PATH = "/path/eoi/call/response/phone/to/wear";
    private static final String NOTIFY_RESULTS_PATH  = "/path/notification/alert/response/phone/to/wear";

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        view.hideProgress();
        view.showErrorMessage(R.string.no_connected_device);

        // The empty state is shown only when nothing has been listed yet: either there are no
        // criteria, or the list is still on page 1 or lower. On later pages the list already
        // loaded stays visible.
        if (searchCriteria == null || searchCriteria.pageNumber <= 1) {
            view.showEmptyState();
        }
    }

    @Override
    public void onMessageReceived(MessageEvent message) {
        // Search replies and notification replies share one payload type and are handled the same
        // way.
        if (message.getPath().equals(SEARCH_RESULTS_PATH) || message.getPath().equals(NOTIFY_RESULTS_PATH)) {
            WearableSearchResultsResponse response =
                    (WearableSearchResultsResponse) AppUtils.deserialize(message.getData());
            // With no criteria, as for a query or notification request, results are shown directly
            // with no paging bookkeeping.
            if (searchCriteria == null) {
                view.showProperties(response.properties, response.searchCount);
                view.removeLoadingItem();
                view.hideProgress();
                return;
            }
            // Update search query object with sid and searchId to load next page's results.
            searchCriteria.sid = response.mSearchResultEncryptedInput;
            searchCriteria.searchId = response.searchId;
            // Load next page's results
            if (currentPage < searchCriteria.pageNumber) {
                currentPage = searchCriteria.pageNumber;
                view.showProperties(response.properties, response.searchCount);
                // Hide progress dialog if visible and remove loading component if shown
                view.removeLoadingItem();
                view.hideProgress();
            }
        }
        else if (message.getPath().equals(SHORTLIST_RESULTS_PATH)) {
            WearableSearchResultsResponse response =
                    (WearableSearchResultsResponse) AppUtils.deserialize(message.getData());
            // A null shortlist reply is routed over the bus to onShortListResponseRecieved, which
            // shows the no-shortlist view.
            if (response==null) {
                view.hideProgress();
                bus.post(AppEvents.OnShortListResponseRecievedEvent.INSTANCE);
            } else {
            // Load shortlist results
            view.showProperties(response.properties, response.properties.size());
            view.removeLoadingItem();
            view.hideProgress();
            }
        }
        else if (message.getPath().equals(EOI_RESULTS_PATH)) {
            EoiResponseModel response =
                    (EoiResponseModel) AppUtils.deserialize(message.getData());
            handleEoiResponse(response);
        }
    }

    private void handleEoiResponse(EoiResponseModel response) {
        // A status of "false", in any letter case, goes through the bus to onEoiResponseRecieved,
        // which shows the call-failed view. Any other status, including null, shows the message
        // carried in the reply.
        if ("false".equalsIgnoreCase(response.responseStatus)) {
            bus.post(AppEvents.OnEoiResponseRecievedEvent.INSTANCE);
        } else {
            view.showCallResultMessage(response.callResultMessage);
        }
    }

    @Override
    public void loadResults() {
        // Precedence is criteria first, then notification parameters, with the free-text query as
        // the fallback.
        if (searchCriteria != null) {
            requestSearchResults();
        } else if (notificationParams != null) {
            requestNotificationResults();
        } else {
            requestQueryResults();
        }
    }

    @Override
    public void onCapableDeviceAvailable() {

    }

    @Override
    public void onCapableDeviceUnavailable() {
        // Views are only touched when this runs on the main thread; a call from any other thread
        // does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.hideProgress();
            view.showErrorMessage(R.string.no_connected_device);

            if (searchCriteria == null || searchCriteria.pageNumber <= 1) {
                view.showEmptyState();
            }
        }
    }

    /**
     * Path for image requests from wear to phone; the image URL travels under the key
     * "key.property.image.url".
     */
    private static final String PROPERTY_IMAGE_REQUEST_PHONE_PATH = "/path/property/image/request/wear/to/phone";

    private void requestSearchResults() {
            dataSyncLayer.sendSearchRequest(searchCriteria);
    }

    private void requestQueryResults() {
        dataSyncLayer.sendQueryRequest(searchQuery);
    }

    private void requestNotificationResults () {
        dataSyncLayer.sendNotificationRequest(notificationParams);
    }



    @Override
    public void onNetworkAvailable() {

    }

    @Override
    public void onNetworkUnavailable() {
        view.hideProgress();
        // The loading state is reset along with the progress indicator so the list no longer shows
        // a pending load.
        view.resetLoadingState();
        view.showErrorMessage(R.string.network_error);
        if (searchCriteria == null || searchCriteria.pageNumber <= 1) {
            view.showEmptyState();
        }
    }

    @Override
    public void setSearchParams(PropertySearchCriteria searchCriteria, String searchQuery,
                                NotificationParamModel notificationParams) {
        // All three are stored as given, and loadResults decides which one to use.
        this.searchCriteria = searchCriteria;
        this.searchQuery = searchQuery;
        this.notificationParams = notificationParams;
    }


    @Override
    public void onBitmapReceived(String key, String assetUri, Bitmap bitmap) {
        // Hand the received bitmap over to the subscribers
        bus.post(new AppEvents.PropertyImageLoadEvent(bitmap, assetUri));


    }



    @Override
    public void onStop() {
        // Pairs with onStart: once unregistered, the Subscribe methods below stop receiving bus
        // events.
        bus.unregister(this);
        dataSyncLayer.disconnect();
    }

    /**
     * Reached through the bus post in handleEoiResponse when the reply status is "false".
     */
    @Subscribe
    public void onEoiResponseRecieved(AppEvents.OnEoiResponseRecievedEvent ev) {
        view.showCallFailed();
    }

    @Subscribe
    public void onShortListResponseRecieved(AppEvents.OnShortListResponseRecievedEvent ev) {
        view.showNoShortlist();
    }

    @Subscribe
    public void onPropertyImageLoadRequestEvent(AppEvents.PropertyImageRequestEvent ev) {
        // The callback below does nothing with the result; the presenter passes images on only
        // from onBitmapReceived, which posts a PropertyImageLoadEvent.
        final DataItemRequest propertyImageRequest = DataItemRequest.create(PROPERTY_IMAGE_REQUEST_PHONE_PATH)
                .putString("key.property.image.url", ev.getImageUrl()).build();


        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                onDataItemResult((DataApi.DataItemResult) result);
            }

            public void onDataItemResult(DataApi.DataItemResult result) {
            }
        };

        dataSyncLayer.sendDataItemRequest(propertyImageRequest, resultCallback);

    }

    @Subscribe
    public void onPropertiesLoadMoreEvent(AppEvents.PropertiesLoadMoreEvent ev) {
        // The page number is advanced before the request so the reply passes the currentPage check
        // in onMessageReceived. For example, pageNumber goes from 1 to 2 while currentPage is 1.
        // This requires searchCriteria to have been set.
        searchCriteria.pageNumber++;
        requestSearchResults();
    }
}
