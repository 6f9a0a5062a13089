package com.valrilix.app.utils;

import android.content.Context;
import android.content.Intent;

import com.valrilix.app.db.DBmanager;
import com.valrilix.app.db.VAMdbHelper;
import com.valrilix.app.model.VAMevent;
import com.valrilix.app.services.VAMuploadTaskService;

/**
 * Records user actions for VAM tracking: each action is stored in the VAM table (VAMdbHelper)
 * and VAMuploadTaskService is started to send the stored rows.
 */
public class ActionTracker {

    /** Failed syncs after which a stored row is dropped, as for the other tracking tables. */
    public static int MAX_FAIL_COUNT = BaseWorkJob.MAX_FAIL_COUNT;

    /**
     * Rows that failed once after which VAMuploadTaskService sends them again in a second batch,
     * as for the other tracking tables.
     */
    public static int MAX_FAILED_EVENTS = BaseWorkJob.FAIL_COUNT_THRESHOLD;

    private static final int VAM_DB_CODE = 101;

    private final Context context;

    public ActionTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Tracks an action: where it came from, the action, and its id. */
    public void trackAction(String actionSource, String curAcn, String curAcnId) {
        VAMevent event = new VAMevent(actionSource, curAcn, curAcnId);
        DBmanager.initializeInstance(context, VAM_DB_CODE);
        VAMdbHelper dbHelper = (VAMdbHelper) DBmanager.getInstance().getHelper(VAM_DB_CODE);
        dbHelper.insertData(event);
        Intent intent = new Intent(context, VAMuploadTaskService.class);
        intent.putExtra("db", true);
        context.startService(intent);
    }
}
