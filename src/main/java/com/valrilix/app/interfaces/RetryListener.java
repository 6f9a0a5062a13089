/*
 * Adds a retry-click callback with an int code to PermissionRationaleListener's cancel callback.
 */
package com.valrilix.app.interfaces;

public interface RetryListener extends PermissionRationaleListener{
    void onRetryButtonClicked(int code);
}
