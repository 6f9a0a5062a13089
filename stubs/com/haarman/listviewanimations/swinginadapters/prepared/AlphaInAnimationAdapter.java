// Stand-in for ListViewAnimations' com.haarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter (not served): wraps an adapter and fades each row in the first time it is shown.
package com.haarman.listviewanimations.swinginadapters.prepared;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class AlphaInAnimationAdapter extends BaseAdapter {

    private static final long ANIMATION_DURATION_MILLIS = 300L;

    private final BaseAdapter mDecoratedBaseAdapter;
    private long mInitialDelayMillis;
    private AbsListView mAbsListView;
    private int mLastAnimatedPosition = -1;

    public AlphaInAnimationAdapter(BaseAdapter baseAdapter) {
        mDecoratedBaseAdapter = baseAdapter;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setInitialDelayMillis(long delayMillis) {
        mInitialDelayMillis = delayMillis;
    }

    /**
     * The list view is only stored, and getView never reads it, whereas the library's adapter
     * throws IllegalStateException from getView when no list view was set.
     */
    public void setAbsListView(AbsListView listView) {
        mAbsListView = listView;
    }

    @Override
    public int getCount() {
        return mDecoratedBaseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDecoratedBaseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDecoratedBaseAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDecoratedBaseAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mDecoratedBaseAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDecoratedBaseAdapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
        if (view != null && position > mLastAnimatedPosition) {
            // Only the first animated row waits for the initial delay, whereas the library
            // staggers rows that appear together by a growing per-row delay.
            long delay = mLastAnimatedPosition == -1 ? mInitialDelayMillis : 0L;
            mLastAnimatedPosition = position;
            view.animate().cancel();
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(delay).setDuration(ANIMATION_DURATION_MILLIS).start();
        } else if (view != null) {
            view.setAlpha(1f);
        }
        return view;
    }
}
