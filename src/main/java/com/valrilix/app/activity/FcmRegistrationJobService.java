package com.valrilix.app.activity;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.valrilix.app.fcm.GcmIdStore;
import com.valrilix.app.fcm.TokenRegistrar;
import com.valrilix.app.utils.AppLog;

/**
 * JobScheduler job (id 1, scheduled by SplashActivity.scheduleFcmJob) that makes sure the FCM
 * registration token reaches the backend. When the stored id was already sent, nothing is done.
 * The upload itself runs asynchronously in TokenRegistrar, so the job finishes at once.
 */
public class FcmRegistrationJobService extends JobService {

    private static final String TAG = "FcmRegistrationJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            if (!GcmIdStore.isGcmIdSentToBackend(getApplicationContext())) {
                AppLog.logDebug(TAG, "FCM token not sent yet, registering");
                TokenRegistrar.getInstance(getApplicationContext()).registerToken("");
            }
        } catch (Exception e) {
            AppLog.logDebug(TAG, "FCM token registration failed: " + e.getMessage());
        }
        // No work left running in this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Reschedule on the next period; nothing to stop here.
        return false;
    }
}
