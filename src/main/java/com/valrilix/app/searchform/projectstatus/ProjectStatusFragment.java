/*
 * Lets the user pick any number of project statuses from a three-row watch list. Each row toggles
 * the selected flag of a shared BedroomSelectionItem, and getValues reads those flags back as
 * codes. The adapter and view holders hold the fragment's own item objects, so taps change its
 * state without any callback. The list is built only once the WatchViewStub has inflated its
 * layout.
 */
package com.valrilix.app.searchform.projectstatus;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.searchform.SearchFormBaseFragment;
import com.valrilix.app.searchform.bedrooms.BedroomInputRowView;
import com.valrilix.app.searchform.bedrooms.BedroomSelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Project status step of the project search form. Its values are the availability codes the
 * phone's project search uses: "3" new launch, "1" under construction, "2" ready to move.
 */
public class ProjectStatusFragment extends SearchFormBaseFragment {

    /**
     * Stays null until the stub's layout-inflated callback assigns it.
     */
    WearableListView mListView;

    /**
     * Filled once in the constructor, so selections last as long as this fragment instance. The
     * order here is both the row order and the order of the returned codes.
     */
    final List<BedroomSelectionItem> items = new ArrayList<>();

    public ProjectStatusFragment() {
        items.add(new BedroomSelectionItem(R.string.watch_status_new_launch, "3"));
        items.add(new BedroomSelectionItem(R.string.watch_status_under_construction, "1"));
        items.add(new BedroomSelectionItem(R.string.watch_status_ready_to_move, "2"));
    }

    public static ProjectStatusFragment newInstance() {
        return new ProjectStatusFragment();
    }

    /**
     * Left empty because nothing is injected into this step.
     */
    @Override
    public void injectDependencies() {

    }

    @Override
    public String[] getValues() {
        // Selected codes in list order; an empty selection gives an empty array.
        List<String> values = new ArrayList<>();
        for (BedroomSelectionItem item : items) {
            if (item.selected) {
                values.add(item.value);
            }
        }
        return values.toArray(new String[0]);
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_PROJECT_STATUS";
    }

    /**
     * Left empty; the header and list are set up in onCreateView's stub callback instead.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        /* Do Nothing */
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_fragment_project_status, container, false);
        WatchViewStub stub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        // Views are looked up only once the stub has inflated its layout.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mListView = (WearableListView) view.findViewById(R.id.list);
                TextView header = (TextView) view.findViewById(R.id.header);
                header.setText(view.getResources().getString(R.string.watch_project_status));
                mListView.setAdapter(new StatusAdapter(items));
                mListView.setGreedyTouchMode(true);
            }
        });
        return view;
    }

    /**
     * One row per status; tapping the label toggles the item's selected flag.
     */
    static class StatusAdapter extends WearableListView.Adapter {
        private final List<BedroomSelectionItem> items;

        /**
         * Keeps the fragment's list object itself, not a copy, so toggles made in the view holders
         * show up in getValues.
         */
        StatusAdapter(List<BedroomSelectionItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is a BedroomInputRowView, and only its text view is used.
            return new StatusViewHolder(new BedroomInputRowView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((StatusViewHolder) holder).bind(items.get(position));
        }
    }

    static class StatusViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
        final TextView labelView;
        /**
         * The item currently bound to this row. It is replaced on each bind, so a recycled row
         * toggles its new item rather than the old one.
         */
        BedroomSelectionItem item;

        StatusViewHolder(BedroomInputRowView itemView) {
            super(itemView);
            labelView = itemView.getText();
            labelView.setOnClickListener(this);
        }

        void bind(BedroomSelectionItem item) {
            this.item = item;
            labelView.setText(labelView.getContext().getString(item.labelResId));
            // Reapplied on every bind so that a recycled row does not keep the previous item's
            // selected look.
            labelView.setSelected(item.selected);
        }

        @Override
        public void onClick(View v) {
            // Flips the model flag first and then mirrors it on the label. Only the label listens
            // for taps, not the whole row.
            item.selected = !item.selected;
            labelView.setSelected(item.selected);
        }
    }
}
