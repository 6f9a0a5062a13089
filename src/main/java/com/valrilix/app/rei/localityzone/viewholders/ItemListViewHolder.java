package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

/**
 * Maps the ItemListUIModel section (localities or projects of a zone) under view type 8 to
 * LocalityZoneViewHolder: its title, transact type, configuration chips, items and footer.
 */
public final class ItemListViewHolder extends ItemViewBinder<ItemListUIModel, LocalityZoneViewHolder> {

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
                .inflate(R.layout.rei_item_list, parent, false);
        return new LocalityZoneViewHolder(view);
    }

    @Override
    public void bind(ItemListUIModel model, LocalityZoneViewHolder viewHolder) {
        viewHolder.bind(model);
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
