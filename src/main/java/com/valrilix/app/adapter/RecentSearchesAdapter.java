/*
 * Keeps its own copy of the search list, refilled by setData or updateData, and serves rows, ids
 * and sticky headers from it. The header key and header label both come from getDatePart, so
 * neighbouring searches of one day share a header and undated searches share key 0. Each bind
 * reattaches tap and long-press handlers with the current position and marks the row activated
 * from the model's selected flag.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.customviews.RecentSearchView;
import com.valrilix.app.interfaces.ViewActionListener;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.utils.PropertyDisplayUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The recent searches of the activity log, grouped under sticky date headers (by the date part of
 * each search's "yyyy-MM-dd HH:mm:ss" timestamp). Each row is a RecentSearchView; a tap goes to the
 * listener's onViewClick and a long press to onViewAction, with the row's position. Selected rows
 * are drawn activated.
 */
public class RecentSearchesAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final LayoutInflater inflater;
    private final ViewActionListener listener;
    private final List<ActivityLogRecentSearchesModel> items = new ArrayList<>();
    /**
     * Set by the first setData, even with null, and never cleared; lets callers tell "not loaded
     * yet" from "loaded but empty".
     */
    private boolean dataSet;

    public RecentSearchesAdapter(Activity activity, ViewActionListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
    }

    /** True once a list has been given, even an empty one. */
    public boolean hasData() {
        return dataSet;
    }

    public void setData(List<ActivityLogRecentSearchesModel> searches) {
        dataSet = true;
        // Items are copied into this adapter's own list, so later changes to the caller's list do
        // not show until setData runs again; null loads an empty list.
        items.clear();
        if (searches != null) {
            items.addAll(searches);
        }
        notifyDataSetChanged();
    }

    public void updateData(List<ActivityLogRecentSearchesModel> searches) {
        setData(searches);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActivityLogRecentSearchesModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the search records, so they stay with a search when its position changes.
        return items.get(position).getID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a RecentSearchView is reused; any other recycled view is dropped and a new row
        // built.
        RecentSearchView row = convertView instanceof RecentSearchView
                ? (RecentSearchView) convertView
                : new RecentSearchView(parent.getContext(), null);
        ActivityLogRecentSearchesModel model = items.get(position);
        row.bind(model);
        row.setActivated(model.isSelected());
        // Handlers are set anew on each bind so they report this position, not the one the
        // recycled row had before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(v, position);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onViewAction(v, position);
                }
                return true;
            }
        });
        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_log_lv_sticky_header, parent, false);
        }
        TextView headerText = convertView.findViewById(R.id.sticky_header_tv);
        String date = getDatePart(position);
        headerText.setText(date.isEmpty() ? "" : PropertyDisplayUtils.formatRelativeDate(date));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Only dashes are removed, so "2019-03-07" becomes 20190307, while a date with other
        // separators fails to parse and falls back to 0 with the undated rows.
        String digits = getDatePart(position).replace("-", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getDatePart(int position) {
        String timestamp = items.get(position).getTimestamp();
        // A timestamp with no space is used whole as the date part.
        return timestamp == null ? "" : timestamp.split(" ")[0];
    }
}
