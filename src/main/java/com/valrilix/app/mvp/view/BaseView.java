package com.valrilix.app.mvp.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valrilix.app.utils.AnalyticsTracker;

/**
 * What a presenter may ask of any screen it drives. The MVP screens get the progress, toast and
 * toolbar members from MvpActivity; tracking and the warning dialog work for every screen.
 */
public interface BaseView {

    void showProgressView();

    /** Progress the user may or may not cancel; a screen without that choice shows its usual progress. */
    default void showProgressView(boolean cancelable) {
        showProgressView();
    }

    void hideProgressView();

    void showToast(String message, int duration);

    void updateToolbarText(String title);

    default void trackEvent(String category, String action) {
        AnalyticsTracker.trackEvent(category, action);
    }

    /**
     * Shows a dialog that cannot be cancelled by touching outside; either button only closes it.
     * Screens that are not activities show nothing.
     */
    default void showWarningDialog(String title, String message, String positiveButtonText, String negativeButtonText) {
        if (!(this instanceof Activity) || ((Activity) this).isFinishing()) {
            return;
        }
        DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        new AlertDialog.Builder((Activity) this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, dismiss)
                .setNegativeButton(negativeButtonText, dismiss)
                .show();
    }
}
