package com.valrilix.app.trendingprojects;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of trending project cards (one card a page). Subclasses create each page's view and give
 * the placeholder image; a tap on a card goes to the click listener with its position.
 */
public abstract class TrendingProjectsBaseAdapter extends PagerAdapter {

    public interface TrendingProjectClickListener {
        void onTrendingProjectClicked(List<TrendingProject> projects, int position, String widgetTag);
    }

    protected final Activity activity;
    protected final List<TrendingProject> trendingProjects;
    protected final boolean showViewAll;
    protected final TrendingProjectClickListener clickListener;
    protected final String widgetTag;

    protected TrendingProjectsBaseAdapter(Activity activity, List<TrendingProject> trendingProjects, boolean showViewAll,
                                          TrendingProjectClickListener clickListener, String widgetTag) {
        this.activity = activity;
        this.trendingProjects = trendingProjects;
        this.showViewAll = showViewAll;
        this.clickListener = clickListener;
        this.widgetTag = widgetTag;
    }

    @DrawableRes
    protected abstract int getPlaceholderResId();

    /** Binds the card at position: shows the placeholder image and wires the tap. */
    protected void bindItemAt(final int position, View itemView) {
        itemView.setBackgroundResource(getPlaceholderResId());
        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTrendingProjectClicked(trendingProjects, position, widgetTag);
            }
        });
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
