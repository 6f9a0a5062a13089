package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

/**
 * Maps the ItemListUIModel section (localities or projects of a zone) under view type 8: the
 * section's title and subtitle.
 */
public final class ItemListViewHolder extends ItemViewBinder<ItemListUIModel, RecyclerView.ViewHolder> {

    public ItemListViewHolder() {
        super(ItemListUIModel.class);
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bind(ItemListUIModel model, RecyclerView.ViewHolder viewHolder) {
        ((TextView) viewHolder.itemView.findViewById(android.R.id.text1)).setText(model.getTitle());
        ((TextView) viewHolder.itemView.findViewById(android.R.id.text2)).setText(model.getSubTitle());
    }

    /** Sections are the same when their component ids are. */
    @Override
    public boolean areItemsTheSame(ItemListUIModel oldItem, ItemListUIModel newItem) {
        return oldItem.getComponentId().equals(newItem.getComponentId());
    }

    @Override
    public boolean areContentsTheSame(ItemListUIModel oldItem, ItemListUIModel newItem) {
        return oldItem == newItem;
    }
}
