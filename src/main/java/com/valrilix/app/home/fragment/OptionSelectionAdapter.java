package com.valrilix.app.home.fragment;

import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.valrilix.app.model.OptionSelectionItem;
import com.squareup.otto.Bus;

import java.util.List;

/**
 * Adapter for the option list; the selection type decides which event a click posts on the bus.
 */
public class OptionSelectionAdapter extends
    WearableListView.Adapter {

    private List items;
    int selectionType;
    Bus bus;

    public OptionSelectionAdapter(List items, Bus bus, int selectionType) {
        this.items = items;
        this.bus = bus;
        this.selectionType = selectionType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return items == null ? 0 : items.size();
    }

    @Override
    public OptionSelectionAdapter$OptionSelectionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets a new row view; there is only one view type.
        return new OptionSelectionAdapter$OptionSelectionItemViewHolder(this, new OptionSelectRowView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder v, int position) {
        // The list holds OptionSelectionItem objects; any other element type throws here.
        OptionSelectionItem item = (OptionSelectionItem) items.get(position);
        OptionSelectionAdapter$OptionSelectionItemViewHolder optionSelectionItemViewHolder
            = (OptionSelectionAdapter$OptionSelectionItemViewHolder) v;
        optionSelectionItemViewHolder.bind(item, position);
    }
}
