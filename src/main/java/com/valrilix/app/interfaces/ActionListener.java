/*
 * Callback pair reporting that an action was triggered or dismissed.
 */
package com.valrilix.app.interfaces;

public interface ActionListener {
    void onActionTriggered();
    void onDismiss();
}
