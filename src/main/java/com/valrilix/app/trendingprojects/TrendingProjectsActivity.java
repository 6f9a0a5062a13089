package com.valrilix.app.trendingprojects;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.valrilix.app.R;

/**
 * Trending projects for the query in "KEY_URL" (a trending push lands here): loads the projects
 * with their filters and shows a page for each prop type through TrendingProjectsPagerAdapter,
 * opened at the preselected one. A failed load shows a toast and closes the screen.
 */
public class TrendingProjectsActivity extends AppCompatActivity implements TrendingProjectsModel.TrendingProjectsModelListener {

    private String restUrl;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restUrl = getIntent().getStringExtra("KEY_URL");
        pager = new ViewPager(this);
        pager.setId(R.id.pager);
        pager.addView(new PagerTabStrip(this), new ViewPager.LayoutParams());
        setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TrendingProjectsFactory.createModel(this).fetchProjects(null, null, restUrl,
                TrendingProjectsModel.ProjectSource.TRENDING, 1, this);
    }

    @Override
    public void onDataLoaded(TrendingProjectsResponse trendingProjectsWithFilterModel) {
        if (isFinishing()) return;
        setTitle(trendingProjectsWithFilterModel.getTitle());
        TrendingProjectsPagerAdapter adapter = new TrendingProjectsPagerAdapter(getSupportFragmentManager(), trendingProjectsWithFilterModel, restUrl);
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.getSelectedPosition());
    }

    @Override
    public void onError(VolleyError error) {
        if (isFinishing()) return;
        Toast.makeText(this, "Unable to fetch data!", Toast.LENGTH_SHORT).show();
        finish();
    }
}
