/*
 * Each outgoing request is one message on its own fixed path, sent without a result callback.
 * Incoming traffic is split by path among three listeners that callers set. A data listener may be
 * added in onConnected and is removed in disconnect. An image asset is opened asynchronously and
 * decoded to a bitmap, then handed on with its url.
 */
package com.valrilix.app.searchresults;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.valrilix.app.model.wearable.NotificationParamModel;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.model.wearable.ScreenView;
import com.valrilix.wearable.sync.BaseSyncDataLayer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sends the results screen's requests to the phone and hands back its answers: messages to the
 * message listener, the phone's offline notice to the network listener, and property images (data
 * items carrying an asset) to the bitmap listener.
 */
public class SearchResultsListingDataSyncLayer extends BaseSyncDataLayer implements DataApi.DataListener {

    /**
     * The first four paths are only sent. The last two are only compared against incoming messages
     * and data items.
     */
    private static final String SEARCH_REQUEST_PATH = "/path/property/search/request/wear/to/phone";
    private static final String SHORTLIST_REQUEST_PATH = "/path/com.valrilix.app.shortlist/request/wear/to/phone";
    private static final String NOTIFICATION_REQUEST_PATH = "/path/notification/alert/request/wear/to/phone";
    private static final String SCREEN_VIEW_PATH = "/path/event/ga/screen/view/wear/to/phone";
    private static final String NETWORK_OFFLINE_PATH = "/path/event/network/offline/phone/to/wear";
    private static final String PROPERTY_IMAGE_RESPONSE_PATH = "/path/property/image/response/phone/to/wear";
    /**
     * Keys read from the image data item's map. KEY_IMAGE_ASSET is also passed as the first
     * argument of onBitmapReceived.
     */
    private static final String KEY_IMAGE_URL = "key.property.image.url";
    private static final String KEY_IMAGE_ASSET = "key.property.image.asset";

    /**
     * Any of these may be null, and every incoming path checks before calling one.
     */
    private MessageApi.MessageListener messageListener;
    private OnBitmapReceivedListener bitmapReceivedListener;
    private NetworkAvailabilityListener networkAvailabilityListener;

    public SearchResultsListingDataSyncLayer(Context context, String name) {
        super(context, name);
    }

    public void setMessageListener(MessageApi.MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setOnBitmapReceivedListener(OnBitmapReceivedListener bitmapReceivedListener) {
        this.bitmapReceivedListener = bitmapReceivedListener;
    }

    public void setNetworkAvailabilityListener(NetworkAvailabilityListener networkAvailabilityListener) {
        this.networkAvailabilityListener = networkAvailabilityListener;
    }

    /**
     * Delegates to the base class's add methods, unlike the three setters above, which replace a
     * single field.
     */
    public void setOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
        addOnConnectionFailedListener(listener);
    }

    public void setCapableDeviceAvailabilityListener(CapableDeviceAvailabilityListener listener) {
        addCapableDeviceAvailabilityListener(listener);
    }

    public void sendSearchRequest(PropertySearchCriteria searchCriteria) {
        // The cast selects the sendMessage overload taking a ResultCallback. Passing null means
        // the outcome of the send is not observed.
        sendMessage(SEARCH_REQUEST_PATH, searchCriteria, (ResultCallback) null);
    }

    /** Asks for the shortlist of the given kind. */
    public void sendQueryRequest(String searchQuery) {
        sendMessage(SHORTLIST_REQUEST_PATH, searchQuery, (ResultCallback) null);
    }

    public void sendNotificationRequest(NotificationParamModel notificationParams) {
        sendMessage(NOTIFICATION_REQUEST_PATH, notificationParams, (ResultCallback) null);
    }

    public void trackScreenView(String screenName) {
        // Only screenName is set on the ScreenView before it is sent.
        ScreenView screenView = new ScreenView();
        screenView.screenName = screenName;
        sendMessage(SCREEN_VIEW_PATH, screenView, (ResultCallback) null);
    }

    @Override
    public void onConnected(android.os.Bundle bundle) {
        super.onConnected(bundle);
        // The data listener is added only when pairedPhone() returns null. Otherwise no data
        // listener is registered here.
        if (pairedPhone() == null) {
            Wearable.DataApi.addListener(googleApiClient, this);
        }
    }

    @Override
    public void disconnect() {
        // Removal is tried only on a connected client, and it happens before super.disconnect()
        // while the client is still up.
        if (googleApiClient.isConnected()) {
            Wearable.DataApi.removeListener(googleApiClient, this);
        }
        super.disconnect();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The base class sees every message first. Only then is the offline notice sent to the
        // network listener and everything else to the message listener.
        super.onMessageReceived(messageEvent);
        if (NETWORK_OFFLINE_PATH.equals(messageEvent.getPath())) {
            if (networkAvailabilityListener != null) {
                networkAvailabilityListener.onNetworkUnavailable();
            }
        } else if (messageListener != null) {
            messageListener.onMessageReceived(messageEvent);
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            DataItem item = event.getDataItem();
            // Only changed items on the image response path are used. Deleted items and other
            // paths are ignored.
            if (event.getType() == DataEvent.TYPE_CHANGED
                    && PROPERTY_IMAGE_RESPONSE_PATH.equals(item.getUri().getPath())) {
                DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                // A missing asset makes loadBitmap return at once, so such an item is skipped.
                loadBitmap(dataMap.getString(KEY_IMAGE_URL), dataMap.getAsset(KEY_IMAGE_ASSET));
            }
        }
    }

    /**
     * The listener is checked here and again in the callback, because it can be cleared while the
     * asset's stream is being opened.
     */
    private void loadBitmap(final String imageUrl, Asset asset) {
        if (asset == null || bitmapReceivedListener == null) {
            return;
        }
        Wearable.DataApi.getFdForAsset(googleApiClient, asset).setResultCallback(
                new ResultCallback<DataApi.GetFdForAssetResult>() {
                    @Override
                    public void onResult(DataApi.GetFdForAssetResult result) {
                        InputStream in = result.getInputStream();
                        // No stream means the asset could not be opened, and nothing is delivered.
                        if (in == null) {
                            return;
                        }
                        try {
                            if (bitmapReceivedListener == null) {
                                return;
                            }
                            // decodeStream returns null for data it cannot decode, and that null
                            // is still passed on.
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            bitmapReceivedListener.onBitmapReceived(KEY_IMAGE_ASSET, imageUrl, bitmap);
                        } finally {
                            // The stream is closed in every case, including the early return, and
                            // a failure to close is ignored.
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                });
    }
}
