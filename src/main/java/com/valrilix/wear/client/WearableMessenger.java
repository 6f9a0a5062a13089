package com.valrilix.wear.client;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.valrilix.wearable.sync.PairedDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The phone side of the phone-watch data layer. Sends messages (a path and a Java-serialized
 * payload) to every connected node, sends images as data items carrying an asset, and tells its
 * device listener whether a device with the given capability is reachable. Calls made before the
 * client has connected are queued by the client. Where a host hands in the paired watch
 * ({@link #pairWith}), the messages go to it instead.
 */
public class WearableMessenger {

    private static final String KEY_IMAGE_URL = "key.property.image.url";
    private static final String KEY_IMAGE_ASSET = "key.property.image.asset";

    private final String capability;
    private final GoogleApiClient googleApiClient;
    private WearableDeviceListener deviceListener;

    private static PairedDevice pairedWatch;

    public WearableMessenger(Context context, String capability) {
        this.capability = capability;
        this.googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
        if (pairedWatch == null) {
            googleApiClient.connect();
        }
    }

    /** The host's watch: the messengers send to it from then on (null: the Wearable API). */
    public static void pairWith(PairedDevice watch) {
        pairedWatch = watch;
    }

    public void setDeviceListener(WearableDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    /** Asks which reachable nodes have the capability and tells the device listener, if any. */
    public void checkCapableDevices() {
        if (pairedWatch != null) {
            if (deviceListener != null) {
                deviceListener.onCapableDeviceAvailable();
            }
            return;
        }
        Wearable.CapabilityApi.getCapability(googleApiClient, capability, CapabilityApi.FILTER_REACHABLE)
                .setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
                    @Override
                    public void onResult(CapabilityApi.GetCapabilityResult result) {
                        if (deviceListener == null) {
                            return;
                        }
                        CapabilityInfo info = result.getCapability();
                        if (result.getStatus().isSuccess() && info != null
                                && info.getNodes() != null && !info.getNodes().isEmpty()) {
                            deviceListener.onCapableDeviceAvailable();
                        } else {
                            deviceListener.onNoCapableDeviceAvailable();
                        }
                    }
                });
    }

    /**
     * Sends the payload (null, or one that is not Serializable, goes as no data) under the path to
     * every connected node; the callback, if any, gets each node's send result.
     */
    public void sendData(final String path, Object payload, final ResultCallback resultCallback) {
        final byte[] data = serialize(payload);
        if (pairedWatch != null) {
            MessageApi.SendMessageResult result = pairedWatch.sendMessage(path, data);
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

    /**
     * Puts the bitmap (as PNG) and the address it was loaded from into a data item under the path;
     * the callback, if any, gets the put's result.
     */
    public void sendImage(String path, String url, Bitmap bitmap, ResultCallback resultCallback) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putString(KEY_IMAGE_URL, url);
        request.getDataMap().putAsset(KEY_IMAGE_ASSET, Asset.createFromBytes(bytes.toByteArray()));
        // The time makes each put a change, so the watch hears of an image sent twice.
        request.getDataMap().putLong("time", System.currentTimeMillis());
        PendingResult pending = Wearable.DataApi.putDataItem(googleApiClient,
                request.asPutDataRequest().setUrgent());
        if (resultCallback != null) {
            pending.setResultCallback(resultCallback);
        }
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
