/*
 * Inserts each given LandmarkPlace through LandmarkPlacesDBHelper on the worker thread and keeps
 * any exception. That exception is handed to the ExceptionListener from onPostExecute on the main
 * thread.
 */
package com.valrilix.app.asynctask;

import android.os.AsyncTask;

import com.valrilix.app.db.LandmarkPlacesDBHelper;
import com.valrilix.app.interfaces.ExceptionListener;
import com.valrilix.app.model.LandmarkPlace;

/**
 * Saves landmark places to the recent-landmark database on a background thread; a failed write is
 * reported to the listener.
 */
public class SaveLandmarkTask extends AsyncTask<LandmarkPlace, Void, Void> {

    private final ExceptionListener listener;
    private final LandmarkPlacesDBHelper dbHelper;

    private Exception exception;

    public SaveLandmarkTask(ExceptionListener listener, LandmarkPlacesDBHelper dbHelper) {
        this.listener = listener;
        this.dbHelper = dbHelper;
    }

    @Override
    protected Void doInBackground(LandmarkPlace... places) {
        // The try wraps the whole loop, so the first failing insert ends it and later places are
        // not written.
        try {
            for (LandmarkPlace place : places) {
                dbHelper.insertLandmarkPlacesData(place);
            }
        } catch (Exception e) {
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // A full success reports nothing, so the listener hears only of a failure.
        if (exception != null && listener != null) {
            listener.onException(exception);
        }
    }
}
