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

/**
 * The watch side of the phone-watch data layer. It holds a Wearable API client, listens for
 * messages while connected, and sends messages (a path and a Java-serialized payload) to every
 * connected node. Subclasses add their own requests and handle the messages they expect in
 * onMessageReceived.
 */
public class BaseSyncDataLayer implements MessageApi.MessageListener, GoogleApiClient.ConnectionCallbacks {

    protected final Context context;
    protected final String name;
    protected final GoogleApiClient googleApiClient;

    public BaseSyncDataLayer(Context context, String name) {
        this.context = context;
        this.name = name;
        this.googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();
    }

    public void connect() {
        googleApiClient.connect();
    }

    public void disconnect() {
        if (googleApiClient.isConnected()) {
            Wearable.MessageApi.removeListener(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    public void addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks) {
        googleApiClient.registerConnectionCallbacks(callbacks);
    }

    public void addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
        googleApiClient.registerConnectionFailedListener(listener);
    }

    /** The listener gets the messages that reach this client from the time it is connected. */
    public void addMessageListener(final MessageApi.MessageListener listener) {
        if (googleApiClient.isConnected()) {
            Wearable.MessageApi.addListener(googleApiClient, listener);
        }
        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(android.os.Bundle bundle) {
                Wearable.MessageApi.addListener(googleApiClient, listener);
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
        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(android.os.Bundle bundle) {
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
        Wearable.MessageApi.addListener(googleApiClient, this);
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

    /** Puts the data item into the data layer; the callback, if any, gets the put's result. */
    public void sendDataItem(DataItemRequest request, final ResultCallback resultCallback) {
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
     * (onCapableDeviceUnavailable); a listener that names them connected and lost gets the same
     * calls. A listener that needs neither ignores both.
     */
    public interface CapableDeviceAvailabilityListener {
        default void onCapableDeviceAvailable() {
            onCapableDeviceConnected();
        }

        default void onCapableDeviceUnavailable() {
            onCapableDeviceLost();
        }

        default void onCapableDeviceConnected() {
        }

        default void onCapableDeviceLost() {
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
            return null;
        }
        return bytes.toByteArray();
    }
}
