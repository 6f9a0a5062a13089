package com.valrilix.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.utils.ReactScreenLauncher;

import java.util.ArrayList;

/**
 * The responses screen: it hands its intent on to the React responses page and closes. The badge
 * counts are shared with the response fragments through the static fields; the lists hold the
 * responses this screen has loaded for them (none on this path).
 */
public class ViewResponsesActivity extends Activity {

    public static int queriesBadgeCount;
    public static int viewedDetailsBadgeCount;
    public static int webinarBadgeCount;
    public static int queryCount;
    public static int respondentCount;
    public static int pendingCount;

    private final ArrayList<ViewResponseTupleDataModel> queries = new ArrayList<>();
    private final ArrayList<ViewResponseTupleDataModel> viewedDetails = new ArrayList<>();
    private final ArrayList<ViewResponseTupleDataModel> webinarDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactScreenLauncher.openViewResponses(getIntent(), this);
        finish();
    }

    public ArrayList<ViewResponseTupleDataModel> getQueries() {
        return queries;
    }

    public ArrayList<ViewResponseTupleDataModel> getViewedDetails() {
        return viewedDetails;
    }

    public ArrayList<ViewResponseTupleDataModel> getWebinarDetails() {
        return webinarDetails;
    }
}
