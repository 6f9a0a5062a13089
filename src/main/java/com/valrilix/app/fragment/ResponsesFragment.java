package com.valrilix.app.fragment;

import androidx.fragment.app.Fragment;

import com.valrilix.app.model.ViewResponseTupleDataModel;

import java.util.ArrayList;

/**
 * The responses page (tagged "RESPONSES") whose sections are the queries, viewed-details and
 * webinar lists. It keeps the badge counts the sections update, and the viewed-details rows it
 * already holds so the viewed-details section can show them without a fresh load.
 */
public class ResponsesFragment extends Fragment {

    /** Unseen viewed-details responses, shown on the section's badge. */
    public static int viewedDetailsCount;
    /** Total count of the viewed-details section. */
    public static int webinarCount;

    private final ArrayList<ViewResponseTupleDataModel> viewedDetailsListAlt = new ArrayList<>();

    public ArrayList<ViewResponseTupleDataModel> getViewedDetailsListAlt() {
        return viewedDetailsListAlt;
    }
}
