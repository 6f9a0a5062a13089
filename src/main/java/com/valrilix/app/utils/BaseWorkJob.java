package com.valrilix.app.utils;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.db.DBmanager;

/**
 * Base of the helpers that schedule uploads of tracked events through WorkManager, with the names
 * and limits shared by those background jobs. A helper is made for the tracking database it
 * stores its events in (a DBmanager code).
 */
public abstract class BaseWorkJob {

    /** Unique work name of the search-event upload. */
    public static final String SEARCH_WORK_NAME = "SEARCH_WORK";
    /** Unique work name of the JSB9 event upload. */
    public static final String JSB9_WORK_NAME = "JSB9_WORK";
    /** Events that failed this many times are dropped. */
    public static final int MAX_FAIL_COUNT = 3;
    /** Once this many events have failed once, the failed set is sent again. */
    public static final int FAIL_COUNT_THRESHOLD = 5;

    /**
     * The unique works of the stored-rows upload and of the single-event upload: the two that
     * SearchAndJsb9UploadJobService cancels after a run.
     */
    public static final String DB_WORK_TAG = SEARCH_WORK_NAME;
    public static final String EVENT_WORK_TAG = JSB9_WORK_NAME;

    protected final Context context;
    protected final int dbCode;

    protected BaseWorkJob(Context context, int dbCode) {
        this.context = context;
        this.dbCode = dbCode;
        DBmanager.initializeInstance(context, dbCode);
    }

    /** Schedules an upload of every stored event. */
    public abstract void enqueueDbUpload();

    /** Schedules an upload of the one event given. */
    public abstract void enqueueEventUpload(Object eventObject);

    /**
     * Schedules the upload of an event already stored under dbId (the insert's row id; -1 when the
     * insert failed, and then the event goes alone, without the stored rows), on a connected
     * network, by the given worker.
     */
    protected void enqueueWithDbId(long dbId, Object eventObject, Class<? extends ListenableWorker> workerClass) {
        WorkManager workManager = ValriLix.getDataFactory().getWorkManager();
        if (workManager == null) {
            return;
        }
        Data data = new Data.Builder()
                .putString("db", dbId > -1 ? "true" : "false")
                .putLong("dbId", dbId)
                .putString("eventObject", new Gson().toJson(eventObject))
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(workerClass)
                .addTag(EVENT_WORK_TAG)
                .setInputData(data)
                .setConstraints(constraints)
                .build();
        if (dbId > -1) {
            AppUtils.enqueueWorkOnce(workManager, request, EVENT_WORK_TAG, ExistingWorkPolicy.KEEP);
        } else {
            workManager.enqueue(request);
        }
    }
}
