package com.valrilix.app.searchform.bedrooms;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;

/**
 * Holds one row and toggles its item's selected flag when the label is tapped.
 */
class BedroomSelectionListAdapter$BedroomSelectionItemViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_bedroom_label)
    TextView labelView;
    BedroomSelectionItem item;
    final BedroomSelectionListAdapter adapter;

    public BedroomSelectionListAdapter$BedroomSelectionItemViewHolder(BedroomSelectionListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding must run before the listener is set, since labelView is null until then.
        ButterKnife.bind(this, itemView);
        labelView.setOnClickListener(this);
    }

    private void updateSelection(boolean selected) {
        labelView.setSelected(selected);
    }

    /**
     * Rebinding a recycled holder replaces the item, so a click always toggles the item currently
     * shown.
     */
    public void bind(BedroomSelectionItem selectionItem) {
        this.item = selectionItem;
        // Uses the adapter's context to turn the resource id into text.
        labelView.setText(this.adapter.context.getString(selectionItem.labelResId));
        this.updateSelection(this.item.selected);
    }

    @Override
    public void onClick(View v) {
        // Toggle the row between selected and unselected
        this.item.selected = !this.item.selected;
        this.updateSelection(this.item.selected);
    }
}
