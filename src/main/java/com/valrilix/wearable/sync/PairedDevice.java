package com.valrilix.wearable.sync;

import com.google.android.gms.wearable.MessageApi;

/**
 * The other device of a phone-watch pair, as a host with no Wearable API (one process running both
 * apps) hands it in to {@link BaseSyncDataLayer#pairWith} on the watch side and to
 * {@code WearableMessenger.pairWith} on the phone side. On the devices none is handed in, and the
 * Wearable API of Play services carries the messages.
 */
public interface PairedDevice {

    /** Sends a message (a path and its bytes, null for none) to this device. */
    MessageApi.SendMessageResult sendMessage(String path, byte[] data);

    /** The listener hears each message this device sends, until it is removed. */
    void addListener(MessageApi.MessageListener listener);

    void removeListener(MessageApi.MessageListener listener);
}
