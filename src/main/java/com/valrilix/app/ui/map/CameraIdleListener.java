package com.valrilix.app.ui.map;

/**
 * Told when the user has stopped moving the map, so the screen can reload for the new area.
 */
public interface CameraIdleListener {
    void onCameraIdle();
}
