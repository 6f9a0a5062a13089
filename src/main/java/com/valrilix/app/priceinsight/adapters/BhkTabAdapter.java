/*
 * Shows the tab titles as a row of text items and keeps one index, selectedPosition, as the
 * selected tab, starting at 0. The selected item's view is kept in selectedView, so a click can
 * clear the old highlight directly instead of rebinding every row. A click on a different item, or
 * a call to selectTab with a different index, first notifies BhkTabListener and then moves the
 * selection. selectTab repaints through notifyDataSetChanged, which lets onBindViewHolder mark the
 * new item.
 */
package com.valrilix.app.priceinsight.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

import java.util.ArrayList;

/**
 * Horizontal list of BHK tabs. Keeps exactly one tab selected and reports
 * selection changes to the listener.
 */

public class BhkTabAdapter extends RecyclerView.Adapter<BhkTabAdapter.BhkTabViewHolder> {
    /**
     * Index into bhkTabs of the highlighted tab; clicks and selectTab act only when the new index
     * differs from it.
     */
    private int selectedPosition = 0;
    /**
     * The view bound at selectedPosition, recorded by onBindViewHolder when it binds that row; it
     * is null until then.
     */
    private View selectedView;
    private BhkTabListener listener;
    private ArrayList<String> bhkTabs;


    public BhkTabAdapter(ArrayList<String> bhkTabs, BhkTabListener l) {
        this.bhkTabs = bhkTabs;
        this.listener = l;
    }


    @Override
    public BhkTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.price_insight_bhkfilter_item, parent, false);
        return new BhkTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BhkTabViewHolder holder, final int position) {
        String tabTitle = bhkTabs.get(position);
        holder.filterText.setText(tabTitle);
        holder.filterText.setTag(position);
        if (selectedPosition == position) {
            holder.filterText.setSelected(true);
            this.selectedView = holder.filterText;
        } else {
            holder.filterText.setSelected(false);
        }

        holder.filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null ) {
                    // Clicking the tab that is already selected does nothing, and the listener is
                    // not called.
                    if (selectedPosition != position) {
                        // The listener runs before selectedPosition changes, so if it calls back
                        // into selectTab with this position, that call still sees the old
                        // selection.
                        listener.onTabSelected(position);
                        selectedPosition = position;
                        if (selectedView != null) selectedView.setSelected(false);
                        selectedView = v;
                        selectedView.setSelected(true);
                    }
                }
            }
        });
    }

    public void selectTab(int position) {
        if (selectedPosition != position) {
            listener.onTabSelected(position);
            selectedPosition = position;
            if (selectedView != null) selectedView.setSelected(false);
            // Unlike a click, no view for the new index is at hand here, so a full rebind lets
            // onBindViewHolder highlight it and update selectedView.
            notifyDataSetChanged();
        }

    }



    @Override
    public int getItemCount() {
        return bhkTabs.size();
    }

    public class BhkTabViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView filterText;

        public BhkTabViewHolder(View view) {
            super(view);
            itemView = view;
            filterText = (TextView) view.findViewById(R.id.filter_textview);
        }

    }

    public interface BhkTabListener {
        void onTabSelected(int position);
    }
}
