/*
 * Binds one search result item's view to a wearable sync layer and the Otto event bus.
 * showSearchResult either fills the view and asks the bus for the item's image, or, for an empty
 * item, posts a load-more event. The image comes back later as a PropertyImageLoadEvent, which
 * loadPropertyImage checks against the stored result. sendEoiRequest goes through the sync layer
 * and reports back through the nested callback class. The stored searchResult is the state these
 * paths share.
 */
package com.valrilix.app.searchresults.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.valrilix.app.R;
import com.valrilix.app.model.wearable.EoiParamModel;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.utils.AppEvents;
import com.valrilix.wearable.sync.BaseSyncDataLayer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public class SearchResultItemPresenterImpl implements MessageApi.MessageListener, SearchResultItemScreenContract.SearchResultItemPresenter,
        BaseSyncDataLayer.CapableDeviceAvailabilityListener {
    private Context context;
    SearchResultItemScreenContract.SearchResultItemView view;
    private Bus bus;
    /**
     * Last result passed to showSearchResult, and null until the first call; loadPropertyImage
     * compares each incoming image path against it.
     */
    private PropertySearchResultWearable searchResult;
    private CallDataSyncLayer dataSyncLayer;

    /**
     * Registers itself as message and capable-device listener and connects at once, so each
     * presenter opens its own sync connection; stop() is the only place that disconnects it.
     */
    public SearchResultItemPresenterImpl(Context listingItemView, SearchResultItemScreenContract.SearchResultItemView view, Bus bus,
                                         CallDataSyncLayer dataSyncLayer) {
        this.context = listingItemView;
        this.view = view;
        this.dataSyncLayer = dataSyncLayer;
        this.bus = bus;
        this.dataSyncLayer.addMessageListener((MessageApi.MessageListener) this);
        this.dataSyncLayer.addCapableDeviceAvailabilityListener((BaseSyncDataLayer.CapableDeviceAvailabilityListener) this);
        this.dataSyncLayer.connect();
    }

    @Override
    public void start() {
        // Needed before loadPropertyImage can receive image events; pair each call with
        // stop().
        bus.register(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /**
     * Requires a non-null result, since isEmpty is read right away. The result is stored first so
     * that an image event arriving later can be matched against it.
     */
    @Override
    public void showSearchResult(PropertySearchResultWearable result) {
        searchResult = result;
        if (!searchResult.isEmpty) {
            view.showSearchResult(searchResult);
            view.showDetails();
            view.showContent();
            // A null or zero-length path cannot be requested, so a bundled placeholder is decoded
            // and shown at once instead of waiting for an image event.
            if (searchResult.propertyImagePath != null && !searchResult.propertyImagePath.isEmpty()) {
                // The reply comes back as a PropertyImageLoadEvent handled by loadPropertyImage,
                // and only while start() has this presenter registered.
                bus.post(new AppEvents.PropertyImageRequestEvent(searchResult.propertyImagePath));
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_not_loaded);
                view.showImage(bmp);
            }
        } else {
            // An empty item means the end of the loaded list was reached
            bus.post(new AppEvents.PropertiesLoadMoreEvent());
        }
    }

    @Override
    public void sendEoiRequest(String id, boolean isSearchResultItem, String campaignFlow) {
        EoiParamModel model = new EoiParamModel(id, isSearchResultItem, campaignFlow);
        // The callback shows the view's error state whenever the sync layer reports a result for
        // this request.
        dataSyncLayer.sendEoiRequest(model, new SearchResultItemPresenterImpl$1(this));
    }

    @Override
    public void stop() {
        // Undoes start() and the connect() made in the constructor; after this, image events no
        // longer reach this presenter.
        bus.unregister(this);
        dataSyncLayer.disconnect();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCapableDeviceConnected() {

    }

    @Override
    public void onCapableDeviceLost() {

    }

    @Subscribe
    public void loadPropertyImage(AppEvents.PropertyImageLoadEvent imageLoadEvent) {
        Bitmap image = imageLoadEvent.getBitmap();
        // Events are ignored unless a non-empty result with an image path is held, for example
        // when an image arrives after an empty end-of-list item was shown.
        if (image != null && searchResult != null && searchResult.propertyImagePath != null && !searchResult.isEmpty) {
            // Only show the image if it belongs to the currently displayed result
            if (searchResult.propertyImagePath.equals(imageLoadEvent.getImagePath())) {
                view.showImage(image);
                view.hideImageLoading();
            }
        }
    }


/**
 * Completion callback for sendEoiRequest. It holds the presenter only to reach its view, and calls
 * showError without reading the result.
 */
static class SearchResultItemPresenterImpl$1 implements ResultCallback {
    final SearchResultItemPresenterImpl presenter;

    SearchResultItemPresenterImpl$1(SearchResultItemPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Result result) {
        this.presenter.view.showError();
    }
}
}
