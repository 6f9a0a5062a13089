package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.rei.localityzone.models.uimodels.ConfigOption;
import com.valrilix.app.viewbinder.ItemViewBinder;

/**
 * Maps ConfigOption rows (the configurations of the price trends sheet) under view type 11: each
 * row shows the option's label, checked when the option is the selected one.
 */
public final class ConfigOptionViewHolder extends ItemViewBinder<ConfigOption, RecyclerView.ViewHolder> {

    public ConfigOptionViewHolder() {
        super(ConfigOption.class);
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bind(ConfigOption model, RecyclerView.ViewHolder viewHolder) {
        CheckedTextView row = (CheckedTextView) viewHolder.itemView;
        row.setText(model.getLabel());
        row.setChecked(model.isSelected());
    }

    /** Options are the same when their ids are. */
    @Override
    public boolean areItemsTheSame(ConfigOption oldItem, ConfigOption newItem) {
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(ConfigOption oldItem, ConfigOption newItem) {
        return oldItem.equals(newItem);
    }
}
