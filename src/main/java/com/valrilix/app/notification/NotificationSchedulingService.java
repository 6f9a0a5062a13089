package com.valrilix.app.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.valrilix.app.utils.AppUtils2;

/**
 * Runs the pull campaign task that {@link PullCampaignNotifier} schedules, one per notification
 * type (the task's tag): when the task comes due the next one of the type is scheduled, so the
 * campaign goes on at its interval until it is turned off or its count is used up.
 */
public class NotificationSchedulingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent != null ? intent.getStringExtra(GcmNetworkManager.EXTRA_TAG) : null;
        NotificationType notificationType = null;
        for (NotificationType type : NotificationType.values()) {
            if (type.tag().equals(tag)) {
                notificationType = type;
            }
        }
        if (notificationType != null) {
            AppUtils2.logDebug("PULL_CAMPAIGN task due: " + tag);
            PullCampaignNotifier.rescheduleNotificationTask(getApplicationContext(), notificationType);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
