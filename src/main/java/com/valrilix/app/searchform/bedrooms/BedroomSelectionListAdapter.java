/*
 * Feeds BedroomSelectionItem rows to a WearableListView. Each row is a BedroomInputRowView wrapped
 * in a view holder that shows the item's label text and toggles the item's selected flag on tap.
 * Selection lives in the shared item objects, not in the views, so getSelectedValues reads it back
 * by scanning the list. A null list shows as empty.
 */
package com.valrilix.app.searchform.bedrooms;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import android.view.View;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.valrilix.app.R;

class BedroomSelectionListAdapter extends WearableListView.Adapter {

    /**
     * Raw list of BedroomSelectionItem. The holders mutate these same objects, so the list
     * reference passed in reflects every selection change.
     */
    private List items;
    Context context;

    BedroomSelectionListAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The casts assume every holder came from createItemViewHolder and every element is a
     * BedroomSelectionItem; anything else throws ClassCastException.
     */
    public void bindItem(WearableListView.ViewHolder holder, int position) {
        BedroomSelectionListAdapter.BedroomSelectionItemViewHolder viewHolder = (BedroomSelectionListAdapter.BedroomSelectionItemViewHolder) holder;
        BedroomSelectionItem bedroomSelectionItem = (BedroomSelectionItem) items.get(position);
        viewHolder.bind(bedroomSelectionItem);
    }

    public WearableListView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BedroomSelectionListAdapter.BedroomSelectionItemViewHolder(this, new BedroomInputRowView(parent.getContext()));
    }

    /**
     * Collects values in list order. For example, items with values "1", "2" and "3" where only
     * the first and third are selected give {"1", "3"}. No selection gives an empty array.
     */
    public String[] getSelectedValues() {
        List<String> selectedBedroomValue = new ArrayList<>();
        for (Object item : items) {
            if (((BedroomSelectionItem) item).selected) {
                selectedBedroomValue.add(((BedroomSelectionItem) item).value);
            }
        }
        return selectedBedroomValue.toArray(new String[0]);
    }

/**
 * Keeps the item currently shown so a click can flip its flag. The reference changes whenever a
 * recycled holder is rebound.
 */
static class BedroomSelectionItemViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_bedroom_label)
    TextView labelView;
    BedroomSelectionItem item;
    final BedroomSelectionListAdapter adapter;

    public BedroomSelectionItemViewHolder(BedroomSelectionListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding must come before the click listener is set, because labelView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        labelView.setOnClickListener(this);
    }

    private void updateSelection(boolean selected) {
        labelView.setSelected(selected);
    }

    public void bind(BedroomSelectionItem selectionItem) {
        this.item = selectionItem;
        // The label text is read through the adapter's context, so the adapter must have been
        // given a non-null context.
        labelView.setText(this.adapter.context.getString(selectionItem.labelResId));
        this.updateSelection(this.item.selected);
    }

    @Override
    public void onClick(View v) {
        // Toggle the row between selected and unselected
        this.item.selected = !this.item.selected;
        // The view's selected state mirrors the flag, so what is drawn matches what
        // getSelectedValues will report.
        this.updateSelection(this.item.selected);
    }
}
}
