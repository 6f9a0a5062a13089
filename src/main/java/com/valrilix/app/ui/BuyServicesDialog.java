package com.valrilix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message dialog with a "Buy Services" button that hands over to its {@link Listener}, and an
 * "OK" button that only closes it.
 */
public class BuyServicesDialog {

    public interface Listener {
        void onBuyServicesClick();
    }

    /**
     * Shows the dialog unless the activity is finishing; a null listener makes "Buy Services" only
     * close the dialog.
     */
    public static void show(Activity activity, String message, final Listener listener, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("Buy Services", (dialog, which) -> {
                    if (listener != null) {
                        listener.onBuyServicesClick();
                    }
                })
                .setNegativeButton("OK", null)
                .show();
    }
}
