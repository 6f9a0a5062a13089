/*
 * Specialises the shared trending-projects pager adapter for the home page. It supplies the
 * placeholder drawable, page width, a cap of 20 pages and the item layout, and it delegates card
 * binding to the inherited bindItemAt. refresh is empty.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.valrilix.app.R;
import com.valrilix.app.trendingprojects.TrendingProject;
import com.valrilix.app.trendingprojects.TrendingProjectsBaseAdapter;
import com.valrilix.app.utils.ScreenTracker;

import java.util.List;

public class TrendingProjectsAdapter extends TrendingProjectsBaseAdapter implements Refreshable {

    public TrendingProjectsAdapter(Activity activity, List<TrendingProject> listTrending, boolean showViewAll, TrendingProjectClickListener clickListener, String widgetTag) {
        super(activity, listTrending, showViewAll, clickListener, widgetTag);
    }

    @Override
    @DrawableRes
    protected int getPlaceholderResId() {
        return R.drawable.ic_property_placeholder;
    }

    @Override
    public float getPageWidth(int position) {
        // An empty or single-project list fills the whole width. Two or more projects use 90% so
        // the next card shows.
        return (ScreenTracker.isEmptyList(trendingProjects) || trendingProjects.size() <= 1) ? 1.0f : 0.9f;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (trendingProjects != null) {
            // At most 20 pages, however many projects are supplied.
            if (trendingProjects.size() > 20) {
                count = 20;
            } else {
                count = trendingProjects.size();
            }
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates the home-page trending layout, binds it through the base class, then adds it to
        // the pager and returns the view as the page object.
        View itemView = createItemView(container);
        bindItemAt(position, itemView);
        container.addView(itemView);
        return itemView;
    }

    private View createItemView(ViewGroup container) {
        return LayoutInflater.from(activity).inflate(R.layout.hp_trending_project_item, container, false);
    }

    @Override
    public void refresh() {
    }
}
