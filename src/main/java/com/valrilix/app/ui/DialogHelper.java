package com.valrilix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valrilix.app.R;

/**
 * The "no network" dialog: it tells the user the network is down and offers to retry (the
 * retry listener) or to cancel (the cancel listener, or just closing when none is given).
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void showDialog(Activity activity, DialogInterface.OnClickListener onRetry,
                                  DialogInterface.OnClickListener onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_error)
                .setPositiveButton(R.string.retry_text, onRetry)
                .setNegativeButton(R.string.cancel, onCancel)
                .show();
    }
}
