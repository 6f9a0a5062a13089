/*
 * Shows at most five selectable tabs of requirement values as capsule text views, with exactly one
 * tab marked selected. Selection state is the single selectedPosition field, shared by the click
 * handler and onBindViewHolder. Clicking a different tab stores it, rebinds every tab so the
 * highlight moves, and then passes the chosen value, the widget tag and the position to the home
 * widget listener. refresh does nothing.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.HomePage.HomeWidgetListener;
import com.valrilix.app.R;
import com.valrilix.app.customviews.CapsuleTextView;
import com.valrilix.app.preferences.PreferenceProfile.RequirementValue;
import com.valrilix.app.utils.ScreenTracker;

import java.util.List;

public class RecomTabAdapter extends RecyclerView.Adapter<RecomTabAdapter.RecomTabViewHolder> implements Refreshable {

    /**
     * Starts at 0, so the first tab shows as selected before any click.
     */
    private int selectedPosition = 0;
    private List<RequirementValue> tabs;

    private final Activity activity;

    private final String widgetTag;
    private final HomeWidgetListener listener;

    public RecomTabAdapter(Activity activity, List<RequirementValue> tabsList, String widgetTag, HomeWidgetListener listener) {
        this.tabs = tabsList;
        this.activity = activity;
        this.widgetTag = widgetTag;
        this.listener = listener;
    }

    public class RecomTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public RecomTabViewHolder(@NonNull CapsuleTextView tabsView) {
            super(tabsView);
            tabsView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // Tapping the tab that is already selected neither rebinds nor notifies the listener.
            if (position == selectedPosition) {
                return;
            }
            selectedPosition = getAdapterPosition();

            // A full rebind is needed because both the old and the new tab must change their
            // selected look.
            notifyDataSetChanged();

            if (listener != null && tabs != null && tabs.size() > selectedPosition) {
                final RequirementValue value = tabs.get(selectedPosition);
                if (value != null) {
                    listener.onPreferenceSelected(value, widgetTag, position);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecomTabViewHolder holder, int position) {
        if (tabs == null || position >= tabs.size()) {
            return;
        }
        final RequirementValue tab = tabs.get(position);
        if (tab == null) {
            return;
        }
        String tabName = tab.getDisplayValue();
        final String tabTitle = ScreenTracker.formatDisplayText(tabName);
        // When the formatted title is empty the previous text is kept, but the selected state
        // below is still applied.
        if (!ScreenTracker.isEmptyString(tabTitle)) {
            ((TextView) holder.itemView).setText(tabTitle);
        }
        (((CapsuleTextView)holder.itemView)).setIsSelected(position == selectedPosition);
    }

    @Override
    public RecomTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.hp_multi_recom_tab_item, parent, false);
        // The cast requires the root of hp_multi_recom_tab_item to be a CapsuleTextView.
        // onBindViewHolder also relies on this when it casts itemView.
        return new RecomTabViewHolder((CapsuleTextView) v);
    }

    @Override
    public int getItemCount() {
        // Caps the visible tabs at five, even when more values are supplied.
        return tabs != null ? Math.min(tabs.size(), 5) : 0;
    }

    @Override
    public void refresh() {

    }
}
