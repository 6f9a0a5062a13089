package com.valrilix.wear.client;

/**
 * Told by {@link WearableMessenger#checkCapableDevices()} whether a reachable device announces the
 * messenger's capability.
 */
public interface WearableDeviceListener {

    void onCapableDeviceAvailable();

    void onNoCapableDeviceAvailable();
}
