/*
 * Single callback passing an int code when a permission rationale is cancelled.
 */
package com.valrilix.app.interfaces;

public interface PermissionRationaleListener {
    void onCancelPermissionRationale(int code);
}
