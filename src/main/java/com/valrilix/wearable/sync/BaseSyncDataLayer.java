package com.valrilix.wearable.sync;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch side of the phone-watch data layer. It holds a Wearable API client, listens for
 * messages while connected, and sends messages (a path and a Java-serialized payload) to every
 * connected node. Subclasses add their own requests and handle the messages they expect in
 * onMessageReceived. Where a host hands in the paired phone ({@link #pairWith}), the messages go
 * to it instead, and connecting tells the callbacks at once.
 */
public class BaseSyncDataLayer implements MessageApi.MessageListener, GoogleApiClient.ConnectionCallbacks {

    protected final Context context;
    protected final String name;
    protected final GoogleApiClient googleApiClient;

    private static PairedDevice pairedPhone;
    /** The callbacks a connect to the paired phone tells, and the listeners it added. */
    private final List<GoogleApiClient.ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<MessageApi.MessageListener> pairedListeners = new ArrayList<>();

    public BaseSyncDataLayer(Context context, String name) {
        this.context = context;
        this.name = name;
        this.googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
        addConnectionCallbacks(this);
    }

    /** The host's phone: the layers send to it and hear it from then on (null: the Wearable API). */
    public static void pairWith(PairedDevice phone) {
        pairedPhone = phone;
    }

    /** The phone a host handed in, or null where the Wearable API carries the messages. */
    protected static PairedDevice pairedPhone() {
        return pairedPhone;
    }

    public void connect() {
        if (pairedPhone == null) {
            googleApiClient.connect();
            return;
        }
        for (GoogleApiClient.ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        if (pairedPhone != null) {
            for (MessageApi.MessageListener listener : pairedListeners) {
                pairedPhone.removeListener(listener);
            }
            pairedListeners.clear();
        }
        if (googleApiClient.isConnected()) {
            Wearable.MessageApi.removeListener(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    public void addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
        googleApiClient.registerConnectionCallbacks(callbacks);
    }

    public void addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
        googleApiClient.registerConnectionFailedListener(listener);
    }

    /** The listener gets the messages that reach this client from the time it is connected. */
    public void addMessageListener(final MessageApi.MessageListener listener) {
        addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(android.os.Bundle bundle) {
                listen(listener);
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
    }

    /**
     * On each connect the listener is told whether a node is connected (onCapableDeviceAvailable)
     * or none is (onCapableDeviceUnavailable).
     */
    public void addCapableDeviceAvailabilityListener(final CapableDeviceAvailabilityListener listener) {
        addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(android.os.Bundle bundle) {
                if (pairedPhone != null) {
                    listener.onCapableDeviceAvailable();
                    return;
                }
                Wearable.NodeApi.getConnectedNodes(googleApiClient).setResultCallback(
                        new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                            @Override
                            public void onResult(NodeApi.GetConnectedNodesResult result) {
                                if (result.getNodes() != null && !result.getNodes().isEmpty()) {
                                    listener.onCapableDeviceAvailable();
                                } else {
                                    listener.onCapableDeviceUnavailable();
                                }
                            }
                        });
            }

            @Override
            public void onConnectionSuspended(int cause) {
                listener.onCapableDeviceUnavailable();
            }
        });
    }

    @Override
    public void onConnected(android.os.Bundle bundle) {
        listen(this);
    }

    private void listen(MessageApi.MessageListener listener) {
        if (pairedPhone == null) {
            Wearable.MessageApi.addListener(googleApiClient, listener);
        } else if (!pairedListeners.contains(listener)) {
            pairedListeners.add(listener);
            pairedPhone.addListener(listener);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Sends the payload (null for none) under the given path to every connected node; the callback,
     * if any, gets each node's send result.
     */
    public void sendMessage(final String path, Object payload, final ResultCallback resultCallback) {
        final byte[] data = serialize(payload);
        if (pairedPhone != null) {
            MessageApi.SendMessageResult result = pairedPhone.sendMessage(path, data);
            if (resultCallback != null) {
                resultCallback.onResult(result);
            }
            return;
        }
        Wearable.NodeApi.getConnectedNodes(googleApiClient).setResultCallback(
                new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult result) {
                        for (Node node : result.getNodes()) {
                            PendingResult<MessageApi.SendMessageResult> pending =
                                    Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), path, data);
                            if (resultCallback != null) {
                                pending.setResultCallback(resultCallback);
                            }
                        }
                    }
                });
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /**
     * Puts the data item into the data layer; the callback, if any, gets the put's result. A phone
     * handed in by a host carries messages only, so there the item is not sent.
     */
    public void sendDataItem(DataItemRequest request, final ResultCallback resultCallback) {
        if (pairedPhone != null) {
            return;
        }
        PendingResult<DataApi.DataItemResult> pending =
                Wearable.DataApi.putDataItem(googleApiClient, request.asPutDataRequest());
        if (resultCallback != null) {
            pending.setResultCallback(resultCallback);
        }
    }

    /** The same as {@link #sendDataItem}. */
    public void sendDataItemRequest(DataItemRequest request, ResultCallback resultCallback) {
        sendDataItem(request, resultCallback);
    }

    /**
     * Told when a node able to answer comes (onCapableDeviceAvailable) or goes
     * (onCapableDeviceUnavailable); a listener that names them connected and lost, or retry (ask
     * the device now) and sync failed, gets the same calls, each after onDeviceAvailabilityChanged.
     * A listener that needs none of them ignores them.
     */
    public interface CapableDeviceAvailabilityListener {
        default void onCapableDeviceAvailable() {
            onDeviceAvailabilityChanged();
            onCapableDeviceConnected();
            onRetry();
        }

        default void onCapableDeviceUnavailable() {
            onDeviceAvailabilityChanged();
            onCapableDeviceLost();
            onSyncFailed();
        }

        default void onCapableDeviceConnected() {
        }

        default void onCapableDeviceLost() {
        }

        default void onDeviceAvailabilityChanged() {
        }

        default void onRetry() {
        }

        default void onSyncFailed() {
        }
    }

    /** Told whether the phone can reach the network for the watch's requests. */
    public interface NetworkAvailabilityListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }

    /** Gets an image sent by the phone, with the key it came under and the address it stands for. */
    public interface OnBitmapReceivedListener {
        void onBitmapReceived(String key, String assetUri, android.graphics.Bitmap bitmap);
    }

    private static byte[] serialize(Object payload) {
        if (!(payload instanceof Serializable)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(payload);
        } catch (IOException e) {
            throw new IllegalArgumentException("payload cannot be serialized", e);
        }
        return bytes.toByteArray();
    }
}
