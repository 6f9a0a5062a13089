package com.valrilix.app.trendingprojects;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

/**
 * Trending projects for the query in "KEY_URL" (a trending push lands here): loads the projects
 * with their filters and shows the first prop type's page. A failed load shows a toast and
 * closes the screen.
 */
public class TrendingProjectsActivity extends AppCompatActivity implements TrendingProjectsModel.TrendingProjectsModelListener {

    private String restUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restUrl = getIntent().getStringExtra("KEY_URL");
        // A re-created screen gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            TrendingProjectsFactory.createModel(this).fetchProjects(null, null, restUrl,
                    TrendingProjectsModel.ProjectSource.TRENDING, 1, this);
        }
    }

    @Override
    public void onDataLoaded(TrendingProjectsResponse trendingProjectsWithFilterModel) {
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, TrendingProjectsPagerFragment.newInstanceWithData(restUrl, trendingProjectsWithFilterModel, 0, 0))
                .commitAllowingStateLoss();
    }

    @Override
    public void onError(VolleyError error) {
        if (isFinishing()) return;
        Toast.makeText(this, "Unable to fetch data!", Toast.LENGTH_SHORT).show();
        finish();
    }
}
