/*
 * Shows the splash screen's blocking dialogs and counts app launches. One instance holds the
 * SplashActivity. The Ok button of the kill-app dialog and the Exit button of the network-error
 * dialog both finish that activity through finishActivity. The network-error dialog is posted to
 * the UI thread with the caller's Retry listener. The kill-app dialog is skipped and logged when
 * the activity is null or finishing. countLaunch stores an incremented launch count in preferences
 * and sets "isLater" once the count passes 12.
 */
package com.valrilix.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.SplashActivity;

@StabilityInferred(parameters = 0)
public final class SplashDialogs {
    /**
     * May be null; every method that uses it checks first.
     */
    private SplashActivity activity;
    private String logTag;

    public SplashDialogs(SplashActivity activity) {
        this.activity = activity;
        this.logTag = "SplashUtil";
    }

    /**
     * Static helper that takes the instance explicitly; it is reached through
     * showNetworkErrorDialogOnUiThread. It cannot be dismissed without choosing Retry or Exit.
     */
    private static final void showNetworkErrorDialog(SplashDialogs dialogs, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(dialogs.activity)
                .setCancelable(false)
                .setTitle("Network Error")
                .setMessage("No internet Connectivity")
                .setPositiveButton("Retry", positiveListener)
                .setNegativeButton("Exit", (dialogInterface, i) -> onExitClicked(dialogs, dialogInterface, i))
                .create()
                .show();
    }

    /**
     * Starting from the default 0, the first launch saves 1. A stored 12 becomes 13 and sets
     * isLater, and every later launch sets it again. Any exception is caught here and not
     * rethrown.
     */
    public final void countLaunch() {
        try {
            Context context = ValriLix.getInstance().getApplicationContext();
            int launchCount = AppUtils.Helpers.getPreferenceInt(context, "launchCount", 0);
            int next = launchCount + 1;
            AppUtils.Helpers.saveIntToPrefs(context, "launchCount", next);

            if (next > 12) {
                AppUtils.Helpers.savePrefBoolean(context, "isLater", true);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public final void showKillAppDialog(String heading, String text) {
        try {
            // No dialog is built for an activity that is missing or finishing; the heading and
            // text are logged instead.
            if (this.activity == null || this.activity.isFinishing()) {
                String message = "<LEVEL 10> " + this.logTag + ".showKillAppDialogue activity problem Heading :" + heading + " text :" + text;
                if (this.activity != null) {
                    message += " splashActivity.isFinishing()=" + (this.activity != null ? this.activity.isFinishing() : null);
                }
                AppUtils2.Helpers.logMessage(message);
                return;
            }

            new AlertDialog.Builder(this.activity)
                    .setCancelable(false)
                    .setTitle(heading)
                    .setMessage(text)
                    .setPositiveButton("Ok", (dialog, which) -> onOkClicked(this, dialog, which))
                    .show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the failure is logged and the activity is
            // finished.
            AppUtils.Helpers.logExceptionMessage(e, "<LEVEL 10> " + this.logTag + ".showKillAppDialogue parent ExceptionHeading :" + heading + " text :" + text);
            if (this.activity != null && this.activity != null) {
                this.activity.finish();
            }
        }
    }

    private static final void onOkClicked(SplashDialogs dialogs, DialogInterface dialog, int which) {
        dialogs.finishActivity();
    }

    private static final void onExitClicked(SplashDialogs dialogs, DialogInterface dialog, int which) {
        dialogs.finishActivity();
    }

    public final void finishActivity() {
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * Does nothing when the activity is null. Building the dialog inside runOnUiThread lets this
     * be called from a background thread.
     */
    public final void showNetworkErrorDialogOnUiThread(DialogInterface.OnClickListener positiveListener) {
        if (this.activity != null) {
            this.activity.runOnUiThread(() -> showNetworkErrorDialog(this, positiveListener));
        }
    }
}
