/*
 * Single-method callback that takes no arguments and returns nothing, so a lambda can supply it.
 */
package com.valrilix.app.customviews;

public interface ClickCallback {
    void onAction();
}
