/*
 * A setter-filled holder with no explicit constructor, so each field starts null, 0 or false until
 * it is set. The fields are not linked to one another: setting the permission array does not clear
 * the single permission, and setting isFragment does not require the matching listener, so the
 * caller must fill them consistently before handing the object over.
 */
package com.valrilix.app.model;

import com.valrilix.app.interfaces.PermissionRationaleListener;
import com.valrilix.app.interfaces.RetryListener;

/**
 * One runtime permission request for PermissionHandler: the permission (or several), the request
 * code, the rationale dialog's title and message, and who hears the rationale answer (a fragment
 * or an activity, as isFragment says).
 */
public class HandlePermissionsModel {

    private String mPermission;
    private String[] mPermissionsArrayForMultiplePermissions;
    /**
     * An int that is 0 if never set.
     */
    private int mRequestCode;
    private String mAlertDialogTitle;
    private String mAlertDialogMessage;
    private boolean isFragment;
    /**
     * The activity-side listener is a PermissionRationaleListener while the fragment-side one
     * below is a RetryListener, so the two fields are not interchangeable.
     */
    private PermissionRationaleListener mHandlePermissionRationaleDialogListener;
    private RetryListener mHandlePermissionRationaleDialogListenerFragment;

    public String getmPermission() {
        return mPermission;
    }

    public void setmPermission(String mPermission) {
        this.mPermission = mPermission;
    }

    public String[] getmPermissionsArrayForMultiplePermissions() {
        return mPermissionsArrayForMultiplePermissions;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * the getter.
     */
    public void setmPermissionsArrayForMultiplePermissions(String[] permissions) {
        this.mPermissionsArrayForMultiplePermissions = permissions;
    }

    public int getmRequestCode() {
        return mRequestCode;
    }

    public void setmRequestCode(int mRequestCode) {
        this.mRequestCode = mRequestCode;
    }

    public String getmAlertDialogTitle() {
        return mAlertDialogTitle;
    }

    public void setmAlertDialogTitle(String mAlertDialogTitle) {
        this.mAlertDialogTitle = mAlertDialogTitle;
    }

    public String getmAlertDialogMessage() {
        return mAlertDialogMessage;
    }

    public void setmAlertDialogMessage(String mAlertDialogMessage) {
        this.mAlertDialogMessage = mAlertDialogMessage;
    }

    public boolean isFragment() {
        return isFragment;
    }

    public void setFragment(boolean fragment) {
        isFragment = fragment;
    }

    public PermissionRationaleListener getmHandlePermissionRationaleDialogListener() {
        return mHandlePermissionRationaleDialogListener;
    }

    public void setmHandlePermissionRationaleDialogListener(PermissionRationaleListener listener) {
        this.mHandlePermissionRationaleDialogListener = listener;
    }

    public RetryListener getmHandlePermissionRationaleDialogListenerFragment() {
        return mHandlePermissionRationaleDialogListenerFragment;
    }

    public void setmHandlePermissionRationaleDialogListenerFragment(RetryListener listener) {
        this.mHandlePermissionRationaleDialogListenerFragment = listener;
    }
}
