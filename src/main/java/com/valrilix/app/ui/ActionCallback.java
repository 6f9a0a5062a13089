package com.valrilix.app.ui;

/**
 * Told by a carousel when its autoplay pass has gone through every item and jumped back to the
 * first.
 */
public interface ActionCallback {
    void onAction();
}
