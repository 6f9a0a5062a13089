package com.valrilix.app.utils;

import android.app.Activity;
import android.content.Context;

import com.valrilix.app.ui.BuyServicesDialog;

/**
 * Short messages to the user: toasts, and the dialog shown when extending a listing is blocked.
 */
public class MessageUtils {

    /** Shows the message as a toast; a null or empty message shows nothing. */
    public static void showToast(Context context, String message, int duration) {
        AppUtils2.showToast(context, message, duration);
    }

    /** Shows a message from the server as a toast; a null or empty message shows nothing. */
    public static void showMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    /**
     * Tells the user why the listing cannot be extended and offers the buy-services screen through
     * the listener.
     */
    public static void showExtendBlockedDialog(Activity activity, String message,
                                               BuyServicesDialog.Listener listener, boolean cancelable) {
        BuyServicesDialog.show(activity, message, listener, cancelable);
    }
}
