/*
 * Declares one callback, onAction2, that takes no arguments and returns nothing.
 */
package com.valrilix.app.customviews.mastersrptuple;

public interface ActionCallback {
    void onAction2();
}
