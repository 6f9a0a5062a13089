package com.valrilix.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrilix.app.interfaces.PremiumPackNudgeListener;
import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.utils.ReactScreenLauncher;

import java.util.ArrayList;

/**
 * The responses screen: it hands its intent on to the React responses page and closes. The badge
 * counts are shared with the response fragments through the static fields; the lists hold the
 * responses this screen has loaded for them (none on this path).
 */
public class ViewResponsesActivity extends AppCompatActivity {

    public static int queriesBadgeCount;
    public static int viewedDetailsBadgeCount;
    public static int webinarBadgeCount;
    public static int queryCount;
    public static int respondentCount;
    public static int pendingCount;

    private final ArrayList<ViewResponseTupleDataModel> queries = new ArrayList<>();
    private final ArrayList<ViewResponseTupleDataModel> viewedDetails = new ArrayList<>();
    private final ArrayList<ViewResponseTupleDataModel> webinarDetails = new ArrayList<>();
    private PremiumPackNudgeListener nudgeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactScreenLauncher.openViewResponses(getIntent(), this);
        finish();
    }

    /** The fragment that shows the premium pack nudge when this screen's responses call for it. */
    public void setNudgeListener(PremiumPackNudgeListener nudgeListener) {
        this.nudgeListener = nudgeListener;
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

    /**
     * The response fragment on screen. This screen hands on to the React page and hosts none, so
     * there is none.
     */
    public Fragment getCurrentFragment() {
        return null;
    }
}
