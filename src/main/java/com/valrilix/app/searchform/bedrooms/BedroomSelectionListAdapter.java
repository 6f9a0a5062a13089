package com.valrilix.app.searchform.bedrooms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of BedroomSelectionItem; the list is used as given, so selection changes
 * write straight into those items.
 */
class BedroomSelectionListAdapter extends WearableListView.Adapter {

    private List items;
    Context context;

    BedroomSelectionListAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int a() {
        // A null list is shown as an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        bindItem(((WearableListView.ViewHolder) holder), position);
    }

    public void bindItem(WearableListView.ViewHolder holder, int position) {
        // Casts assume every holder came from createItemViewHolder and every item is a
        // BedroomSelectionItem.
        BedroomSelectionListAdapter$BedroomSelectionItemViewHolder viewHolder = (BedroomSelectionListAdapter$BedroomSelectionItemViewHolder) holder;
        BedroomSelectionItem bedroomSelectionItem = (BedroomSelectionItem) items.get(position);
        viewHolder.bind(bedroomSelectionItem);
    }

    public WearableListView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BedroomSelectionListAdapter$BedroomSelectionItemViewHolder(this, new BedroomInputRowView(parent.getContext()));
    }

    /**
     * Collects values of selected items in list order; for example, with the second and fourth
     * selected, it returns those two values. Throws if the list is null, unlike the count.
     */
    public String[] getSelectedValues() {
        List<String> selectedBedroomValue = new ArrayList<>();
        for (Object item : items) {
            if (((BedroomSelectionItem) item).selected) {
                selectedBedroomValue.add(((BedroomSelectionItem) item).value);
            }
        }
        // An empty selection gives an empty array, never null.
        return selectedBedroomValue.toArray(new String[0]);
    }
}
