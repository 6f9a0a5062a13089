package com.valrilix.app.searchfor;

import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.valrilix.app.home.fragment.OptionSelectRowView;
import com.valrilix.app.model.OptionSelectionItem;
import com.squareup.otto.Bus;

import java.util.List;

/**
 * List adapter for search type options; each row click posts an option selection event on the bus.
 */
class PropertySearchOptionsAdapter extends WearableListView.Adapter {

    final Bus bus;
    private List items;

    /**
     * The category and searchType arguments are not stored.
     */
    public PropertySearchOptionsAdapter(Bus bus, int category, List items, int searchType) {
        this.bus = bus;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public WearableListView.ViewHolder a(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void a(WearableListView.ViewHolder holder, int position) {
        OptionSelectionItem item = (OptionSelectionItem) items.get(position);
        // The cast holds because createItemViewHolder always builds this holder type.
        PropertySearchOptionsAdapter$PropertySearchOptionViewHolder viewHolder = (PropertySearchOptionsAdapter$PropertySearchOptionViewHolder) holder;
        viewHolder.bind(item);
    }

    public WearableListView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PropertySearchOptionsAdapter$PropertySearchOptionViewHolder(this, new OptionSelectRowView(parent.getContext()));
    }
}
