/*
 * Each alarm broadcast starts VerificationCheckService with the status action, and stopPolling
 * cancels the alarm before starting the service with the stop action.
 */
package com.valrilix.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrilix.app.services.VerificationCheckService;

/**
 * Woken by the verification polling alarm: each tick asks {@link VerificationCheckService} for
 * the current verification status. {@link #stopPolling(Context)} cancels the alarm and lets the
 * service announce that polling stopped.
 */
public class onValidationResultReceiver extends BroadcastReceiver {

    private static final int POLLING_REQUEST_CODE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, VerificationCheckService.class);
        serviceIntent.setAction(VerificationCheckService.actionVerificationStatus);
        context.startService(serviceIntent);
    }

    public static void stopPolling(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, onValidationResultReceiver.class);
        // Cancelling only works if this PendingIntent matches the alarm's one, with the same
        // receiver class and request code 0.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, POLLING_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        // The PendingIntent is cancelled as well, so it cannot fire after the alarm is removed.
        pendingIntent.cancel();
        Intent stopIntent = new Intent(context, VerificationCheckService.class);
        stopIntent.setAction(VerificationCheckService.actionPollingStopped);
        context.startService(stopIntent);
    }
}
