/*
 * Callback with two hooks, one for an action and one for its cancellation.
 */
package com.valrilix.app.utils;

public interface ActionListener {
    void onAction();
    void onCancel();
}
