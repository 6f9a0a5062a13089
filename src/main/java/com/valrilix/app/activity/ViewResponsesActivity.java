/*
 * Reads the launching intent's filter extras, fetches the responses once, and on an answer fills
 * three lists before building the tab pager over them, so fragments that read the lists through
 * the getters find them already loaded. The pager, tabs and adapter exist only after a good answer
 * arrives. A failed or unexpected answer shows the error message in their place. With React Native
 * enabled, none of the local layout or fetching happens.
 */
package com.valrilix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.valrilix.app.R;
import com.valrilix.app.adapter.FragmentTabAdapter;
import com.valrilix.app.asynctask.FetchResponsesTask;
import com.valrilix.app.interfaces.PremiumPackNudgeListener;
import com.valrilix.app.interfaces.VolleyResponseListener;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponsesDetailsModel;
import com.valrilix.app.model.ViewResponseTupleDataModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ReactScreenLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The responses screen: loads the seller's responses and shows them in the queries, viewed details and webinar
 * tabs (FragmentTabAdapter's fragments, which read the lists loaded here). With React Native enabled it hands its
 * intent on to the React responses page instead. The badge counts are shared with the response fragments through
 * the static fields.
 */
public class ViewResponsesActivity extends AppCompatActivity implements VolleyResponseListener {

    /**
     * These counts are static, so there is one value per process, shared by every instance of this
     * screen and outliving it. Nothing in this class resets them.
     */
    public static int queriesBadgeCount;
    public static int viewedDetailsBadgeCount;
    public static int webinarBadgeCount;
    public static int queryCount;
    public static int respondentCount;
    public static int pendingCount;

    /**
     * These lists are final and the getters return these same objects. Callers therefore see the
     * live lists, which are filled in onResponse.
     */
    private final ArrayList<ViewResponseTupleDataModel> queries = new ArrayList<>();
    private final ArrayList<ViewResponseTupleDataModel> viewedDetails = new ArrayList<>();
    private final ArrayList<ViewResponseTupleDataModel> webinarDetails = new ArrayList<>();
    private PremiumPackNudgeListener nudgeListener;
    private FragmentTabAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The React branch finishes and returns before setContentView, so no view lookups or fetch
        // follow it.
        if (AppUtils.config.isReactNativeEnabled()) {
            ReactScreenLauncher.openViewResponses(getIntent(), this);
            finish();
            return;
        }
        setContentView(R.layout.view_responses);
        // The filters the callers pass: a response filter, a listing's id, the id filter (as the React page takes them)
        Map<String, String> params = new HashMap<>();
        // isAll is sent on every request. The other three keys are added only when their extra is
        // present and non-empty.
        params.put("isAll", "1");
        putIfSet(params, "filter", getIntent().getStringExtra("LP"));
        putIfSet(params, "prodCode", getIntent().getStringExtra("PROPID"));
        putIfSet(params, "fromFilter", getIntent().getStringExtra("ID_FILTER"));
        new FetchResponsesTask(this, this, "").fetch(params);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // A null or empty extra adds nothing. For example, an LP extra of "" sends no filter key
        // at all.
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    @Override
    public void onResponse(Response<Object> response, String tag) {
        // A null result also fails this instanceof test, so it takes the error path too.
        // onVolleyError does not read its error argument, which is why null is passed here.
        if (!(response.getResult() instanceof ResponsesDetailsModel)) {
            onVolleyError(null, tag);
            return;
        }
        ResponsesDetailsModel model = (ResponsesDetailsModel) response.getResult();
        // The sections are appended into the lists before the adapter is created, so the first
        // fragments bound already see the data.
        addSection(model.getQueries(), queries);
        addSection(model.getClicksToView(), viewedDetails);
        addSection(model.getWebinar(), webinarDetails);
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), findViewById(R.id.responses_queries_count),
                findViewById(R.id.responses_viewed_count), findViewById(R.id.responses_webinar_count),
                getIntent().getStringExtra("LP"), getIntent().getStringExtra("PROPID"),
                getIntent().getStringExtra("ID_FILTER"), new PageIdentifierModel("RESPONSES"));
        ViewPager pager = findViewById(R.id.responses_pager);
        pager.setAdapter(tabAdapter);
        TabLayout tabs = findViewById(R.id.responses_tabs);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles must be set after
        // it or they would be replaced. The loop expects the adapter to give at least three pages,
        // because getTabAt returns null for a missing tab.
        tabs.setupWithViewPager(pager);
        int[] titles = {R.string.responses_queries, R.string.responses_viewed_details, R.string.responses_webinars};
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
    }

    private static void addSection(ResponsesDetailsModel.ResponseSection section, ArrayList<ViewResponseTupleDataModel> into) {
        // A missing section or a section without a list leaves that tab's list as it was.
        if (section != null && section.getResponseList() != null) {
            into.addAll(section.getResponseList());
        }
    }

    @Override
    public void onVolleyError(VolleyError error, String tag) {
        TextView message = findViewById(R.id.responses_message);
        message.setText(R.string.responses_error);
        message.setVisibility(View.VISIBLE);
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

    /** The response fragment on screen, or null before the responses have loaded. */
    public Fragment getCurrentFragment() {
        return tabAdapter == null ? null : tabAdapter.getPrimaryFragment();
    }
}
