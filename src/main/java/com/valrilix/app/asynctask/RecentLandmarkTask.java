/*
 * Reads the recently used landmark places from LandmarkPlacesDBHelper on a worker thread and
 * reports them to a LandmarkListListener on the main thread.
 */
package com.valrilix.app.asynctask;

import android.os.AsyncTask;

import com.valrilix.app.db.LandmarkPlacesDBHelper;
import com.valrilix.app.interfaces.LandmarkListListener;
import com.valrilix.app.model.LandmarkPlace;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class RecentLandmarkTask extends  AsyncTask<Void, Void, ArrayList<LandmarkPlace>>{

    private LandmarkPlacesDBHelper dbHelper;
    private LandmarkListListener listener;

    private Exception exception;

    public RecentLandmarkTask(LandmarkListListener getRecentLandmarkFromDBListener,LandmarkPlacesDBHelper dbHelper) {
        this.listener = getRecentLandmarkFromDBListener;
        this.dbHelper = dbHelper;
    }

    @Override
    protected ArrayList<LandmarkPlace> doInBackground(Void... params) {

        ArrayList<LandmarkPlace> landmarkList = null;
        try {
            // The database query runs here, off the main thread.
            landmarkList = dbHelper.getLandmarkPlacesData();

        } catch (Exception e) {
            // A failed read is logged and remembered, so onPostExecute takes the cleared path.
            AppLog.logInfo("GetRecentLandmarkFromDBAsync","get landmark data exception:- "+e.getMessage());
            exception = e;
        }

        return landmarkList;

    }

    @Override
    protected void onPostExecute(ArrayList<LandmarkPlace> landmarkList) {
        super.onPostExecute(landmarkList);
        // Both a read error and a null or empty list lead to onLandmarksCleared; only a non-empty
        // list reaches onLandmarksLoaded.
        if(exception == null && !AppUtils2.isNullOrEmpty(landmarkList)) {
            listener.onLandmarksLoaded(landmarkList);
        }else {
            listener.onLandmarksCleared();
        }
    }

}
